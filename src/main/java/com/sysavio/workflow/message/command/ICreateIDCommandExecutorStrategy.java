package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Boxed Boolean in and out; a caller that unboxes a null result gets NullPointerException.
 */
public interface ICreateIDCommandExecutorStrategy {
    /**
     * Used to tell if this CreateIDCommand for the passed in WorkflowMessage can be executed immediate or not.
     * 
     * @param message
     *            Message to process
     * @param queued
     *            if the payload of the Message has queued it for later processing
     * @return true if can be immediately processed, false otherwise
     */
    Boolean canExecuteImmediate(WorkflowMessage message, Boolean queued);
}
