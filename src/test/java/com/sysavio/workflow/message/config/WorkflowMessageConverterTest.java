/*
 * Checks the AMQP converter for workflow messages: toMessage writes the message as WPCL XML whose
 * root element is WFSMessage, and fromMessage reads it back with its command, key and variables
 * intact. Anything other than a workflow message, and a body that is not WPCL, are refused with
 * MessageConversionException.
 */
package com.sysavio.workflow.message.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.support.converter.MessageConversionException;

public class WorkflowMessageConverterTest {

    private final WorkflowMessageConverter converter = new WorkflowMessageConverter();

    @Test
    public void carriesWorkflowMessageAsUtf8Wpcl() {
        WorkflowMessage message = new WorkflowMessageBuilder().createMessage().createCommand().token(3)
                .variables(Collections.singletonMap("title", (Object) "Grüße")).build();

        Message amqp = converter.toMessage(message, new MessageProperties());
        assertTrue(new String(amqp.getBody(), StandardCharsets.UTF_8).contains("<WFSMessage"));

        WorkflowMessage back = (WorkflowMessage) converter.fromMessage(amqp);
        assertEquals("Grüße", back.getValue("title"));
        assertEquals("create", back.getCommandName());
        assertEquals(message.getKey(), back.getKey());
    }

    @Test(expected = MessageConversionException.class)
    public void refusesOtherObjects() {
        converter.toMessage("not a workflow message", new MessageProperties());
    }

    @Test(expected = MessageConversionException.class)
    public void refusesBodyThatIsNotWpcl() {
        // Plain text cannot be parsed as XML, so reading it is expected to fail.
        converter.fromMessage(new Message("not xml".getBytes(StandardCharsets.UTF_8), new MessageProperties()));
    }
}
