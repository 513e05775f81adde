/*
 * Spring AMQP converter between broker messages and WorkflowMessage objects, using
 * MessageConvertor for the XML text form. Inbound bodies are decoded as UTF-8 and unmarshalled.
 * Outbound WorkflowMessages are marshalled, encoded as UTF-8 and wrapped with the caller's
 * properties. The conversion hint and generic type are ignored, so the shorter overloads simply
 * delegate to the longer ones.
 */
package com.sysavio.workflow.message.config;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.producer.MessageConvertor;
import com.sysavio.workflow.message.util.MarshalException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.support.converter.MessageConversionException;
import org.springframework.amqp.support.converter.SmartMessageConverter;

public class WorkflowMessageConverter implements SmartMessageConverter {
    private MessageConvertor messageConvertor;

    public WorkflowMessageConverter() {
        messageConvertor = new MessageConvertor();
    }

    @Override
    public Object fromMessage(Message message) throws MessageConversionException {
        return fromMessage(message, null);
    }

    @Override
    public Object fromMessage(Message message, Object conversionHint) throws MessageConversionException {
        // The body is always decoded as UTF-8, whatever content encoding the message properties
        // declare.
        String body = new String(message.getBody(),StandardCharsets.UTF_8);
        try {
            return messageConvertor.asWorkflowMessage(body);
        } catch (Exception e) {
            throw new MessageConversionException("Failed to convert string to Workflow message.", e);
        }
    }

    @Override
    public Message toMessage(Object object, MessageProperties messageProperties) throws MessageConversionException {
        return toMessage(object, messageProperties, null);
    }

    @Override
    public Message toMessage(Object object, MessageProperties messageProperties, Type genericType)
            throws MessageConversionException {
        // Any other type is rejected. A null object also takes the else branch, where calling
        // getClass on it throws NullPointerException.
        if(object instanceof WorkflowMessage) {
            try {
                String body = messageConvertor.asString((WorkflowMessage) object);
                // The properties are used as passed in; no content type is set here.
                return new Message(body.getBytes(StandardCharsets.UTF_8), messageProperties);
            } catch (IOException | MarshalException e) {
                throw new MessageConversionException("Failed to convert the Workflow message to string. Cause:" + e.getMessage(), e);
            }
        } else { 
            throw new MessageConversionException("Not support type:" + object.getClass());
        }
    }
}
