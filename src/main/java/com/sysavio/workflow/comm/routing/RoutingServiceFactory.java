package com.sysavio.workflow.comm.routing;

import java.util.ResourceBundle;

/**
 * This factory class is used to obtain 
 * routing service from the IRoutingService Interface.
 * 
 * 
 * @see IRoutingService
 */
public final class RoutingServiceFactory {
	
	/**
	 * Resource bundle name for the Routing Service.
	 */
	private static final String ROUTING_SERVICE_BUNDLE = "com.sysavio.workflow.comm.routing.RoutingService";

	
	/**
	 * Resource bundle key for the IRoutingService implementation.
	 */
	private static final String ROUTING_SERVICE_CLASS_NAME = "RoutingServiceImpl";
	
	/**
	 * Name of the class which implements the
	 * IRoutingService interface.
	 */
	private String className = null;
	
	/**
	 * Create and return a new instance of this factory.
	 * 
	 * @return RoutingServiceFactory The new instance of this factory.
	 */
	public static RoutingServiceFactory newInstance() {
		return new RoutingServiceFactory();
	}
	
	/**
	 * Constructor of this factory.  This determines
	 * the concrete IRoutingService class that will be
	 * created from the <code>createRoutingService()</code>
	 * method.
	 */
	private RoutingServiceFactory() {
		
		// Retrieve the concrete class implementation name from the bundle.
		ResourceBundle bundle =
			ResourceBundle.getBundle(ROUTING_SERVICE_BUNDLE);
		
		// The class name is read once per factory. A missing bundle or key throws
		// MissingResourceException from newInstance.
		this.className =
			bundle.getString(ROUTING_SERVICE_CLASS_NAME);
	
	}
	
	/**
	 * Create and return a new instance of a concrete
	 * implementation of the IRoutingService.  The 
	 * determination of the concrete class to instantiate 
	 * is done in the constructor.
	 * 
	 * @return IRoutingService A new instance of the 
	 * routing service.
	 */
	public IRoutingService createRoutingService() {
		
		// Each call builds a fresh instance through the public no-argument constructor. Nothing is
		// cached or shared.
		try {
			
			// Create a new instance of the Routing Service.
			Class<?> clazz = Class.forName(this.className);
			return (IRoutingService)clazz.newInstance();
			
		} catch(Exception ex) {
		   	
		   	// Propagate the exception.
			String errMsg = "Failed to instantiate the IRoutingService Implementation: "
				+ this.className;
			// Any failure is wrapped unchecked: a class that is not found, cannot be instantiated,
			// or does not implement IRoutingService.
			throw new RuntimeException(errMsg, ex);
		}
	}

}
