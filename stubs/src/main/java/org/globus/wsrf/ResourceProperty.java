package org.globus.wsrf;

import javax.xml.namespace.QName;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * one property of a resource.
 */
public interface ResourceProperty {
	QName getName();

	void add(Object value);

	Object get(int index);
}
