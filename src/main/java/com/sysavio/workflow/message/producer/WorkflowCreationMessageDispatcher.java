/*
 * Process-wide singleton that lazily brings up a MessageProducer and sends workflow creation
 * messages through it. It takes the producer from the ServiceRegistry when one is registered
 * there; otherwise it builds one over a RabbitMQService configured by
 * WorkflowCreationConfiguration, using the start timeout as the confirm wait. Each send checks
 * isInited first and, when it is false, runs the same synchronized start path, so callers may use
 * send without calling start. stop clears the flag, so the next send starts the producer again.
 */
package com.sysavio.workflow.message.producer;

import com.ericsson.cms.neptune.rabbitmq.service.RabbitMQService;
import com.sysavio.workflow.core.service.Service;
import com.sysavio.workflow.core.service.ServiceRegistry;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.config.WorkflowCreationConfiguration;
import com.sysavio.workflow.message.util.Assert;

import org.apache.log4j.Logger;

public class WorkflowCreationMessageDispatcher implements Service {

    /**
     * Default confirm wait in milliseconds (30000), used by start().
     */
    private static final int SECONDS_30 = 30 * 1000;

    public static final String SERVICE_NAME = "com.sysavio.workflow.message.producer.CreationMessageDispatcher";

    private volatile MessageProducer producer;

    private long timeout;

    private static final Logger LOGGER = Logger.getLogger(WorkflowCreationMessageDispatcher.class);

    private static WorkflowCreationMessageDispatcher instance = new WorkflowCreationMessageDispatcher();

    /**
     * Get the Singleton instance.
     *
     * @return instance
     */
    public static WorkflowCreationMessageDispatcher getInstance() {
        return instance;
    }

    private volatile boolean isInited = false;

    public void start() {
        start(SECONDS_30);
    }

    public void start(long timeout) {
        // The timeout only reaches a producer created here; a producer found in the registry keeps
        // its own wait.
        this.timeout = timeout;
        startProducer();
    }

    private void startProducer() {
        synchronized (this) {
            // Checked under the lock, so concurrent callers start the producer only once.
            if (isInited) {
                return;
            }
            producer = lookupProducer();
            if (producer == null) {
                createProducer();
            }

            try {
                // isInited is set only when this call starts the producer; if the producer was
                // already initialized, the flag stays false and later sends repeat this lookup.
                if (!producer.isInitialized()) {
                    LOGGER.info("Try to setup the connection to RabbitMQ");
                    producer.start();

                    isInited = true;
                }
            } catch (Exception e) {
                LOGGER.error("Failed to create the RabbitMQ connection", e);
                // Start failures are rethrown unchecked, so callers of sendCreationMessage see an
                // IllegalStateException rather than a MessagePublishException.
                throw new IllegalStateException("Cannot create Message Producer due to " + e.getMessage());
            }
        }
    }

    private void createProducer() {
        try {
            RabbitMQService service = new RabbitMQService(WorkflowCreationConfiguration.class);
            this.producer = new MessageProducer(service);
            producer.setWaitForConfirmMilli((int) timeout);
        } catch (Exception e) {
            LOGGER.error("Failed to create the MessageProducer", e);
            throw new IllegalStateException("Cannot create Message Producer due to " + e.getMessage());
        }
    }

    private MessageProducer lookupProducer() {
        // Also assigns the field, so startProducer works on the looked-up producer, or on null
        // when none is registered.
        producer = (MessageProducer) ServiceRegistry.getDefault().lookup(MessageProducer.class);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("lookup the MessageProducer is " + producer);
        }

        return producer;
    }

    private void reSetupConnectionIfNotReady() throws MessagePublishException {
        // Unlocked volatile read for the common case; startProducer repeats the check inside the
        // lock.
        if (!isInited) {
            startProducer();
        }
    }

    public void stop() {
        // Cleared first so that a send racing with stop goes back through startProducer; errors
        // while stopping are only logged.
        isInited = false;
        try {
            if (producer != null) {
                producer.stop();
            }
        } catch (Exception e) {
            LOGGER.error("Failed to stop RabbitMQ Connection Service:", e);
        }
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    public String sendCreationMessage(ComponentType type, WorkflowMessage message) throws MessagePublishException {
        Assert.notNull(type, "The ComponentType cannot be null.");

        reSetupConnectionIfNotReady();
        return producer.publish(type, message);
    }

    public static String send(ComponentType type, WorkflowMessage message) throws MessagePublishException {
        long start = System.currentTimeMillis();
        String createdId = instance.sendCreationMessage(type, message);

        long cost = System.currentTimeMillis() - start;
        LOGGER.debug("Message has been delivered in " + cost + " ms. The create id is :" + createdId);

        return createdId;
    }

}
