package com.sysavio.workflow.message;

/**
 * Base class for adapter and router payloads.
 * 
 * 
 */
public abstract class AbstractPayload implements IPayload {

	/**
	 * Restrict access to this class.
	 */
	protected AbstractPayload() {
		// no code to implement
	}
}
