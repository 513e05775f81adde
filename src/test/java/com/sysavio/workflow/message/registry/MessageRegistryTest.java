/*
 * Checks that the message registry keys message UIDs by device. Looking up a UID string gives the
 * registered object and its device id. Registering a device again replaces its earlier UIDs,
 * unregistering one device leaves the others untouched, and clear empties the registry.
 */
package com.sysavio.workflow.message.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sysavio.workflow.message.IMessageUID;
import com.sysavio.workflow.message.MessageUIDImpl;

import java.util.Collections;

import org.junit.Test;

public class MessageRegistryTest {

    @Test
    public void registersReplacesAndForgetsDeviceMessages() {
        MessageRegistry registry = new MessageRegistry();
        IMessageUID first = new MessageUIDImpl("U1");
        registry.registerMessages("device-1", Collections.singleton(first));
        registry.registerMessages("device-2", Collections.<IMessageUID>singleton(new MessageUIDImpl("U3")));
        assertSame(first, registry.getMessageUID("U1"));
        assertEquals("device-1", registry.getMessageDeviceID("U1"));

        // Registering device-1 anew drops U1, so it replaces rather than adds, while device-2
        // keeps U3.
        registry.registerMessages("device-1", Collections.<IMessageUID>singleton(new MessageUIDImpl("U2")));
        assertNull(registry.getMessageUID("U1"));
        assertEquals("device-1", registry.getMessageDeviceID("U2"));

        registry.unregisterMessages("device-1");
        assertNull(registry.getMessageDeviceID("U2"));
        assertEquals("device-2", registry.getMessageDeviceID("U3"));
        registry.clear();
        assertNull(registry.getMessageUID("U3"));
    }
}
