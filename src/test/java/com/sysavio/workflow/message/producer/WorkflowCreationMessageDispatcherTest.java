/*
 * Runs the workflow creation dispatcher against a live broker. Each test starts a RabbitMQ service
 * for the creation configuration, empties the creation queue, and reads what was sent through the
 * service's template. The messages are create commands keyed by token 5 for the ingest template,
 * differing only in priority. The tests cover the priority and source component set on publish,
 * the create id returned to the caller, the producer made by the factory, refusal of a null
 * component type and of an unconfirmed publish, and the component and priority mappings.
 */
package com.sysavio.workflow.message.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQService;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageBuilder;
import com.sysavio.workflow.message.config.WorkflowCreationConfiguration;
import com.sysavio.workflow.message.config.WorkflowMessageConverter;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

/**
 * Needs RabbitMQ on this machine (see README).
 */
public class WorkflowCreationMessageDispatcherTest {

    private static final String QUEUE = WorkflowCreationConfiguration.QUEUE_NAME;

    private RabbitMQService service;
    private RabbitTemplate template;
    private RabbitAdmin admin;

    @Before
    public void purge() {
        service = new RabbitMQService(WorkflowCreationConfiguration.class);
        service.start();
        template = service.getRabbitTemplate();
        admin = new RabbitAdmin(template.getConnectionFactory());
        admin.purgeQueue(QUEUE, false);
    }

    @After
    public void stopService() {
        service.stop();
    }

    private static WorkflowMessage message(String priority) {
        return new WorkflowMessageBuilder().createMessage().createCommand().token(5).templateName("ingest")
                .priority(priority).build();
    }

    @Test
    public void sendsWithPriorityHighestFirst() throws Exception {
        // With no create id on the message, the dispatcher is expected to make one and return it;
        // a create id already set is returned unchanged.
        String createId = WorkflowCreationMessageDispatcher.send(ComponentType.ADI, message("HIGH"));
        WorkflowMessage highest = message("HIGHEST");
        highest.setCreateId("given-id");
        assertEquals("given-id", WorkflowCreationMessageDispatcher.send(ComponentType.WORKFLOW_RECOVERY, highest));

        // The queue hands out higher priorities first, so the second send, priority 79, arrives
        // before the first, priority 15.
        Message first = template.receive(QUEUE, 5000);
        assertEquals(Integer.valueOf(79), first.getMessageProperties().getPriority());
        assertEquals("WORKFLOW_RECOVERY", first.getMessageProperties().getHeader("sourceComponent"));
        Message second = template.receive(QUEUE, 5000);
        assertEquals(Integer.valueOf(15), second.getMessageProperties().getPriority());
        assertEquals("ADI", second.getMessageProperties().getHeader("sourceComponent"));

        WorkflowMessage received = (WorkflowMessage) new WorkflowMessageConverter().fromMessage(second);
        assertEquals(createId, received.getCreateId());
        assertEquals(ComponentType.ADI, received.getSourceComponent());
        assertEquals("ingest", received.getCommand().getParameterValue("_template"));
        assertEquals("5", received.getKey().toString());
        // Both messages have been taken, so an immediate receive finds the queue empty.
        assertNull(template.receive(QUEUE));
    }

    @Test
    public void factoryProducerPublishesToTheCreationQueue() throws Exception {
        MessageProducer producer = MessageProducerFactory.createMessageProducer();
        producer.start();
        try {
            String createId = producer.publish(ComponentType.ADI, message("HIGH"));
            Message sent = template.receive(QUEUE, 5000);
            assertEquals(createId, ((WorkflowMessage) new WorkflowMessageConverter().fromMessage(sent)).getCreateId());
        }
        finally {
            producer.stop();
        }
    }

    @Test
    public void refusesNullTypeAndUnconfirmedPublish() throws Exception {
        try {
            WorkflowCreationMessageDispatcher.send(null, message("HIGH"));
            fail();
        }
        catch (IllegalArgumentException expected) {
            // refused
        }

        // a queue that takes no message makes the broker nack what is routed to it
        Map<String, Object> args = new HashMap<>();
        args.put("x-max-length", 0);
        args.put("x-overflow", "reject-publish");
        // The empty name lets the broker name the queue, which is non-durable, exclusive and
        // auto-deleted; declareQueue returns the generated name used for the binding.
        String rejecting = admin.declareQueue(new Queue("", false, true, true, args));
        // Binding it with the WORKFLOW_SOAPFACADE routing key routes the dispatched message to it,
        // where the broker rejects it and the publish goes unconfirmed.
        admin.declareBinding(new Binding(rejecting, Binding.DestinationType.QUEUE,
                WorkflowCreationConfiguration.EXCHANGE_NAME, ComponentType.WORKFLOW_SOAPFACADE.toString(), null));
        try {
            WorkflowCreationMessageDispatcher.send(ComponentType.WORKFLOW_SOAPFACADE, message("HIGH"));
            fail();
        }
        catch (MessagePublishException expected) {
            // not confirmed
        }
        finally {
            // Deleting the queue in finally also removes its binding, so later publishes with this
            // routing key are not rejected.
            admin.deleteQueue(rejecting);
        }
    }

    @Test
    public void mapsComponentsAndPriorities() {
        assertEquals(ComponentType.RESOURCE_01VF14, ComponentType.toType("PREPACK"));
        // Component names are trimmed before lookup, and unknown or empty names give null.
        assertEquals(ComponentType.ADI, ComponentType.toType(" ADI "));
        assertNull(ComponentType.toType("UNKNOWN"));
        assertNull(ComponentType.toType(""));

        MessageQueuePriorityMapper mapper = new MessageQueuePriorityMapper();
        // The test expects an empty or unrecognised priority, and a null type with a null
        // priority, to give 10, while "p3" gives 17.
        assertEquals(10, mapper.calcuRabbitMQPriority(ComponentType.ADI, message("")));
        assertEquals(17, mapper.calcuRabbitMQPriority(ComponentType.ADI, message("p3")));
        assertEquals(10, mapper.calcuRabbitMQPriority(ComponentType.ADI, message("urgent")));
        assertEquals(10, mapper.calcuRabbitMQPriority(null, message(null)));
        WorkflowMessage bucket = message("LOWEST");
        // The rabbitmq.bucket parameter is expected to take precedence over the message priority:
        // LOWEST with bucket highest gives 60.
        bucket.getCommand().addParameter("rabbitmq.bucket", "highest");
        assertEquals(60, mapper.calcuRabbitMQPriority(ComponentType.ADI, bucket));
    }
}
