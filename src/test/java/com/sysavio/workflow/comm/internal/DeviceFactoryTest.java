/*
 * Checks that the device factory turns URL strings into devices: tcp and net.tcp give TCP devices
 * compared by host and port, http and https give HTTP devices, an optional second argument sets
 * the device name, and any other scheme is refused with MalformedURLException.
 */
package com.sysavio.workflow.comm.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.TCPDevice;

import java.net.MalformedURLException;

import org.junit.Test;

public class DeviceFactoryTest
{
  @Test
  public void createsDevicesFromUrls() throws Exception
  {
    DeviceFactory factory = DeviceFactory.newInstance();
    IDevice tcp = factory.createDevice("tcp://localhost:4000", "peer");
    assertEquals(new TCPDevice("localhost", 4000), tcp);
    assertEquals("peer", tcp.getName());
    assertEquals(new TCPDevice("localhost", 4001), factory.createDevice("net.tcp://localhost:4001"));
    // With no port in the URL, the TCP device is expected to get port 0.
    assertEquals(new TCPDevice("localhost", 0), factory.createDevice("tcp://localhost"));
    assertEquals(new HTTPDevice("http://localhost/a"), factory.createDevice("http://localhost/a"));
    assertEquals("web", factory.createDevice("https://localhost/b", "web").getName());
    try {
      factory.createDevice("ftp://localhost/c");
      fail();
    }
    catch (MalformedURLException expected) {
      // refused
    }
  }
}
