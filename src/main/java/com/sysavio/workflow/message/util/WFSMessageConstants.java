package com.sysavio.workflow.message.util;

/**
 * Provides constants that represent various values used within a WFS Message.
 * Consider these defacto standards that shouldn't change often.
 *
 */
public class WFSMessageConstants
{
	/**
	 * The main parent node of the message as a whole.
	 */
	public static final String ROOT = "WFSMessage";

	/**
	 * A child of the main node.  The UID field is a normalized way to
	 * identify the source of the message.  This value in combination
	 * with the type is widely used within the message queuing infrastructure
	 * to provide routing.
	 *
	 * <p>Example: BME.GBS_JOBORDER_SYSTEMIN
	 *
	 * <p>See Also: {@link WFSMessageConstants#TYPE}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getUid()}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getType()}
	 * <br/>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String UID = "UID";

	/**
	 * A child of the main node.  The TYPE field identifies what type
	 * of message is being sent.  Message Types are common between a sender
	 * and a receiver.
	 *
	 * <p>See Also: {@link WFSMessageConstants#UID}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getUid()}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getType()}
	 * <br/>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String TYPE = "Type";

	/**
	 * A child of the main node.  The Request Key is a special identifier
	 * for the message and is used in conjunction with the response message.
	 * When sending a request that requires a response, this ID helps
	 * identify which request is associated with which response.
	 *
	 * <p>See Also: {@link WFSMessageConstants#UID}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getRequestKey()}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#setRequestKey(Object)}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#setRequestKey(String)}
	 * <br/>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String REQUEST_KEY = "RequestKey";

	/**
	 * A child of the main node.  The Origin of the message identifies where
	 * the message came from.  This is similar to the concept of a FROM
	 * address in an e-mail.  If the message is a request, this origin will
	 * also serve as the destination of the outbound response.
	 *
	 * <p>See Also: {@link com.sysavio.workflow.message.DefaultWorkflowMessage#getOrigin()}
	 * <br/>See Also: {@link com.sysavio.workflow.message.DefaultWorkflowMessage#setOrigin(String, String)}
	 * <br/>See Also: {@link com.sysavio.workflow.message.util.WorkflowMessageUtility#sendReply(WorkflowMessage, WorkflowMessage)}
	 * <br/>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String ORIGIN = "MessageOrigin";

	/**
	 * A child of the main node.  The Body of the message is consistent
	 * across all WFS messages and acts as a container for the parameter
	 * list and/or additional meta-data.
	 *
	 * <p>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getMessage()}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#setMessage(String)}
	 * <br/>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String BODY = "MessageBody";

	/**
	 * A child of the main node.  The Source information within a WFS
	 * message identifies the application from which the message was
	 * created.  In other words, this is the sender.
	 *
	 * <p>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String SOURCE = "Source";

	/**
	 * A child of the source tag.  The Source Name tag represents the
	 * application name from whom the message was created.  For a response
	 * message, this tag identifies where to send the message.
	 *
	 * <p>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getSource()}
	 * <br/>See Also: {@link WorkflowMessageUtility#getSource(Document)}
	 * <br/>Parent: {@link WFSMessageConstants#SOURCE}
	 */
	public static final String SOURCE_NAME = "Name";

	/**
	 * The full XPath query to get the source name within a WFS message header.
	 */
	public static final String SOURCE_XPATH = "//" + ROOT + "/" + SOURCE;

	/**
	 * A child of the message body.  The Destination may be supported
	 * in a future release.  It is intended to be used to send a message
	 * directly and only to a specific application.
	 *
	 * <p>Parent: {@link WFSMessageConstants#BODY}
	 */
	public static final String DESTINATION = "Destination";

	/**
	 * A child of the destination tag.  The URL tag identifies a URL.
	 * The URL tag may not be null or empty.  Missing destination
	 * all together is considered OK.  Use of this tag is discouraged
	 * in favor of using Host information (and eventually a broker)
	 * if precise message routing is required.
	 *
	 * <p>In a message originating from a client, the format is generally
	 * as follows:
	 * <pre>
	 * {@code
	 * 	<WFSMessage>
	 * 		<Destination>
	 * 			<URL>!host_url!</URL>
	 * 		</Destination>
	 * 	</WFSMessage>
	 * }
	 * </pre>
	 *
	 * <p>Replace !host_url! with the host URL (i.e. http://localhost
	 * or http://localhost:8888)
	 *
	 * <p>Parent: {@link WFSMessageConstants#DESTINATION}
	 */
	public static final String URL = "URL";

