/*
 * Computes the AMQP priority of an outgoing workflow message as the sum of a queue band and a
 * process offset. The band comes from QueuePriority (0, 20, 40 or 60) and is chosen by the
 * message's RabbitMQ bucket, or else by its source component. The offset comes from
 * MessageQueuePriority (0 to 19) and is chosen by the message's priority string, which may be a
 * legacy name or an enum name such as P3. Unreadable input falls back to band 0 or offset P10 and
 * is logged as a warning, not thrown.
 */
package com.sysavio.workflow.message.producer;

import com.sysavio.workflow.message.WorkflowMessage;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class MessageQueuePriorityMapper {

    private static final Logger LOGGER = Logger.getLogger(MessageQueuePriorityMapper.class);

    public int calcuRabbitMQPriority(ComponentType sourceComponent, WorkflowMessage message) {

        MessageQueuePriority processPriority = getProcessPriority(message);
        int queuePriorityValue = getQueuePriorityValue(sourceComponent, message);

        LOGGER.debug("queue priority: " +
            queuePriorityValue + ", process priority: " + processPriority.getRabbitMqPriority());

        // Example: bucket "high" with priority "LOW" gives 40 + 5 = 45, and with neither set and
        // no component the result is 0 + 10 = 10. The largest possible value is 60 + 19 = 79.
        return queuePriorityValue + processPriority.getRabbitMqPriority();
    }

    /**
     * Check the message is of highest priority
     *
     * @param message the message
     * @return true if the source component has the highest queue priority
     */
    public boolean isHighestPriority(WorkflowMessage message) {
        ComponentType sourceComponent = message.getSourceComponent();
        if (sourceComponent == null) {
            return false;
        }

        return sourceComponent.getQueuePriority() == QueuePriority.HIGHEST;
    }


    private MessageQueuePriority getProcessPriority(WorkflowMessage message) {
        String priorityValue = message.getPriority();
        if (StringUtils.isBlank(priorityValue)) {
            return MessageQueuePriority.P10;
        }

        return convertLegacyPriority(priorityValue);
    }


    private int getQueuePriorityValue(ComponentType sourceComponent, WorkflowMessage message) {
        int defaultQueuePriority = 0;
        try {
            String rabbitmqBucket = message.getRabbitmqBucket();
            // A non-blank bucket name overrides the source component. It is matched
            // case-insensitively against QueuePriority names, and an unknown name throws, so the
            // catch gives band 0.
            if (!StringUtils.isBlank(rabbitmqBucket)) {
                return QueuePriority.valueOf(rabbitmqBucket.toUpperCase()).getRelativePriority();
            }

            if (sourceComponent == null) {
                return defaultQueuePriority;
            }

            return sourceComponent.getQueuePriority().getRelativePriority();

        } catch (Exception e) {
            LOGGER.warn("Failed to get queue priority", e);
        }
        return defaultQueuePriority;
    }


    public static MessageQueuePriority convertLegacyPriority(String priorityValue) {
        MessageQueuePriority priority;
        // Legacy names map to every fifth level, for example HIGH to P5; any other value is tried
        // as an enum name.
        switch (priorityValue.toUpperCase()) {
            case "LOWEST":
                priority = MessageQueuePriority.P20;
                break;
            case "LOW":
                priority = MessageQueuePriority.P15;
                break;
            case "NORMAL":
                priority = MessageQueuePriority.P10;
                break;
            case "HIGH":
                priority = MessageQueuePriority.P5;
                break;
            case "HIGHEST":
                priority = MessageQueuePriority.P1;
                break;
            default:
                priority = parsePriority(priorityValue);
                break;
        }
        return priority;
    }

    private static MessageQueuePriority parsePriority(String priorityValue) {
        MessageQueuePriority priority = MessageQueuePriority.P10;
        try {
            // Upper-casing lets "p3" match P3; an unknown value keeps the P10 default, the same as
            // a blank priority.
            priority = MessageQueuePriority.valueOf(priorityValue.toUpperCase());
        } catch (IllegalArgumentException e) {
            LOGGER.warn("Failed to get priority - " + priorityValue + " is not a valid priority", e);
        }

        return priority;
    }


}
