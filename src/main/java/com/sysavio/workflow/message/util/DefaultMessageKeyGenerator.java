package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.IMessageKey;
import com.sysavio.workflow.message.MessageKeyImpl;

import org.jbpm.graph.exe.Token;

/**
 * Default implementation of the message key generation strategy interface.
 * The default strategy simply uses the id of the originating jBPM token
 * as the message key for all inbound messages received by the DEW.
 *
 */
public final class DefaultMessageKeyGenerator
    implements IMessageKeyGenerationStrategy {

    /**
     * {@inheritDoc}
     */
    @Override
    public IMessageKey generate(final Token originToken) {
        // The key is per token, so two tokens of the same process instance get different keys.
        // originToken must not be null.
        return new MessageKeyImpl(originToken.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMessageKey generateOrigin(final Token originToken) {
        // The origin key is per process instance, so every token of one instance shares the same
        // origin key.
        return new MessageKeyImpl(originToken.getProcessInstance().getId());
    }
}
