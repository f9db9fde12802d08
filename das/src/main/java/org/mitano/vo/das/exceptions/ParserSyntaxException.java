/*
 * Checked exception that ADQLParser throws for bad characters and misplaced clauses.
 */
package org.mitano.vo.das.exceptions;

public class ParserSyntaxException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParserSyntaxException(String message) {
		super(message);
	}
}
