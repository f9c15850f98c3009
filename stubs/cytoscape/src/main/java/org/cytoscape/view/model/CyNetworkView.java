// Stand-in for Cytoscape's CyNetworkView: a view of a network with one View a node. There is no renderer here.
package org.cytoscape.view.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class CyNetworkView extends View<CyNetwork> {
	private final Map<CyNode, View<CyNode>> nodeViews = new LinkedHashMap<>();

	public CyNetworkView(CyNetwork network) {
		super(network);
		for (CyNode node : network.getNodeList()) {
			nodeViews.put(node, new View<>(node));
		}
	}

	public View<CyNode> getNodeView(CyNode node) {
		return nodeViews.get(node);
	}

	public Collection<View<CyNode>> getNodeViews() {
		return new ArrayList<>(nodeViews.values());
	}

	/** Cytoscape redraws the view here; with no renderer there is nothing to draw. */
	public void updateView() {
	}
}
