package org.mitano.vo.das.converters.resultset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import uk.org.ogsadai.converters.resultset.ColumnStrategy;
import uk.org.ogsadai.converters.resultset.ColumnStrategyFactory;

/**
 * Column strategies for VOTable cells: the value as XML-escaped text, nothing for SQL NULL.
 */
public class VOTableColumnStrategyFactory implements ColumnStrategyFactory {

	private static final ColumnStrategy TEXT = new ColumnStrategy() {
		public void field(StringBuffer output, ResultSet rs, int column) throws SQLException {
			String value = rs.getString(column);
			if (value == null) {
				return;
			}
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
				case '<': output.append("&lt;"); break;
				case '>': output.append("&gt;"); break;
				case '&': output.append("&amp;"); break;
				case '"': output.append("&quot;"); break;
				case '\'': output.append("&apos;"); break;
				default: output.append(c);
				}
			}
		}
	};

	public ColumnStrategy create(ResultSetMetaData metaData, int column) {
		return TEXT;
	}
}
