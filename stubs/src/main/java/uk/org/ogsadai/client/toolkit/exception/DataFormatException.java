package uk.org.ogsadai.client.toolkit.exception;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * a failure the data node reports.
 */
public class DataFormatException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataFormatException(String message) {
		super(message);
	}

	public DataFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
