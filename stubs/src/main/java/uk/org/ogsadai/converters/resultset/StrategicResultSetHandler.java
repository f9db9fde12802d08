package uk.org.ogsadai.converters.resultset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Stand-in for the data service's result set converters: 
 * a handler whose fields are written by one strategy per column.
 */
public abstract class StrategicResultSetHandler implements ResultSetHandler {
	private ResultSet rs;
	private ColumnStrategy[] strategies;

	public StrategicResultSetHandler(ResultSet rs, ColumnStrategyFactory factory)
			throws ResultSetHandlerException {
		this.rs = rs;
		try {
			ResultSetMetaData metaData = rs.getMetaData();
			strategies = new ColumnStrategy[metaData.getColumnCount()];
			for (int i = 1; i <= strategies.length; i++) {
				strategies[i - 1] = factory.create(metaData, i);
			}
		} catch (SQLException e) {
			throw new ResultSetHandlerException(e);
		}
	}

	public void field(StringBuffer output, int column) throws ResultSetHandlerException {
		try {
			strategies[column - 1].field(output, rs, column);
		} catch (SQLException e) {
			throw new ResultSetHandlerException(e);
		}
	}
}
