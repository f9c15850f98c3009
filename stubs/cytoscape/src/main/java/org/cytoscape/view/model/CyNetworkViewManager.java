// Stand-in for Cytoscape's CyNetworkViewManager: the views of each network, each view held once.
package org.cytoscape.view.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.cytoscape.model.CyNetwork;

public class CyNetworkViewManager {
	private final Set<CyNetworkView> views = new LinkedHashSet<>();

	/**
	 * setCurrent is ignored; in Cytoscape it also makes the added view the current one.
	 */
	public void addNetworkView(CyNetworkView view, boolean setCurrent) {
		views.add(view);
	}

	public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
		Collection<CyNetworkView> found = new ArrayList<>();
		for (CyNetworkView view : views) {
			if (view.getModel().equals(network)) {
				found.add(view);
			}
		}
		return found;
	}
}
