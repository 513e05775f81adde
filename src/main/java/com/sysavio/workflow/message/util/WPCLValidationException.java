package com.sysavio.workflow.message.util;

/**
 * A WPCLValidationException is used to indicate that an error has
 * occurred while attempting to validate a WPCL document utilizing
 * the default, native Java parser.
 */
public class WPCLValidationException extends Exception
{
	/**
	 * The UID is fixed so serialized instances stay readable across builds. Changing it makes
	 * previously serialized exceptions fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6603547286418847487L;

	/**
	 * Constructs a new WPCLValidationException with null as its
	 * detail message. The cause is not initialized, and may subsequently
	 * be initialized by a call to Throwable.initCause.
	 */
	public WPCLValidationException()
	{
		// Leaves both message and cause null, so callers get no detail unless they call initCause.
		super();
	}

	/**
	 * Constructs a new WPCLValidationException with the specified
	 * detail message. The cause is not initialized, and may subsequently
	 * be initialized by a call to Throwable.initCause.
	 *
	 * @param message The detail message which is saved for later retrieval by the Throwable.getMessage() method.
	 */
	public WPCLValidationException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a new WPCLValidationException with the specified cause
	 * and a detail message of (cause==null ? null : cause.toString())
	 * (which typically contains the class and detail message of cause).
	 * This constructor is useful for exceptions that are little more
	 * than wrappers for other throwables (for example, PrivilegedActionException).
     *
     * @param cause the cause (which is saved for later retrieval by the Throwable.getCause() method).
	 */
	public WPCLValidationException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Constructs a new WPCLValidationException with the specified detail
	 * message and cause.
	 *
	 * <p>Note that the detail message associated with cause is not
	 * automatically incorporated into this exception's detail message.
	 *
	 * @param message The detail message which is saved for later retrieval by the Throwable.getMessage() method.
     * @param cause The cause (which is saved for later retrieval by the Throwable.getCause() method).
	 */
	public WPCLValidationException(String message, Throwable cause)
	{
		// The cause's message is not copied into this message, so loggers must print the cause to
		// show it.
		super(message, cause);
	}
}
