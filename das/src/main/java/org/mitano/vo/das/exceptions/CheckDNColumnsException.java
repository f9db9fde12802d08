/*
 * Checked exception that ExecPlan throws when a table lacks a used column.
 */
package org.mitano.vo.das.exceptions;

public class CheckDNColumnsException extends Exception {

	private static final long serialVersionUID = 1L;

	public CheckDNColumnsException(String message) {
		super(message);
	}
}
