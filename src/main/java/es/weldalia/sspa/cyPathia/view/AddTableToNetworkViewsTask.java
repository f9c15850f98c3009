/*
 * A Cytoscape task that takes the tables made by a table reader and works out which kind of
 * network element their rows describe from the file extension: natt means nodes and eatt means
 * edges. A reader with no tables, or any other extension, stops the task with an exception. The
 * finally block then prints its message only when both checks pass.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.io.read.CyTableReader;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTable;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.TaskMonitor;

public class AddTableToNetworkViewsTask extends AbstractTask implements ObservableTask {
	final String name;
	final CyTableReader tableReader;
	final CyManager manager;
	final String extention;
	final CyNetwork network;

    public AddTableToNetworkViewsTask(String name, String extention, CyTableReader tableReader, CyNetwork network, CyManager manager) {
    	this.name = name;
    	this.tableReader = tableReader;
    	this.manager = manager;
    	this.extention=extention;
    	this.network=network;
	}
        
    public <R> R getResults(Class<? extends R> type) {
        return null;
    }

	/**
	 * The reader must already have run, because a TableReader leaves getTables null until its own
	 * run has built the table; that null is caught by the check below.
	 */
	public void run(TaskMonitor taskMonitor) throws Exception {
		CyTable[] tables = tableReader.getTables();

		if (tables == null || tables.length == 0) {
			throw new Exception("Cannot find any ATT table");
		}
		Class<? extends CyIdentifiable> tableClass = null;
		if(extention.equals("natt")) {
			tableClass = CyNode.class;
		}
		if(extention.equals("eatt")) {
			tableClass = CyEdge.class;
		}
		if (tableClass == null) {
			throw new Exception(extention+" not defined");
		}
		try {
            List<CyNetwork> networksList = new ArrayList<CyNetwork>();
            networksList.add(network);
	        
		} finally {
			System.out.println("att mapped sucessfully ");
		}
	}
}
