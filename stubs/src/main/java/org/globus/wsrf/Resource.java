package org.globus.wsrf;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a resource the container keeps.
 */
public interface Resource {
}
