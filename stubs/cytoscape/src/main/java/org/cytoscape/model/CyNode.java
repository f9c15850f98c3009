// Stand-in for Cytoscape's CyNode.
package org.cytoscape.model;

public class CyNode extends CyIdentifiable {
	CyNode() {
	}
}
