package uk.org.ogsadai.client.toolkit;

import uk.org.ogsadai.client.toolkit.service.DataService;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * finds the data service of a handle, here the data node's JDBC URL.
 */
public class GenericServiceFetcher {
	private static final GenericServiceFetcher instance = new GenericServiceFetcher();

	public static GenericServiceFetcher getInstance() {
		return instance;
	}

	public DataService getDataService(String handle, String id) {
		return new DataService(handle, id);
	}
}
