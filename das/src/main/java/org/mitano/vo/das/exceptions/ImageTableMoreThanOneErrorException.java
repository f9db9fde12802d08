/*
 * Checked exception holding only its message; ExecPlan's constructor declares it in throws.
 */
package org.mitano.vo.das.exceptions;

public class ImageTableMoreThanOneErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImageTableMoreThanOneErrorException(String message) {
		super(message);
	}
}
