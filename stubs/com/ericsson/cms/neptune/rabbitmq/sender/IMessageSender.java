/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.sender;

import java.util.Map;

import org.springframework.amqp.core.MessageProperties;

/**
 * Publishes messages and waits for the broker's confirm.
 */
public interface IMessageSender {

    void setWaitForConfirmMilli(int milli);

    /**
     * Publishes the body, converted by the template's converter, with the properties the processor sets.
     *
     * @return true if the broker acked the message within the confirm wait
     */
    boolean sendWithSyncConfirm(String exchange, String routingKey, Object body, PropertiesProcessor processor)
            throws Exception;

    /**
     * Sets the properties of a message before it is sent.
     */
    @FunctionalInterface
    interface PropertiesProcessor {
        SenderMessageProperties process(SenderMessageProperties properties);
    }

    /**
     * Message properties whose headers can be set at once.
     */
    class SenderMessageProperties extends MessageProperties {
        public void setHeaders(Map<String, Object> headers) {
            getHeaders().putAll(headers);
        }
    }
}
