package org.globus.wsrf;

import javax.xml.namespace.QName;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * the key of a resource in its home.
 */
public interface ResourceKey {
	QName getName();

	Object getValue();
}
