// Stand-in for Cytoscape's CyApplicationManager: keeps the current network and view.
package org.cytoscape.application;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

public class CyApplicationManager {
	private CyNetwork currentNetwork;
	private CyNetworkView currentNetworkView;

	public void setCurrentNetwork(CyNetwork network) {
		currentNetwork = network;
	}

	public void setCurrentNetworkView(CyNetworkView view) {
		currentNetworkView = view;
		currentNetwork = view.getModel();
	}
}
