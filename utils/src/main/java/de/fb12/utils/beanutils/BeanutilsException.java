package de.fb12.utils.beanutils;

/**
 * Exception which is thrown by {@link Beanutils}.
 * @see Beanutils
 */
public class BeanutilsException extends RuntimeException {
	
	/**
	 * The generated serial version number.
	 */
	private static final long serialVersionUID = -3623254623015633555L;
	
	public BeanutilsException() {
	}

	/**
	 * The message and cause are both passed to RuntimeException unchanged.
	 */
	public BeanutilsException(String message, Throwable cause) {
		super(message, cause);
	}

	public BeanutilsException(String message) {
		super(message);
	}

	/**
	 * Used by Beanutils to wrap any exception thrown during a copy.
	 */
	public BeanutilsException(Throwable cause) {
		super(cause);
	}
}
