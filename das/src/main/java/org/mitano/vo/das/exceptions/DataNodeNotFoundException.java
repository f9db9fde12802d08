/*
 * Checked exception that ExecPlan throws when a FROM archive is unregistered.
 */
package org.mitano.vo.das.exceptions;

public class DataNodeNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataNodeNotFoundException(String message) {
		super(message);
	}
}
