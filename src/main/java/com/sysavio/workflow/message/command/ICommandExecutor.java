package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Interface for a reusable command executor.
 */
public interface ICommandExecutor {

    WorkflowMessage executeImmediate(WorkflowMessage message);

    WorkflowMessage execute(WorkflowMessage message);

}
