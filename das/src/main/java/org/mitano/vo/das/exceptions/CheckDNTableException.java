/*
 * Checked exception holding only a message; ExecPlan's constructor declares it.
 */
package org.mitano.vo.das.exceptions;

public class CheckDNTableException extends Exception {

	private static final long serialVersionUID = 1L;

	public CheckDNTableException(String message) {
		super(message);
	}
}
