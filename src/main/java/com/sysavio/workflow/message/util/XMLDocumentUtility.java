package com.sysavio.workflow.message.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Loads XML documents from strings and writes them back.
 */
public final class XMLDocumentUtility {

    private XMLDocumentUtility() {
        // utility class
    }

    /**
     * Parses an XML string into a namespace aware DOM document.
     *
     * @param xml the XML
     * @return the document
     * @throws Exception if the XML cannot be parsed
     */
    public static Document loadXml(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Writes a DOM node as an XML string.
     *
     * @param node the node
     * @return the XML
     * @throws MarshalException if the node cannot be written
     */
    public static String convertToString(Node node) throws MarshalException {
        StringWriter writer = new StringWriter();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new StreamResult(writer));
        }
        catch (TransformerException e) {
            throw new MarshalException("Failed to write the XML", e);
        }
        return writer.toString();
    }
}
