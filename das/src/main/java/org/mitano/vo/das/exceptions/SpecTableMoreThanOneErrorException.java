/*
 * Checked exception that ExecPlan throws when it counts more than one spectra table.
 */
package org.mitano.vo.das.exceptions;

public class SpecTableMoreThanOneErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public SpecTableMoreThanOneErrorException(String message) {
		super(message);
	}
}
