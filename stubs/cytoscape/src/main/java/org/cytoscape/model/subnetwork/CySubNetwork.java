// Stand-in for Cytoscape's CySubNetwork: a network under a root network.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyNetwork;

public class CySubNetwork extends CyNetwork {
	private final CyRootNetwork rootNetwork;

	public CySubNetwork(CyRootNetwork rootNetwork) {
		this.rootNetwork = rootNetwork;
	}

	public CyRootNetwork getRootNetwork() {
		return rootNetwork;
	}
}
