/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.workflow;

/**
 * The workflow exchanges; toString() and getValue() are the exchange's name on the broker.
 */
public enum WorkflowExchangeType {
    COMPLETION("workflow.completion"),
    ALTERNATIVE("workflow.completion.alternative"),
    ARCHIVED("workflow.archived");

    private final String value;

    WorkflowExchangeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
