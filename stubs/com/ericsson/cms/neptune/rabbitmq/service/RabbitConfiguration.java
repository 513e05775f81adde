/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.service;

import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Connection, admin and template on the broker named by the settings
 * rabbitmq.host, rabbitmq.port, rabbitmq.username and rabbitmq.password
 * (system properties or RABBITMQ_HOST and the like); by default this machine's broker.
 * The admin declares the Declarables beans of the service's configuration.
 */
@Configuration
public class RabbitConfiguration {

    /**
     * Customizes the RabbitTemplate of the service.
     */
    @FunctionalInterface
    public interface DefaultRabbitTemplateCustomizer {
        void customize(RabbitTemplate template);
    }

    @Bean
    public CachingConnectionFactory connectionFactory(Environment env,
            ObjectProvider<RabbitMQServiceArguments> arguments) {
        CachingConnectionFactory factory = new CachingConnectionFactory(
                env.getProperty("rabbitmq.host", "127.0.0.1"), env.getProperty("rabbitmq.port", Integer.class, 5672));
        factory.setUsername(env.getProperty("rabbitmq.username", "guest"));
        factory.setPassword(env.getProperty("rabbitmq.password", "guest"));
        factory.setPublisherConfirmType(CachingConnectionFactory.ConfirmType.CORRELATED);
        arguments.ifAvailable(a -> factory.setConnectionNameStrategy(cf -> a.getConnectionName()));
        return factory;
    }

    @Bean
    public RabbitAdmin rabbitAdmin(ConnectionFactory connectionFactory) {
        return new RabbitAdmin(connectionFactory);
    }

    @Bean
    public RabbitTemplate rabbitTemplate(ConnectionFactory connectionFactory,
            ObjectProvider<DefaultRabbitTemplateCustomizer> customizers) {
        RabbitTemplate template = new RabbitTemplate(connectionFactory);
        customizers.orderedStream().forEach(c -> c.customize(template));
        return template;
    }
}
