package org.mitano.vo.das.registry;

/**
 * Interface of a registry service: the URL the data node answers at.
 */
public class MDItemInterface {

	/**
	 * This is filled from InterfaceURL, trimmed, and is "" when the registry gives none.
	 */
	private String interfaceURL;

	public String getInterfaceURL() {
		return interfaceURL;
	}

	public void setInterfaceURL(String interfaceURL) {
		this.interfaceURL = interfaceURL;
	}
}
