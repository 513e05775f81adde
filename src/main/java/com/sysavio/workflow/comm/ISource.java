package com.sysavio.workflow.comm;

/**
 * Define a source.
 * 
 */
public interface ISource extends IDevice {

}
