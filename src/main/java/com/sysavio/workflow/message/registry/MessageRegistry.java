/*
 * Lock-guarded index of message UIDs per device. It keeps two maps in step: device ID to the set
 * of UIDs that device registered, and UID to a MessageDetail naming its device, which serves the
 * lookups. Every change holds the write lock, so both maps are updated together, and lookups take
 * the read lock on the UID map only.
 */
package com.sysavio.workflow.message.registry;

import com.sysavio.workflow.message.IMessageUID;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

public class MessageRegistry implements IMessageRegistry {

    private static final Logger LOGGER = Logger.getLogger(MessageRegistry.class);

    private final Map<String, Set<IMessageUID>> messages;
    private final Map<String, MessageDetail> messagesUIDMap;

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Constructor.
     */
    public MessageRegistry() {
        messages = new HashMap<String, Set<IMessageUID>>();
        messagesUIDMap = new HashMap<String, MessageDetail>();
    }


    @Override
    public void registerMessages(String deviceSystemId, Set<IMessageUID> messageUIDs) {
        lock.writeLock().lock();
        try {
            LOGGER.debug("Adding messages with " + messages);
            // Registering again replaces the device's set: the UIDs of the old set leave the UID
            // map before the new ones are added, so UIDs the device no longer reports stop
            // resolving. The caller's set is stored as given, and later removals iterate that same
            // set.
            Set<IMessageUID> oldMessages = messages.put(deviceSystemId, messageUIDs);
            if (oldMessages != null) {
                for (IMessageUID oldMessage : oldMessages) {
                    messagesUIDMap.remove(oldMessage.getUID());
                }
            }

            // A null set records the device with no UIDs. If two devices register the same UID,
            // the later registration wins in the UID map.
            if (messageUIDs != null) {
                for (IMessageUID message : messageUIDs) {
                    MessageDetail detail = new MessageDetail(message, deviceSystemId);
                    messagesUIDMap.put(message.getUID(), detail);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void unregisterMessages(String deviceSystemId) {
        lock.writeLock().lock();
        try {
            // An unknown device ID leaves both maps unchanged.
            Set<IMessageUID> oldMessages = messages.remove(deviceSystemId);
            if (oldMessages != null) {
                for (IMessageUID uid : oldMessages) {
                    messagesUIDMap.remove(uid.getUID());
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public IMessageUID getMessageUID(String uid) {
        MessageDetail detail = getMessageDetail(uid);
        // Returns null when the UID is not registered.
        return detail != null ? detail.getMessageUID() : null;
    }

    @Override
    public String getMessageDeviceID(String uid) {
        MessageDetail detail = getMessageDetail(uid);
        return detail != null ? detail.getDeviceSystemId() : null;
    }

    /**
     * Get the message detail from message UID.
     *
     * @param uid message UID
     * @return message detail
     */
    private MessageDetail getMessageDetail(String uid) {
        MessageDetail detail = null;
        lock.readLock().lock();
        try {
            detail = messagesUIDMap.get(uid);
        } finally {
            lock.readLock().unlock();
        }
        return detail;
    }

    @Override
    public void clear() {
        lock.writeLock().lock();
        try {
            messages.clear();
            messagesUIDMap.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

}
