package com.sysavio.workflow.message.util;

/**
 * Raised when a workflow message cannot be written to or read from WPCL.
 */
public class MarshalException extends Exception {

    private static final long serialVersionUID = 8823515207140893604L;

    public MarshalException(String message, Throwable cause) {
        super(message, cause);
    }
}
