package com.sysavio.workflow.message;

/**
 * The standard message.
 * 
 */
public class MessageImpl extends AbstractMessage {

	/**
	 * Create a new message.
	 */
	public MessageImpl() {
		// The payload is never null: it defaults to an empty StringPayload.
		this(new StringPayload(), null);
	}
	
	/**
	 * Create a new message using the provided payload.
	 *  
	 * @param payload The payload for this message.
	 */
	public MessageImpl(IPayload payload) {
		this(payload, null);
	}

	/**
	 * Create a new message using the provided payload and attachment.
	 *  
	 * @param payload The payload for this message.
	 * @param attachment The attachment for this message.
	 */
	public MessageImpl(IPayload payload, IMessageAttachment attachment) {
		super(payload, attachment);

		if (this.getPayload() == null) {
			this.setPayload(new StringPayload());
		}
	}
}
