// Stand-in for Cytoscape's CyEdge: an edge between two nodes of one network.
package org.cytoscape.model;

public class CyEdge extends CyIdentifiable {
	CyEdge() {
	}
}
