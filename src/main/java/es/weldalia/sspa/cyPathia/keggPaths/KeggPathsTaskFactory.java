/*
 * Offers the Hipathia analysis as a Cytoscape menu task. A new KeggPathsTask takes its pathway
 * choices from the static DefaultPathwayList when it is built, so init() has to fill that list
 * before createTaskIterator is called. The task first checks that both conditions appear in the
 * design file. It then maps the chosen pathway names to ids for the chosen species, builds a Study
 * and hands it to DoHipathia, which gives back a report folder. A reader for that folder's
 * pathway-viewer/pathways files is queued right after the task, so networks load only once the
 * analysis has returned.
 */
package es.weldalia.sspa.cyPathia.keggPaths;

import es.weldalia.sspa.cyPathia.CyManager;
import es.weldalia.sspa.cyPathia.hipathia.DoHipathia;
import es.weldalia.sspa.cyPathia.hipathia.Study;
import es.weldalia.sspa.cyPathia.validators.HipathiaValidator;
import es.weldalia.sspa.cyPathia.view.HipathiaPathsReaderFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.Tunable;
import org.cytoscape.work.util.ListMultipleSelection;
import org.cytoscape.work.util.ListSingleSelection;

/**
 * The Hipathia analysis menu: runs Hipathia in R on an expression and a design file for the
 * chosen KEGG signaling pathways, then loads the report's pathways as networks.
 */
public class KeggPathsTaskFactory extends AbstractTaskFactory {

	/** Names of the bundled KEGG signaling pathways, filled by init(). */
	public static List<String> DefaultPathwayList;
	/**
	 * Name handed to CyManager.getKeggPathwayListFromJsonFile, which RulesTest shows throws
	 * FileNotFoundException for a name it cannot find.
	 */
	private static final String KEGG_PATHWAY_LIST_FILE = "keggPathwayList.json";
	final CyManager manager;

	public KeggPathsTaskFactory(CyManager manager) {
		this.manager = manager;
	}

	public void init() throws Exception {
		DefaultPathwayList = manager.getKeggPathwayListFromJsonFile(KEGG_PATHWAY_LIST_FILE);
	}

	public TaskIterator createTaskIterator() {
		return new TaskIterator(new KeggPathsTask(manager));
	}

	/**
	 * Drops this factory's earlier registration before registering it again with the properties
	 * below. Its menuGravity of 0.0 is lower than the import item's 2.0, matching the order
	 * CyPathiaJobsTest expects in the Apps.cyPathia menu.
	 */
	public void reregister() {
		manager.unregisterService(this, TaskFactory.class);

		Properties props = new Properties();
		props.setProperty("preferredMenu", "Apps.cyPathia");
		props.setProperty("title", "Hipathia analysis of KEGG pathways");
		props.setProperty("menuGravity", "0.0");
		props.setProperty("inMenuBar", "true");
		props.setProperty("commandNamespace", "cyPathia");
		props.setProperty("tooltip", "Run Hipathia on expression data and load the report's pathways");

		manager.registerService(this, TaskFactory.class, props);
	}

	public static class KeggPathsTask extends AbstractTask {
		@Tunable(description = "Expression file (tab-separated, a header of sample names, one gene a row)")
		public File expressionFile;
		@Tunable(description = "Design file (tab-separated sample and group, no header)")
		public File designFile;
		@Tunable(description = "Condition 1")
		public String condition1;
		@Tunable(description = "Condition 2")
		public String condition2;
		@Tunable(description = "Species")
		public ListSingleSelection<String> species = new ListSingleSelection<String>(Arrays.asList("hsa", "mmu", "rno"));
		@Tunable(description = "Paired samples")
		public boolean paired;
		@Tunable(description = "Unadjusted p-values")
		public boolean unadjusted;
		@Tunable(description = "KEGG signaling pathways")
		public ListMultipleSelection<String> pathways = new ListMultipleSelection<String>(DefaultPathwayList);

		final CyManager manager;

		public KeggPathsTask(CyManager manager) {
			this.manager = manager;
		}

		public void run(TaskMonitor taskMonitor) throws Exception {
			HipathiaValidator validator = new HipathiaValidator();
			// Fails before any R work if either condition is absent from the design file. The
			// message names the missing condition, which CyPathiaJobsTest checks.
			for (String condition : Arrays.asList(condition1, condition2)) {
				if (!validator.isConditionDesignFile(condition, designFile)) {
					throw new Exception("CyPathia: condition '" + condition + "' is not in the design file " + designFile);
				}
			}
			String sp = species.getSelectedValue();
			List<String> ids = manager.getIdsFromPathwaysName(pathways.getSelectedValues(), sp);
			// Study receives condition2 ahead of condition1. In HipathiaAnalysisTest, with
			// condition1 normal and condition2 tumour, a gene lower in the normal samples comes
			// out as down.
			Study study = new Study(expressionFile, designFile, condition2, condition1, sp, paired, unadjusted, ids);

			DoHipathia doHipathia = new DoHipathia();
			doHipathia.loadRequirement();
			String reportFolder = doHipathia.hipathia(study);
			// The pathway viewer of the report keeps the per-pathway .sif, .natt and .eatt files
			// and path_info.json in this subfolder.
			File pathwaysFolder = new File(reportFolder, "pathway-viewer/pathways");
			// Queued rather than run here, so loading is its own task after the report exists.
			// createReader throws at once if the folder holds no .sif file.
			insertTasksAfterCurrentTask(HipathiaPathsReaderFactory.createReader(manager, pathwaysFolder));
		}
	}
}
