package es.weldalia.sspa.cyPathia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.weldalia.sspa.cyPathia.hipathia.PathInfoReader;
import es.weldalia.sspa.cyPathia.validators.HipathiaValidator;
import es.weldalia.sspa.cyPathia.view.TableReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.standin.Cytoscape;
import org.cytoscape.work.TaskIterator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that the jobs rest on. */
public class RulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Cytoscape cytoscape = new Cytoscape();
	private final CyManager manager = new CyManager(cytoscape.registrar);

	private File write(String name, String text) throws Exception {
		// TemporaryFolder.newFile throws if the name already exists, so each file in a test needs
		// its own name.
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void bundledPathwayListGivesNamesAndSpeciesIds() throws Exception {
		List<String> names = manager.getKeggPathwayListFromJsonFile("keggPathwayList.json");
		assertTrue(names.containsAll(Arrays.asList("MAPK signaling pathway", "ErbB signaling pathway", "mTOR signaling pathway")));
		// The ids come back in the order the names were asked for. Each is the species code in
		// front of the pathway's number, so ErbB with rno gives rno04012.
		assertEquals(Arrays.asList("hsa04010", "hsa04150"),
				manager.getIdsFromPathwaysName(Arrays.asList("MAPK signaling pathway", "mTOR signaling pathway"), "hsa"));
		assertEquals(Arrays.asList("rno04012"), manager.getIdsFromPathwaysName(Arrays.asList("ErbB signaling pathway"), "rno"));
		try {
			// A list file that cannot be found throws FileNotFoundException rather than giving an
			// empty list.
			manager.getKeggPathwayListFromJsonFile("missing.json");
			fail("no error");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void pathInfoGivesTheNameWithItsArrows() throws Exception {
		File info = write("path_info.json", "[{\"id\":\"up\",\"name\":\"U\",\"upsig\":true,\"downsig\":false},"
				+ "{\"id\":\"both\",\"name\":\"B\",\"upsig\":true,\"downsig\":true},"
				+ "{\"id\":\"none\",\"name\":\"N\",\"upsig\":false,\"downsig\":false}]");
		PathInfoReader reader = new PathInfoReader(info);
		// A title is the name followed by the arrows in parentheses: up alone gives one up arrow,
		// both give an up and a down arrow, and neither gives "No changes".
		assertEquals("U ( \u2191 )", reader.parser("up"));
		assertEquals("B ( \u2191 \u2193 )", reader.parser("both"));
		assertEquals("N ( No changes )", reader.parser("none"));
		// An id that is not in the file gives an empty string rather than null or an exception.
		assertEquals("", reader.parser("other"));
		reader.close();
	}

	@Test
	public void validatorReadsTheDesignFileConditions() throws Exception {
		HipathiaValidator validator = new HipathiaValidator();
		// The blank line is skipped, and the repeated tumour is listed once, in first-seen order.
		File design = write("design.tsv", "s1\ttumour\n\ns2\tnormal\ns3\ttumour\n");
		assertEquals(Arrays.asList("tumour", "normal"), validator.getConditionListFromDesignFile(design));
		assertTrue(validator.isConditionDesignFile("normal", design));
		assertFalse(validator.isConditionDesignFile("healthy", design));
		// A missing design file gives false instead of throwing, so KeggPathsTask reports it as a
		// missing condition.
		assertFalse(validator.isConditionDesignFile("normal", new File(tmp.getRoot(), "missing.tsv")));
	}

	@Test
	public void tableReaderRejectsNonNumbersInNumberColumnsAndUnknownFileKinds() throws Exception {
		CyTableFactory tableFactory = manager.getService(CyTableFactory.class);
		CyNetwork network = new CySubNetwork(new CyRootNetwork());
		// Two cases: a .natt file with text in the numeric X column, and a file kind TableReader
		// does not know.
		for (String[] kindAndText : new String[][] { { "natt", "ID\tX\na\tleft\n" }, { "txt", "ID\tlabel\na\tA\n" } }) {
			TableReader reader = new TableReader(new ByteArrayInputStream(kindAndText[1].getBytes("UTF-8")), tableFactory,
					kindAndText[0], manager, network);
			try {
				cytoscape.run(new TaskIterator(reader), Map.of());
				// fail throws an AssertionError, which is not an Exception, so a reader that
				// succeeds escapes both catches and fails the test.
				fail("no error for " + kindAndText[0]);
			} catch (NumberFormatException e) {
				// Only the natt case may end in NumberFormatException. The txt case must fail with
				// exactly the message "txt not defined".
				assertEquals("natt", kindAndText[0]);
			} catch (Exception e) {
				assertEquals("txt not defined", e.getMessage());
			}
		}
	}
}
