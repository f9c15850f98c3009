// Stand-in for Cytoscape's CyNetworkNaming: gives a title that no loaded network has yet.
package org.cytoscape.session;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;

/**
 * Cytoscape's CyNetworkNaming is an interface; this stub is a plain class.
 */
public class CyNetworkNaming {
	private final CyNetworkManager networkManager;

	public CyNetworkNaming(CyNetworkManager networkManager) {
		this.networkManager = networkManager;
	}

	public String getSuggestedNetworkTitle(String desiredTitle) {
		String title = desiredTitle;
		for (int i = 1; isTaken(title); i++) {
			title = desiredTitle + "_" + i;
		}
		return title;
	}

	private boolean isTaken(String title) {
		for (CyNetwork network : networkManager.getNetworkSet()) {
			if (title.equals(network.getRow(network).get(CyNetwork.NAME, String.class))) {
				return true;
			}
		}
		return false;
	}
}
