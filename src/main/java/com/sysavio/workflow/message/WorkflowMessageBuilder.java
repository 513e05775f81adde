/*
 * Fluent builder that assembles one WorkflowMessage. createMessage builds a control message
 * through WorkflowMessageFactory and must be called first. One of the command methods then
 * attaches a WPCLCommand, and later calls add the token key, command parameters and payload
 * variables before build returns the message. Template name, priority and sub-process tokens are
 * written into the command, so they need a command already set.
 */
package com.sysavio.workflow.message;

import com.sysavio.workflow.message.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jbpm.graph.exe.Token;

public class WorkflowMessageBuilder {

	public static final String WORKFLOW_ACTIONS_UID = "010150";
	public static final String CREATE_COMMAND = "create";
	public static final String RETRY_COMMAND  = "retry";
	public static final String RESUME_COMMAND  = "resume";
	public static final String RESTART_COMMAND  = "restart";
	public static final String RECOVER_COMMAND  = "recover";
	public static final String SUB_PROCESS_TOKENS = "subProcessTokens";
	/**
	 * Filled by the static block with the five command names this builder can attach: retry,
	 * resume, restart, recover and create.
	 */
	public static List<String> SUPPORT_COMMANDS = new ArrayList<String>();
	
	static {
		SUPPORT_COMMANDS.add(RETRY_COMMAND);
		SUPPORT_COMMANDS.add(RESUME_COMMAND);
		SUPPORT_COMMANDS.add(RESTART_COMMAND);
		SUPPORT_COMMANDS.add(RECOVER_COMMAND);
		SUPPORT_COMMANDS.add(CREATE_COMMAND);
	}
	
	/**
	 * The message under construction; it is null until createMessage is called, and each
	 * createMessage call replaces it.
	 */
	WorkflowMessage wfsMessage;
	
	public WorkflowMessageBuilder createMessage(String aUID) {
		wfsMessage = WorkflowMessageFactory.createControlMessage(aUID);
		return this;
	}
	
	public WorkflowMessageBuilder createMessage() {
		wfsMessage = WorkflowMessageFactory.createControlMessage(WORKFLOW_ACTIONS_UID);
		return this;
	}

	public WorkflowMessageBuilder createCommand() {
		return addCommand(CREATE_COMMAND);
	}
	
	public WorkflowMessageBuilder retryCommand() {
		return addCommand(RETRY_COMMAND);
	}
	
	public WorkflowMessageBuilder resumeCommand() {
		return addCommand(RESUME_COMMAND);
	}
	
	public WorkflowMessageBuilder restartCommand() {
		return addCommand(RESTART_COMMAND);
	}

	public WorkflowMessageBuilder recoverCommand() {
		return addCommand(RECOVER_COMMAND);
	}
	
	private WorkflowMessageBuilder addCommand (final String cmdName) {
		// Each call makes a new command, so calling two command methods keeps only the last one
		// and drops any parameters added to the earlier one.
		WPCLCommand command = new WPCLCommand(cmdName);
		wfsMessage.setCommand(command);
		return this;
	}
	
	
	public WorkflowMessageBuilder token(final Token token) {
		// Only the token's id is used; the key is built from it just as in the overload that takes
		// the id directly.
		wfsMessage.setKey(new MessageKeyImpl(token.getId()));
		return this;
	}
	public WorkflowMessageBuilder token(final long tokenId) {
		wfsMessage.setKey(new MessageKeyImpl(tokenId));
		return this;
	}
	
	public WorkflowMessageBuilder templateName(final String name) {
		wfsMessage.getCommand().addParameter("_template", name);
		return this;
	}
	
	public WorkflowMessageBuilder priority(final String priority) {
		wfsMessage.getCommand().addParameter("priority", priority);
		return this;
	}
	
	public WorkflowMessageBuilder variables(final Map<String, Object> props) {
		WorkflowPayload payload = wfsMessage.getPayload();
		
		for (String key : props.keySet()) {
			// Values are stored as their toString text, so an Integer 5 becomes "5"; a null value
			// is stored as null under its key.
			String value = props.get(key) == null ? null : props.get(key).toString();
			payload.putValue(key, value);
		}
		
		return this;
	}
	
	public WorkflowMessage build() {
		// Returns the same instance the builder holds, so further builder calls keep changing the
		// returned message.
		return wfsMessage;
	}
	
	public WorkflowMessageBuilder createId (final String createId) {
		// Blank ids are skipped; a non-blank id is still lost if no command was attached first.
		if (StringUtils.isNotBlank(createId)) {
			wfsMessage.setCreateId(createId);
		}
		return this;
	}

	public WorkflowMessageBuilder subTokens(String tokens) {
		if (StringUtils.isNotBlank(tokens)) {
			wfsMessage.getCommand().addParameter(SUB_PROCESS_TOKENS, tokens);
		}
		return this;
	}

}
