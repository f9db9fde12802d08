package uk.org.ogsadai.client.toolkit.sessions;

import uk.org.ogsadai.client.toolkit.exception.AuthorisationException;
import uk.org.ogsadai.client.toolkit.exception.DataFormatException;
import uk.org.ogsadai.client.toolkit.exception.ResourceUnknownException;
import uk.org.ogsadai.client.toolkit.exception.ServerException;
import uk.org.ogsadai.client.toolkit.exception.ServiceCommsException;
import uk.org.ogsadai.client.toolkit.properties.RequestStatus;
import uk.org.ogsadai.client.toolkit.properties.UnknownPropertyException;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * the session a request runs in.
 */
public class Session {
	private String id;
	private RequestStatus status = RequestStatus.UNSTARTED;

	public Session(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public synchronized void setStatus(RequestStatus status) {
		this.status = status;
	}

	/**
	 * The status of the request running in this session; once none runs any more, the property
	 * is gone and UnknownPropertyException is thrown.
	 */
	public synchronized RequestStatus getStatus() throws UnknownPropertyException, ServiceCommsException,
			ResourceUnknownException, ServerException, DataFormatException, AuthorisationException {
		if (status == null) {
			throw new UnknownPropertyException("no request is running in session " + id);
		}
		return status;
	}
}
