// Stand-in for the Cytoscape desktop: it plays the host's part and no more. It loads an app bundle, starts its
// activator with a BundleContext over the stand-in's service registry, lists the menus that the app registered,
// runs one of them (filling each task's @Tunable fields from name=value arguments, as Cytoscape's dialog would)
// and prints the networks that are then loaded.
package org.cytoscape.standin;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.task.edit.MapTableToNetworkTablesTaskFactory;
import org.cytoscape.util.swing.OpenBrowser;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.Tunable;
import org.cytoscape.work.util.ListMultipleSelection;
import org.cytoscape.work.util.ListSingleSelection;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class Cytoscape {
	public final CyServiceRegistrar registrar = new CyServiceRegistrar();

	public Cytoscape() {
		CyNetworkManager networkManager = new CyNetworkManager();
		Object[] services = { registrar, networkManager, new CyNetworkNaming(networkManager), new CyTableFactory(),
				new CyNetworkReaderManager(), new CyNetworkViewManager(), new CyApplicationManager(), new OpenBrowser(),
				new CySwingApplication() };
		for (Object service : services) {
			registrar.registerService(service, service.getClass(), new Properties());
		}
		registrar.registerService(new MapTableToNetworkTables(), MapTableToNetworkTablesTaskFactory.class, new Properties());
	}

	/** The activator named by Bundle-Activator in the bundle's manifest, loaded from the bundle. */
	public static BundleActivator load(File bundle) throws Exception {
		try (JarFile jar = new JarFile(bundle)) {
			String activator = jar.getManifest().getMainAttributes().getValue("Bundle-Activator");
			ClassLoader loader = new URLClassLoader(new URL[] { bundle.toURI().toURL() }, Cytoscape.class.getClassLoader());
			return (BundleActivator) loader.loadClass(activator).getDeclaredConstructor().newInstance();
		}
	}

	/** Starts the activator with a BundleContext that answers the calls AbstractCyActivator makes. */
	public void start(BundleActivator activator) throws Exception {
		ClassLoader loader = Cytoscape.class.getClassLoader();
		// Only these three BundleContext calls are answered and any other call throws, where an
		// OSGi framework's context supports them all.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(loader, new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getServiceReference":
						// the stand-in's reference answers every getProperty with the service's interface name
						String name = (String) args[0];
						return registrar.getService(name) == null ? null
								: Proxy.newProxyInstance(loader, new Class<?>[] { ServiceReference.class }, (r, m, a) -> name);
					case "getService":
						return registrar.getService((String) ((ServiceReference<?>) args[0]).getProperty("objectClass"));
					case "registerService":
						Properties props = new Properties();
						Dictionary<?, ?> dictionary = (Dictionary<?, ?>) args[2];
						for (Object key : Collections.list(dictionary.keys())) {
							props.put(key, dictionary.get(key));
						}
						for (String serviceName : (String[]) args[0]) {
							registrar.registerService(args[1], serviceName, props);
						}
						return null;
					default:
						throw new UnsupportedOperationException("the stand-in's BundleContext has no " + method.getName());
					}
				});
		activator.start(context);
	}

	/** Each menu item the app registered, "menu > title", with the task factory or action behind it. */
	public Map<String, Object> menus() {
		Map<String, Object> menus = new LinkedHashMap<>();
		for (Object factory : registrar.getServices(TaskFactory.class.getName())) {
			Properties props = registrar.getProperties(factory, TaskFactory.class.getName());
			menus.put(props.getProperty("preferredMenu") + " > " + props.getProperty("title"), factory);
		}
		for (Object service : registrar.getServices(CyAction.class.getName())) {
			CyAction action = (CyAction) service;
			menus.put(action.getPreferredMenu() + " > " + action.getName(), action);
		}
		return menus;
	}

	/** Runs the menu item with this title; a task's error is thrown on. */
	public void runMenu(String title, Map<String, String> tunables) throws Exception {
		Object item = menus().entrySet().stream().filter(e -> e.getKey().endsWith(" > " + title)).map(Map.Entry::getValue)
				.findFirst().orElseThrow(() -> new IllegalArgumentException("no menu " + title));
		if (item instanceof CyAction) {
			((CyAction) item).actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, title));
			return;
		}
		run(((TaskFactory) item).createTaskIterator(), tunables);
	}

	/** Runs the tasks in order, with those they insert, after filling each task's tunables. */
	public void run(TaskIterator tasks, Map<String, String> tunables) throws Exception {
		while (tasks.hasNext()) {
			Task task = tasks.next();
			setTunables(task, tunables);
			// Tasks run one by one on the calling thread with a TaskMonitor that has no methods;
			// Cytoscape's dialog task manager runs them on a background thread and shows their
			// progress.
			task.run(new TaskMonitor() {
			});
		}
	}

	@SuppressWarnings("unchecked")
	private static void setTunables(Task task, Map<String, String> tunables) throws IllegalAccessException {
		for (Class<?> c = task.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				String value = tunables.get(field.getName());
				if (value == null || !field.isAnnotationPresent(Tunable.class)) {
					continue;
				}
				field.setAccessible(true);
				Class<?> type = field.getType();
				if (type == File.class) {
					field.set(task, new File(value));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(task, Boolean.parseBoolean(value));
				} else if (type == ListSingleSelection.class) {
					((ListSingleSelection<String>) field.get(task)).setSelectedValue(value);
				} else if (type == ListMultipleSelection.class) {
					((ListMultipleSelection<String>) field.get(task)).setSelectedValues(Arrays.asList(value.split("\\s*,\\s*")));
				} else {
					field.set(task, value);
				}
			}
		}
	}

	public void printNetworks() {
		CyNetworkViewManager viewManager = registrar.getService(CyNetworkViewManager.class);
		for (CyNetwork network : registrar.getService(CyNetworkManager.class).getNetworkSet()) {
			System.out.println("Network: " + network.getRow(network).get(CyNetwork.NAME, String.class));
			for (CyIdentifiable node : network.getNodeList()) {
				System.out.println("  node " + values(network, network.getDefaultNodeTable(), node));
			}
			for (CyIdentifiable edge : network.getEdgeList()) {
				System.out.println("  edge " + values(network, network.getDefaultEdgeTable(), edge));
			}
			for (CyNetworkView view : viewManager.getNetworkViews(network)) {
				for (View<?> nodeView : view.getNodeViews()) {
					CyIdentifiable node = (CyIdentifiable) nodeView.getModel();
					System.out.println("  view " + network.getRow(node).get(CyNetwork.NAME, String.class) + " " + nodeView);
				}
			}
		}
	}

	private static Map<String, Object> values(CyNetwork network, CyTable table, CyIdentifiable entry) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (CyColumn column : table.getColumns()) {
			values.put(column.getName(), network.getRow(entry).get(column.getName(), column.getType()));
		}
		values.remove(table.getPrimaryKey());
		return values;
	}

	/** Arguments: the app's bundle jar, then optionally a menu title and name=value for the task's tunables. */
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: java -jar cytoscape-standin.jar APP.jar [\"menu title\" [name=value ...]]");
			System.exit(2);
		}
		Cytoscape cytoscape = new Cytoscape();
		cytoscape.start(load(new File(args[0])));
		System.out.println("Menus:");
		cytoscape.menus().keySet().forEach(menu -> System.out.println("  " + menu));
		if (args.length == 1) {
			return;
		}
		Map<String, String> tunables = new LinkedHashMap<>();
		for (String arg : Arrays.copyOfRange(args, 2, args.length)) {
			tunables.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		int status = 0;
		try {
			cytoscape.runMenu(args[1], tunables);
		} catch (Exception e) {
			System.out.println("Error: " + e);
			status = 1;
		}
		cytoscape.printNetworks();
		System.exit(status);
	}
}
