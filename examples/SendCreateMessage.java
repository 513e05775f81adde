/*
 * Runs one create request end to end: the builder chain fills the command, the convertor and
 * validator work on its WPCL form before anything is sent, and the static send call returns the
 * create ID from the dispatcher, whose shared instance is then stopped.
 */
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageBuilder;
import com.sysavio.workflow.message.producer.ComponentType;
import com.sysavio.workflow.message.producer.MessageConvertor;
import com.sysavio.workflow.message.producer.WorkflowCreationMessageDispatcher;
import com.sysavio.workflow.message.util.WPCLValidator;

/**
 * Builds a work-order create message, prints its WPCL, validates it and
 * sends it to RabbitMQ.
 */
public class SendCreateMessage {

    public static void main(String[] args) throws Exception {
        WorkflowMessage message = new WorkflowMessageBuilder().createMessage().createCommand()
                .token(1001).templateName("ingest").priority("HIGH").build();
        System.out.println(new MessageConvertor().asString(message));
        // If validation throws, main exits here and the send below is never reached.
        WPCLValidator.newInstance().validate(message);

        String createId = WorkflowCreationMessageDispatcher.send(ComponentType.ADI, message);
        System.out.println("create ID: " + createId);
        WorkflowCreationMessageDispatcher.getInstance().stop();
    }
}
