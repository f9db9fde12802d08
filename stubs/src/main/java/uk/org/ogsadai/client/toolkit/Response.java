package uk.org.ogsadai.client.toolkit;

import uk.org.ogsadai.client.toolkit.sessions.Session;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * the answer to a request.
 */
public class Response {
	private Session session;
	private String report;

	public Response(Session session, String report) {
		this.session = session;
		this.report = report;
	}

	public String getAsString() {
		return report;
	}

	public Session getSession() {
		return session;
	}
}
