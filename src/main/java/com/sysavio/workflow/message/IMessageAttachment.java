package com.sysavio.workflow.message;

import java.io.Serializable;
import java.util.Map;

/**
 * Interface representing a generic message attachment interface.  This 
 * attachment interface is designed to allow the developer to create a store
 * for generic message attachments.  The attachment has the following fields:
 * 
 * <OL>
 * 	<LI>mime headers</LI>
 *  <LI>content type</LI>
 *  <LI>bytes content</LI>
 * </OL>
 * 
 */
public interface IMessageAttachment extends Serializable {

	/**
	 * Return the content of the attachment.
	 * 
	 * @return the attachment's stored content.
	 */
	public Object getContent();

	/**
	 * Return the mime type of the attachment
	 * 
	 * @return the attachment mime type.
	 */
	public String getContentType();

	/**
 	 * Set the content stored in the attachment.
	 * 
	 * @param content the contents to store.
	 */
	public void setContent(Object content);

	/**
	 * Set the content mime type of the content.
	 * 
	 * @param contentType the contents mime type.
	 */
	public void setContentType(String contentType);

	/**
	 * Add a mime header with the given name and value.
	 * 
	 * @param n the newly added mime header name. 
	 * @param v the newly added mime header value.
	 */
	public void addMimeHeader(String n, String v);
	
	/**
	 * Obtain all of the mime headers for this message attachment.
	 * 
	 * @return map of all of the added mime headers.
	 */
	public Map<String, String> getMimeHeaders();
}
