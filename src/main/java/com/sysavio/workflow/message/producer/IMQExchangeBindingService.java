package com.sysavio.workflow.message.producer;

import java.util.List;

/**
 * Defines interface for service class, which will be responsible for exchange-queue binding
 */
public interface IMQExchangeBindingService {

    /**
     * Update exchange-queue binding according to list of given ComponentTypes
     * @param componentTypes - given list of ComponentTypes which will be bound with MQ Exchange
     */
    void updateExchangeBinding(List<ComponentType> componentTypes);
}
