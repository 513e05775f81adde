package com.sysavio.workflow.message.registry;

import com.sysavio.workflow.message.IMessageUID;

/**
 * Immutable pair of a message UID and the device that registered it. getUID and getName read from
 * the wrapped UID, so it must not be null for them.
 */
public class MessageDetail {
    private final IMessageUID uid;
    private final String deviceSystemId;

    /**
     * Constructor.
     *
     * @param uid      UID
     * @param deviceId device ID
     */
    public MessageDetail(IMessageUID uid, String deviceId) {
        this.uid = uid;
        this.deviceSystemId = deviceId;
    }

    public String getUID() {
        return uid.getUID();
    }

    public String getName() {
        return uid.getName();
    }

    /**
     * Return the message UID.
     *
     * @return message UID.
     */
    public IMessageUID getMessageUID() {
        return uid;
    }

    public String getDeviceSystemId() {
        return deviceSystemId;
    }

}
