/*
 * Publishes workflow messages to the completion exchange of RabbitMQ and waits for a broker
 * confirm before returning. start must run before publish: it starts the RabbitMQService, wraps
 * its RabbitTemplate in the MessageSender that publish uses, and passes on any confirm wait set
 * earlier with setWaitForConfirmMilli. publish stamps the message, makes sure it carries a create
 * ID, and has MessageQueuePriorityMapper turn the source component and the message priority into
 * the AMQP priority. The inited flag reports whether start has run without a later stop.
 */
package com.sysavio.workflow.message.producer;

import com.ericsson.cms.neptune.rabbitmq.sender.IMessageSender;
import com.ericsson.cms.neptune.rabbitmq.sender.MessageSender;
import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQService;
import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowExchangeType;
import com.google.common.collect.Maps;
import com.sysavio.workflow.core.service.Service;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.createid.CreateIDContextFactory;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

public class MessageProducer implements IMessageProducer, Service {
    public static final String MESSAGE_PRODUCER_SERVICE = "Workflow-Message-Producer-New";

    public static final WorkflowExchangeType DEFAULT_WORKORDER_EXCHANGE = WorkflowExchangeType.COMPLETION;

    private MessageQueuePriorityMapper priorityMapper;

    /**
     * Volatile so that other threads calling isInitialized, such as
     * WorkflowCreationMessageDispatcher, see the change made by start or stop.
     */
    private volatile Boolean inited = false;

    /**
     * Zero or less keeps the MessageSender's own confirm wait; only start reads it, so setting it
     * after start does not change the running sender.
     */
    private int waitForConfirmMilli;

    private RabbitMQService service;

    private IMessageSender messageSender;

    /**
     * Constructor.
     *
     * @param service RabbitMQ service used to send the messages
     */
    public MessageProducer(RabbitMQService service) {
        this.service = service;
        priorityMapper = new MessageQueuePriorityMapper();
    }

    @Override
    public String publish(ComponentType sourceComponent, WorkflowMessage message) throws MessagePublishException {
        String exchangeName = DEFAULT_WORKORDER_EXCHANGE.getValue();

        message.setPublishTime(System.currentTimeMillis());
        message.setSourceComponent(sourceComponent);

        // A message without a create ID gets a new UUID written into its command parameters as
        // CreateID, so the returned ID matches what the message carries.
        String createId = message.getCreateId();
        if (StringUtils.isBlank(createId)) {
            createId = createUUID();
            addCreateId(createId, message);
        }

        // The routing key is the component's string form, or empty when no source component was
        // set.
        String routingKey = message.getSourceComponent() != null ? message.getSourceComponent().toString() : "";

        try {
            // The callback edits the outgoing AMQP message; for example, a component in the HIGH
            // queue band with message priority "HIGH" gets 40 + 15 = 55.
            Boolean confirmed = messageSender.sendWithSyncConfirm(exchangeName, routingKey, message, msg -> {
                int priority = priorityMapper.calcuRabbitMQPriority(sourceComponent, message);

                Map<String, Object> headers = Maps.newHashMap();
                headers.put("sourceComponent", sourceComponent.toString());

                msg.setPriority(priority);
                msg.setHeaders(headers);

                return msg;
            });

            // An unconfirmed send becomes a MessagePublishException; the first catch rethrows it
            // unchanged so it is not wrapped twice, while any other exception, including one from
            // publishing before start, is wrapped.
            if (!confirmed) {
                throw new MessagePublishException("Failed to deliver the message");
            }
        } catch (MessagePublishException e) {
            throw e;
        } catch (Exception e) {
            throw new MessagePublishException("Failed to deliver the message", e);
        }

        return createId;
    }

    @Override
    public void setWaitForConfirmMilli(int waitForConfirmMilli) {
        this.waitForConfirmMilli = waitForConfirmMilli;
    }


    private void addCreateId(String createId, WorkflowMessage message) {
        message.getCommand().addParameter("CreateID", createId);
    }

    private String createUUID() {
        return CreateIDContextFactory.createJavaUUIDGenerator().newUUID();
    }

    /**
     * Check if the MessageProducer has been successfully initialized.
     *
     * @return true if service is initialized, otherwise false
     */
    public boolean isInitialized() {
        return inited;
    }

    public void start() {
        service.start();
        RabbitTemplate rabbitTemplate = service.getRabbitTemplate();

        messageSender = new MessageSender(rabbitTemplate);

        if (waitForConfirmMilli > 0) {
            messageSender.setWaitForConfirmMilli(waitForConfirmMilli);
        }

        inited = true;
    }

    public void stop() {
        service.stop();
        inited = false;
    }

    @Override
    public String getServiceName() {
        return MESSAGE_PRODUCER_SERVICE;
    }

}
