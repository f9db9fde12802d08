package uk.org.ogsadai.client.toolkit.properties;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * a property that the data node does not hold, such as the status of a request that ran out.
 */
public class UnknownPropertyException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnknownPropertyException(String message) {
		super(message);
	}
}
