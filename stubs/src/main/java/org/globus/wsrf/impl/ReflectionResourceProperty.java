package org.globus.wsrf.impl;

import java.lang.reflect.Method;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceProperty;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a property read and written through the getX and setX methods of an object.
 */
public class ReflectionResourceProperty implements ResourceProperty {
	private QName name;
	private String propertyName;
	private Object object;

	public ReflectionResourceProperty(QName name, String propertyName, Object object) {
		this.name = name;
		this.propertyName = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		this.object = object;
	}

	public ReflectionResourceProperty(SimpleResourcePropertyMetaData metaData, Object object) {
		this(metaData.getName(), metaData.getName().getLocalPart(), object);
	}

	public QName getName() {
		return name;
	}

	/** Calls the setter with the value. */
	public void add(Object value) {
		try {
			for (Method m : object.getClass().getMethods()) {
				if (m.getName().equals("set" + propertyName) && m.getParameterTypes().length == 1) {
					m.invoke(object, value);
					return;
				}
			}
			throw new IllegalArgumentException("no setter for " + propertyName);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Calls the getter; the property holds one value. */
	public Object get(int index) {
		try {
			// The index is ignored here, unlike Globus, where it selects one of several values.
			return object.getClass().getMethod("get" + propertyName).invoke(object);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
