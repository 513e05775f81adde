/*
 * Queue bands are 20 apart, so with offsets of 0 to 19 a higher band always outranks a lower one:
 * HIGH reaches at most 59, HIGHEST starts at 60.
 */
package com.sysavio.workflow.message.producer;

public enum QueuePriority {
    HIGHEST(60),
    HIGH(40),
    MEDIUM(20),
    LOW(0);

    final int relativePriority;

    QueuePriority(int relativePriority)
    {
        this.relativePriority = relativePriority;
    }

    public int getRelativePriority()
    {
        return relativePriority;
    }

    @Override
    public String toString()
    {
        return name() + " Relative RabbitMQ Priority = " + getRelativePriority();
    }
}
