// Stand-in for Cytoscape's CyRootNetwork: the root that holds subnetworks.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyNetwork;

public class CyRootNetwork extends CyNetwork {
}
