/*
 * A task factory that imports one Hipathia attribute file into a given network. The constructor
 * takes the lowercase extension from the file name. Each call to createTaskIterator opens the file
 * again and wraps it in a TableReader, which gets that extension and the target network.
 * reregister puts this factory back in the service registry under the Apps.cyPathia menu.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;

public class AttributeFileReaderFactory  extends AbstractTaskFactory {
	final String attFile;
	final CyNetwork network;
	final CyManager manager;
	final String extention;
	
	public AttributeFileReaderFactory(String attFile, CyNetwork network, CyManager manager){
		this.attFile=attFile;
		this.manager=manager;
      	this.network=network;
      	File file = new File(attFile);
        String filename = file.getName();
        // The extension is the text after the last dot, lowercased, so "path.NATT" gives "natt"; a
        // name with no dot, with only a leading dot such as ".natt", or ending in a dot gives
        // null.
        int i = filename.lastIndexOf(".");
  	  	if (i > 0 && i < filename.length() - 1) {
  	  		extention=filename.substring(i + 1).toLowerCase();
  	  	}
  	  else {
  		  extention=null;
  	  }
	}
	
	public TaskIterator createTaskIterator() {
		TableReader tableReader=null;
		InputStream attFileInputStream = null;
		CyTableFactory cyDataTableFactory=manager.getService(CyTableFactory.class);
        File attF= new File(attFile);
        try {
			// The open stream is passed to the TableReader, which reads it and closes it at the
			// end of its run; a missing file becomes an IllegalArgumentException that carries the
			// file URI.
			attFileInputStream= new FileInputStream(attF);
			tableReader = new TableReader(attFileInputStream, cyDataTableFactory, extention, manager, network);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			throw new IllegalArgumentException("File not found: " + attF.toURI().toString(), e1);
		}
		return new TaskIterator(tableReader);
	}

    public void reregister() {
        // Unregistering first lets this same instance be registered again with the new menu
        // properties below.
        manager.unregisterService(this, TaskFactory.class);

        Properties props = new Properties();
        props.setProperty("preferredMenu", "Apps.cyPathia");
        props.setProperty("title", "add att to HipathiaPaths");
        props.setProperty("menuGravity", "1.0");
        props.setProperty("inMenuBar", "true");
        props.setProperty("commandNamespace", "cyPathia");
        props.setProperty("tooltip", "Import generated ATT files from Hipathia bioconductor Package");          

        manager.registerService(this, TaskFactory.class, props);
    }
}
