/*
 * Base for commands that wrap one WorkflowMessage and build replies to it. Subclasses implement
 * execute and call createSuccessResponse or createErrorResponse. These build an ack or a nack from
 * the factory and copy the original message's command onto it. The throttle flag is plain state,
 * read by callers through isThrottle.
 */
package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;

public abstract class AbstractCommand implements ICommand {

    private static final long serialVersionUID = 6907541723879377648L;
    protected WorkflowMessage message;
    protected boolean throttle;

    /**
     * Leaves message null, so a subclass must set it before either response helper runs, since
     * both dereference it.
     */
    protected AbstractCommand() {
    }

    protected AbstractCommand(WorkflowMessage message) {
        this.message = message;
    }

    @Override
    public WorkflowMessage getMessage() {
        return message;
    }

    public boolean isThrottle() {
        return throttle;
    }

    public void setThrottle(boolean throttle) {
        this.throttle = throttle;
    }

    protected WorkflowMessage createErrorResponse(String errorMessage) {
        WorkflowMessage response = WorkflowMessageFactory.createNackMessage(message);
        response.setErrorMessage(errorMessage);
        response.setCommand(message.getCommand());
        return response;
    }

    protected WorkflowMessage createSuccessResponse() {
        WorkflowMessage response = WorkflowMessageFactory.createAckMessage(message);
        response.setCommand(message.getCommand());
        return response;
    }

}
