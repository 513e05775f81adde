/*
 * Round-trips WorkflowMessage objects through MessageConvertor's XML text and checks what
 * WPCLValidator accepts. message() builds a new notification message on each call, with a create
 * command, three parameters (plain text, a list and XML text), an HTTP source named SRC and a TCP
 * response destination. Because each call gives a new instance, the tests compare a fresh original
 * with the decoded copy. The validator tests expect both convertor-style and builder-built
 * messages to pass. They also expect a root with no UID, or with an unknown Type, to be rejected
 * with WPCLValidationException.
 */
package com.sysavio.workflow.message.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.TCPDevice;
import com.sysavio.workflow.message.MessageKeyImpl;
import com.sysavio.workflow.message.MessageUIDImpl;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;
import com.sysavio.workflow.message.WorkflowMessageBuilder;
import com.sysavio.workflow.message.producer.MessageConvertor;

import java.util.Arrays;

import org.junit.Test;

public class WPCLTest {

    private final MessageConvertor convertor = new MessageConvertor();

    private static WorkflowMessage message() {
        WorkflowMessage message = new WorkflowMessage(new MessageUIDImpl("U1"), new MessageKeyImpl(7),
                new MessageKeyImpl("o-3"), MessageType.notification);
        WPCLCommand command = new WPCLCommand("create");
        command.addParameter("_template", "ingest");
        command.addParameter("CreateID", "c-9");
        message.setCommand(command);
        message.putValue("name", "value");
        message.putValue("list", Arrays.asList("a", "b"));
        // This parameter holds markup, and the writer is expected to put it in a CDATA section
        // rather than parse it as elements.
        message.putValue("xml", "<a>b</a>");
        message.setSource(new HTTPDevice("http://localhost/x", "SRC"));
        message.setResponseDestination(new TCPDevice("localhost", 4000));
        return message;
    }

    @Test
    public void writesAndReadsBack() throws Exception {
        String xml = convertor.asString(message());
        // The whole XML is passed as the assertion message, so a failure prints what was written.
        assertTrue(xml, xml.contains("<![CDATA[<a>b</a>]]>"));

        WorkflowMessage back = convertor.asWorkflowMessage(xml);
        assertEquals("U1", back.getMessageUID().getUID());
        assertEquals(MessageType.notification, back.getType());
        assertEquals(new MessageKeyImpl(7), back.getKey());
        assertEquals(new MessageKeyImpl("o-3"), back.getOrigin());
        assertEquals("create", back.getCommandName());
        // message() is called again to get a new expected instance, which leaves the one that was
        // serialized untouched.
        assertEquals(message().getCommand().getParameters(), back.getCommand().getParameters());
        assertEquals(message().getParameters(), back.getParameters());
        assertEquals("SRC", back.getSource().getName());
        // The expected device has no name, but the decoded one carries "SRC". The test therefore
        // requires HTTPDevice equality to hold regardless of that name, which is checked on its
        // own above.
        assertEquals(new HTTPDevice("http://localhost/x"), back.getSource());
        assertEquals(new TCPDevice("localhost", 4000), back.getResponseDestination());
    }

    @Test
    public void readsBackNamedTcpSource() throws Exception {
        WorkflowMessage message = message();
        // Replaces the HTTP source with a named TCP device, to check that a TCP source also keeps
        // its name through the XML.
        message.setSource(new TCPDevice("localhost", 4001, "TCPSRC"));

        WorkflowMessage back = convertor.asWorkflowMessage(convertor.asString(message));
        assertEquals(new TCPDevice("localhost", 4001), back.getSource());
        assertEquals("TCPSRC", back.getSource().getName());
    }

    @Test
    public void validatorAcceptsWrittenMessages() throws Exception {
        WPCLValidator validator = WPCLValidator.newInstance();
        validator.validate(message());
        // A builder-made message with token 1 must pass the validator as well as one built by
        // hand.
        validator.validate(new WorkflowMessageBuilder().createMessage().createCommand().token(1).build());
    }

    @Test
    public void validatorRejectsMissingUidAndUnknownType() throws Exception {
        // Both cases share this body, so the root start tag is the only thing that differs between
        // them.
        String body = "><MessageBody><ParameterList/></MessageBody></WFSMessage>";
        // The first root has no UID attribute; the second has a UID but a Type value that is not a
        // known type.
        for (String root : Arrays.asList("<WFSMessage Type=\"control\"", "<WFSMessage UID=\"U1\" Type=\"bogus\"")) {
            try {
                WPCLValidator.newInstance().validate(XMLDocumentUtility.loadXml(root + body));
                // This line is reached only if validate did not throw, and the failure names the
                // root that was accepted.
                fail(root);
            }
            catch (WPCLValidationException expected) {
                // rejected
            }
        }
    }
}
