package org.globus.wsrf;

import java.util.Calendar;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a resource with a termination time.
 */
public interface ResourceLifetime {
	Calendar getCurrentTime();

	Calendar getTerminationTime();

	void setTerminationTime(Calendar terminationTime);
}
