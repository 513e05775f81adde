package com.sysavio.workflow.core.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the services of the workflow server.
 */
public class ServiceRegistry {

	private static final ServiceRegistry DEFAULT = new ServiceRegistry();

	private final List<Service> services = new CopyOnWriteArrayList<Service>();

	/**
	 * Returns the shared registry.
	 * @return ServiceRegistry
	 */
	public static ServiceRegistry getDefault() {
		return DEFAULT;
	}

	/**
	 * Registers a service.
	 * @param service the service
	 */
	public void register(Service service) {
		services.add(service);
	}

	/**
	 * Looks up the registered service of the given class.
	 * @param clazz class of the service
	 * @return the service, or null if none is registered
	 */
	public Service lookup(Class<?> clazz) {
		for (Service service : services) {
			if (clazz.isInstance(service)) {
				return service;
			}
		}
		return null;
	}
}
