package com.sysavio.workflow.message;

/**
 * Interface representing messages.
 * 
 */
public interface IMessage {

	/**
	 * Obtain the body of the message.
	 * 
	 * @return the message body object.
	 */
	public abstract IPayload getPayload();

	/**
	 * Obtain the attachment of the message.
	 * 
	 * @return the message attachment object.
	 */
	public abstract IMessageAttachment getAttachment();

}
