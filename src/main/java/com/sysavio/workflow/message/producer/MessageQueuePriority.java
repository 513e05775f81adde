package com.sysavio.workflow.message.producer;

/**
 * Message priority levels, from P20 (lowest) to P1 (highest).
 * The relative RabbitMQ priority of a level is added to the queue priority
 * to give the priority of the published message.
 */
public enum MessageQueuePriority {
    /**
     * Values run 0 to 19 in declaration order, so a higher P number means a lower priority. On the
     * top queue tier (60) a message can reach at most 79.
     */
    P20(0),
    P19(1),
    P18(2),
    P17(3),
    P16(4),

    P15(5),
    P14(6),
    P13(7),
    P12(8),
    P11(9),

    P10(10),
    P9(11),
    P8(12),
    P7(13),
    P6(14),

    P5(15),
    P4(16),
    P3(17),
    P2(18),
    P1(19);

    /**
     * Relative RabbitMQ Priority. Note: this priority is relative to the queue priority.
     */

    private final int rabbitMqPriority;

    MessageQueuePriority(int mqPriority)
    {
        this.rabbitMqPriority = mqPriority;
    }

    /**
     * Returns the relative RabbitMQ priority.
     *
     * @return priority
     */
    public int getRabbitMqPriority()
    {
        return rabbitMqPriority;
    }

}
