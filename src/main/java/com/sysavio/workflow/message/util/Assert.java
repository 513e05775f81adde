/*
 * Argument check that throws IllegalArgumentException with the caller's message when a value is
 * null.
 */
package com.sysavio.workflow.message.util;

/**
 * Message framework specific asserts
 *
 */
public class Assert {
    private Assert() {
    }

    public static void notNull(Object value, String errorMsg) {
        if (value == null) {
            throw new IllegalArgumentException(errorMsg);
        }
    }

}
