package com.sysavio.workflow.message;

/**
 * Message payload for a <b>HTTPMessage</b>.
 * 
 *
 */
public class HTTPPayload extends StringPayload {

	/**
	 * New HTTPPayload
	 */
	public HTTPPayload() {
		// Adds no behaviour; content handling lives in StringPayload.
		super();
	}

	/**
	 * New HTTPPayload
	 * @param xmlStr payload contents if any
	 */
	public HTTPPayload(String xmlStr) {
		super(xmlStr);
	}

}
