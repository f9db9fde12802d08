package org.globus.wsrf.impl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceKey;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * the home that creates resources of the configured class and keeps them by key.
 */
public class ResourceHomeImpl {
	protected QName keyTypeName;
	private Class resourceClass;
	private Map<ResourceKey, Resource> resources = new HashMap<ResourceKey, Resource>();

	public void setResourceClass(Class resourceClass) {
		this.resourceClass = resourceClass;
	}

	public void setResourceKeyName(QName keyTypeName) {
		this.keyTypeName = keyTypeName;
	}

	protected Resource createNewInstance() throws Exception {
		return (Resource) resourceClass.newInstance();
	}

	protected synchronized void add(ResourceKey key, Resource resource) {
		resources.put(key, resource);
	}

	public synchronized Resource find(ResourceKey key) {
		// An unknown key gives null here, whereas Globus throws NoSuchResourceException.
		return resources.get(key);
	}
}
