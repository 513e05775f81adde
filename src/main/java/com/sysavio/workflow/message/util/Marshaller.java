package com.sysavio.workflow.message.util;

import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.ISource;
import com.sysavio.workflow.comm.TCPDevice;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Marshaller {

    /**
     * One DocumentBuilder per thread, because a builder must not be used by two threads at once.
     * The static Marshaller can then be shared across threads.
     */
    private static final ThreadLocal<DocumentBuilder> BUILDER = new ThreadLocal<DocumentBuilder>() {
        @Override
        protected DocumentBuilder initialValue() {
            try {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness keeps these builders consistent with parsers that handle namespaced
		// messages, such as SOAP bodies.
		factory.setNamespaceAware(true);
                return factory.newDocumentBuilder();
            }
            catch (ParserConfigurationException e) {
                // A parser configuration failure surfaces as an Error on the first use in each
                // thread, not as a MarshalException.
                throw new Error();
            }
        }
    };

    private static final Logger LOGGER = Logger.getLogger(Marshaller.class);

    private Marshaller() {
        // nothing to do
    }

    public static Marshaller newMarshaller() {
        return new Marshaller();
    }

    /**
     * The root carries UID, Type, RequestKey and MessageOrigin. A null key or origin is written as
     * an empty attribute, not left out. The children are appended in this order: MessageBody,
     * Source, ResponseDestination, Command.
     */
    public Document marshal(final WorkflowMessage message)
            throws MarshalException {
        Document document = null;

        String type = message.getType().toString();
        String uid = message.getMessageUID().getUID();
        String requestKey = "";
        String origin = "";
        if (message.getKey() != null) {
            requestKey = message.getKey().toString();
        }
        if (message.getOrigin() != null) {
            origin = message.getOrigin().toString();
        }

        // Build initial document envelope
        try {
            DocumentBuilder builder = BUILDER.get();
            // The builder is reused per thread, so it is reset to drop any state left over from an
            // earlier call.
            builder.reset();
            document = builder.newDocument();
            Element root = createRootElement(document, uid, type, requestKey,
                    origin);
            // The root must be attached before marshalProperties and marshalCommand run, because
            // both append to getDocumentElement().
            document.appendChild(root);
            marshalProperties(document, message);
            if (message.getCommand() != null) {
                marshalCommand(message.getCommand(), document);
            }
            if (message.getPayload() != null) {
                // The payload goes into the ParameterList already created by createRootElement.
                // Without a payload, that element stays empty.
                marshalPayload(root, message.getPayload());
            }
        }
        catch (Exception e) {
            // Any failure inside the envelope build, including a runtime exception from a getter,
            // is wrapped here.
            throw new MarshalException("Failed to marshal the document", e);
        }
        return document;
    }

    private Element createRootElement(Document document, String uid,
            String type, String requestKey, String origin) {
        Element root = createElement(document, "WFSMessage");
        root.setAttribute("UID", uid);
        root.setAttribute("Type", type);
        root.setAttribute("RequestKey", requestKey);
        root.setAttribute("MessageOrigin", origin);

        // <MessageBody/> and <ParameterList/> must always be present.
        // If empty, the named node must still be present, but without any
        // child nodes.
        Element body = createElement(document, "MessageBody");
        Element params = createElement(document, "ParameterList");
        body.appendChild(params);

        root.appendChild(body);
        return root;
    }

    private void marshalPayload(Element root, WorkflowPayload payload) {
        // Relies on exactly one ParameterList, the one created in createRootElement.
        Node parameters = root.getElementsByTagName("ParameterList").item(0);
        for (String name : payload.getParameterNames()) {
            marshalParameter(parameters, name, payload.getParameterValue(name));
        }
    }

    /**
     * Recursively marshal a parameter to {@link Element document}.
     *
     * @param parameters
     *            DOM parent element
     * @param name
     *            Parameter name, used in the "Name" attribute of the parameter
     *            Element node
     * @param value
     *            Parameter value, either Object, or List object
     */
    @SuppressWarnings("unchecked")
    protected void marshalParameter(Node parameters, String name, Object value) {
        // A List becomes a Parameter with DataType "List" whose children are named by index.
        // Nested lists recurse. Example: name "ids" with [a, b] gives Parameter "ids" holding
        // "ids[0]" and "ids[1]".
        if (value instanceof List) {
            // create parent node
            Element e = createElement(parameters.getOwnerDocument(), "Parameter");
            e.setAttribute("DataType", "List");
            e.setAttribute("Name", name);
            parameters.appendChild(e);

            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                marshalParameter(e, indexedName(name, i), item);
            }
        }
        else {
            marshal(parameters, name, value);
        }
    }

    /**
     * Returns the indexed name used for list items, e.g.
     * indexedName("myParam", 7) --> "myParam[7]".
     *
     * @param name
     *            base name of the parameter
     * @param index
     *            index
     * @return indexed name, e.g. indexedName("myParam", 7) --> "myParam[7]".
     */
    protected String indexedName(String name, int index) {
        return name + "[" + index + "]";
    }

    /**
     * Adds a "Parameter" element representing a parameter to the Document
     * currently under construction.
     *
     * @param key
     *            the name of the parameter
     * @param value
     *            the value of the parameter
     */
    private void marshal(Node element, String key, Object value) {
        // A null value is written as an empty String parameter. Every non-list value is sent as
        // its toString() with DataType "String", so the type is not preserved across
        // unmarshalling.
        String string = (value != null) ? value.toString() : "";
        marshal(element, key, string, "String");
    }

    /**
     * Adds a "Parameter" element representing a parameter to the Document
     * currently under construction.
     *
     * @param key
     *            the name of the parameter
     * @param value
     *            the value of the parameter
     * @param type
     *            the type of the parameter
     */
    private void marshal(Node element, String key, String value, String type) {
        Document document = element.getOwnerDocument();
        Element param = createElement(document, "Parameter");
        param.setAttribute("DataType", type);
        param.setAttribute("Name", key);
        Element e = createElement(document, "Value");
        // CDATA is used only when the value contains both '<' and '>'. Other values go through
        // setTextContent and are escaped when serialized. Either way, reading back with
        // getTextContent yields the raw string.
        if ((value != null) && (value.indexOf('<') >= 0)
                && (value.indexOf('>') >= 0)) {
            // if the parameter value looks like it may be XML, then wrap it with
            // CDATA in order to prevent it from adversely affecting the
            // validity of the enclosing workflow message envelope XML.
            e.appendChild(document.createCDATASection(value));
        }
        else {
            e.setTextContent(value);
        }

        param.appendChild(e);
        element.appendChild(param);
    }

    private Element createElement(Document document, String name) {
        return document.createElement(name);
    }

    /**
     * Adds the optional "Source" element representing the source property of a
     * WFSMessage to the Document currently under
     * construction.  If a source with no useable device is present, no "Source"
     * element will be created.
     *
     * @param wfsMessage workflow message
     */
    private void marshalProperties(Document doc, WorkflowMessage wfsMessage) {
        // A source or response destination whose device is neither HTTP nor TCP is left out of the
        // message entirely, not written empty.
        Element sourceElement = createSourceElement(doc, wfsMessage.getSource());
        if (sourceElement != null) {
            doc.getDocumentElement().appendChild(sourceElement);
        }
        else {
            LOGGER.debug("No source element present");
        }

        Element responseDestinationElement = createResponseDestinationElement(
                doc, wfsMessage.getResponseDestination());
        if (responseDestinationElement != null) {
            doc.getDocumentElement().appendChild(responseDestinationElement);
        }
        else {
            LOGGER.debug("No response destination present");
        }
    }

    /**
     * Create and populate a "Source" Element with either an HTTP URL or a
     * TCP host & port.  Returns <code>null</code> if no useable source
     * device element could be created.
     *
     * @param doc XML document in which to create the element.
     * @param source source of the message.
     *
     * @return source device element, or <code>null</code> if one could not be
     *    created.
     */
    public Element createSourceElement(Document doc, ISource source) {
        Element sourceElement = null;
        if (source != null) {
            Element deviceInfoElement = createDeviceElement(doc, source);
            if (deviceInfoElement != null) {
                sourceElement = createElement(doc, "Source");
                // Only Source carries a Name attribute; ResponseDestination has none, and the
                // unmarshaller reads none for it.
                sourceElement.setAttribute("Name", source.getName());
                sourceElement.appendChild(deviceInfoElement);
            }
        }
        return sourceElement;
    }

    /**
     * Create and populate a "ResponseDestination" Element with either an HTTP
     * URL or a TCP host & port.  Returns <code>null</code> if no useable
     * response destination device element could be created.
     *
     * @param doc XML document in which to create the element.
     * @param responseDestination destination for response messages.
     *
     * @return response destination element, or <code>null</code> if one could
     *    not be created.
     */
    public Element createResponseDestinationElement(Document doc,
            IDestination responseDestination) {
        Element responseDestinationElement = null;
        if (responseDestination != null) {
            Element deviceInfoElement = createDeviceElement(doc,
                    responseDestination);
            if (deviceInfoElement != null) {
                responseDestinationElement = createElement(doc,
                        "ResponseDestination");
                responseDestinationElement.appendChild(deviceInfoElement);
            }
        }

        return responseDestinationElement;
    }

    /**
     * Creates a "URL" element for an HTTP device or a "Host" element for a
     * TCP device.
     *
     * @param doc XML document in which to create the element.
     * @param device the device
     * @return device element, or <code>null</code> for other device types.
     */
    private Element createDeviceElement(Document doc, IDevice device) {
        Element deviceInfoElement = null;
        // Only HTTPDevice and TCPDevice are mapped; any other device type yields null.
        if (device instanceof HTTPDevice) {
            Element sourceUrlElement = createElement(doc, "URL");
            String url = ((HTTPDevice) device).getUrl();
            sourceUrlElement.setTextContent(url);
            deviceInfoElement = sourceUrlElement;
        }
        else if (device instanceof TCPDevice) {
            Element sourceHostElement = createElement(doc, "Host");
            String ip = ((TCPDevice) device).getIP();
            int port = ((TCPDevice) device).getPort();
            sourceHostElement.setAttribute("IP", ip);
            // The port is written as a decimal string and parsed back with Integer.parseInt on
            // unmarshal.
            sourceHostElement.setAttribute("Port", Integer.toString(port));
            deviceInfoElement = sourceHostElement;
        }

        return deviceInfoElement;
    }

    private void marshalCommand(WPCLCommand command, Document document) {
        Element e = document.createElement("Command");
        e.setAttribute("Name", command.getName());
        // Each parameter becomes a CommandParameter with Name and Value attributes; the
        // unmarshaller reads back the same two attributes.
        for (String key : command.getParameters().keySet()) {
            Element parameter = document.createElement("CommandParameter");
            parameter.setAttribute("Name", key);
            parameter.setAttribute("Value", command.getParameterValue(key));
            e.appendChild(parameter);
        }
        document.getDocumentElement().appendChild(e);
    }
}
