/*
 * An input-stream task factory that, for each stream passed to createTaskIterator, returns a
 * single TableReader bound to the extension, manager and network set at construction. The file
 * filter passed in decides which inputs the factory accepts.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.io.InputStream;

import org.cytoscape.io.BasicCyFileFilter;
import org.cytoscape.io.read.AbstractInputStreamTaskFactory;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;

public class MyTableReaderFactory extends AbstractInputStreamTaskFactory {

    private CyTableFactory tableFactory;
    final String extention;
    CyManager manager;
	CyNetwork network;

   
	public MyTableReaderFactory(final BasicCyFileFilter filter, final CyTableFactory tableFactory,final String extention,final CyManager manager,CyNetwork net) {
        super(filter);
        this.tableFactory=tableFactory;
    	this.extention=extention;
    	this.manager=manager;
    	this.network = net;
	}

	public TaskIterator createTaskIterator(InputStream stream, String inputName) {	
		// inputName is ignored, so the extension given to the constructor alone decides whether
		// rows are read as node or edge attributes.
		return new TaskIterator(new Task [] {new TableReader( stream, tableFactory,extention,manager,network)});
	}
}
