package com.sysavio.workflow.message;

/**
 * <code>IProtocolDependentMessage</code> interface.
 * 
 */
public interface IProtocolDependentMessage extends IMessage {

	/**
	 * Returns the name of the protocol used in this message.
	 * 
	 * @return the name of the protocol used in this message.
	 */
	public String getProtocolName();
}
