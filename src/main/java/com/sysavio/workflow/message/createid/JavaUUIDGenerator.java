/*
 * Generates IDs as the string form of a random version 4 UUID from java.util.UUID.
 */
package com.sysavio.workflow.message.createid;

import com.sysavio.workflow.message.command.ICreateIdGenerator;

import java.util.UUID;

public class JavaUUIDGenerator implements ICreateIdGenerator {
    @Override
    public String newUUID() {
        return UUID.randomUUID().toString();
    }
}
