/*
 * Checked exception that ExecPlan throws when two tables lie off the main node.
 */
package org.mitano.vo.das.exceptions;

public class JoinedTableMoreThanOneErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public JoinedTableMoreThanOneErrorException(String message) {
		super(message);
	}
}
