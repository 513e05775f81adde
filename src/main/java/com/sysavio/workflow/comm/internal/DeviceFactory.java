package com.sysavio.workflow.comm.internal;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.TCPDevice;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;

public class DeviceFactory
{
  private static final Logger LOGGER = Logger.getLogger(DeviceFactory.class);

  public static DeviceFactory newInstance()
  {
    return new DeviceFactory();
  }

  public IDevice createDevice(String url) throws MalformedURLException {
	return createDevice(url, null);  
  }
  
  public IDevice createDevice(String url, String name) throws MalformedURLException
  {
	LOGGER.debug("Creating device for url " + url);  
	  
    String ip;
    int port;

    if (!url.startsWith("tcp://") && !url.startsWith("net.tcp://")) {
      if (url.startsWith("http://") || url.startsWith("https://")) {
        return new HTTPDevice(url, name);
      }
      throw new MalformedURLException("URL " + url + " is not supported");
    }

    String[] components = url.split("tcp://");
    String[] hostAndPort = components[1].split(":");
    ip = hostAndPort[0];
    if (hostAndPort.length == 2)
      try {
        port = Integer.parseInt(hostAndPort[1]);
      } catch (NumberFormatException e) {
        throw new MalformedURLException("URL " + url + " has no valid port");
      }
    else
      port = 0;

    return new TCPDevice(ip, port, name);
  }
}
