package com.sysavio.workflow.message.producer;

import java.util.List;

public interface IWorkOrderByPassingExchangeRebindingService {

    /**
     * All the bypassing queue types will be un-binding if not included in componentTypes passed in.
     *
     * @param componentTypes the list of components to be bind
     */
    void updateExchangeBinding(List<ComponentType> componentTypes);

}
