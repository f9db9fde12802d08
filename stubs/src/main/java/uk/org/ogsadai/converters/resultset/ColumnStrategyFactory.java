package uk.org.ogsadai.converters.resultset;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Stand-in for the data service's result set converters: 
 * gives the strategy for a column.
 */
public interface ColumnStrategyFactory {
	ColumnStrategy create(ResultSetMetaData metaData, int column) throws SQLException;
}
