/*
 * Creates DASResource instances. It initialises each one and wraps its integer ID in a key of this
 * home's key type. It then appends the resource to the WaitingQueue singleton's list and registers
 * it under that key.
 */
package org.mitano.vo.das.engine.impl;

import org.mitano.vo.das.engine.WaitingQueue;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.ResourceHomeImpl;
import org.globus.wsrf.impl.SimpleResourceKey;

/**
 * Default Home Implementation
 */
public class DASResourceHome extends ResourceHomeImpl {

	public ResourceKey create() throws Exception
	{
		DASResource resource = (DASResource) createNewInstance();
		resource.create();
		ResourceKey key = new SimpleResourceKey(this.keyTypeName, resource.getID());
		WaitingQueue instance = WaitingQueue.getInstance();
		instance.getWaitingQueue().add(resource);
		add(key,resource);
		return key;
	}
}
