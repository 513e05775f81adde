/*
 * Exception that carries the name of a command that could not be resolved, along with the usual
 * message and optional cause. The no-argument constructor leaves that name null.
 */
package com.sysavio.workflow.message.command;

public class CommandNotFoundException extends CommandException {

    private static final long serialVersionUID = 5247517455156591455L;
    private String cmdName;

    public CommandNotFoundException() {
        super();
    }
    
    public CommandNotFoundException(String message, String cmdName) {
        super(message);
        this.cmdName = cmdName;
    }

    public CommandNotFoundException(Exception cause, String msg, String commandName) {
        super(msg, cause);
        this.cmdName = commandName;
    }

    /**
     * @return the cmdName
     */
    public String getCmdName() {
        return cmdName;
    }
    
}
