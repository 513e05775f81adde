/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.workflow;

/**
 * The workflow queues; toString() is the queue's name on the broker.
 */
public enum WorkflowQueueType {
    COMPLETION("workflow.completion"),
    BY_PASS("workflow.completion.bypass"),
    ARCHIVE("workflow.archive"),
    ARCHIVERETRY("workflow.archive.retry");

    private final String value;

    WorkflowQueueType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