	/**
	 * A child of the URL tag.  The value tag represents the actual
	 * value of the URL as an attribute.
	 *
	 * <p>See Also: {@link WFSMessageConstants#URL}
	 * <br/>Parent: {@link WFSMessageConstants#URL}
	 */
	public static final String URL_VALUE = "Value";

	/**
	 * A child of the destination tag.  The Host tag is used to identify
	 * an IP address and port.  It takes the place of the URL tag as
	 * it is the new method of providing host information.
	 *
	 * <p>If an IP is provided without a port, the use is port 80.
	 *
	 * <p>Parent: {@link WFSMessageConstants#DESTINATION}
	 */
	public static final String HOST = "Host";

	/**
	 * A child of the host tag.  The IP tag in a message is used as an
	 * address, similar to that of a URL.  It is only used to determine
	 * routing to another application.
	 *
	 * <p>Parent: {@link WFSMessageConstants#HOST}
	 */
	public static final String HOST_IP = "IP";

	/**
	 * A child of the host tag.  The PORT tag in a message is used as an
	 * address, similar to that of a URL.  It is only used to determine
	 * routing to another application.
	 *
	 * <p>Parent: {@link WFSMessageConstants#HOST}
	 */
	public static final String HOST_PORT = "Port";

	/**
	 * The Response Destination node is a child of the main node.
	 * It can have child nodes URL and/or Host, similar to the
	 * "Destination" tag set.  The difference between the Destination
	 * tag set and this is that this tag is only used for reply
	 * destinations.  The purpose is to ensure that when replies need
	 * sent, they are not sent to the service opened port, but rather
	 * to a dedicated reply port.  The two ports can be the same, although
	 * they will rarely be the same for production HA systems.
	 *
	 * <p>The port specified should be open to receive replies on the
	 * client application.  Do not confuse this with what a broker
	 * implementation should be used.  The response destination assumes
	 * the client application acts as a server (http for now...) and
	 * accepts replies and re-serializes them.
	 *
	 * <p>This tag is only useful when using the default broker,
	 * which assumes the client application can receive replies,
	 * directly.  When using a centralized/remote broker implementation,
	 * this information may be ignored.
	 *
	 * <p><b>NEW</b><br/>
	 * The addition of the response destination applies only to the default,
	 * rule based messages.  However, the other messages (delivery, storage,
	 * asset management, system in) are all defined explicitly in the
	 * WPCL specification, and cannot be extended.  Support can both
	 * be added on the broker (server) side as well as the client
	 * (sender) side.  Since centralized broker implementations should
	 * simply provide functionality to accept replies, and as this feature
	 * is rarely if ever unused, a request header will be included
	 * in the messages to the broker to include this value.  Since the
	 * features of the broker should provide it.
	 *
	 * <p>Note that request headers are encapsulated by HTTP headers
	 * when sent out.
	 *
	 * <p>Parent: {@link WFSMessageConstants#ROOT}
	 */
	public static final String RESPONSE_DESTINATION = "ResponseDestination";

	/**
	 * The full XPath query to get the Response Destination tag within
	 * a WFS message.
	 */
	public static final String RESPONSE_DESTINATION_XPATH = "//" + ROOT + "/" + RESPONSE_DESTINATION;

