/*
 * Wraps another command and hands execution to it. At construction it takes the wrapped command's
 * message as its own, so the wrapped command must not be null.
 */
package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.WorkflowMessage;

public class CompositeCommand extends AbstractCommand {
    
    private static final long serialVersionUID = -6872128943283361716L;
    protected ICommand command;

    public CompositeCommand(ICommand command) {
        super();
        this.command = command;
        this.message = command.getMessage();
    }

    @Override
    public WorkflowMessage execute() {
        return command.execute();
    }
    
    /**
     * Returns the wrapped command's flag when that command extends AbstractCommand, so setThrottle
     * on this wrapper then has no effect. Otherwise it falls back to the wrapper's own flag.
     */
    @Override
    public boolean isThrottle() {
        if (command instanceof AbstractCommand) {
            return AbstractCommand.class.cast(command).isThrottle();
        } else {
            return super.isThrottle();
        }
    }

}
