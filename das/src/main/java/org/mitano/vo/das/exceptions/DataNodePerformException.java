/*
 * Checked exception that holds only the message it is given.
 */
package org.mitano.vo.das.exceptions;

public class DataNodePerformException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataNodePerformException(String message) {
		super(message);
	}
}
