/*
 * Contract for a serializable unit of work bound to a WorkflowMessage that yields a reply message.
 */
package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.WorkflowMessage;

import java.io.Serializable;

public interface ICommand extends Serializable {

    /**
     * Executes the command.
     */
    WorkflowMessage execute();

    WorkflowMessage getMessage();

}
