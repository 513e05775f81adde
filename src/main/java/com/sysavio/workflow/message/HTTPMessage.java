/*
 * HTTP message carrying an HTTPPayload, an optional attachment and an optional GET or POST method,
 * and reporting its protocol as HTTP.
 */
package com.sysavio.workflow.message;

public class HTTPMessage extends AbstractMessage implements
		IProtocolDependentMessage {


	private static final String PROTOCOL_NAME = "HTTP";
	
	private HTTPMethod method;

	public HTTPMessage() {
		this(new HTTPPayload(), null);
	}

	public HTTPMessage(HTTPPayload payload) {
		this(payload, null);
	}
	
	public HTTPMessage(HTTPPayload payload, HTTPAttachment attachment) {
		super(payload, attachment);
		
		// A null payload is replaced with an empty HTTPPayload, so getPayload returns non-null
		// after this constructor.
		if(this.getPayload() == null){
			this.setPayload(new HTTPPayload());
		}
	}
	
	/**
	 * This constructor stores the payload as passed, with no empty default.
	 */
	public HTTPMessage(HTTPPayload payload, HTTPAttachment attachment, HTTPMethod method) {
		super(payload, attachment);
		this.method = method;
	}

	public void addAttachment(HTTPAttachment attachment) {
		super.setAttachment(attachment);
	}

	/**
	 * @see com.sysavio.workflow.message.IProtocolDependentMessage#getProtocolName()
	 */
	public String getProtocolName() {
		return HTTPMessage.PROTOCOL_NAME;
	}

	public HTTPMethod getMethod() {
		return method;
	}

	public void setMethod(HTTPMethod method) {
		this.method = method;
	}
}
