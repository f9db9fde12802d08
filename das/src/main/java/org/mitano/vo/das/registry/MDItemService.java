package org.mitano.vo.das.registry;

/**
 * Service of a registry resource, holding its interface.
 */
public class MDItemService {

	/**
	 * It holds one interface only and is null until setInterfaces runs.
	 */
	private MDItemInterface interfaces;

	public MDItemInterface getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(MDItemInterface interfaces) {
		this.interfaces = interfaces;
	}
}
