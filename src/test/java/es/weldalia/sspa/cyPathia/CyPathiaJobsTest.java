package es.weldalia.sspa.cyPathia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.weldalia.sspa.cyPathia.view.AddTableToNetworkViewsTask;
import es.weldalia.sspa.cyPathia.view.AttributeFileReaderFactory;
import es.weldalia.sspa.cyPathia.view.MyTableReaderFactory;
import es.weldalia.sspa.cyPathia.view.TableReader;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.io.BasicCyFileFilter;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.standin.Cytoscape;
import org.cytoscape.util.swing.OpenBrowser;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskIterator;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the app, with CyActivator started on the Cytoscape stand-in. */
public class CyPathiaJobsTest {
	/**
	 * Gives each test a new, empty folder for its input files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * JUnit makes a new test instance per test method, so networks loaded in one test never show
	 * up in another.
	 */
	private final Cytoscape cytoscape = new Cytoscape();
	private final List<String> openedURLs = new ArrayList<>();

	@Before
	public void start() throws Exception {
		cytoscape.registrar.unregisterService(cytoscape.registrar.getService(OpenBrowser.class), OpenBrowser.class);
		cytoscape.registrar.registerService(new OpenBrowser() {
			public boolean openURL(String url) {
				// Returns the result of List.add, which is always true, so every URL counts as
				// opened.
				return openedURLs.add(url);
			}
		}, OpenBrowser.class, null);
		cytoscape.start(new CyActivator());
	}

	/**
	 * Keys networks by their NAME. Two networks with the same title would share one entry, and the
	 * LinkedHashMap keeps the manager's iteration order.
	 */
	static Map<String, CyNetwork> networksByTitle(Cytoscape cytoscape) {
		Map<String, CyNetwork> networks = new LinkedHashMap<>();
		for (CyNetwork network : cytoscape.registrar.getService(CyNetworkManager.class).getNetworkSet()) {
			networks.put(network.getRow(network).get(CyNetwork.NAME, String.class), network);
		}
		return networks;
	}

