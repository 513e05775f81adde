package com.sysavio.workflow.message.registry;

import com.sysavio.workflow.message.IMessageUID;

import java.util.Set;

/**
 * Maps each device to the set of message UIDs it provides, and each UID back to its device.
 */
public interface IMessageRegistry {

    /**
     * Register all messages from device with id.
     *
     * @param deviceSystemId device id
     * @param messageUIDs    message info list
     */
    void registerMessages(String deviceSystemId, Set<IMessageUID> messageUIDs);

    /**
     * Unregister all messages from device with id.
     *
     * @param deviceSystemId device id
     */
    void unregisterMessages(String deviceSystemId);

    /**
     * Get {@link IMessageUID} from an UID.
     *
     * @param uid message uid
     * @return {@link IMessageUID}
     */
    IMessageUID getMessageUID(String uid);

    /**
     * Get Device ID from the message UID.
     *
     * @param uid message uid
     * @return device ID
     */
    String getMessageDeviceID(String uid);

    /**
     * Clear the registry.
     */
    void clear();
}
