/*
 * Holds one table column's metadata as unconverted strings, one private field per attribute with a
 * setter and mostly a getter. It extends MetaData, so it also carries the XML text it was read
 * from. Accessors keep the field names in lower case, such as getname and setucd, and nothing here
 * checks their values.
 */
package org.mitano.vo.das.registry;

/**
 * A column of a data node's table, as a FIELD of metadata.xml describes it.
 */
public class MDField extends MetaData {

	private String name;
	private String ucd;
	private String unit;
	private String datatype;
	private String width;
	private String precision;
	private String ID;
	private String description;

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getucd() {
		return ucd;
	}

	public void setucd(String ucd) {
		this.ucd = ucd;
	}

	public String getunit() {
		return unit;
	}

	public void setunit(String unit) {
		this.unit = unit;
	}

	public String getdatatype() {
		return datatype;
	}

	public void setdatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getdescription() {
		return description;
	}

	public void setdescription(String description) {
		this.description = description;
	}
}
