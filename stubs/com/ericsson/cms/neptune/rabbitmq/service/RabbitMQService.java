/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.service;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A RabbitMQ service: a Spring context on RabbitConfiguration and the given configuration.
 */
public class RabbitMQService {

    private final Class<?> configuration;
    private AnnotationConfigApplicationContext context;

    public RabbitMQService(Class<?> configuration) {
        this.configuration = configuration;
    }

    public void start() {
        context = new AnnotationConfigApplicationContext(RabbitConfiguration.class, configuration);
    }

    public RabbitTemplate getRabbitTemplate() {
        return context.getBean(RabbitTemplate.class);
    }

    public void stop() {
        if (context != null) {
            context.close();
        }
    }
}
