// Stand-in for Cytoscape's CyNetwork: nodes and edges, with a network, a node and an edge table keyed by SUID.
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.List;

public class CyNetwork extends CyIdentifiable {
	public static final String NAME = "name";

	private final List<CyNode> nodes = new ArrayList<>();
	private final List<CyEdge> edges = new ArrayList<>();
	private final CyTable networkTable = defaultTable("network");
	private final CyTable nodeTable = defaultTable("node");
	private final CyTable edgeTable = defaultTable("edge");

	private static CyTable defaultTable(String kind) {
		CyTable table = new CyTable("default " + kind, "SUID", Long.class);
		table.createColumn(NAME, String.class, false);
		return table;
	}

	public CyNode addNode() {
		CyNode node = new CyNode();
		nodes.add(node);
		return node;
	}

	public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
		CyEdge edge = new CyEdge();
		edges.add(edge);
		return edge;
	}

	public List<CyNode> getNodeList() {
		return new ArrayList<>(nodes);
	}

	public List<CyEdge> getEdgeList() {
		return new ArrayList<>(edges);
	}

	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	public CyTable getDefaultEdgeTable() {
		return edgeTable;
	}

	/** The row of this network itself, or of one of its nodes or edges. */
	public CyRow getRow(CyIdentifiable entry) {
		CyTable table = entry == this ? networkTable : entry instanceof CyNode ? nodeTable : edgeTable;
		return table.getRow(entry.getSUID());
	}
}
