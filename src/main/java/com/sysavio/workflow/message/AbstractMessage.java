package com.sysavio.workflow.message;

/**
 * Base class to encapsulate a communication message.
 */
public abstract class AbstractMessage implements IMessage {

	/**
	 * Subclasses that need a non-null payload must replace a null one after calling super, as
	 * MessageImpl, HTTPMessage and TCPMessage do.
	 */
	private IPayload payload;
	private IMessageAttachment attachment;

	/**
	 * Create a new AbstractMessage.
	 */
	protected AbstractMessage() {
		// no code to implement
	}

	/**
	 * Create a new AbstractMessage using the payload provided.  No attachment 
	 * will be assigned.
	 * 
	 * @param payload the message body.
	 */
	protected AbstractMessage(IPayload payload) {
		this(payload, null);
	}
	
	/**
	 * Create a new AbstractMessage using the payload and attachment provided.
	 * @param payload the express message body
	 * @param attachment a somewhat larger message body
	 */
	protected AbstractMessage(IPayload payload, IMessageAttachment attachment) {
		this.payload = payload;
		this.attachment = attachment;
	}

	/** 
	 * @see com.sysavio.workflow.message.IMessage#getAttachment()
	 */
	public IMessageAttachment getAttachment() {
		return attachment;
	}

	/**
	 * Add an attachment to the message.  This method is protected since only
	 * specific implementations should have the ability to update their messages
	 * with specialized attachments.
	 * 
	 * @param attachment a new attachment.
	 */
	protected void setAttachment(IMessageAttachment attachment) {
		this.attachment = attachment;
	}

	/** 
	 * @see com.sysavio.workflow.message.IMessage#getPayload()
	 */
	public IPayload getPayload() {
		return payload;
	}

	/**
	 * Add a payload to the message.  This method is protected since only 
	 * specific implementations should have the ability to arbitrarily replace
	 * the body of their messages.
	 * 
	 * @param payload a new body value.
	 */
	protected void setPayload(IPayload payload) {
	    this.payload = payload;
	}
	
	@Override
	public String toString() {
	    // A null payload prints as "null". The attachment part is left out entirely when it is
	    // null, so output stays short for plain messages.
	    StringBuilder buf = new StringBuilder();
	    buf.append("Message payload=").append(payload);
	    if (attachment != null) {
	    	buf.append(", attachment=").append(attachment);
	    }
	    return buf.toString();
	}
}
