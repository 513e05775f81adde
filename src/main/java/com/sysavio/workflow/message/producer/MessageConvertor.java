/*
 * Converts WorkflowMessages to and from XML text. Inbound text is parsed into a DOM Document and
 * then unmarshalled, and outbound messages are marshalled to a Document and serialized as a
 * string.
 */
package com.sysavio.workflow.message.producer;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.MarshalException;
import com.sysavio.workflow.message.util.Marshaller;
import com.sysavio.workflow.message.util.Unmarshaller;
import com.sysavio.workflow.message.util.XMLDocumentUtility;

import java.io.IOException;

import org.w3c.dom.Document;

public class MessageConvertor {

    /**
     * Declared to throw any Exception, so callers such as WorkflowMessageConverter must catch
     * broadly. The Document overload below skips parsing and throws only MarshalException.
     */
    public WorkflowMessage asWorkflowMessage(String xml) throws Exception {
        Document document = XMLDocumentUtility.loadXml(xml);
        return Unmarshaller.unmarshal(document);
    }

    public WorkflowMessage asWorkflowMessage(Document document) throws MarshalException {
        return Unmarshaller.unmarshal(document);
    }

    public String asString(WorkflowMessage message) throws IOException, MarshalException {
        // A new Marshaller is created on every call.
        Document document = Marshaller.newMarshaller().marshal(message);
        return XMLDocumentUtility.convertToString(document);
    }

}
