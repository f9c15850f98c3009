// Stand-in for Cytoscape's CyNetworkManager: the networks loaded in the session.
package org.cytoscape.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class CyNetworkManager {
	private final Set<CyNetwork> networks = new LinkedHashSet<>();

	public void addNetwork(CyNetwork network, boolean setCurrent) {
		networks.add(network);
	}

	public Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<>(networks);
	}
}
