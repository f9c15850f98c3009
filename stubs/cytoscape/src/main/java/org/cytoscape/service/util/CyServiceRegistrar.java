// Stand-in for Cytoscape's CyServiceRegistrar: the host's service registry, services kept by interface name.
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Cytoscape's CyServiceRegistrar is an interface whose implementation uses the OSGi service
 * registry; this stub is a class that keeps registrations in in-memory maps.
 */
public class CyServiceRegistrar {
	private final Map<String, Map<Object, Properties>> services = new LinkedHashMap<>();

	public <T> T getService(Class<? extends T> serviceClass) {
		Object service = getService(serviceClass.getName());
		if (service == null) {
			throw new IllegalStateException("no service " + serviceClass.getName());
		}
		return serviceClass.cast(service);
	}

	/** The first service registered under this name, or null. */
	public Object getService(String serviceClassName) {
		List<Object> found = getServices(serviceClassName);
		return found.isEmpty() ? null : found.get(0);
	}

	public List<Object> getServices(String serviceClassName) {
		return new ArrayList<>(services.getOrDefault(serviceClassName, Map.of()).keySet());
	}

	public Properties getProperties(Object service, String serviceClassName) {
		return services.get(serviceClassName).get(service);
	}

	public void registerService(Object service, Class<?> serviceClass, Properties props) {
		registerService(service, serviceClass.getName(), props);
	}

	public void registerService(Object service, String serviceClassName, Properties props) {
		services.computeIfAbsent(serviceClassName, name -> new LinkedHashMap<>()).put(service, props);
	}

	public void unregisterService(Object service, Class<?> serviceClass) {
		Map<Object, Properties> registered = services.get(serviceClass.getName());
		if (registered != null) {
			registered.remove(service);
		}
	}
}
