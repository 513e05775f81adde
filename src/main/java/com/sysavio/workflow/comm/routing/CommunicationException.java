package com.sysavio.workflow.comm.routing;

/**
 * Raised when a message cannot be delivered to a destination.
 */
public class CommunicationException extends Exception {

	private static final long serialVersionUID = -5730188514716093342L;

	public CommunicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
