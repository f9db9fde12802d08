package org.globus.wsrf.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.ResourcePropertySet;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a set of properties kept by name.
 */
public class SimpleResourcePropertySet implements ResourcePropertySet {
	private QName name;
	private Map<QName, ResourceProperty> properties = new LinkedHashMap<QName, ResourceProperty>();

	public SimpleResourcePropertySet(QName name) {
		this.name = name;
	}

	public boolean add(ResourceProperty property) {
		return properties.put(property.getName(), property) == null;
	}

	public ResourceProperty get(QName name) {
		return properties.get(name);
	}
}
