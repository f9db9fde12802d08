/*
 * In this stub the bulk load runs directly on the JDBC connection it is given and creates a local
 * temporary table first, whereas the client toolkit's activity is sent to the data service within
 * a request.
 */
package uk.org.ogsadai.client.toolkit.activity.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import uk.org.ogsadai.client.toolkit.activity.Activity;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * a bulk load that creates a table from a row set's columns, lasting for the request's
 * connection, and inserts the rows.
 */
public class SQLBulkLoad extends Activity {
	private ResultSet rows;
	private String tableName;

	public SQLBulkLoad(ResultSet rows, String tableName) {
		this.rows = rows;
		this.tableName = tableName;
	}

	public String getName() {
		return "sqlBulkLoadRowSet";
	}

	public void perform(Connection connection) throws SQLException {
		ResultSetMetaData md = rows.getMetaData();
		int count = md.getColumnCount();
		StringBuilder create = new StringBuilder("CREATE LOCAL TEMPORARY TABLE " + tableName + " (");
		StringBuilder insert = new StringBuilder("INSERT INTO " + tableName + " VALUES (");
		for (int i = 1; i <= count; i++) {
			String sep = i < count ? ", " : ")";
			create.append(md.getColumnName(i)).append(' ').append(md.getColumnTypeName(i));
			if (md.getColumnType(i) == Types.NUMERIC || md.getColumnType(i) == Types.DECIMAL) {
				create.append('(').append(md.getPrecision(i)).append(", ").append(md.getScale(i)).append(')');
			}
			create.append(sep);
			insert.append('?').append(sep);
		}
		Statement statement = connection.createStatement();
		PreparedStatement ps = null;
		try {
			statement.execute(create.toString());
			ps = connection.prepareStatement(insert.toString());
			rows.beforeFirst();
			while (rows.next()) {
				for (int i = 1; i <= count; i++) {
					ps.setObject(i, rows.getObject(i));
				}
				ps.executeUpdate();
			}
		} finally {
			statement.close();
			if (ps != null) {
				ps.close();
			}
		}
	}
}
