/*
 * A task that loads a list of path network files. It first finds a Cytoscape network reader for
 * every file and fails on the first file that is missing or has no reader. Then, for each file, it
 * queues the reader followed by a GenerateNetworkViewsTask, which names, shows and adds attributes
 * to the resulting network using files from the pathways folder.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.io.read.AbstractCyNetworkReader;
import org.cytoscape.io.read.CyNetworkReader;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.util.ListSingleSelection;

public class HipathiaPathsReader extends AbstractTask implements Task {
	final CyManager manager;
   final List<String> sifFiles;
   final String PathwaysFolder;
	public HipathiaPathsReader(CyManager manager,List<String> sifFiles,String PathwaysFolder) throws FileNotFoundException{
		this.manager=manager;
      	this.sifFiles=sifFiles;
      	this.PathwaysFolder=PathwaysFolder;
	}
	
	public void run(final TaskMonitor taskMonitor) throws Exception {
		// The LinkedHashMap keeps input order. Its keys are bare file names, so two paths with the
		// same name in different folders leave only the later reader.
		Map<String, CyNetworkReader> readers = new LinkedHashMap<String, CyNetworkReader>();
		CyNetworkReaderManager netReaderManager = manager.getService(CyNetworkReaderManager.class);
		float total = sifFiles.size();
      
		    if(total > 0) {
			for(String f : sifFiles) {
				File file =new File(f);
				// Cancellation is checked before each file and again after the loop, so a task
				// cancelled during the checks queues nothing.
				if(cancelled) return;
		        	if(!file.exists()){
		        		throw new Exception("Cannot load file: " + file.toURI().toString());
		        	}
		        	CyNetworkReader netReader = netReaderManager.getReader(file.toURI(), file.toURI().toString());
		        	if(netReader != null) {
		        		readers.put(file.getName(), netReader);
		        		if(netReader instanceof AbstractCyNetworkReader) {
		        			AbstractCyNetworkReader abstractReader = (AbstractCyNetworkReader) netReader;
		        			// Readers that extend AbstractCyNetworkReader get empty selection
		        			// lists for both the root network and the target column options.
		        			abstractReader.setRootNetworkList(new ListSingleSelection<String>(Collections.<String>emptyList()));
		        			abstractReader.setTargetColumnList(new ListSingleSelection<String>(Collections.<String>emptyList()));
		        		}
		        	} else {
		        		throw new Exception("Cannot find network reader");
		        	}		        	
			}
			if(cancelled)  return; // User canceled
			if(readers.isEmpty()){
				System.err.println("Failed to find appropriate network readers for the input files.");
				throw new Exception("Failed to find appropriate network readers for the input files.");
			}
	      
			for(Map.Entry<String, CyNetworkReader> entry : readers.entrySet()) {
				CyNetworkReader reader = entry.getValue();
				String pathName = entry.getKey();				
		     
				GenerateNetworkViewsTask generateViewsTask = new GenerateNetworkViewsTask(pathName,PathwaysFolder, reader, manager);
				// Within each pair the reader runs before the GenerateNetworkViewsTask that calls
				// its getNetworks, which needs the reader to have finished.
				insertTasksAfterCurrentTask(reader,generateViewsTask);			     
			}
		}
	}
	
    @Override
	public void cancel() {
    	System.out.println("cancelled");
        super.cancel();
    }

}
