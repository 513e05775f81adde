/*
 * Replacement of the outside RabbitMQ library com.ericsson.cms.neptune.rabbitmq,
 * which cannot be had: only what Back end calls. See README.
 */
package com.ericsson.cms.neptune.rabbitmq.service;

/**
 * Arguments a configuration gives its RabbitMQ service: the name of its connection.
 */
public class RabbitMQServiceArguments {

    private String connectionName;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }
}
