/*
 * Creates WorkflowMessage instances already wired with endpoints. Every message gets an HTTP
 * source, and control messages also get an HTTP response destination built from the same service
 * URL. Ack and nack messages copy the uid and key of the message they answer and change only the
 * type. With an ExecutionContext, the key and origin are generated from its token; without one,
 * both stay null. The URL host is resolved by name on each call, falling back to a local interface
 * address when the lookup fails.
 */
package com.sysavio.workflow.message;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.ISource;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;
import com.sysavio.workflow.message.util.DefaultMessageKeyGenerator;
import com.sysavio.workflow.message.util.IMessageKeyGenerationStrategy;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Logger;
import org.jbpm.graph.exe.ExecutionContext;

public class WorkflowMessageFactory {

	private static final Logger LOGGER = Logger.getLogger(WorkflowMessageFactory.class);

	private static final String PROTOCOL = "http://";
	private static final String SERVICE_PATH = "/workflow/services/AdaptorService";
	private static final String HOSTNAME = "watchpoint-app";
	private static final String SOURCE = "WFS";

	private static final Integer PORT = 7070;

	/**
	 * A new factory is made for each static call; the class holds no instance state, so nothing
	 * carries over between messages.
	 */
	private static WorkflowMessageFactory newInstance() {
		return new WorkflowMessageFactory();
	}

	public static WorkflowMessage createControlMessage(final String uid) {
		return newInstance().createControlMessageImpl(uid);
	}

	public static WorkflowMessage createControlMessage(final String uid,
			final ExecutionContext ec) {
		return newInstance().createControlMessageImpl(uid, ec);
	}

	public static WorkflowMessage createAckMessage(final WorkflowMessage message) {
		// The reply carries no origin and no response destination, only a source.
		return newInstance().createWorkflowMessageImpl(message.getMessageUID(),
				message.getKey(), MessageType.ack);
	}

	public static WorkflowMessage createNackMessage(final WorkflowMessage message) {
		return newInstance().createWorkflowMessageImpl(message.getMessageUID(),
				message.getKey(), MessageType.nack);
	}

	protected WorkflowMessage createControlMessageImpl(final String uid) {
		IMessageUID messageUid = new MessageUIDImpl(uid);

		WorkflowMessage message = createWorkflowMessageImpl(messageUid, null,
				null, MessageType.control);
		// createSource and this call each resolve the host separately, so one control message
		// triggers two lookups.
		message.setResponseDestination(createResponseDestination());

		return message;
	}

	protected WorkflowMessage createControlMessageImpl(final String uid, final ExecutionContext ec) {
		IMessageKey key = createMessageKey(ec);
		IMessageUID messageUid = new MessageUIDImpl(uid);
		IMessageKey origin = createOrigin (ec);
		
		WorkflowMessage message = createWorkflowMessageImpl(messageUid, key, origin,
				MessageType.control);
		message.setResponseDestination(createResponseDestination());

		return message;
	}

	protected WorkflowMessage createWorkflowMessageImpl(
			final IMessageUID messageUid, final IMessageKey key,
			final MessageType messageType) {
		WorkflowMessage message = new WorkflowMessage(messageUid, key,
				messageType);
		message.setSource(createSource());
		return message;
	}
	
	protected WorkflowMessage createWorkflowMessageImpl(
			final IMessageUID messageUid, final IMessageKey key, 
			final IMessageKey origin, final MessageType messageType) {
		WorkflowMessage message = new WorkflowMessage(messageUid, key, origin,
				messageType);
		message.setSource(createSource());
		return message;
	}

	private ISource createSource() {
		return new HTTPDevice(url(), SOURCE);
	}

	private IDestination createResponseDestination() {
		return new HTTPDevice(url());

	}

	private IMessageKey createMessageKey(final ExecutionContext ec) {
		IMessageKeyGenerationStrategy keyGenStrategy = new DefaultMessageKeyGenerator();
		// The key and the origin both come from the context's token, through separate generator
		// instances.
		return keyGenStrategy.generate(ec.getToken());
	}
	
	private IMessageKey createOrigin (final ExecutionContext ec) {
		IMessageKeyGenerationStrategy keyGenStrategy = new DefaultMessageKeyGenerator();
		return keyGenStrategy.generateOrigin(ec.getToken());
	}

	private String url() {
		return PROTOCOL + resolve(HOSTNAME) + ":" + PORT + SERVICE_PATH;
	}

	private String resolve(String hostname) {
		String addr = null;
		try {
			// UnknownHostException is an IOException, so a failed lookup lands in the catch block.
			addr = InetAddress.getByName(hostname).getHostAddress();
		} catch (IOException e) {
			List<String> addresses = getHostAddresses();
			if (addresses.isEmpty()) {
				// Reached only when the fallback found no usable address, which turns a lookup
				// failure into an unchecked error for callers.
				throw new RuntimeException("No IP addresses configured");
			}
			// The first address in interface enumeration order is chosen.
			addr = addresses.get(0);
		}
		return addr;
	}

	private List<String> getHostAddresses() {
		List<String> addresses = new ArrayList<String>();
		try {
			InetAddress localhost = InetAddress.getByName("localhost");
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				Enumeration<InetAddress> ips = ni.getInetAddresses();

				while (ips.hasMoreElements()) {
					InetAddress ip = ips.nextElement();
					// IPv6 addresses are skipped, so the URL can use a plain address:port form.
					if (ip instanceof Inet6Address) {
						continue;
					}
					// Leaves out the address that "localhost" resolves to.
					if (!ip.getHostAddress().equals(localhost.getHostAddress())) {
						addresses.add(ip.getHostAddress());
					}
				}
			}
		} catch (IOException e) {
			// On failure, the addresses gathered so far are still returned, possibly none.
			LOGGER.warn("Failed to list the network interfaces", e);
		}
		return addresses;
	}

}
