package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.IMessageKey;

import org.jbpm.graph.exe.Token;

/**
 * Defines the interface for message key generation strategies.  Clients may
 * employ alternative strategies for generating message keys by providing their
 * own implementation of this interface to the DEW runtime.
 *
 */
public interface IMessageKeyGenerationStrategy {

    /**
     * Returns the message key to use for an inbound message.
     *
     * @param originToken the originating jBPM token
     * @return the message key to use for an inbound message.
     */
    IMessageKey generate(Token originToken);

    /**
     * Returns the message origin key to use for an inbound message.
     *
     * @param originToken the originating jBPM token
     * @return the message origin key to use for an inbound message.
     */
    IMessageKey generateOrigin(Token originToken);
}
