/*
 * Delivers message text to destinations and turns the reply back into a message. Both send methods
 * go through deliver, which picks the transport by the device's runtime type: HTTP devices get a
 * UTF-8 POST, TCP devices get the text written on a new socket, and the whole reply body is read
 * back as UTF-8. The single-message send looks up its destination in a resource bundle on each
 * call. The workflow send converts the message to XML once and reuses that text for every
 * destination.
 */
package com.sysavio.workflow.comm.internal;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.TCPDevice;
import com.sysavio.workflow.comm.routing.CommunicationException;
import com.sysavio.workflow.comm.routing.IRoutingService;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.producer.MessageConvertor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Routing service that delivers messages to HTTP devices by POST and to TCP
 * devices over a socket, and reads their replies.
 */
public class RoutingServiceImpl implements IRoutingService
{
  private static final Logger LOGGER = Logger.getLogger(RoutingServiceImpl.class);

  /**
   * Bundle naming the destination of messages sent without one.
   */
  private static final String ROUTING_SERVICE_BUNDLE = "com.sysavio.workflow.comm.routing.RoutingService";
  private static final String DESTINATION = "Destination";

  private final MessageConvertor convertor = new MessageConvertor();

  public IMessage send(IMessage message) throws CommunicationException
  {
    // A missing bundle or key throws ResourceBundle's unchecked MissingResourceException here, not
    // a CommunicationException.
    String url = ResourceBundle.getBundle(ROUTING_SERVICE_BUNDLE).getString(DESTINATION);
    IDevice destination;
    try {
      destination = DeviceFactory.newInstance().createDevice(url);
    }
    catch (MalformedURLException e) {
      throw new CommunicationException("Unsupported destination " + url, e);
    }
    String reply = deliver(message.getPayload().getContent(), destination);
    return new MessageImpl(new StringPayload(reply));
  }

  /**
   * Only the last destination's reply is kept, because each delivery overwrites the previous one;
   * with an empty list, or an empty last reply, the result is null.
   */
  public WorkflowMessage send(WorkflowMessage message, List<IDestination> destinations) throws CommunicationException
  {
    String reply = null;
    try {
      String xml = convertor.asString(message);
      for (IDestination destination : destinations) {
        reply = deliver(xml, destination);
      }
      return (reply == null || reply.isEmpty()) ? null : convertor.asWorkflowMessage(reply);
    }
    catch (CommunicationException e) {
      // Rethrown unchanged so that delivery errors are not wrapped a second time by the general
      // catch below.
      throw e;
    }
    catch (Exception e) {
      // reply holds the last reply received before the failure, or null if none came back, for
      // example when converting the outgoing message failed.
      throw new CommunicationException("Failed to exchange " + message + ", reply " + reply, e);
    }
  }

  private String deliver(String content, IDevice destination) throws CommunicationException
  {
    LOGGER.debug("Sending to " + destination);
    try {
      if (destination instanceof HTTPDevice) {
        return post(content, ((HTTPDevice) destination).getUrl());
      }
      if (destination instanceof TCPDevice) {
        return write(content, (TCPDevice) destination);
      }
    }
    catch (IOException e) {
      throw new CommunicationException("Failed to send to " + destination, e);
    }
    // Reached for any device that is neither an HTTPDevice nor a TCPDevice.
    throw new CommunicationException("Unsupported destination " + destination, null);
  }

  private String post(String content, String url) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
    // Closing the output stream completes the request body before the reply is read.
    try (OutputStream out = connection.getOutputStream()) {
      out.write(content.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = connection.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private String write(String content, TCPDevice device) throws IOException
  {
    try (Socket socket = new Socket(device.getIP(), device.getPort())) {
      socket.getOutputStream().write(content.getBytes(StandardCharsets.UTF_8));
      // Half-closing the socket tells the peer the request is complete; readAllBytes then blocks
      // until the peer closes its side.
      socket.shutdownOutput();
      return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
