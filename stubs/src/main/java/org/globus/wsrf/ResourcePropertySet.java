package org.globus.wsrf;

import javax.xml.namespace.QName;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * the properties of a resource, by name.
 */
public interface ResourcePropertySet {
	boolean add(ResourceProperty property);

	ResourceProperty get(QName name);
}
