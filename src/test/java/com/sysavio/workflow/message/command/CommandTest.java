/*
 * Checks the command classes against one create message keyed by token 2 with one variable. A null
 * command answers with an ack that keeps the key, the variables and the very same command object.
 * An error response from an abstract command is a nack carrying the error text. A composite
 * command runs its wrapped command and reports the wrapped command's throttle flag and message.
 */
package com.sysavio.workflow.message.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;
import com.sysavio.workflow.message.WorkflowMessageBuilder;

import java.util.Collections;

import org.junit.Test;

public class CommandTest {

    private final WorkflowMessage message = new WorkflowMessageBuilder().createMessage().createCommand().token(2)
            .variables(Collections.singletonMap("asset", (Object) "a-1")).build();

    @Test
    public void nullCommandAcksWithPayloadAndCommand() {
        WorkflowMessage ack = new NullCommand(message).execute();
        assertEquals(MessageType.ack, ack.getType());
        assertEquals(message.getKey(), ack.getKey());
        assertEquals("a-1", ack.getValue("asset"));
        assertSame(message.getCommand(), ack.getCommand());
        assertFalse(ack.isErrorMessage());
    }

    @Test
    public void errorResponseIsNackWithError() {
        // The anonymous subclass calls createErrorResponse from inside execute, as a concrete
        // command would, and returns its result directly.
        WorkflowMessage nack = new AbstractCommand(message) {
            @Override
            public WorkflowMessage execute() {
                return createErrorResponse("boom");
            }
        }.execute();
        assertEquals(MessageType.nack, nack.getType());
        assertEquals("boom", nack.getErrorMessage());
        assertTrue(nack.isErrorMessage());
        assertSame(message.getCommand(), nack.getCommand());
    }

    @Test
    public void compositeExecutesWrappedCommandAndReportsItsThrottle() {
        NullCommand wrapped = new NullCommand(message);
        wrapped.setThrottle(true);
        CompositeCommand composite = new CompositeCommand(wrapped);
        // The throttle was set only on the wrapped command, so the composite is expected to report
        // the flag from there.
        assertTrue(composite.isThrottle());
        assertSame(message, composite.getMessage());
        assertEquals(MessageType.ack, composite.execute().getType());
    }
}
