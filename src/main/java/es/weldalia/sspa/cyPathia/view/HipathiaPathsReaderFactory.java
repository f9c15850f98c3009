/*
 * Turns a Hipathia report's pathways folder into a HipathiaPathsReader that loads one network per
 * .sif file. Both the menu task here and KeggPathsTask reach the reader through the static
 * createReader. That method lists the folder's .sif files, rejects a folder with none, and passes
 * their sorted paths together with the folder path, where the companion attribute files and
 * path_info.json sit.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.Tunable;

/**
 * The "Import Hipathia paths" menu: loads the pathways of an existing Hipathia report, one
 * network for each .sif file of its pathway-viewer/pathways folder.
 */
public class HipathiaPathsReaderFactory extends AbstractTaskFactory {
	final CyManager manager;

	public HipathiaPathsReaderFactory(CyManager manager) {
		this.manager = manager;
	}

	public TaskIterator createTaskIterator() {
		return new TaskIterator(new ImportHipathiaPathsTask(manager));
	}

	/**
	 * A reader for the .sif files of a pathways folder, which also holds their .natt and .eatt
	 * files and path_info.json.
	 */
	public static HipathiaPathsReader createReader(CyManager manager, File pathwaysFolder) throws Exception {
		// listFiles gives null when the path is not a readable folder, so the check below treats a
		// missing folder like an empty one.
		File[] sifFiles = pathwaysFolder.listFiles((dir, name) -> name.endsWith(".sif"));
		if (sifFiles == null || sifFiles.length == 0) {
			throw new Exception("CyPathia: no Hipathia path (.sif file) in " + pathwaysFolder);
		}
		// Sorting makes the load order fixed, for example hsa04010.sif before hsa04150.sif,
		// whatever order the file system lists them in.
		Arrays.sort(sifFiles);
		List<String> sifPaths = new ArrayList<String>();
		for (File sifFile : sifFiles) {
			sifPaths.add(sifFile.getPath());
		}
		return new HipathiaPathsReader(manager, sifPaths, pathwaysFolder.getPath());
	}

	public void reregister() {
		manager.unregisterService(this, TaskFactory.class);

		Properties props = new Properties();
		props.setProperty("preferredMenu", "Apps.cyPathia");
		props.setProperty("title", "Import Hipathia paths");
		// 2.0 places this item after the analysis item, whose gravity is 0.0.
		props.setProperty("menuGravity", "2.0");
		props.setProperty("inMenuBar", "true");
		props.setProperty("commandNamespace", "cyPathia");
		props.setProperty("tooltip", "Import the pathways of a Hipathia report (its pathway-viewer/pathways folder)");

		manager.registerService(this, TaskFactory.class, props);
	}

	public static class ImportHipathiaPathsTask extends AbstractTask {
		@Tunable(description = "Folder of a Hipathia report's pathways (.sif, .natt, .eatt and path_info.json)")
		public File pathwaysFolder;

		final CyManager manager;

		public ImportHipathiaPathsTask(CyManager manager) {
			this.manager = manager;
		}

		public void run(TaskMonitor taskMonitor) throws Exception {
			// The reader is built here, so an empty or missing folder throws before any network is
			// created, as CyPathiaJobsTest checks.
			insertTasksAfterCurrentTask(createReader(manager, pathwaysFolder));
		}
	}
}
