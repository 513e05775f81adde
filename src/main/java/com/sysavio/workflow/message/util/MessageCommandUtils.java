package com.sysavio.workflow.message.util;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Workflow messaging command utilities.
 *
 */
public class MessageCommandUtils {

    private static final String NAME    = "Name";
    private static final String VALUE = "Value";
    private static final Logger logger = Logger.getLogger(MessageCommandUtils.class);

    private MessageCommandUtils() {
        // utility class
    }

    /**
     * Adds a "CreateID" parameter to a given WPCL "create" command. If the
     * {@link Node command} is not a "create" command or if a "CreateID"
     * parameter already exists, no action is taken.
     *
     * @param command
     *            WPCL "create" command
     * @param createId
     *            create ID
     */
    public static void addCreateId(Node command, String createId) {
        // The command must be an element carrying a Name attribute; a null command is ignored with
        // a debug log.
        if (command == null
                || command.getAttributes().getNamedItem(NAME) == null) {
            logger.debug("It's not create command, cannot  add Create ID to it.");
            return;
        }
        Node commandName = command.getAttributes().getNamedItem(NAME);
        // StringUtils.equals is null-safe and case-sensitive, so only a Name of exactly "create"
        // qualifies.
        boolean isCreateCommand = org.apache.commons.lang.StringUtils.equals(
                commandName.getNodeValue(), "create");
        if (!isCreateCommand) {
            logger.debug("It's not create command, cannot  add Create ID to it.");
            return;
        }

        Node createIdNode = findCreateIdElement(command);

        // Repeated calls keep the first CreateID, so the command never holds two CreateID
        // parameters.
        if (createIdNode == null) {

            Element param = command.getOwnerDocument()
                    .createElementNS("",
                            "CommandParameter");
            param.setAttribute(NAME, "CreateID");
            param.setAttribute(VALUE, createId);

            command.appendChild(param);
        }

    }

    /**
     * Gets the creation ID from an XML node.
     *
     * @param cmd
     *            "create" command
     * @return create ID, or {@code null} if not present
     */
    public static String getCreatedId(Node cmd) {
        // Reads the Value of the CreateID parameter that addCreateId appends.
        return getCmdAttributeValue(cmd, "CreateID");
    }

    /**
     * Returns the command type
     *
     * @param cmd
     *            cmd
     * @return command type
     */
    public static String getCommandType(Node cmd) {
        // Non-element nodes have no attributes, so they return null here instead of failing.
        if (cmd == null || cmd.getAttributes() == null) {
            return null;
        }

        Node namedItem = cmd.getAttributes().getNamedItem(NAME);
        return ((namedItem != null) ? namedItem.getNodeValue() : null);

    }

    /**
     * Finds the existing "CreateID" {@link Node} in the {@link Node parentNode}.
     *
     * @param parentNode a cmd node
     * @return the existing "CreateID" node if in parentNode, or null
     */
    public static Node findCreateIdElement(Node parentNode) {
        // Only direct children are searched, and the first child named CreateID wins.
        Node createIdNode = null;

        NodeList children = parentNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getAttributes() != null && node.getAttributes().getNamedItem(NAME) != null ) {
                String key = node.getAttributes().getNamedItem(NAME).getNodeValue();
                if ("CreateID".equals(key)) {
                    createIdNode = node;
                    break;
                }
            }
        }

        return createIdNode;
    }

    /**
     * Extracts the "template" name parameter from the {@link Node command}
     * node.
     *
     * @param command
     *            WPCL command
     * @return template name
     */
    public static String getTemplateName(Node command) {
        return getCmdAttributeValue(command, "_template");
    }

    /**
     * Returns WPCL command parameter value which could be found in the given
     * command node.
     *
     * @param command
     *            WPCL command
     * @param paramName
     *            parameter name
     * @return the parameter value. Returns null if the "Value" parameter is not
     *         specified for the node.
     */
    public static String getCmdAttributeValue(Node command, String paramName) {
        // The first direct child whose Name equals paramName decides the result, even when that
        // child has no Value attribute. A command whose children have no attributes, such as text
        // nodes, is skipped over.
        NodeList children = command.getChildNodes();
        String value = null;
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getAttributes() != null && node.getAttributes().getNamedItem(NAME) != null) {
                String key = node.getAttributes().getNamedItem(NAME).getNodeValue();
                if (org.apache.commons.lang.StringUtils.equals(key, paramName)) {
                    Node valueNode = node.getAttributes().getNamedItem(VALUE);
                    value = (valueNode != null) ? valueNode.getNodeValue() : null;
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Returns the command node contained by the given SOAP message.
     *
     * @param msg
     *            message
     * @return command node contained by the message, or null if no such message
     *         exist.
     */
    public static Node getCmdNode(SOAPMessage msg) {
        try {
            // Takes the first Command element anywhere in the body, in document order.
            NodeList commands = msg.getSOAPBody().getElementsByTagName(
                    "Command");

            return (commands.getLength() > 0) ? commands.item(0) : null;
        }
        catch (SOAPException e) {
            // A SOAP body that cannot be read yields null instead of an exception, so callers must
            // handle null.
            logger.debug("Fail to parse the work order creation msg" + msg, e);
            return null;
        }
    }

    /**
     * Returns the message header
     * @param msg SOAP message
     * @return message header
     */
    public static String getMessageHeader(SOAPMessage msg) {

        try {
            NodeList tags = msg.getSOAPBody().getElementsByTagName("WFSMessage");
            if (tags.getLength() <= 0) {
                return null;
            }

            Node message = tags.item(0);
            // For a log line. Example: an element with only UID "42" and Type "X" gives "UID=42,
            // Type=X".
            return getAttributes(message, "UID", "MessageOrigin", "Type", "RequestKey");
        }
        catch (Exception e) {
            logger.debug("Fail to parse the work order creation msg" + msg, e);
            return null;
        }
    }

    /**
     * Returns the present attributes in "name=value" format, comma separated
     * @param node    xml node
     * @param attrNames attributes
     * @return the formatted attributes
     */
    private static String getAttributes(Node node, String... attrNames) {
        // Absent attributes are skipped, and the separator goes only between present ones. When
        // none is present, the result is an empty string.
        StringBuilder msg = new StringBuilder(100);
        for (String name : attrNames) {
             Node attr = node.getAttributes().getNamedItem(name);
             if (attr != null) {
                 if (msg.length() > 0) {
                     msg.append(", ");
                 }
                 msg.append(name + "=" + attr.getNodeValue());
             }
        }
        return msg.toString();
    }
}
