/*
 * Publishes ArchiveMessages to the archived exchange, either to the archive queue or to a retry
 * queue where each message carries an expiration. Every single-message and header-less overload
 * wraps its input in a list or an empty header map and ends in one of the two batch methods. Those
 * send the whole list with a synchronous confirm and turn a false result or any other failure into
 * MessagePublishException. start must run before a non-empty publish, because it starts the
 * RabbitMQService and builds the sender from its template.
 */
package com.sysavio.workflow.message.producer;

import com.ericsson.cms.neptune.rabbitmq.sender.IMessageSender;
import com.ericsson.cms.neptune.rabbitmq.sender.MessageSender;
import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQService;
import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowExchangeType;
import com.ericsson.cms.neptune.rabbitmq.workflow.WorkflowQueueType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.sysavio.workflow.core.service.Service;
import com.sysavio.workflow.message.ArchiveMessage;

import java.util.List;
import java.util.Map;

import org.springframework.amqp.rabbit.core.RabbitTemplate;

public class ArchiveMessageProducer implements IArchiveMessageProducer, Service {

    /**
     * The value is in seconds. It is multiplied by 1000 when set as the per-message expiration,
     * which the broker reads in milliseconds.
     */
    public static final long DEFAULT_RETRY_MESSAGE_TTL = 1800;  // 30 minutes
    public static final String ARCHIVE_MESSAGE_PRODUCER_SERVICE = "Archive-Workflow-Message-Producer";
    private static final String ARCHIVED_EXCHANGE_NAME = WorkflowExchangeType.ARCHIVED.toString();
    private static final String ARCHIVED_QUEUE_NAME = WorkflowQueueType.ARCHIVE.toString();
    private static final String ARCHIVED_RETRY_QUEUE_NAME = WorkflowQueueType.ARCHIVERETRY.toString();

    private RabbitMQService service;
    /**
     * Null until start runs. A non-empty publish before then fails inside the try and is reported
     * as MessagePublishException.
     */
    private IMessageSender messageSender;
    private long retryMessageTtl = DEFAULT_RETRY_MESSAGE_TTL;

    public ArchiveMessageProducer(RabbitMQService service) {
        this.service = service;
    }

    @Override
    public void publish(ArchiveMessage message) throws MessagePublishException {
        publish(message, Maps.newHashMap());
    }

    @Override
    public void publish(ArchiveMessage message, Map<String, Object> headers) throws MessagePublishException {
        List<ArchiveMessage> messages = Lists.newArrayList(message);
        batchPublish(messages, headers);
    }

    @Override
    public void publishToRetry(ArchiveMessage message) throws MessagePublishException {
        List<ArchiveMessage> messages = Lists.newArrayList(message);
        batchPublishToRetry(messages);
    }

    @Override
    public void publishToRetry(ArchiveMessage message, Map<String, Object> headers) throws MessagePublishException {
        List<ArchiveMessage> messages = Lists.newArrayList(message);
        batchPublishToRetry(messages, headers);
    }

    @Override
    public void batchPublish(List<ArchiveMessage> messages) throws MessagePublishException {
        batchPublish(messages, Maps.newHashMap());
    }

    @Override
    public void batchPublish(List<ArchiveMessage> messages, Map<String, Object> headers) throws MessagePublishException {
        // An empty batch returns without touching the sender, so it succeeds even before start.
        if (messages.isEmpty()) {
            return;
        }
        try {
            // The same header map is set on every message in the batch, and a false result is
            // treated as a failed delivery.
            boolean result = messageSender.sendWithSyncConfirm(ARCHIVED_EXCHANGE_NAME, ARCHIVED_QUEUE_NAME, messages, mp -> {
                mp.setHeaders(headers);
                return mp;
            });
            if (!result) {
                throw new MessagePublishException("Failed to deliver the archiving message");
            }
        } catch (MessagePublishException e) {
            // Rethrown unchanged so the failure thrown above is not wrapped a second time by the
            // generic handler below.
            throw e;
        } catch (Exception e) {
            throw new MessagePublishException("Failed to deliver the archiving message", e);
        }
    }


    @Override
    public void batchPublishToRetry(List<ArchiveMessage> messages) throws MessagePublishException {
        batchPublishToRetry(messages, Maps.newHashMap());
    }

    @Override
    public void batchPublishToRetry(List<ArchiveMessage> messages, Map<String, Object> headers) throws MessagePublishException {
        if(messages.isEmpty()){
            return;
        }
        try {
            boolean result = messageSender.sendWithSyncConfirm(ARCHIVED_EXCHANGE_NAME, ARCHIVED_RETRY_QUEUE_NAME, messages, mp -> {
                // The expiration is a string in milliseconds; the default of 1800 s becomes
                // "1800000". It is read at send time, so a later setRetryMessageTtl changes only
                // later sends.
                mp.setExpiration(String.valueOf(retryMessageTtl *1000));
                mp.setHeaders(headers);
                return mp;
            });
            if (!result) {
                throw new MessagePublishException("Failed to deliver the archiving message");
            }
        } catch (MessagePublishException e) {
            throw e;
        } catch (Exception e) {
            throw new MessagePublishException("Failed to deliver the archiving message", e);
        }
    }

    @Override
    public void setRetryMessageTtl(long ttl) {
        // Zero or negative values are rejected with IllegalArgumentException, which keeps the
        // computed expiration positive.
        Preconditions.checkArgument(ttl > 0, "ttl must grater than 0");
        this.retryMessageTtl = ttl;
    }

    @Override
    public String getServiceName() {
        return ARCHIVE_MESSAGE_PRODUCER_SERVICE;
    }

    @Override
    public void start() {
        // The service is started before its template is fetched, and each start replaces the
        // sender with one built on the current template.
        this.service.start();
        RabbitTemplate rabbitTemplate = this.service.getRabbitTemplate();
        this.messageSender = new MessageSender(rabbitTemplate);
    }

    @Override
    public void stop() {
        // Stops only the service; messageSender keeps its reference to the previous template.
        this.service.stop();
    }
}
