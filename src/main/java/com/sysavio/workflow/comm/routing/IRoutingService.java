package com.sysavio.workflow.comm.routing;

import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.WorkflowMessage;

import java.util.List;

/**
 * Routing Service sends messages to specified destinations.
 * 
 * 
 */
public interface IRoutingService {

	/**
	 * Send a message.
	 * @param message message sent
	 * @return IMessage response message
	 */
	public IMessage send(IMessage message) throws CommunicationException;
	
	/**
	 * Send a workflow message to specified destinations.
	 * @param message structured workflow message being sent
	 * @param destinations list of destinations
	 * @return WorkflowMessage response message
	 */
	public WorkflowMessage send(WorkflowMessage message, List<IDestination> destinations) throws CommunicationException;
	
}
