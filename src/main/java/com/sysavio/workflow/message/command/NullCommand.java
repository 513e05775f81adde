/*
 * Command that does no work beyond replying. It returns an ack that carries the incoming payload,
 * and it logs only for messages whose UID is not marked outgoing.
 */
package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.IMessageUID;
import com.sysavio.workflow.message.WorkflowMessage;

import org.apache.log4j.Logger;

public class NullCommand extends AbstractCommand {

    private static final long serialVersionUID = -8477221065165374063L;
    
    private static final Logger LOGGER = Logger.getLogger(NullCommand.class);
    public NullCommand(WorkflowMessage message) {
        super(message);
         
    }

    @Override
    public WorkflowMessage execute() {
        WorkflowMessage ret = super.createSuccessResponse();
        // The UID must be non-null, because isMessageOutgoing is called on it below.
        IMessageUID uid = message.getMessageUID();
        ret.setPayload(message.getPayload());

        if(!uid.isMessageOutgoing()){
            LOGGER.info("Executed command for [" + uid + "]");
        }

        return ret;
    }
}
