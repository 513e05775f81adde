/*
 * Holds an attachment's content, its content type and its MIME headers, which keep the order in
 * which they were added.
 */
package com.sysavio.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attachment of a <b>HTTPMessage</b>.
 */
public class HTTPAttachment implements IMessageAttachment {
	private static final long serialVersionUID = -3189564036390316215L;

	private Object content;
	private String contentType;
	private Map<String, String> mimeHeaders = new LinkedHashMap<String, String>();

	public Object getContent() {
		return content;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Adding a header again under the same name replaces its value but keeps its first position.
	 */
	public void addMimeHeader(String n, String v) {
		mimeHeaders.put(n, v);
	}

	/**
	 * Returns the live map, so changes made through it affect this attachment.
	 */
	public Map<String, String> getMimeHeaders() {
		return mimeHeaders;
	}
}
