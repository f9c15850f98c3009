// Stand-in for Cytoscape's AbstractCyNetworkReader: a network reader with the import's root network and key column choices.
package org.cytoscape.io.read;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.util.ListSingleSelection;

public abstract class AbstractCyNetworkReader extends AbstractTask implements CyNetworkReader {
	protected CyNetwork[] networks;
	protected ListSingleSelection<String> rootNetworkList;
	protected ListSingleSelection<String> targetColumnList;

	public CyNetwork[] getNetworks() {
		return networks;
	}

	/**
	 * This stub builds the view directly; Cytoscape's readers make it through a
	 * CyNetworkViewFactory.
	 */
	public CyNetworkView buildCyNetworkView(CyNetwork network) {
		return new CyNetworkView(network);
	}

	public void setRootNetworkList(ListSingleSelection<String> rootNetworkList) {
		this.rootNetworkList = rootNetworkList;
	}

	public void setTargetColumnList(ListSingleSelection<String> targetColumnList) {
		this.targetColumnList = targetColumnList;
	}
}
