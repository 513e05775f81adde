package com.sysavio.workflow.message.producer;

import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQService;
import com.sysavio.workflow.message.config.WorkflowCreationConfiguration;

/**
 * Factory for creation of message producer.
 */
public class MessageProducerFactory {
    private MessageProducerFactory() {
        // not called
    }

    /**
     * Creates a new message producer value.
     *
     * @return the message producer value
     */
    public static MessageProducer   createMessageProducer() {
        // Each call builds a fresh RabbitMQService configured from WorkflowCreationConfiguration;
        // pass one to the overload to share or substitute it.
        return createMessageProducer(new RabbitMQService(WorkflowCreationConfiguration.class));
    }

    /**
     * Creates a new message producer value.
     *
     * @param service the service
     * @return the message producer value
     */
    public static MessageProducer createMessageProducer(RabbitMQService service) {
        // The service is passed through unchecked, so null reaches MessageProducer as is.
        return new MessageProducer(service);
    }
}
