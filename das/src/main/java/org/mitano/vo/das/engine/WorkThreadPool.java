/*
 * Keeps a process-wide count of running work threads. Callers raise it with selfAdd and lower it
 * with selfSubtract, and every read and change is synchronized on the single instance.
 */
package org.mitano.vo.das.engine;

/**
 * Singleton count of the running WorkThreads.
 */
public class WorkThreadPool {

	private static WorkThreadPool instance = null;

	private int workThreadNum = 0;

	private WorkThreadPool() {
	}

	public static synchronized WorkThreadPool getInstance() {
		if (instance == null) {
			instance = new WorkThreadPool();
		}
		return instance;
	}

	public synchronized int getWorkTheadNum() {
		return workThreadNum;
	}

	public synchronized void selfAdd() {
		workThreadNum++;
	}

	public synchronized void selfSubtract() {
		workThreadNum--;
	}
}
