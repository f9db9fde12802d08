package org.globus.wsrf.impl;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceKey;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * a key made of a name and a value.
 */
public class SimpleResourceKey implements ResourceKey {
	private QName name;
	private Object value;

	public SimpleResourceKey(QName name, Object value) {
		this.name = name;
		this.value = value;
	}

	public QName getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof ResourceKey && name.equals(((ResourceKey) o).getName())
				&& value.equals(((ResourceKey) o).getValue());
	}

	public int hashCode() {
		return name.hashCode() ^ value.hashCode();
	}
}
