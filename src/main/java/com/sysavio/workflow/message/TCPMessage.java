/*
 * TCP message whose body is a TCPPayload, created without an attachment, that reports its protocol
 * as TCP.
 */
package com.sysavio.workflow.message;

public class TCPMessage extends AbstractMessage implements
        IProtocolDependentMessage {

    private static final String PROTOCOL_NAME = "TCP";
        
    /**
     * Construct a new message.
     * 
     */
    public TCPMessage() {
        this(new TCPPayload());
    }


    public TCPMessage(TCPPayload payload) {
        super(payload);
        
        // An explicit null payload becomes an empty TCPPayload, so the body is not left null.
        if(this.getPayload() == null) {
            this.setPayload(new TCPPayload());
        }
    }    

    /**
	 * @see com.sysavio.workflow.message.IProtocolDependentMessage#getProtocolName()
	 */
	public String getProtocolName() {
		return TCPMessage.PROTOCOL_NAME;
	}

	
}
