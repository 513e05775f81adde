package com.sysavio.workflow.message;

/**
 * Interface representing payloads.
 * 
 *
 */
public interface IPayload {

	/**
	 * Obtain the payload contents as a String.
	 * 
	 * @return the payload contents.
	 */
	public String getContent();
}
