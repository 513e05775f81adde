/*
 * Exercises building workflow messages three ways: the fluent builder for a create command with
 * every option set; one builder reused for the other commands, with blank options; and the factory
 * methods that key a control message from a jBPM token and derive ack and nack answers from it.
 */
package com.sysavio.workflow.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;

import java.util.Collections;

import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.junit.Test;

public class WorkflowMessageBuilderTest {

	@Test
	public void buildsCreateMessage() {
		WorkflowMessage message = new WorkflowMessageBuilder().createMessage().createCommand().token(41)
				.templateName("ingest").priority("HIGH").variables(Collections.singletonMap("asset", (Object) 12))
				.createId("c-1").subTokens("5,6").build();

		// createMessage without an argument is expected to produce this fixed UID.
		assertEquals("010150", message.getMessageUID().getUID());
		assertEquals(MessageType.control, message.getType());
		assertEquals(new MessageKeyImpl(41), message.getKey());
		assertEquals("create", message.getCommandName());
		assertEquals("ingest", message.getCommand().getParameterValue("_template"));
		assertEquals("HIGH", message.getPriority());
		assertEquals("c-1", message.getCreateId());
		assertEquals("5,6", message.getCommand().getParameterValue("subProcessTokens"));
		// The variable was given as the Integer 12 and is read back as the string "12".
		assertEquals("12", message.getValue("asset"));
		assertEquals("WFS", message.getSource().getName());
		assertTrue(((HTTPDevice) message.getSource()).getUrl().endsWith(":7070/workflow/services/AdaptorService"));
		// The response destination is expected to be the source device itself.
		assertEquals(message.getSource(), message.getResponseDestination());
	}

	@Test
	public void buildsTheOtherCommandsWithoutBlankOptions() {
		// The builder is reused, and each command call is expected to replace the command, since
		// each build reports only the latest name.
		WorkflowMessageBuilder builder = new WorkflowMessageBuilder().createMessage("U2");
		assertEquals("retry", builder.retryCommand().build().getCommandName());
		assertEquals("resume", builder.resumeCommand().build().getCommandName());
		assertEquals("restart", builder.restartCommand().build().getCommandName());
		// A single space for the create id and an empty sub-token list are expected to add no
		// parameters, as the isEmpty check below confirms.
		WorkflowMessage message = builder.recoverCommand().createId(" ").subTokens("").build();
		assertEquals("recover", message.getCommandName());
		assertEquals("U2", message.getMessageUID().getUID());
		assertTrue(message.getCommand().getParameters().isEmpty());
	}

	@Test
	public void keysControlMessageByTokenAndAnswersKeepIt() {
		// The anonymous subclasses override just the ids the test needs: the token id becomes the
		// message key and the process instance id its origin.
		final ProcessInstance instance = new ProcessInstance() {
			@Override
			public long getId() {
				return 7;
			}
		};
		Token token = new Token() {
			@Override
			public long getId() {
				return 41;
			}

			@Override
			public ProcessInstance getProcessInstance() {
				return instance;
			}
		};
		WorkflowMessage message = WorkflowMessageFactory.createControlMessage("U1", new ExecutionContext(token));
		assertEquals("41", message.getKey().toString());
		assertEquals("7", message.getOrigin().toString());

		WorkflowMessage ack = WorkflowMessageFactory.createAckMessage(message);
		WorkflowMessage nack = WorkflowMessageFactory.createNackMessage(message);
		assertEquals(MessageType.ack, ack.getType());
		assertEquals(MessageType.nack, nack.getType());
		assertEquals("U1", nack.getMessageUID().getUID());
		assertEquals(message.getKey(), nack.getKey());
		assertNull(ack.getResponseDestination());
	}
}