	private File write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		// Creates any subfolder named in the path, such as report/.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void startListsTheThreeCyPathiaMenus() {
		// The two shown factories give the analysis item gravity 0.0 and the import item 2.0,
		// which matches this order.
		assertEquals(Arrays.asList("Apps.cyPathia > Hipathia analysis of KEGG pathways", "Apps.cyPathia > Import Hipathia paths",
				"Apps.cyPathia > Hipathia Web"), new ArrayList<>(cytoscape.menus().keySet()));
	}

	@Test
	public void importHipathiaPathsLoadsEachPathwayWithItsAttributesAndDesign() throws Exception {
		// Node ids embed the pathway id, so the two pathways' nodes never share a name.
		for (String id : Arrays.asList("hsa04010", "hsa04150")) {
			write("report/" + id + ".sif", "N-" + id + "-1\tactivation\tN-" + id + "-2\n");
			write("report/" + id + ".natt", "ID\tlabel\tX\tY\tcolor\tlabelSize\tsize\nN-" + id + "-1\tEGF\t50\t100\t#E41A1C\t12\t40\n"
					+ "N-" + id + "-2\tEGFR\t200\t100\t#FFFFFF\t12\t40\n");
			// The edge ID joins source, interaction and target with underscores, while the SIF
			// reader names the edge "source (interaction) target". The interaction assertion below
			// checks that the one finds the other.
			write("report/" + id + ".eatt", "ID\tinteraction\nN-" + id + "-1_activation_N-" + id + "-2\tactivation\n");
		}
		// upsig and downsig set each title's arrows: both true gives an up and a down arrow, and
		// both false gives "No changes", as asserted below.
		write("report/path_info.json", "[{\"id\":\"hsa04010\",\"name\":\"MAPK signaling pathway\",\"upsig\":true,\"downsig\":true},"
				+ "{\"id\":\"hsa04150\",\"name\":\"mTOR signaling pathway\",\"upsig\":false,\"downsig\":false}]");

		cytoscape.runMenu("Import Hipathia paths", Map.of("pathwaysFolder", new File(tmp.getRoot(), "report").getPath()));

		Map<String, CyNetwork> networks = networksByTitle(cytoscape);
		assertEquals(2, networks.size());
		assertTrue(networks.containsKey("hsa04150 : mTOR signaling pathway ( No changes )"));
		CyNetwork mapk = networks.get("hsa04010 : MAPK signaling pathway ( \u2191 \u2193 )");
		CyNode egf = mapk.getNodeList().get(0);
		assertEquals("EGF", mapk.getRow(egf).get("label", String.class));
		assertEquals(Double.valueOf(100), mapk.getRow(egf).get("Y", Double.class));
		assertEquals("activation", mapk.getRow(mapk.getEdgeList().get(0)).get("interaction", String.class));
		View<CyNode> view = cytoscape.registrar.getService(CyNetworkViewManager.class).getNetworkViews(mapk).iterator().next()
				.getNodeView(egf);
		// Each value comes from EGF's .natt row: X 50, Y 100, size 40, labelSize 12 as an Integer,
		// and color #E41A1C.
		assertEquals(Double.valueOf(50), view.getVisualProperty(BasicVisualLexicon.NODE_X_LOCATION));
		assertEquals(Double.valueOf(100), view.getVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION));
		assertEquals(Double.valueOf(40), view.getVisualProperty(BasicVisualLexicon.NODE_SIZE));
		assertEquals(Integer.valueOf(12), view.getVisualProperty(BasicVisualLexicon.NODE_LABEL_FONT_SIZE));
		assertEquals("EGF", view.getVisualProperty(BasicVisualLexicon.NODE_LABEL));
		assertEquals(new Color(0xE41A1C), view.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR));
	}

	@Test
	public void importOfAFolderWithoutPathwaysFailsAndLoadsNothing() throws Exception {
		try {
			cytoscape.runMenu("Import Hipathia paths", Map.of("pathwaysFolder", tmp.newFolder().getPath()));
			fail("no error");
		} catch (Exception e) {
			// The message comes from HipathiaPathsReaderFactory.createReader.
			assertTrue(e.getMessage(), e.getMessage().contains("no Hipathia path (.sif file)"));
		}
		// The failure happens before any network is created, so none is left behind.
		assertTrue(networksByTitle(cytoscape).isEmpty());
	}

	@Test
	public void hipathiaWebOpensTheHipathiaPage() throws Exception {
		cytoscape.runMenu("Hipathia Web", Map.of());
		assertEquals(Arrays.asList("http://hipathia.babelomics.org/"), openedURLs);
	}

	@Test
	public void attributeFilesPutTheirValuesOnTheNetwork() throws Exception {
		CyManager manager = new CyManager(cytoscape.registrar);
		// A bare network made by hand, so the attribute readers can be tested without loading a
		// .sif file.
		CyNetwork network = new CySubNetwork(new CyRootNetwork());
		CyNode a = network.addNode();
		CyNode b = network.addNode();
		network.getRow(a).set(CyNetwork.NAME, "a");
		network.getRow(b).set(CyNetwork.NAME, "b");
		CyEdge edge = network.addEdge(a, b, true);
		// The edge's NAME follows the SIF reader's form, while the .eatt file below identifies the
		// same edge as a_inhibition_b.
		network.getRow(edge).set(CyNetwork.NAME, "a (inhibition) b");

		File natt = write("p.natt", "ID\tsize\tcolor\na\t1.5\t#000000\n");
		cytoscape.run(new AttributeFileReaderFactory(natt.getPath(), network, manager).createTaskIterator(), Map.of());
		assertEquals(Double.valueOf(1.5), network.getRow(a).get("size", Double.class));
		assertEquals("#000000", network.getRow(a).get("color", String.class));

		CyTableFactory tableFactory = manager.getService(CyTableFactory.class);
		File eatt = write("p.eatt", "ID\tweight\na_inhibition_b\t0.7\n");
		TaskIterator tasks = new MyTableReaderFactory(new BasicCyFileFilter(new String[] { "eatt" }, "Hipathia edge attributes"),
				tableFactory, "eatt", manager, network).createTaskIterator(new FileInputStream(eatt), eatt.getName());
		cytoscape.run(tasks, Map.of());
		// The .eatt value comes back as a String, while the .natt size above comes back as a
		// Double.
		assertEquals("0.7", network.getRow(edge).get("weight", String.class));

		TableReader reader = new TableReader(new FileInputStream(natt), tableFactory, "natt", manager, network);
		// Runs TableReader and then AddTableToNetworkViewsTask, which is handed that reader, in
		// one iterator. The test only requires that both complete without an exception.
		cytoscape.run(new TaskIterator(reader, new AddTableToNetworkViewsTask("p", "natt", reader, network, manager)), Map.of());

		// a stream that hands over the file in pieces, as a pipe does: the rows after the first piece are read too
		InputStream pieces = new SequenceInputStream(new ByteArrayInputStream("ID\tsize\na\t1.5\n".getBytes("UTF-8")),
				new ByteArrayInputStream("b\t2.5\n".getBytes("UTF-8")));
		cytoscape.run(new TaskIterator(new TableReader(pieces, tableFactory, "natt", manager, network)), Map.of());
		assertEquals(Double.valueOf(2.5), network.getRow(b).get("size", Double.class));
	}

	@Test
	public void analysisWithAConditionMissingFromTheDesignFileFailsNamingIt() throws Exception {
		File expression = write("exp.tsv", "s1\ts2\n1950\t1\t2\n");
		File design = write("design.tsv", "s1\tnormal\ns2\ttumour\n");
		try {
			cytoscape.runMenu("Hipathia analysis of KEGG pathways", Map.of("expressionFile", expression.getPath(), "designFile",
					design.getPath(), "condition1", "normal", "condition2", "healthy"));
			fail("no error");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("condition 'healthy' is not in the design file"));
		}
		// The condition check throws before the analysis starts, so no network is loaded.
		assertTrue(networksByTitle(cytoscape).isEmpty());
	}
}
