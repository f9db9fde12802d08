package uk.org.ogsadai.converters.resultset;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the data service's result set converters: 
 * writes the value of one column of the current row.
 */
public interface ColumnStrategy {
	void field(StringBuffer output, ResultSet rs, int column) throws SQLException;
}
