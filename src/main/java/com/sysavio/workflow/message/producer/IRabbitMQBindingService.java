/*
 * Declares no methods, so implementers take on no obligations from it.
 */
package com.sysavio.workflow.message.producer;

public interface IRabbitMQBindingService {

}
