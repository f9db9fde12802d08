package org.mitano.vo.das.log;

/**
 * Logs DAS error codes to standard error.
 */
public class DASLog {

	/**
	 * Prints only the numeric code, one line per call, to standard error.
	 */
	public void error(int code) {
		System.err.println("DAS error " + code);
	}
}
