package uk.org.ogsadai.converters.resultset;

import java.sql.ResultSet;

/**
 * Stand-in for the data service's result set converters: 
 * writes rows as text: header, then per row rowStart, per column columnStart, field and
 * columnEnd, then rowEnd, and at last footer.
 */
public interface ResultSetHandler {
	void header(StringBuffer output, ResultSet rs) throws ResultSetHandlerException;

	void rowStart(StringBuffer output);

	void columnStart(StringBuffer output);

	void field(StringBuffer output, int column) throws ResultSetHandlerException;

	void columnEnd(StringBuffer output);

	void rowEnd(StringBuffer output);

	void footer(StringBuffer output);
}
