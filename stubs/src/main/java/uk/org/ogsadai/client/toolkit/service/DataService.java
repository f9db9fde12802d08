package uk.org.ogsadai.client.toolkit.service;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import uk.org.ogsadai.client.toolkit.Response;
import uk.org.ogsadai.client.toolkit.activity.Activity;
import uk.org.ogsadai.client.toolkit.activity.ActivityRequest;
import uk.org.ogsadai.client.toolkit.exception.AuthorisationException;
import uk.org.ogsadai.client.toolkit.exception.RequestException;
import uk.org.ogsadai.client.toolkit.exception.ResourceBusyException;
import uk.org.ogsadai.client.toolkit.exception.ResourceUnknownException;
import uk.org.ogsadai.client.toolkit.exception.ServerException;
import uk.org.ogsadai.client.toolkit.exception.ServiceCommsException;
import uk.org.ogsadai.client.toolkit.properties.RequestStatus;
import uk.org.ogsadai.client.toolkit.sessions.Session;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * the data service of one data node, whose handle is a JDBC URL.
 */
public class DataService {
	private static int sessionCount = 0;

	private String handle;
	private String id;

	public DataService(String handle, String id) {
		this.handle = handle;
		this.id = id;
	}

	/**
	 * Runs the request's activities in order on one connection. The session's request is over
	 * when this returns.
	 */
	public Response perform(ActivityRequest request) throws ServiceCommsException, ServerException,
			ResourceUnknownException, AuthorisationException, ResourceBusyException, RequestException {
		Session session;
		synchronized (DataService.class) {
			session = new Session(id + "-" + (++sessionCount));
		}
		StringBuilder report = new StringBuilder("<response><session id=\"" + session.getID() + "\"/>");
		session.setStatus(RequestStatus.PROCESSING);
		Connection connection = null;
		try {
			connection = DriverManager.getConnection(handle);
			for (Activity activity : request.getActivities()) {
				activity.perform(connection);
				report.append("<result name=\"" + activity.getName() + "\" status=\"COMPLETED\"/>");
			}
		} catch (SQLException e) {
			throw new RequestException("request to data node " + id + " failed: " + e.getMessage(), e);
		} finally {
			session.setStatus(null);
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				// the request has ended; a failed close changes nothing
			}
		}
		return new Response(session, report.append("</response>").toString());
	}
}
