/*
 * Carries one workflow message: its identity (uid, key lineage, origin), a type, an optional
 * command, a payload of named parameters, an attachment, and source and response endpoints.
 * Parameter reads and writes are forwarded to the payload. Create id, priority, rate-limit bypass
 * and source component are kept as string parameters of the command, so their setters only take
 * effect once a command has been set. The error text is an ordinary payload parameter stored under
 * ERROR_PARAMETER_KEY. The publish time drives the delay reported by getDelayTime.
 */
package com.sysavio.workflow.message;

import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.ISource;
import com.sysavio.workflow.message.producer.ComponentType;
import com.sysavio.workflow.message.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowMessage implements Serializable {
	private static final long serialVersionUID = -5033284231280350895L;
	/**
	 * Payload key under which setErrorMessage stores the error text and getErrorMessage and
	 * isErrorMessage read it back.
	 */
	public static final String ERROR_PARAMETER_KEY = "error-message";

	//! Universally unique ID
	protected IMessageUID uid;
	//! Token lineage
	protected IMessageKey  key;
	//! Creating token key.
	protected IMessageKey origin;
	//! Inboud message data
	protected WorkflowPayload payload;
	//! Outbound message data
	protected IMessageAttachment attachment;
	//! Message source
	protected ISource source;
	//! Response destination
	protected IDestination responseDestination;
	
	protected MessageType type;
	protected WPCLCommand command;
	/**
	 * Epoch milliseconds set by setPublishTime; the default 0 means not yet published and makes
	 * getDelayTime return 0.
	 */
	private long	publishedTime;

	/**
	 * The shorter constructors default the key to null and the type to control; the origin stays
	 * null unless the four-argument constructor is used.
	 */
	public WorkflowMessage(IMessageUID messageUID) {
		this(messageUID,null,MessageType.control);
	}
	
	public WorkflowMessage(IMessageUID messageUID, IMessageKey key) {
		this(messageUID,key, MessageType.control);
	}
	
	public WorkflowMessage(IMessageUID messageUID, MessageType type) {
		this(messageUID,null,type);
	}
	
	public WorkflowMessage(IMessageUID messageUID, IMessageKey key, MessageType type) {
		this.key = key;
		this.uid = messageUID;
		this.type = type;
		// Each constructor creates an empty payload, so the forwarding parameter methods can call
		// into it without a null check.
		this.payload = new WorkflowPayload();
	}
	
	public WorkflowMessage(IMessageUID messageUID, IMessageKey key, IMessageKey origin, MessageType type) {
		this.uid = messageUID;
		this.key = key;
		this.origin = origin;
		this.type = type;
		this.payload = new WorkflowPayload();
	}
	
	public IMessageUID getMessageUID() { 
		return this.uid; 
	}
	
	public void setMessageUID(IMessageUID uid) { 
		this.uid = uid; 
	}
	
	public IMessageKey getKey() { 
		return this.key; 
	}
	
	public void setKey(IMessageKey key) { 
		this.key = key; 
	}
	
	public IMessageKey getOrigin() { 
		return this.origin; 
	}
	
	public WorkflowPayload getPayload() { 
		return this.payload; 
	}
	
	public void setPayload(WorkflowPayload payload) { 
		// Null is replaced by an empty payload to keep payload non-null for the forwarding methods
		// and toString.
		if (payload == null) 
			payload = new WorkflowPayload();
		
		this.payload = payload; 
	}  
	
	@Deprecated
	public String getValue(String parameterName) {
		// Yields only String values; a parameter stored as another type reads as null here, unlike
		// with getParameterValue.
		return this.payload.getValue(parameterName);
	}  
	
	public Object getParameterValue(String parameterName) {
		return this.payload.getParameterValue(parameterName);
	}  
	
	public Map<String, Object> getParameters() {
		// Builds a fresh map on each call, so adding or removing entries in the result does not
		// change the payload, though the values themselves are shared.
		Map<String, Object> parameters = new HashMap<String, Object>();
		for (String parameterName : payload.getParameterNames()) {
			parameters.put(parameterName, getParameterValue(parameterName));
		}
		return parameters;
	}
		
	public void putValue(String parameterName, String value) {
		this.payload.putValue(parameterName, value);
	} 
	
	public void putValue(String parameterName,Object value) {
		this.payload.putValue(parameterName, value);
	} 
	
	public MessageType getType () { 	
		return this.type; 
	}
	
	public void setType (MessageType type) {  
		this.type = type; 	
	}
	
	public WPCLCommand getCommand()  { 
		return  this.command;
	}
	
	public void setCommand(WPCLCommand command)  { 
		this.command = command;
	}
	
	public IMessageAttachment getAttachment() {
		return this.attachment;
	}
	
	public void addAttachment(IMessageAttachment attachment) {
		this.attachment = attachment;
	}
	
	public ISource getSource() {
		return this.source;
	}
	
	public void setSource(ISource source) {
		this.source = source;
	}
	
	public IDestination getResponseDestination() {
		return this.responseDestination;
	}
	
	public void setResponseDestination(IDestination responseDestination) {
		this.responseDestination = responseDestination;
	}
	
	public boolean match(Map<String, Object> inParameters) {
		// A null or empty filter never matches, rather than matching everything.
		if ((inParameters == null)||(inParameters.isEmpty())) {
			return false;
		}
		for (String pName : inParameters.keySet()) {
			Object pValue = inParameters.get(pName);
			// Comparison uses the filter value's equals, so the types must agree: a filter value
			// "1" does not match a stored Integer 1, and a name absent from the payload compares
			// against null and fails.
			if (!pValue.equals(getParameterValue(pName))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString () {
		StringBuilder buf = new StringBuilder(200);
		buf.append ("Message [").append (uid).append ("]");
		// Create id is read from the command, so it appears only when a command carrying a
		// non-blank CreateID is set.
		if (StringUtils.isNotBlank(this.getCreateId()))
			buf.append (" createId=" + getCreateId ());
		buf.append (", command=" + this.getCommandName());
		if (this.attachment != null)
			buf.append(", attachment=" + this.attachment);
		if (StringUtils.isNotBlank(this.getErrorMessage())) {
			buf.append(", ErrorMessage=" + this.getErrorMessage ());
		}
		if (payload != null) {
			buf.append(", payload=" + payload);
		}
		return buf.toString ();
	}
	
	public static enum MessageType { 
		control, 
		ack, 
		nack, 
		notification, 
		error }

	// Common methods to set and get the error message
	public void setErrorMessage(String errorMessage){
		putValue(ERROR_PARAMETER_KEY,errorMessage);
	}
	public String getErrorMessage(){
		Object obj = this.getParameterValue(ERROR_PARAMETER_KEY);
		if(null == obj){
			return "";
		}
		// A list value is joined with commas, e.g. a list of "a" and "b" gives "a,b"; any other
		// object gives its toString, and no value gives "".
		if(obj instanceof List)
			return String.join(",",	(List<String>)obj);

		return obj.toString();
	}

	public boolean isErrorMessage(){
		Object obj = this.getParameterValue(ERROR_PARAMETER_KEY);
		// True whenever the key holds a non-null value, even an empty string.
		return obj != null;
	}
	public String getCommandName(){
		// Null when no command is set.
		return this.getCommand()!=null? this.getCommand().getName() : null;
	}
	public void setPublishTime (long publishTime) {
		this.publishedTime = publishTime;
	}
	public long getPublishTime () {
		return publishedTime;
	}
	public long getDelayTime () {
		// Elapsed milliseconds since publishing, e.g. published at 1000 with the clock at 1500
		// gives 500; an unset time of 0 gives 0 instead of the full clock value.
		return this.publishedTime == 0 ? 0 : System.currentTimeMillis() - this.publishedTime;
		
	}
	// Accessors for values stored as command parameters
	public String getCreateId() {
		return getCommandValue("CreateID");
	}

	public void setCreateId(String createId) {
		addCommandValue("CreateID", createId);
	}
	public String getPriority(){
		return getCommandValue("priority");
	}
	public String getRabbitmqBucket(){
		return getCommandValue("rabbitmq.bucket");
	}
	public boolean isByPassRateLimter(){
		// Any value other than "true" (ignoring case), including the "" returned when no command
		// is set, gives false.
		return Boolean.valueOf(getCommandValue("byPassRateLimiter"));
	}
	public void setPyPassRateLimiter(boolean byPass) {
		addCommandValue("byPassRateLimiter", Boolean.toString(byPass));
	}

	private void addCommandValue(String key, String value){
		// Without a command the value is dropped silently, so setCommand must come before
		// setCreateId, setPyPassRateLimiter or setSourceComponent.
		if(getCommand() != null){
			getCommand().addParameter(key,value);
		}
	}

	public void setSourceComponent(ComponentType sourceComponent){

		// Stored in its toString form and turned back by ComponentType.toType in
		// getSourceComponent.
		this.addCommandValue("sourceComponent",sourceComponent.toString());
	}
	public ComponentType getSourceComponent(){
		String sourceComponentStr = getCommandValue("sourceComponent");
		return ComponentType.toType(sourceComponentStr);

	}

	private String getCommandValue(String key) {
		// Defaults to "" when no command is set; with a command, the result is whatever the
		// command returns for the key.
		String value = "";
		if(getCommand() != null){
			value = getCommand().getParameterValue(key);
		}
		return value;
	}
	
}
