package com.sysavio.workflow.core.service;

/**
 * A named service of the workflow server that can be started and stopped.
 */
public interface Service {

	/**
	 * Returns the name of the service.
	 * @return service name
	 */
	String getServiceName();

	/**
	 * Starts the service.
	 */
	void start();

	/**
	 * Stops the service.
	 */
	void stop();
}
