package com.sysavio.workflow.comm;

/**
 * Device types.
 */
public enum DeviceType {
	/**
	 * TCP Socket destination/source. 
	 */
	TCP,
	
	/**
	 * EJB destination/source.
	 */
	EJB,
	
	/**
	 * FTP source
	 */
	FTP,
	
	/**
	 * HTTP destination/source.
	 */
	HTTP,
	
	/**
	 * URL source.
	 */
	URL;
}
