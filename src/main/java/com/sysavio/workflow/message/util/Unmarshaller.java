/*
 * Rebuilds a WorkflowMessage from the DOM layout that Marshaller writes: root attributes give UID,
 * type, key and origin, then the first Command, the Source and ResponseDestination devices and the
 * ParameterList entries are read onto the message in that order. Any failure, such as an unknown
 * Type or a missing Value child, is wrapped in a MarshalException. The helpers are static and
 * share data only through the message being filled.
 */
package com.sysavio.workflow.message.util;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.ISource;
import com.sysavio.workflow.comm.TCPDevice;
import com.sysavio.workflow.message.IMessageKey;
import com.sysavio.workflow.message.IMessageUID;
import com.sysavio.workflow.message.MessageKeyImpl;
import com.sysavio.workflow.message.MessageUIDImpl;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Definition to unmarshall a given XML document into a {@link WorkflowMessage}
 * object.
 *
 */
public class Unmarshaller {

    private static final Logger LOGGER = Logger.getLogger(Unmarshaller.class);

    /**
     * The message must exist before the later steps, since they write into it and into its
     * payload. A missing attribute comes back from getAttribute as an empty string, not null.
     */
    public static WorkflowMessage unmarshal(final Document document)
            throws MarshalException {

        WorkflowMessage message = null;

        try {
            Element root = document.getDocumentElement();
            String uid = root.getAttribute("UID");
            String type = root.getAttribute("Type");
            String key = root.getAttribute("RequestKey");
            String origin = root.getAttribute("MessageOrigin");
            message = createWorkflowMessage(uid, type, key, origin);
            unmarshalCommand(document, message);
            unmarshalProperties(document, message);
            unmarshal(document, message);
        }
        catch (Exception e) {
            throw new MarshalException("Failed to unmarshal the document", e);
        }
        return message;
    }

    /**
     * Only the first ParameterList is read, and a document without one leaves the payload
     * untouched. Whitespace text nodes are skipped, and DataType List routes to parseList,
     * anything else to parseParameter.
     */
    protected static void unmarshal(Document document, WorkflowMessage message) {
        NodeList nodes = document.getElementsByTagName("ParameterList");
        if (nodes.getLength() == 0) {
            return;
        }

        NodeList parameters = nodes.item(0).getChildNodes();
        WorkflowPayload payload = message.getPayload();
        for (int i = 0; i < parameters.getLength(); i++) {
            if (parameters.item(i) instanceof Element) {
                Element parameter = (Element) parameters.item(i);
                String type = parameter.getAttribute("DataType");
                if ("List".equals(type)) {
                    parseList(parameter, payload);
                }
                else {
                    parseParameter(parameter, payload);
                }
            }
        }
    }

    /**
     * Uses the text of the first Value descendant, so a CDATA-wrapped value comes back as its raw
     * text; a Parameter without a Value makes the cast yield null and the call fail.
     */
    protected static void parseParameter(Element parameter,
            WorkflowPayload payload) {
        String name = parameter.getAttribute("Name");
        Element element = (Element) parameter.getElementsByTagName("Value")
                .item(0);
        String value = element.getTextContent();
        payload.putValue(name, value);
    }

    /**
     * getElementsByTagName searches all descendants, so items[0]=a and items[1]=b under a List
     * named items become [a, b]; the indexed child names are ignored.
     */
    protected static void parseList(Element e, WorkflowPayload payload) {
        List<String> list = new ArrayList<String>();

        NodeList nodes = e.getElementsByTagName("Parameter");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element parameter = (Element) nodes.item(i);
            Element element = (Element) parameter.getElementsByTagName("Value")
                    .item(0);
            String value = element.getTextContent();

            list.add(value);
        }
        payload.putValue(e.getAttribute("Name"), list);
    }

    /**
     * Only the first Source and the first ResponseDestination are used, and in each only the first
     * element child becomes a device.
     */
    private static void unmarshalProperties(Document document,
            WorkflowMessage message) {
        NodeList nodes = document.getElementsByTagName("Source");
        Element e = (Element) nodes.item(0);
        if (e != null && e.hasChildNodes()) {
            nodes = e.getChildNodes();
            String name = e.getAttribute("Name");
            LOGGER.debug("Source name = " + name);
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i) instanceof Element) {
                    Element deviceElement = (Element) nodes.item(i);
                    LOGGER.debug("Device Element = "
                            + deviceElement.getNodeName());
                    // The Source Name attribute names the device; an unrecognized tag gives null,
                    // which is set as the source.
                    ISource source = (ISource) createDevice(name,
                            deviceElement);
                    message.setSource(source);
                    break;
                }
            }
        }

        nodes = document.getElementsByTagName("ResponseDestination");
        e = (Element) nodes.item(0);
        if (e != null && e.hasChildNodes()) {
            nodes = e.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i) instanceof Element) {
                    Element deviceElement = (Element) nodes.item(i);
                    // Response destinations carry no name, so null is passed.
                    IDestination responseDestination = (IDestination) createDevice(
                            null, deviceElement);
                    message.setResponseDestination(responseDestination);
                    break;
                }
            }
        }
    }

    /**
     * URL gives an HTTPDevice from its text, Host a TCPDevice from its IP and Port attributes, and
     * other tags give null. A missing Port yields port 0, while a non-numeric Port throws
     * NumberFormatException.
     */
    private static IDevice createDevice(String name, Element deviceElement) {
        IDevice device = null;
        if ("URL".equals(deviceElement.getTagName())) {
            String url = deviceElement.getTextContent();
            device = new HTTPDevice(url, name);
        }
        else if ("Host".equals(deviceElement.getTagName())) {
            String ip = deviceElement.getAttributes().getNamedItem("IP")
                    .getTextContent();
            Node portNode = deviceElement.getAttributes().getNamedItem("Port");
            String portString = (portNode == null) ? null : portNode.getTextContent();
            int port = (portString == null) ? 0 : Integer.parseInt(portString);
            device = new TCPDevice(ip, port, name);
        }
        return device;
    }

    /**
     * valueOf throws for an unknown or empty Type. An empty origin leaves originKey null, but the
     * request key is wrapped even when empty.
     */
    private static WorkflowMessage createWorkflowMessage(String uid,
            String type, String key, String origin) {
        IMessageUID messageUID = new MessageUIDImpl(uid);
        IMessageKey messageKey = new MessageKeyImpl(key);
        WorkflowMessage.MessageType messageType = WorkflowMessage.MessageType.valueOf(type);
        IMessageKey originKey = null;
        if (origin != null && origin.length() > 0){
            originKey = new MessageKeyImpl(origin);
        }
        return new WorkflowMessage(messageUID, messageKey,
                originKey,  messageType);
    }

    /**
     * Each element child of the first Command adds its Name and Value attributes as a parameter,
     * and missing attributes arrive as empty strings.
     */
    private static void unmarshalCommand(Document document,
            WorkflowMessage message) throws Exception {
        NodeList nodes = document.getElementsByTagName("Command");
        if (nodes.getLength() == 0) {
            return;
        }

        Element e = (Element) nodes.item(0);
        WPCLCommand command = new WPCLCommand(e.getAttribute("Name"));
        for (int i = 0; i < e.getChildNodes().getLength(); i++) {
            Node node = e.getChildNodes().item(i);

            if (node instanceof Element) {
                Element child = (Element) node;
                String name = child.getAttribute("Name");
                String value = child.getAttribute("Value");
                command.addParameter(name, value);
            }
        }
        message.setCommand(command);
    }
}
