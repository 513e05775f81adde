package com.sysavio.workflow.message;

/**
 * Message payload holding string content.
 * 
 *
 */
public class StringPayload extends AbstractPayload {

	/**
	 * Buffer used to construct the string.
	 */
	private StringBuffer stringPayload;

	/**
	 * New StringPayload
	 */
	public StringPayload() {
		// StringBuffer is synchronized, so appends to one payload from several threads do not
		// interleave mid-call.
		this.stringPayload = new StringBuffer();
	}

	/**
	 * New StringPayload
	 */
	public StringPayload(String content) {
		this();
		// A null content is appended as the text "null".
		stringPayload.append(content);
	}

	/**
	 * Gets the string payload
	 * @return string
	 */
	public String getContent() {
		return stringPayload.toString();
	}

	/**
	 * Sets the string payload
	 */
	public void setContent(String content) {
		// empty the existing buffer if there
		stringPayload.setLength(0);
		// add the new string to the buffer
		stringPayload.append(content);
	}

	/**
	 * Appends the string payload
	 */
	public void appendContent(String content) {
		stringPayload.append(content);
	}

	@Override
	public String toString() {
		 return "Payload Content: " + getContent();
	}
}
