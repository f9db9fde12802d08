package uk.org.ogsadai.client.toolkit.activity.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import uk.org.ogsadai.client.toolkit.activity.Activity;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * an SQL query whose rows are read afterwards.
 */
public class SQLQuery extends Activity {
	private String expression;
	private CachedRowSet rows;

	public SQLQuery(String expression) {
		this.expression = expression;
	}

	public String getName() {
		return "sqlQueryStatement";
	}

	public void perform(Connection connection) throws SQLException {
		Statement statement = connection.createStatement();
		try {
			rows = RowSetProvider.newFactory().createCachedRowSet();
			rows.populate(statement.executeQuery(expression));
		} finally {
			statement.close();
		}
	}

	/** The rows of the query, once the request has run. */
	public ResultSet getResultSet() {
		return rows;
	}
}
