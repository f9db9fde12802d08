/*
 * Checked exception that ExecPlan throws when a data node lacks the named table.
 */
package org.mitano.vo.das.exceptions;

public class TableNotFoundErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public TableNotFoundErrorException(String message) {
		super(message);
	}
}
