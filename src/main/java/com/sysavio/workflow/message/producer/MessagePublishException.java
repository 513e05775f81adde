/*
 * Checked exception that MessageProducer.publish throws when a message is not confirmed or sending
 * fails.
 */
package com.sysavio.workflow.message.producer;

public class MessagePublishException extends Exception {

	private static final long serialVersionUID = -1429642317018177237L;
	
	public MessagePublishException(String error, Exception e){
		super(error,e);
	}

	public MessagePublishException(String error) {
		super(error);
	}
	
	public MessagePublishException(){
		
	}

}
