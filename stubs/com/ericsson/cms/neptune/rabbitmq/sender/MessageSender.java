/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.sender;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

/**
 * Sends through a RabbitTemplate whose connection has correlated publisher confirms.
 */
public class MessageSender implements IMessageSender {

    public static final int DEFAULT_WAIT_FOR_CONFIRM_MILLI = 30 * 1000;

    private final RabbitTemplate template;
    private int waitForConfirmMilli = DEFAULT_WAIT_FOR_CONFIRM_MILLI;

    public MessageSender(RabbitTemplate template) {
        this.template = template;
    }

    @Override
    public void setWaitForConfirmMilli(int milli) {
        this.waitForConfirmMilli = milli;
    }

    @Override
    public boolean sendWithSyncConfirm(String exchange, String routingKey, Object body, PropertiesProcessor processor)
            throws Exception {
        Message message = template.getMessageConverter().toMessage(body,
                processor.process(new SenderMessageProperties()));
        CorrelationData correlation = new CorrelationData();
        template.send(exchange, routingKey, message, correlation);
        try {
            return correlation.getFuture().get(waitForConfirmMilli, TimeUnit.MILLISECONDS).isAck();
        } catch (TimeoutException e) {
            return false;
        }
    }
}
