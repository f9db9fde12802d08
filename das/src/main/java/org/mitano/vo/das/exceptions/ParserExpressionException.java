/*
 * Checked exception that ADQLParser throws for malformed expressions, labels and parentheses.
 */
package org.mitano.vo.das.exceptions;

public class ParserExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParserExpressionException(String message) {
		super(message);
	}
}
