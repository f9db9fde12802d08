package uk.org.ogsadai.converters.resultset;

/**
 * Stand-in for the data service's result set converters: 
 * a failure while converting rows.
 */
public class ResultSetHandlerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ResultSetHandlerException(Throwable cause) {
		super(cause);
	}
}
