/*
 * Checked exception for failed workflow commands, with constructors for no detail, a message
 * alone, or a message with its cause.
 */
package com.sysavio.workflow.message.command;

/**
 * Raised when a workflow command fails.
 */
public class CommandException extends Exception {

    private static final long serialVersionUID = -2687193574105925336L;

    public CommandException() {
        super();
    }

    public CommandException(String message) {
        super(message);
    }

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
