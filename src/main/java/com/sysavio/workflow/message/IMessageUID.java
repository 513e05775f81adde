package com.sysavio.workflow.message;

import java.io.Serializable;

/**
 * Interface representing message UIDs.
 * 
 */
public interface IMessageUID extends Serializable {

	/**
	 * Get the UID String.
	 * 
	 * @return the UID.
	 */
	public String getUID();
	
	/**
	 * Get the name that the message was received as.
	 * 
	 * @return the source name that the message was received as.
	 */
	public String getName();
	
	/**
	 * Returns <code>true</code> if the message is an outgoing message.
	 * 
	 * @return <code>true</code> if the message is an outgoing message or
	 * <code>false</code> it it is not an outgoing message; the message is
	 * an incoming message.
	 */
	public boolean isMessageOutgoing();

}