	/**
	 * The message body contains the parameter list which is the set
	 * of values that act as inputs, etc. within the message.  Represented
	 * as a child of the message body.  The format of a standard Parameter
	 * List is as follows:
	 *
	 * <pre>
	 * {@code
	 * 	<ParameterList>
	 * 		<Parameter Name="name" DataType="datatype">
	 * 			<ParameterValue>value</ParameterValue>
	 * 		</Parameter>
	 * 		<Parameter Name="name" DataType="datatype">
	 * 			<ParameterValue>value</ParameterValue>
	 * 		</Parameter>
	 * 		...
	 * 	</ParameterList>
	 * }
	 * </pre>
	 *
	 * <p>In the case of child parameters on a WPCL object, the format
	 * is similar, but the parent Parameter becomes a file object and
	 * its child parameters are nested beneath.  The format of a standard
	 * parent and child parameter is as follows:
	 *
	 * <pre>
	 * {@code
	 * 	<Parameter Name="FilePath" DataType="LocalFile">
	 * 		<ParameterValue>/tmp/file.txt</ParameterValue>
	 * 	</Parameter>
	 * 	<ParameterList>
	 * 		<Parameter Name="HasNielsons" DataType="Boolean">
	 * 			<ParameterValue>Yes</ParameterValue>
	 * 		</Parameter>
	 * 	</ParameterList>
	 * }
	 * </pre>
	 *
	 * <p>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getParameter(String)}
	 * <br/>See Also: {@link com.sysavio.workflow.message.WorkflowMessage#getRequiredParameter(String)}
	 *
	 * <p>Parent: {@link WFSMessageConstants#BODY}
	 */
	public static final String PARAMETERS = "ParameterList";

	/**
	 * A child of the parameter list.  Each parameter within the parameter
	 * list takes the form defined in the description.
	 *
	 * <p>See Also: {@link WFSMessageConstants#PARAMETERS}
	 * <br/>See Also: {@link WFSMessageConstants#PARAMETER_VALUE}
	 * <br/>See Also: {@link WFSMessageConstants#PARAMETER_NAME}
	 * <br/>See Also: {@link WFSMessageConstants#PARAMETER_DATA_TYPE}
	 * <br/>Parent: {@link WFSMessageConstants#PARAMETERS}
	 */
	public static final String PARAMETER = "Parameter";

	/**
	 * A child of the parameter list.  The lists within a message are
	 * a way to group related an object model to a message.
	 * <br/>Parent: {@link WFSMessageConstants#PARAMETERS}
	 */
	public static final String LIST = "List";

	/**
	 * An attribute of the parameter.  Each parameter within the parameter
	 * list is represented uniquely by its name.
	 *
	 * <p>See Also: {@link WFSMessageConstants#PARAMETERS}
	 * <br/>See Also: {@link WFSMessageConstants#PARAMETER}
	 * <br/>Parent: {@link WFSMessageConstants#PARAMETER}
	 */
	public static final String PARAMETER_NAME = "Name";

	/**
	 * An attribute of the parameter identifying the data type of its value.
	 *
	 * <p>Parent: {@link WFSMessageConstants#PARAMETER}
	 */
	public static final String PARAMETER_DATA_TYPE = "DataType";

	/**
	 * The value of a parameter.
	 *
	 * <p>Parent: {@link WFSMessageConstants#PARAMETER}
	 */
	public static final String PARAMETER_VALUE = "Value";

	/**
	 * A list element is a simple element that is held within the body
	 * of a message.  Lists are separate from the parameter list.
	 * The additional named list element allows for multiple "named" lists
	 * beneath a single message body element.
	 *
	 * <p>See Also: {@link WFSMessageConstants#BODY}
	 * <br/>See Also: {@link WFSMessageConstants#LIST_NAME}
	 * <br/>See Also: {@link WFSMessageConstants#LIST_ITEM}
	 * <br/>Parent: {@link WFSMessageConstants#BODY}
	 */
	@Deprecated
	public static final String LIST_NAME = "Name";

	/**
	 * A list element is a simple element that is held within the body
	 * of a message.  Lists are separate from the parameter list.
	 *
	 * <p>See Also: {@link WFSMessageConstants#BODY}
	 * <br/>See Also: {@link WFSMessageConstants#LIST_NAME}
	 * <br/>See Also: {@link WFSMessageConstants#LIST_ITEM}
	 * <br/>Parent: {@link WFSMessageConstants#BODY}
	 */
	@Deprecated
	public static final String LIST_ITEM = "ListItem";

	/**
	 * A list element is a simple element that is held within the body
	 * of a message.  Lists items that are stored within the list
	 * contain only one attribute, a name.  The name itself does not
	 * have a value.
	 *
	 * <p>See Also: {@link WFSMessageConstants#BODY}
	 * <br/>See Also: {@link WFSMessageConstants#LIST_NAME}
	 * <br/>See Also: {@link WFSMessageConstants#LIST_ITEM}
	 * <br/>Parent: {@link WFSMessageConstants#LIST_ITEM}
	 */
	@Deprecated
	public static final String LIST_ITEM_NAME = "Name";

