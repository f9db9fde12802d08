package org.mitano.vo.das.registry;

/**
 * Identity of a registry resource: its title, the data node's name.
 */
public class MDItemIdentity {

	/**
	 * Discovery uses the title as the DataResourceMap key, so equal titles overwrite.
	 */
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
