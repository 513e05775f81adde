package com.sysavio.workflow.message.producer;

import com.ericsson.cms.neptune.rabbitmq.factory.MQServiceFactory;
import com.ericsson.cms.neptune.rabbitmq.sender.MessageSender;
import com.ericsson.cms.neptune.rabbitmq.service.IRabbitMQService;
import com.ericsson.cms.neptune.rabbitmq.util.MQPropertyLoader;

/**
 * Factory for creation of message producer.
 */
public class MessageProducerFactory {
    private static MQPropertyLoader mqPropertyLoader = new MQPropertyLoader();

    private MessageProducerFactory() {
        // not called
    }

    /**
     * Creates a new message producer value.
     *
     * @return the message producer value
     */
    public static MessageProducer   createMessageProducer() {
        return createMessageProducer(MQServiceFactory.createRabbitMQService());
    }

    /**
     * Creates a new message producer value.
     *
     * @param service the service
     * @return the message producer value
     */
    public static MessageProducer createMessageProducer(IRabbitMQService service) {
        MessageSender sender = new MessageSender(service, mqPropertyLoader);
        return new MessageProducer(sender, new MessageConvertor(), new MessageQueuePriorityMapper());
    }
}
