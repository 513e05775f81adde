/*
 * Declares, as one Spring AMQP Declarables bean, a direct exchange and two durable queues, each
 * bound to the exchange under its own name. The retry queue dead-letters to the same exchange with
 * the archive queue's name as routing key. A message that expires or is rejected in the retry
 * queue is therefore routed back into the archive queue.
 */
package com.sysavio.workflow.message.config;

import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowExchangeType;
import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowQueueType;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.ExchangeBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.QueueBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Declares what ArchiveMessageProducer publishes to: the archived exchange, the
 * archive queue, and the retry queue whose expired messages go back to the archive queue.
 */
@Configuration
public class ArchiveMessageConfiguration {

    public static final String EXCHANGE_NAME = WorkflowExchangeType.ARCHIVED.toString();
    public static final String QUEUE_NAME = WorkflowQueueType.ARCHIVE.toString();
    public static final String RETRY_QUEUE_NAME = WorkflowQueueType.ARCHIVERETRY.toString();

    @Bean
    public Declarables archiveDeclarables() {
        DirectExchange archived = ExchangeBuilder.directExchange(EXCHANGE_NAME).build();
        Queue archiveQueue = QueueBuilder.durable(QUEUE_NAME).build();
        // This builder sets no message TTL on the retry queue itself.
        Queue retryQueue = QueueBuilder.durable(RETRY_QUEUE_NAME)
                .deadLetterExchange(EXCHANGE_NAME).deadLetterRoutingKey(QUEUE_NAME).build();
        // Because the exchange is direct, a message reaches a queue only when its routing key
        // matches that queue's name exactly.
        Binding archiveBinding = BindingBuilder.bind(archiveQueue).to(archived).with(QUEUE_NAME);
        Binding retryBinding = BindingBuilder.bind(retryQueue).to(archived).with(RETRY_QUEUE_NAME);

        return new Declarables(archived, archiveQueue, retryQueue, archiveBinding, retryBinding);
    }
}
