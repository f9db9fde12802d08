/*
 * Gives every column the same shared, stateless strategy, whatever its metadata: each cell is read
 * with getString and appended XML-escaped, so the VOTable markup stays well formed.
 */
package org.mitano.vo.das.converters.resultset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.mitano.vo.das.registry.RegistryProxy;

import uk.org.ogsadai.converters.resultset.ColumnStrategy;
import uk.org.ogsadai.converters.resultset.ColumnStrategyFactory;

/**
 * Column strategies for VOTable cells: the value as XML-escaped text, nothing for SQL NULL.
 */
public class VOTableColumnStrategyFactory implements ColumnStrategyFactory {

	private static final ColumnStrategy TEXT = new ColumnStrategy() {
		public void field(StringBuffer output, ResultSet rs, int column) throws SQLException {
			String value = rs.getString(column);
			// SQL NULL leaves the cell empty; without this check, escape would write the word
			// null.
			if (value != null) {
				output.append(RegistryProxy.escape(value));
			}
		}
	};

	public ColumnStrategy create(ResultSetMetaData metaData, int column) {
		return TEXT;
	}
}
