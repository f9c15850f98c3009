// Stand-in for Cytoscape's CyAction: a menu item of the host.
package org.cytoscape.application.swing;

import javax.swing.Action;

public interface CyAction extends Action {
	String getName();

	String getPreferredMenu();
}