	/**
	 * General use only.  Sub-binding/Proxy connector specific.  The
	 * Command node is the innermost node within the message and is
	 * used in communication patterns that are synchronous in nature.
	 * The command node is only used in MethodWorkflowMessage types.<br/>
	 * Parent: {@link WFSMessageConstants#BODY}
	 */
	public static final String COMMAND = "Command";

	/**
	 * A child of the command tag.  Each command parameter is converted
	 * to method parameters when the synchronous call is proxied into
	 * the remote applications API.<br/>
	 * Parent: {@link WFSMessageConstants#COMMAND}
	 */
	public static final String COMMAND_PARAMETER = "CommandParameter";

	/**
	 * The full XPath query to get a specific command within a WPCL message.
	 */
	public static final String COMMAND_XPATH = "//" + COMMAND;

	/**
	 * The full XPath query to get a specific parameter within a WPCL message.
	 */
	public static final String PARAMETERS_XPATH = "//" + BODY + "/" + PARAMETERS;

	/**
	 * The template selector class property name, which is stored as a
	 * parameter on a message.  This value identifies which class to be
	 * loaded at runtime to do the template selecting.
	 */
	public static final String PARAM_TEMPLATE_SELECTOR_CLASS = "selector";

	/**
	 * The priority parameter name.  This is the value contained within
	 * a WPCL message that is used as a priority within message queues.
	 * The value is a number, where the lower (or more negative) the number,
	 * the higher the priority [-10 is a higher priority than 10].
	 */
	public static final String PARAM_PRIORITY = "priority";

	/**
	 * The RabbitMQ message header name for the bucket.
	 */
	public static final String PARAM_RABBITMQ_BUCKET = "rabbitmq.bucket";

	/**
	 * The priority parameter selector class name, which is stored as a
	 * parameter on an outgoing message.  This value must be a fully-qualified
	 * class name which is responsible for generating the final priority
	 * value.  The class must implement the MessagePrioritySelector interface
	 * and have a zero argument constructor.
	 */
	public static final String PARAM_PRIORITY_SELECTOR_CLASS = "prioritySelector";

	/**
	 * The percent parameter name on outgoing messages.  An application sending
	 * a message to another application processing at a rate slower than the sending
	 * application can specify this to slow down the sender.
	 */
	public static final String PERCENT = "percent";

	/**
	 * The task assigner message property indicating where to send the next
	 * task for processing.
	 */
	public static final String TASK_ASSIGNER = "_task_assigner";

	/**
	 * The action replies message execution exception object key containing the exception
	 * message.
	 */
	public static final String ACTION_EXCEPTION_MESSAGE = "message";

	/**
	 * The action replies message execution exception object key for the error code if known.
	 */
	public static final String ERROR_CODE = "error-code";

	/**
	 * The action replies message execution exception object key for the error message if known.
	 */
	public static final String ERROR_MESSAGE = "error-message";

	/**
	 * The action replies message execution exception object key for the error hint if known.
	 */
	public static final String ERROR_HINT = "error-hint";

	/**
	 * The name of the template parameter on a workflow message.  This identifies which
	 * template (if known) to utilize to process the workflow message.
	 */
	public static final String TEMPLATE = "_template";
	
	/**
	 * XML names are case-sensitive, so "CreateID" must match exactly what senders and receivers
	 * write. Renaming it breaks every message that already carries the old name. Like every other
	 * name in this class, the value is used literally. Nothing here keeps the values distinct:
	 * "Name" is shared by SOURCE_NAME, PARAMETER_NAME, LIST_NAME and LIST_ITEM_NAME, and "Value"
	 * by URL_VALUE and PARAMETER_VALUE. A lookup by value alone therefore cannot tell which
	 * constant was meant, and only the parent element separates them.
	 */
	public static final String CREATE_ID = "CreateID";

	/**
	 * The name of the bypass rate limiter parameter on a workflow message.  This identifies if the 
	 * workflow message we are sending to the RateLimiter should bypass the rate limiting functionality
	 */
	public static final String BYPASS_RATELIMITER = "byPassRateLimiter";
	
	/**
	 * The name of the source component parameter on a workflow message.  This identifies the
	 * source workflow component that sent this message
	 */
	public static final String SOURCE_COMPONENT = "sourceComponent";
	
}
