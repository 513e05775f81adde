/*
 * A Service whose message consumption can be started and stopped on its own.
 */
package com.sysavio.workflow.message.consumer;

import com.sysavio.workflow.core.service.Service;

public interface IWorkOrderMessageConsumer extends Service {

    void startConsume();

    void stopConsume();

}
