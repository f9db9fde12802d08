package org.mitano.vo.das.registry;

import java.util.ArrayList;

/**
 * A table of a data node, with its columns (MDField) as metadata.xml lists them.
 */
public class MDTable extends MetaData {

	private String name;
	private String description;
	private ArrayList columns = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This returns the list itself, so changes through it show in getColumnsNum and in the column
	 * lookups of MDDataResource.
	 */
	public ArrayList getColumns() {
		return columns;
	}

	/**
	 * Appends one column.
	 */
	public void setColumns(MDField column) {
		columns.add(column);
	}

	public int getColumnsNum() {
		return columns.size();
	}
}
