package com.sysavio.workflow.message.util;

/**
 * String utilities of the message framework.
 */
public final class StringUtils {

    private StringUtils() {
        // utility class
    }

    /**
     * @param value the string
     * @return true if the string is not null and holds more than white space
     */
    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }
}
