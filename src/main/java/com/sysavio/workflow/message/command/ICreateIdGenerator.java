package com.sysavio.workflow.message.command;

/**
 * CreateIDContextFactory hands out JavaUUIDGenerator as the implementation.
 */
public interface ICreateIdGenerator {
    /**
     * Returns a new UUID
     * 
     * @return A UUID
     */
    String newUUID();
}
