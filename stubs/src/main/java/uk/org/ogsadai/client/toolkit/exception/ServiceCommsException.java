package uk.org.ogsadai.client.toolkit.exception;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * a failure the data node reports.
 */
public class ServiceCommsException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceCommsException(String message) {
		super(message);
	}

	public ServiceCommsException(String message, Throwable cause) {
		super(message, cause);
	}
}
