/*
 * Holds the one process-wide list of job resources waiting for dispatch. Every caller gets the
 * same synchronized list, and iterating over it still needs a lock on the list.
 */
package org.mitano.vo.das.engine;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.mitano.vo.das.engine.impl.DASResource;

/**
 * Singleton queue of the job resources waiting to be dispatched by LoopThread.
 */
public class WaitingQueue {

	private static WaitingQueue instance = null;

	private List<DASResource> waitingQueue = Collections.synchronizedList(new LinkedList<DASResource>());

	private WaitingQueue() {
	}

	public static synchronized WaitingQueue getInstance() {
		if (instance == null) {
			instance = new WaitingQueue();
		}
		return instance;
	}

	public List<DASResource> getWaitingQueue() {
		return waitingQueue;
	}
}
