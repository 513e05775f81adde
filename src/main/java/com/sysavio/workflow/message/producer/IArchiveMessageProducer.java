package com.sysavio.workflow.message.producer;

import com.sysavio.workflow.message.ArchiveMessage;

import java.util.List;
import java.util.Map;

/**
 * In ArchiveMessageProducer, start() must run before any of these methods can send, and every send
 * failure arrives as MessagePublishException. Single-message calls go through the batch path, an
 * empty list sends nothing, and retry messages expire after the TTL. The TTL is given in seconds
 * and must be above zero.
 */
public interface IArchiveMessageProducer {
    /**
     * Producer the message to archiving
     * @param message the WorkflowMessage to be archive
     * @throws MessagePublishException if failed to publish
     */
    void publish(ArchiveMessage message) throws MessagePublishException;

    /**
     * Producer the message to archiving
     * @param message the WorkflowMessage to be archive
     * @param headers custom headers
     * @throws MessagePublishException if failed to publish
     */
    void publish(ArchiveMessage message, Map<String, Object> headers) throws MessagePublishException;

    /**
     * re-try producer the message to archiving
     * @param message the WorkflowMessage to be archive
     * @throws MessagePublishException if failed to publish
     */
    void publishToRetry(ArchiveMessage message) throws MessagePublishException;

    /**
     * re-try producer the message to archiving
     * @param message the WorkflowMessage to be archive
     * @param headers custom headers
     * @throws MessagePublishException if failed to publish
     */
    void publishToRetry(ArchiveMessage message, Map<String, Object> headers) throws MessagePublishException;

    /**
     * Batch producer the messages to archiving
     * @param messages the WorkflowMessages to be archive
     * @throws MessagePublishException if failed to publish
     */
    void batchPublish(List<ArchiveMessage> messages) throws MessagePublishException;

    /**
     * Batch producer the messages to archiving
     * @param messages the WorkflowMessages to be archive
     * @param headers custom headers
     * @throws MessagePublishException if failed to publish
     */
    void batchPublish(List<ArchiveMessage> messages, Map<String, Object> headers) throws MessagePublishException;

    /**
     * re-try producer the messages to archiving
     * @param messages the WorkflowMessages to be archive
     * @throws MessagePublishException if failed to re-try publish
     */
    void batchPublishToRetry(List<ArchiveMessage> messages) throws MessagePublishException;

    /**
     * re-try producer the messages to archiving
     * @param messages the WorkflowMessages to be archive
     * @param headers custom headers
     * @throws MessagePublishException if failed to re-try publish
     */
    void batchPublishToRetry(List<ArchiveMessage> messages, Map<String, Object> headers) throws MessagePublishException;

    /**
     * Set the message ttl in seconds for the retry producer, default value 1800 seconds (30 minutes)
     * @param ttl The message ttl in seconds
     */
    void setRetryMessageTtl(long ttl);
}
