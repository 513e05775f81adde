/*
 * Wraps one string value as a tree node whose print writes that value to the debug log.
 */
package com.sysavio.workflow.message.util;

import org.apache.log4j.Logger;

@Deprecated
public class Scalar extends AbstractTree {

    private static final Logger LOGGER = Logger.getLogger(Scalar.class);
    private String value;

    public Scalar(String value)
    {
        super();
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public void print()
    {
        LOGGER.debug("value: " + value);
    }
}
