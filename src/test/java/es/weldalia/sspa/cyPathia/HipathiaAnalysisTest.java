package es.weldalia.sspa.cyPathia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.standin.Cytoscape;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Hipathia analysis menu, run in R through JRI on the hipathia stand-in (stubs/hipathia). */
public class HipathiaAnalysisTest {
	private static final int[] GENES = { 1950, 1956, 2885, 6654, 3265, 5894, 5604, 5594, 5595, 2002, 4609, 3630, 3643,
			3667, 5290, 207, 7249, 6009, 2475, 6198, 1978 };
	private static final int ELK1 = 2002;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void analysisLoadsOneNetworkAPathwayWithArrowsFromTheData() throws Exception {
		// eight normal and eight tumour samples; ELK1 (on a MAPK path) is clearly higher in the tumour ones.
		// DUSP1, which inhibits MAPK1, is left out of the data, so the signal reaches ELK1.
		// A 17th sample, with no values, is not in the design and is left out of the analysis
		StringBuilder expression = new StringBuilder();
		StringBuilder design = new StringBuilder();
		for (int s = 1; s <= 17; s++) {
			expression.append(s == 1 ? "s1" : "\ts" + s).append(s == 17 ? "\n" : "");
			design.append(s == 17 ? "" : "s" + s + (s <= 8 ? "\tnormal\n" : "\ttumour\n"));
		}
		for (int gene : GENES) {
			expression.append(gene);
			for (int s = 1; s <= 16; s++) {
				expression.append('\t').append(9 + ((gene * 31 + s * 17) % 11) / 50.0 - (gene == ELK1 && s <= 8 ? 6 : 0));
			}
			expression.append("\tNA\n");
		}
		File expressionFile = tmp.newFile("exp.tsv");
		File designFile = tmp.newFile("design.tsv");
		Files.write(expressionFile.toPath(), expression.toString().getBytes("UTF-8"));
		Files.write(designFile.toPath(), design.toString().getBytes("UTF-8"));
		Map<String, String> tunables = new HashMap<>(Map.of("expressionFile", expressionFile.getPath(), "designFile",
				designFile.getPath(), "condition1", "normal", "condition2", "tumour", "pathways",
				"MAPK signaling pathway,mTOR signaling pathway", "species", "mmu"));
		Cytoscape cytoscape = new Cytoscape();
		cytoscape.start(new CyActivator());

		// the stand-in holds no mouse pathway: R stops, and no network is loaded
		try {
			cytoscape.runMenu("Hipathia analysis of KEGG pathways", tunables);
			fail("no error");
		} catch (Exception expected) {
		}
		assertTrue(CyPathiaJobsTest.networksByTitle(cytoscape).isEmpty());

		tunables.put("species", "hsa");
		cytoscape.runMenu("Hipathia analysis of KEGG pathways", tunables);

		Map<String, CyNetwork> networks = CyPathiaJobsTest.networksByTitle(cytoscape);
		Set<String> titles = networks.keySet();
		assertEquals(2, titles.size());
		assertTrue(titles.toString(), titles.contains("hsa04150 : mTOR signaling pathway ( No changes )"));
		// ELK1 lower in condition 1: the MAPK path ending at it is DOWN, and the pathway gets a down arrow only
		assertTrue(titles.toString(), titles.contains("hsa04010 : MAPK signaling pathway (  \u2193 )"));
		// and the ELK1 node, lower in condition 1, is coloured as down
		CyNetwork mapk = networks.get("hsa04010 : MAPK signaling pathway (  \u2193 )");
		for (CyNode node : mapk.getNodeList()) {
			String label = mapk.getRow(node).get("label", String.class);
			assertEquals(label, label.equals("ELK1") ? "#377EB8" : "#FFFFFF", mapk.getRow(node).get("color", String.class));
		}
	}
}
