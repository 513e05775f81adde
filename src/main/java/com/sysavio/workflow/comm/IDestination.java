package com.sysavio.workflow.comm;

/**
 * Define a destination.
 * 
 *
 */
public interface IDestination extends IDevice {

	
}
