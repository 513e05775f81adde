package com.sysavio.workflow.message;

/**
 * HTTP Method enum
 */
public enum HTTPMethod {
	/**
	 * Only these two methods exist.
	 */
	GET, POST
}
