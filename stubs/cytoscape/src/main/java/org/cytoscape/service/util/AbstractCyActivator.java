// Stand-in for Cytoscape's AbstractCyActivator: gets and registers services through the bundle's context.
package org.cytoscape.service.util;

import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public abstract class AbstractCyActivator implements BundleActivator {

	protected <S> S getService(BundleContext context, Class<S> serviceClass) {
		ServiceReference<?> reference = context.getServiceReference(serviceClass.getName());
		if (reference == null) {
			throw new IllegalStateException("no service " + serviceClass.getName());
		}
		return serviceClass.cast(context.getService(reference));
	}

	/** Registers the service under every interface that its class and superclasses implement. */
	protected void registerAllServices(BundleContext context, Object service, Properties props) {
		Set<String> names = new LinkedHashSet<>();
		for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				names.add(i.getName());
			}
		}
		Hashtable<String, Object> properties = new Hashtable<>();
		props.forEach((key, value) -> properties.put((String) key, value));
		context.registerService(names.toArray(new String[0]), service, properties);
	}

	/**
	 * Empty here, while Cytoscape's AbstractCyActivator unregisters the services that the
	 * activator registered when the bundle stops.
	 */
	public void stop(BundleContext context) throws Exception {
	}
}
