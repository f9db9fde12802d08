/*
 * Checked exception that ADQLParser throws for duplicate or unknown aliases.
 */
package org.mitano.vo.das.exceptions;

public class ADQLErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public ADQLErrorException(String message) {
		super(message);
	}
}
