/*
 * Factory whose one method returns a new random-UUID ID generator on each call.
 */
package com.sysavio.workflow.message.createid;

import com.sysavio.workflow.message.command.ICreateIdGenerator;

public class CreateIDContextFactory {
    public static ICreateIdGenerator createJavaUUIDGenerator() {
        return new JavaUUIDGenerator();

    }
}
