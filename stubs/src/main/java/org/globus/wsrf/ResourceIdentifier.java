package org.globus.wsrf;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a resource that has a key.
 */
public interface ResourceIdentifier {
	Object getID();
}
