/*
 * Checked exception holding only a message; ExecPlan's constructor declares it.
 */
package org.mitano.vo.das.exceptions;

public class GetTableTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public GetTableTypeException(String message) {
		super(message);
	}
}
