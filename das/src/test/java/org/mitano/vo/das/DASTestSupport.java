package org.mitano.vo.das;

import org.mitano.vo.das.engine.impl.DASResource;
import org.mitano.vo.das.engine.impl.DASResourceHome;
import org.mitano.vo.das.example.DASExample;

/**
 * The service as the example starts it, started once for all tests of the run.
 */
public class DASTestSupport {

	private static DASResourceHome home;

	/**
	 * Synchronized so that tests running together start the service once. If the start fails, home
	 * stays null and the next call tries again.
	 */
	public static synchronized DASResourceHome home() throws Exception {
		if (home == null) {
			home = DASExample.startService();
		}
		return home;
	}

	public static DASResource newJob() throws Exception {
		return (DASResource) home().find(home().create());
	}
}
