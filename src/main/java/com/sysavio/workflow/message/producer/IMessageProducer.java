/*
 * Publishes a WorkflowMessage for a ComponentType source and sets how many milliseconds to wait
 * for a confirm.
 */
package com.sysavio.workflow.message.producer;

import com.sysavio.workflow.message.WorkflowMessage;

public interface IMessageProducer {
	
    String publish(ComponentType source, WorkflowMessage message) throws MessagePublishException;

    void setWaitForConfirmMilli(int milli);
}
