package uk.org.ogsadai.client.toolkit.exception;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * a failure the data node reports.
 */
public class ResourceUnknownException extends Exception {
	private static final long serialVersionUID = 1L;

	public ResourceUnknownException(String message) {
		super(message);
	}

	public ResourceUnknownException(String message, Throwable cause) {
		super(message, cause);
	}
}
