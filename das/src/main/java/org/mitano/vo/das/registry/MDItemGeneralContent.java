package org.mitano.vo.das.registry;

/**
 * General content of a registry resource: its type (catalog, spectra ...) and description.
 */
public class MDItemGeneralContent {

	/**
	 * getDNType of MDDataResource falls back to this type. Discovery fills it from the registry's
	 * Type.
	 */
	private String type;
	private String description;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
