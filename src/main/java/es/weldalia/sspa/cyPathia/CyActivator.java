/*
 * Starts the app when the bundle is activated. It wraps Cytoscape's service registrar in one
 * CyManager, which every component then shares, and prepares the popup helper. It then sets up the
 * KEGG pathway task factory, the Hipathia paths reader factory and a browser menu action, in that
 * order. The KEGG setup, the KEGG registration and the Hipathia registration each sit in their own
 * try block, so a failure in one is logged and the later steps still run.
 */
package es.weldalia.sspa.cyPathia;

import es.weldalia.sspa.cyPathia.action.HipathiaWebAction;
import es.weldalia.sspa.cyPathia.keggPaths.KeggPathsTaskFactory;
import es.weldalia.sspa.cyPathia.view.HipathiaPathsReaderFactory;

import java.util.Properties;

import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.util.swing.OpenBrowser;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.CySwingUtilities;

public class CyActivator extends AbstractCyActivator {

	public static final Logger logger = LoggerFactory.getLogger(CyActivator.class);

	@Override
	public void start(BundleContext context) throws Exception {
		
		// get the registrar from cytoscape
		CyServiceRegistrar serviceRegistrar = getService(context, CyServiceRegistrar.class);
		CyManager manager = new CyManager(serviceRegistrar);

		// Initialize SwingUtilities for handling dialog menus
		CySwingUtilities.init(manager);

		// KEGG
		// initialize the factory with the default KEGG pathways
		KeggPathsTaskFactory keggPathsTF = new KeggPathsTaskFactory(manager);
		try {
			keggPathsTF.init();
		} catch (Exception e) {
			logger.error("Faild to start CyPathia app.", e);
		    CySwingUtilities.showPopUpMessage("CyPathia: Faild to start KEGG signaling pathways.");
		}
		
		// Registration is skipped while the factory's static DefaultPathwayList is null, whether
		// or not init threw.
		if (KeggPathsTaskFactory.DefaultPathwayList != null) {
			try {
				keggPathsTF.reregister();
			} catch (Exception e) {
				logger.error("Faild to start CyPathia app.", e);
			    CySwingUtilities.showPopUpMessage("CyPathia: Faild to start KEGG signaling pathways.");
			}
		}

		// HIPATHIA
		try {
			// A Hipathia failure is only printed and logged; unlike the KEGG steps, no popup is
			// shown.
			HipathiaPathsReaderFactory hipathiaToNetwork = new HipathiaPathsReaderFactory(manager);
			hipathiaToNetwork.reregister();
		} catch (Exception e) {
			System.out.println("Import Hipathia: " + e.getMessage());
			logger.error("Faild to Import Hipathia paths.", e);
		}

		// Menus for web pages
		OpenBrowser openBrowser = getService(context,OpenBrowser.class);
		HipathiaWebAction hWAction = new HipathiaWebAction("Hipathia Web", openBrowser);   
		// The action is registered with empty properties; its menu placement comes from the action
		// itself.
		registerAllServices(context, hWAction, new Properties());

	}
}
