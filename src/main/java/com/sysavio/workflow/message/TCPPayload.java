package com.sysavio.workflow.message;

public class TCPPayload extends StringPayload {

    /**
     * Construct a new TCPPayload.
     */
    public TCPPayload() {
        // Adds no behaviour; content handling lives in StringPayload.
        super();
    }    
    
	/**
	 * Construct a new TCPPayload.
	 */
	public TCPPayload(String xmlStr) {
		super(xmlStr);
	}

}
