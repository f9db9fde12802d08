/*
 * Checked exception that ExecPlan throws when the tables' types differ from each other.
 */
package org.mitano.vo.das.exceptions;

public class TableTypeNotOneErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public TableTypeNotOneErrorException(String message) {
		super(message);
	}
}
