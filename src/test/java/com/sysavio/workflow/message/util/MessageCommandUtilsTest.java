/*
 * Checks MessageCommandUtils against Command nodes taken from marshalled workflow messages. Every
 * document is built with token 5 and template "ingest", marshalled to a DOM, and its first Command
 * element is read. The first test covers how addCreateId behaves on create and retry commands. The
 * second test puts the document in a SOAP body and reads the command type and header back out of
 * the SOAP message.
 */
package com.sysavio.workflow.message.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sysavio.workflow.message.WorkflowMessageBuilder;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MessageCommandUtilsTest {

    private static Document document(WorkflowMessageBuilder builder) throws Exception {
        // The token set here is what later shows up as RequestKey=5 in the expected SOAP header.
        return Marshaller.newMarshaller().marshal(builder.token(5).templateName("ingest").build());
    }

    private static Node command(Document document) {
        // item(0) gives null when the document has no Command element, so the assertions below
        // would then get a null node.
        return document.getElementsByTagName("Command").item(0);
    }

    @Test
    public void addsCreateIdToCreateCommandOnce() throws Exception {
        Node create = command(document(new WorkflowMessageBuilder().createMessage().createCommand()));
        MessageCommandUtils.addCreateId(create, "c-1");
        // The second call must not replace the first id, because getCreatedId is still expected to
        // return "c-1".
        MessageCommandUtils.addCreateId(create, "c-2");
        assertEquals("c-1", MessageCommandUtils.getCreatedId(create));
        assertEquals("ingest", MessageCommandUtils.getTemplateName(create));
        assertEquals("create", MessageCommandUtils.getCommandType(create));

        Node retry = command(document(new WorkflowMessageBuilder().createMessage().retryCommand()));
        MessageCommandUtils.addCreateId(retry, "c-3");
        // On a retry command, addCreateId is expected to add nothing, so no created id can be read
        // back.
        assertNull(MessageCommandUtils.getCreatedId(retry));
    }

    @Test
    public void readsCommandAndHeaderFromSoap() throws Exception {
        SOAPMessage soap = MessageFactory.newInstance().createMessage();
        Document document = document(new WorkflowMessageBuilder().createMessage().createCommand());
        // The marshalled document is turned into a string and loaded as a new Document before it
        // goes into the SOAP body.
        soap.getSOAPBody().addDocument(XMLDocumentUtility.loadXml(XMLDocumentUtility.convertToString(document)));

        assertEquals("create", MessageCommandUtils.getCommandType(MessageCommandUtils.getCmdNode(soap)));
        assertEquals("UID=010150, MessageOrigin=, Type=control, RequestKey=5",
                MessageCommandUtils.getMessageHeader(soap));
    }
}
