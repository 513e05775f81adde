package com.sysavio.workflow.comm;

/**
 * TCPDevice is the TCP Socket source and destination
 *  
 */
public class TCPDevice implements ISource, IDestination {
	
	private static final long serialVersionUID = 7340375556360282983L;

    /**
     * Default port to use when none is provided.
     */
    private static final int DEFAULT_PORT = 0;

    /**
     * The IP address.
     */
    private String ip;
    
    /**
     * The port.
     */
    private int port;
    
    private  String name = null;

    /**
     *  Construct a new TCPDevice.
     */
    public TCPDevice() {
        
    }
    
    /**
     * Construct a new TCPDevice.
     * @param ip IP address.
     */
    public TCPDevice(String ip) {
        this(ip, DEFAULT_PORT);
    }
    
    /**
     * Construct a new TCPDevice.
     * @param ip IP address.
     * @param name name of the device
     */   
    public TCPDevice(String ip, String name) {
    	this (ip, DEFAULT_PORT, name);
    }
    
    /**
     * Construct a new TCPDevice
     * @param ip IP address.
     * @param port Port where messages are sent.
     */
    public TCPDevice(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
    
    /**
     * Constructor taking IP address, port, and configuration name.
     * @param ip IP for destination/source
     * @param port port for destination/source
     * @param name name of the device
     */
    public TCPDevice(String ip, int port, String name) {
        // Only this constructor sets the name. The other constructors leave it null.
        this.ip = ip;
        this.port = port;
        this.name = name;
    }

    public String getIP() {
        return ip;
    }

    /**
     * The IP and port take part in equals and hashCode. Changing them while the device sits in a
     * hash set or map breaks lookups for it.
     */
    public void setIP(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
    
    public String toString() {
        return "tcp://" + ip + ":" + port;
    }

	/**
	 * Equality compares only IP and port, and ignores the name. A device with a null IP never
	 * equals anything.
	 */
	public boolean equals(Object obj) {		
    	
		if(obj instanceof TCPDevice) {
			TCPDevice destination = (TCPDevice)obj;
			return this.ip != null && this.ip.equals(destination.ip) && this.port == destination.port;
		} else {
			return false;
		} 
	}
    
    public int hashCode() {
    	// Integer's hash is the value itself, so this is the IP hash XOR the port. A null IP
    	// contributes 0, giving the port alone.
    	return (ip == null ? 0 : ip.hashCode()) ^ Integer.valueOf(port).hashCode();
    }

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	
    
}
