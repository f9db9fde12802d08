package net.ivoa.adql;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ADQL object model: a parsed SELECT statement. Texts are the statement's tokens
 * joined by single spaces (none around "."); where and orderBy are null when absent, top is 0 for
 * none.
 */
public class SelectStatement {

	/** A FROM entry: Archive:Table, with its alias (the table name where none is given). */
	public static class Table {
		private String archive;
		private String name;
		private String alias;

		public Table(String archive, String name, String alias) {
			this.archive = archive;
			this.name = name;
			this.alias = alias;
		}

		public String getArchive() {
			return archive;
		}

		public String getName() {
			return name;
		}

		public String getAlias() {
			return alias;
		}
	}

	/** A column used by the statement: alias.column, the column "*" for * and alias.*. */
	public static class Column {
		private String alias;
		private String column;

		public Column(String alias, String column) {
			this.alias = alias;
			this.column = column;
		}

		public String getAlias() {
			return alias;
		}

		public String getColumn() {
			return column;
		}
	}

	private boolean distinct;
	private int top;
	private String selection;
	private List<Table> tables = new ArrayList<Table>();
	private List<Column> columns = new ArrayList<Column>();
	private String where;
	private String orderBy;

	public boolean isDistinct() {
		return distinct;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}

	public List<Table> getTables() {
		return tables;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}
