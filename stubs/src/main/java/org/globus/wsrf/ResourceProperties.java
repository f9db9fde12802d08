package org.globus.wsrf;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a resource that has properties.
 */
public interface ResourceProperties {
	ResourcePropertySet getResourcePropertySet();
}
