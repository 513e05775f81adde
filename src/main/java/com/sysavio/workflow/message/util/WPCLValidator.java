package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.WorkflowMessage;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Provides a mechanism for which a WPCL is validated.
 */
public class WPCLValidator
{
	private static final String XSD_PATH = "com/sysavio/workflow/message/wpcl.xsd";

	private static Schema schema;

	private static final ThreadLocal<Validator> VALIDATOR;

	static
	{
		// If the XSD is not on the classpath, input is null and schema creation cannot succeed.
		InputStream input = WPCLValidator.class.getClassLoader().getResourceAsStream(XSD_PATH);
		// This SchemaFactory is used only here, during class initialization, so it is never shared
		// between threads.
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		try
		{
			schema = factory.newSchema(new StreamSource(input));
		}
		catch (SAXException e)
		{
			// Thrown from a static initializer, this appears as ExceptionInInitializerError on
			// first use of the class and as NoClassDefFoundError on every later use.
			throw new RuntimeException(e);
		}

		// A Schema may be shared between threads, but a Validator may not. Each thread therefore
		// gets its own Validator, built lazily from the one shared schema.
		VALIDATOR = new ThreadLocal<Validator>()
		{
			@Override
			protected Validator initialValue()
			{
				return schema.newValidator();
			}
		};
	}

	/**
	 * Instances hold no state of their own. Every instance shares the static schema and the
	 * per-thread validators, so newInstance is cheap.
	 */
	private WPCLValidator()
	{
	}

	/**
	 * Gets a new instance of a WPCLValidator which can then be used to
	 * do validations.
	 *
	 * @return A new instance of a WPCLValidator.
	 */
	public static WPCLValidator newInstance()
	{
		return new WPCLValidator();
	}

	/**
	 * Validates the specified document to determine if the document is a
	 * valid WPCL document.
	 *
	 * @param document The document to be validated.
	 *
	 * @throws WPCLValidationException Thrown if validation fails
	 */
	public void validate(Document document) throws WPCLValidationException
	{
		try
		{
			// Runs on the calling thread's own Validator, so concurrent calls never share
			// validation state.
			getValidator().validate(new DOMSource(document));
		}
		catch (Exception e)
		{
			// Invalid content, I/O problems and a null document all end up here, wrapped with the
			// original exception kept as the cause.
			throw new WPCLValidationException("WPCL validation failed", e);
		}
	}

	/**
	 * Marshals the message into a WPCL representation and then
	 * validates that representation.
	 *
	 * @param message The message to marshal and validate.
	 *
	 * @throws WPCLValidationException Thrown if validation fails
	 */
	public void validate(WorkflowMessage message) throws WPCLValidationException
	{
		Document document = null;

		try
		{
			// Validation runs on a copy that has been serialized to a string and parsed again, not
			// on the document the marshaller returned.
			Document doc = Marshaller.newMarshaller().marshal(message);
			String xml = convertToString(doc);
			document = loadXml(xml);
		}
		catch (MarshalException e)
		{
			// This catch comes first so marshalling failures keep their own message. Failures from
			// the string conversion or the reparse fall through to the general catch below.
			throw new WPCLValidationException("Failed to marshal the message to WPCL", e);
		}
		catch (Exception e)
		{
			throw new WPCLValidationException("Failed to load the message into XML", e);
		}

		// Reached only when marshalling and parsing both succeeded, so document is never null
		// here.
		validate(document);
	}

	/**
	 * Gets the current WPCL schema.
	 *
	 * @throws Exception An exception if the schema could not be
	 * 					 retrieved.
	 */
	public Schema getSchema() throws Exception
	{
		return schema;
	}

	/**
	 * Converts an XML document to a String in a String format that should
	 * not contain escaped quotes, etc.
	 *
	 * @param node The document node to be converted to a String.
	 *
	 * @return The String representation of the node.
	 *
	 * @throws Exception Thrown if there is a problem preparing a node for String conversion.
	 */
	private String convertToString(Node node) throws Exception
	{
		return XMLDocumentUtility.convertToString(node);
	}

	/**
	 * Loads the specified XML String and returns a DOM Document object.
	 * If the XML is invalid, the results will be undefined.
	 *
	 * <p>The string must be UTF-8 encoded.
	 *
	 * @param xml The XML definition to be parsed and loaded (UTF-8 encoded).
	 *
	 * @return A DOM Document representing the XML specified.
	 *
	 * @throws Exception Thrown if there is a problem loading the specified XML.
	 */
	private Document loadXml(String xml) throws Exception
	{
		return XMLDocumentUtility.loadXml(xml);
	}

	/**
	 * Returns a thread-local Validator that should simply be reset
	 * before being used.
	 *
	 * @return A thread-local Validator.
	 */
	private Validator getValidator()
	{
		Validator validator = VALIDATOR.get();
		// Clears handlers and state left by an earlier validation on this thread, so one call's
		// settings cannot leak into the next.
		validator.reset();

		return validator;
	}
}
