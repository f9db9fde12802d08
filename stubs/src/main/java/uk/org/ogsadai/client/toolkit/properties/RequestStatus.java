package uk.org.ogsadai.client.toolkit.properties;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * the states of a request.
 */
public enum RequestStatus {
	UNSTARTED, INITIALISING, PROCESSING, COMPLETED, ERROR
}
