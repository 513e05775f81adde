/*
 * Runs the routing service against real peers on the loopback interface: an embedded HTTP server
 * on a fixed port and, in the first test, a one-shot TCP server socket on a free port. Before
 * sending, each test sets the reply the HTTP peer should give. It then checks what the peers
 * received, parsed back through the message convertor, and the reply the service returned. The
 * last test expects delivery to a port with no listener to fail with CommunicationException.
 */
package com.sysavio.workflow.comm.internal;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.TCPDevice;
import com.sysavio.workflow.comm.routing.CommunicationException;
import com.sysavio.workflow.comm.routing.IRoutingService;
import com.sysavio.workflow.comm.routing.RoutingServiceFactory;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;
import com.sysavio.workflow.message.WorkflowMessageBuilder;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.producer.MessageConvertor;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The devices are an HTTP and a TCP peer on this machine; the test bundle
 * points Destination at the HTTP peer.
 */
public class RoutingServiceTest
{
  private static final MessageConvertor CONVERTOR = new MessageConvertor();
  private static HttpServer http;
  /**
   * Volatile because the HTTP handler reads the reply and stores what it received on the server's
   * own thread, while the test thread sets and checks these fields.
   */
  private static volatile String httpReceived;
  private static volatile String httpReply;

  private final IRoutingService service = RoutingServiceFactory.newInstance().createRoutingService();

  @BeforeClass
  public static void startHttpPeer() throws Exception
  {
    // A backlog of 0 lets the server use the system default; the fixed port must be free for the
    // whole run.
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 17071), 0);
    http.createContext("/device", exchange -> {
      httpReceived = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      byte[] reply = httpReply.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, reply.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply);
      }
    });
    http.start();
  }

  @AfterClass
  public static void stopHttpPeer()
  {
    http.stop(0);
  }

  /** Answers one connection with the reply, and completes with what it read. */
  private static CompletableFuture<String> tcpPeer(ServerSocket server, String reply)
  {
    return CompletableFuture.supplyAsync(() -> {
      try (Socket socket = server.accept()) {
        // readAllBytes waits for end of stream, so the reply is written only after the device has
        // closed its output side; a device that waited for the reply before ending its request
        // would leave both sides waiting.
        String received = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
        return received;
      }
      catch (Exception e) {
        // Wrapping the checked failure makes the future complete exceptionally, so tcpReceived.get
        // rethrows it instead of timing out.
        throw new IllegalStateException(e);
      }
    });
  }

  @Test
  public void sendsWorkflowMessageToHttpAndTcpDevices() throws Exception
  {
    WorkflowMessage message = new WorkflowMessageBuilder().createMessage("U1").createCommand().token(8).build();
    httpReply = CONVERTOR.asString(WorkflowMessageFactory.createAckMessage(message));
    // Port 0 picks a free port, a backlog of one is enough for the single connection, and the null
    // address binds all local interfaces.
    try (ServerSocket server = new ServerSocket(0, 1, null)) {
      CompletableFuture<String> tcpReceived = tcpPeer(server,
          CONVERTOR.asString(WorkflowMessageFactory.createNackMessage(message)));

      WorkflowMessage reply = service.send(message, Arrays.<IDestination>asList(
          new HTTPDevice("http://127.0.0.1:17071/device"), new TCPDevice("127.0.0.1", server.getLocalPort())));

      // The HTTP peer answered ack and the TCP peer nack; the test expects the nack, keyed by the
      // message's token 8.
      assertEquals(MessageType.nack, reply.getType());
      assertEquals("8", reply.getKey().toString());
      assertEquals("U1", CONVERTOR.asWorkflowMessage(httpReceived).getMessageUID().getUID());
      assertEquals("create", CONVERTOR.asWorkflowMessage(tcpReceived.get(5, TimeUnit.SECONDS)).getCommandName());
    }
  }

  @Test
  public void sendsMessageToBundleDestination() throws Exception
  {
    httpReply = "pong";
    IMessage reply = service.send(new MessageImpl(new StringPayload("ping")));
    assertEquals("ping", httpReceived);
    assertEquals("pong", reply.getPayload().getContent());
  }

  @Test(expected = CommunicationException.class)
  public void unreachableDeviceFails() throws Exception
  {
    // Binding and at once closing a server socket yields a local port with no listener, so
    // connecting to it should be refused.
    int port;
    try (ServerSocket closed = new ServerSocket(0)) {
      port = closed.getLocalPort();
    }
    service.send(new WorkflowMessageBuilder().createMessage().build(),
        Collections.<IDestination>singletonList(new TCPDevice("127.0.0.1", port)));
  }
}
