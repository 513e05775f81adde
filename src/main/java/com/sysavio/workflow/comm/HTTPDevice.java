/*
 * Describes an HTTP endpoint that can be both message source and destination. Equality and hashing
 * use only the URL, so two devices with the same URL and different names compare equal.
 */
package com.sysavio.workflow.comm;

public class HTTPDevice implements ISource, IDestination {
	
	private static final long serialVersionUID = 6326031057328996471L;
	private String url;
	private String name;

	public HTTPDevice(String url, String name) {
		this.url = url;
		this.name = name;
	}
	
	/**
	 * Leaves the name null.
	 */
	public HTTPDevice(String url) {
		this.url = url;
	}
	
	/**
	 * Returns the url.
	 * @return String
	 */
	public String getUrl() {
		return url;
	}

    @Override
	public String toString() {
		return url;
	}
	
	public boolean equals(Object obj) {		
		if(obj instanceof HTTPDevice) {
			HTTPDevice destination = (HTTPDevice)obj;
			return this.url != null && this.url.equals(destination.url);
		} else {
			return false;
		} 
	}
	
	public int hashCode() {
		return url.hashCode();
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	
}
