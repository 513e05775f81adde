package com.sysavio.workflow.message;

import java.io.Serializable;

/**
 * Interface to represent keys for caching messages.
 * 
 * 
 */
public interface IMessageKey extends Serializable {

	
}
