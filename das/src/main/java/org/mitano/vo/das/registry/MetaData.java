package org.mitano.vo.das.registry;

/**
 * Base of the registry metadata items; keeps the XML text an item was read from.
 */
public class MetaData {

	/**
	 * It starts as "" and becomes null only if setXmlString is given null.
	 */
	private String xmlString = "";

	public String getXmlString() {
		return xmlString;
	}

	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}
}
