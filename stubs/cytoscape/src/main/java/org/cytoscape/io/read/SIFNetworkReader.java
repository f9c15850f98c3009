// Stand-in for Cytoscape's SIF reader: "source<TAB>interaction<TAB>target..." lines become one new network.
// Nodes are named by their id and edges "source (interaction) target"; the network's name is left empty.
package org.cytoscape.io.read;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.work.TaskMonitor;

public class SIFNetworkReader extends AbstractCyNetworkReader {
	private final File file;

	public SIFNetworkReader(File file) {
		this.file = file;
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		CySubNetwork network = new CySubNetwork(new CyRootNetwork());
		Map<String, CyNode> nodes = new HashMap<>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] parts = line.contains("\t") ? line.split("\t") : line.trim().split("\\s+");
			CyNode source = node(network, nodes, parts[0]);
			for (int i = 2; i < parts.length; i++) {
				CyEdge edge = network.addEdge(source, node(network, nodes, parts[i]), true);
				// Only the name is set here, whereas Cytoscape's SIF reader also fills the edge's
				// interaction column with parts[1].
				network.getRow(edge).set(CyNetwork.NAME, parts[0] + " (" + parts[1] + ") " + parts[i]);
			}
		}
		networks = new CyNetwork[] { network };
	}

	private static CyNode node(CyNetwork network, Map<String, CyNode> nodes, String id) {
		return nodes.computeIfAbsent(id, name -> {
			CyNode node = network.addNode();
			network.getRow(node).set(CyNetwork.NAME, name);
			return node;
		});
	}
}
