package org.mitano.vo.das.example;

import javax.xml.namespace.QName;

import org.mitano.vo.das.engine.DAS;
import org.mitano.vo.das.engine.WaitingQueue;
import org.mitano.vo.das.engine.impl.DASNamespaces;
import org.mitano.vo.das.engine.impl.DASResource;
import org.mitano.vo.das.engine.impl.DASResourceHome;

/**
 * Does the container's part: sets up the resource home, starts the scheduler through a first
 * resource, then creates a job resource and calls what the arguments name:
 * resources | tables NODE | columns NODE TABLE | sync ADQL | async ADQL TARGETURL
 */
public class DASExample {

	/**
	 * Sets up the home and starts the scheduler; returns once its first discovery has cleared the
	 * waiting queue.
	 */
	public static DASResourceHome startService() throws Exception {
		DASResourceHome home = new DASResourceHome();
		home.setResourceClass(DASResource.class);
		home.setResourceKeyName(new QName(DASNamespaces.NS, "DASResourceKey"));
		((DASResource) home.find(home.create())).getAnnotatedService().start();
		// Polls every 100 ms and returns at once if the queue is already empty; the first resource
		// serves only to start the scheduler.
		while (!WaitingQueue.getInstance().getWaitingQueue().isEmpty()) {
			Thread.sleep(100);
		}
		return home;
	}

	/** Runs the command; whatever it throws is printed and ends the program with status 1. */
	public static void main(String[] args) {
		try {
			run(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static void run(String[] args) throws Exception {
		DASResourceHome home = startService();
		// A second resource, apart from the one that started the scheduler, carries this job's
		// status.
		DASResource job = (DASResource) home.find(home.create());
		DAS das = job.getAnnotatedService();
		// No argument gives an empty command, which falls through to the usage message.
		String command = args.length > 0 ? args[0] : "";
		if (command.equals("resources")) {
			System.out.println(das.getAllResource());
		} else if (command.equals("tables") && args.length == 2) {
			System.out.println(das.getMetaTables(args[1]));
		} else if (command.equals("columns") && args.length == 3) {
			System.out.println(das.getMetaColumns(args[1], args[2]));
		} else if (command.equals("sync") && args.length == 2) {
			String result = das.synchQuery(args[1], 0);
			System.out.println("Status: " + job.getStatus());
			System.out.println(result);
		} else if (command.equals("async") && args.length == 3) {
			das.AsynchQuery(args[1], 0, args[2]);
			String seen = null;
			while (true) {
				String status = job.getStatus();
				if (!status.equals(seen)) {
					System.out.println("Status: " + status);
					seen = status;
				}
				// Only these two statuses end the wait; a status is printed only when it differs
				// from the last one shown.
				if (status.equals("COMPLETED") || status.equals("Error")) {
					break;
				}
				Thread.sleep(500);
			}
		} else {
			System.err.println("usage: DASExample resources | tables NODE | columns NODE TABLE | sync ADQL | async ADQL TARGETURL");
			// Status 2 marks bad usage, apart from 1 for a thrown exception.
			System.exit(2);
		}
		// Ends the JVM even while scheduler or worker threads are still running.
		System.exit(0);
	}
}
