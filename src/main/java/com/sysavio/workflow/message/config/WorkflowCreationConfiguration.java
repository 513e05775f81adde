/*
 * Spring configuration that declares the broker topology for work-order completion and sets how
 * workflow messages are serialized. It registers a named connection argument for the RabbitMQ
 * service. It declares a direct completion exchange whose unroutable messages go to a fanout
 * alternate exchange, and that alternate exchange is bound to the completion queue. It also
 * declares a bypass queue and installs a RabbitTemplate customizer that swaps in
 * WorkflowMessageConverter.
 */
package com.sysavio.workflow.message.config;

import com.ericsson.cms.neptune.rabbitmq.service.RabbitConfiguration;
import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQServiceArguments;
import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowExchangeType;
import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowQueueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.Exchange;
import org.springframework.amqp.core.ExchangeBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.QueueBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WorkflowCreationConfiguration {

    /**
     * Passed as x-max-priority, so both queues built with getQueueArgs accept message priorities
     * up to this value.
     */
    public static final int RABBITMQ_MAX_PRIORITY = 79;
    public static final String EXCHANGE_NAME = WorkflowExchangeType.COMPLETION.toString();
    public static final String QUEUE_NAME = WorkflowQueueType.COMPLETION.toString();
    public static final String BYPASS_QUEUE_NAME = WorkflowQueueType.BY_PASS.toString();
    public static final String ALTERNATIVE_EXCHANGE_NAME = WorkflowExchangeType.ALTERNATIVE.toString();

    @Bean
    public RabbitMQServiceArguments rabbitMQComponentArguments() {
        RabbitMQServiceArguments arguments = new RabbitMQServiceArguments();
        arguments.setConnectionName("work-order-creation");
        return arguments;
    }

    @Bean
    public Declarables workOrderDeclarables() {

        Map<String, Object> args = new HashMap<>();
        // Messages published to the completion exchange that match no binding are rerouted by the
        // broker to the exchange named here.
        args.put("alternate-exchange", ALTERNATIVE_EXCHANGE_NAME);

        // Both exchanges are declared non-durable, while the two queues are durable.
        Exchange alternative = ExchangeBuilder.fanoutExchange(ALTERNATIVE_EXCHANGE_NAME).durable(false).build();
        Exchange completionExchange = ExchangeBuilder.directExchange(EXCHANGE_NAME).durable(false).withArguments(args).build();

        Map<String, Object> m = getQueueArgs();

        Queue completionQueue = QueueBuilder.durable(QUEUE_NAME).withArguments(m).build();
        Queue byPassQueue = QueueBuilder.durable(BYPASS_QUEUE_NAME).withArguments(m).build();
        // A fanout exchange ignores routing keys, so the empty key still delivers every rerouted
        // message to the completion queue.
        Binding binding = BindingBuilder.bind(completionQueue).to(alternative).with("").noargs();
        
        return new Declarables(alternative, completionExchange, completionQueue, byPassQueue, binding);
    }

    @Bean
    public RabbitConfiguration.DefaultRabbitTemplateCustomizer defaultRabbitTemplateCustomizer() {
        // Each customized template marshals WorkflowMessage objects to XML bytes instead of using
        // its default converter.
        return (t) -> {
            t.setMessageConverter(new WorkflowMessageConverter());
        };
    }

    /**
     * The returned map is unmodifiable and is shared by both queues declared above.
     */
    private static Map<String, Object> getQueueArgs() {
        Map<String, Object> m = new HashMap<>();
        m.put("x-max-priority", RABBITMQ_MAX_PRIORITY);
        return Collections.unmodifiableMap(m);
    }
}
