/*
 * Finishes loading one Hipathia path network after its reader has run. It names and registers the
 * first network read, then builds and registers its view. The node and edge attribute files are
 * looked up in the pathways folder by the path id taken from the file name, and each is wrapped in
 * a TableReader. Those readers and then a UseHipathiaAttForDesignTask are queued to run after this
 * task. Last, the new network's view, or the network itself if no view is found, becomes current
 * in the application.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.io.read.CyNetworkReader;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.TaskMonitor;

public class GenerateNetworkViewsTask extends AbstractTask implements ObservableTask {
	private final String name;
    private final CyNetworkReader reader;
	final CyManager manager;
	final CyNetworkViewManager netViewManager;
	final CyApplicationManager applicationManager;
	final String PathwaysFolder;

    /**
     * Both view services are looked up once here, so the manager must already provide
     * CyNetworkViewManager and CyApplicationManager when the task is built.
     */
    public GenerateNetworkViewsTask(String name,String PathwaysFolder, CyNetworkReader reader, CyManager manager){
    	this.name = name;
    	this.reader = reader;
    	this.manager = manager;
    	netViewManager = manager.getService(CyNetworkViewManager.class);
    	applicationManager = manager.getService(CyApplicationManager.class);
    	this.PathwaysFolder=PathwaysFolder;
	}
    
    public synchronized void run(TaskMonitor taskMonitor) throws Exception {
        CyNetwork[] networks = reader.getNetworks();
        if(networks == null || networks.length == 0) {
			throw new Exception("No network to load.");
		}
        CyNetworkNaming networkNaming = manager.getService(CyNetworkNaming.class);
        
        // The path id is the name up to its first dot, so "hsa00010-5.sif" gives "hsa00010-5"; a
        // name with no dot is used whole, and that id names both the title lookup and the
        // attribute files.
        int end = (name.indexOf(".") == -1) ? name.length() : name.indexOf(".");
        String pName = name.substring(0, end);
        // network title: path id followed by its readable path name
        String prettyName = pName + " : " + manager.getPathNameFromSifPath(this.PathwaysFolder,pName);
		CySubNetwork subnet=null;	
		// Only the first network from the reader is used, and it must be a subnetwork because its
		// root network is named further down.
		if(networks[0] instanceof CySubNetwork) {
			subnet = (CySubNetwork) networks[0];			
		} else {
			throw new Exception("The selected network is not an instance of CySubNetwork");
		}
		
		String networkName = subnet.getRow(subnet).get(CyNetwork.NAME, String.class);
		
		if (networkName == null || networkName.trim().length() == 0) {
			// The readable name is used only when the reader left the network unnamed; in either
			// case the name goes through getSuggestedNetworkTitle, so the stored title can differ
			// from it.
			networkName = (name != null) ? prettyName : "? (Name is missing)";		
		}
		subnet.getRow(subnet).set(CyNetwork.NAME, networkNaming.getSuggestedNetworkTitle(networkName));
		
		manager.getService(CyNetworkManager.class).addNetwork(subnet, true);
		
		CyRootNetwork rootNet = subnet.getRootNetwork();
		String rootNetName = rootNet.getRow(rootNet).get(CyNetwork.NAME, String.class);
		// An unnamed root network takes the title just given to its subnetwork.
		if (rootNetName == null || rootNetName.trim().length() == 0) {
			rootNet.getRow(rootNet).set(CyNetwork.NAME, networks[0].getRow(networks[0]).get(CyNetwork.NAME, String.class));	
		}
		InputStream nattFileStream=null;
		InputStream eattFileStream=null;
        if(networks.length == 0) {
			throw new Exception("No network selected");
		}
	    createNetworkView(networks[0]);

        CyTableFactory cyDataTableFactory=manager.getService(CyTableFactory.class);
        // The .natt file must exist or the task fails before any stream is opened. The .eatt file
        // has no such check: if it cannot be opened, the .natt stream already opened is closed
        // before the exception is passed on.
        File nattFile= new File(PathwaysFolder+"/"+pName + ".natt");
        if (!nattFile.exists()) {
        	throw new Exception("File not found: " + nattFile.toURI().toString());
        } 
        String extention ="natt";
        nattFileStream= new FileInputStream(nattFile);
        TableReader tableReaderNATT = new TableReader(nattFileStream, cyDataTableFactory, extention, manager, networks[0]);
        File eattFile= new File(PathwaysFolder+"/"+pName + ".eatt");
        extention ="eatt";
        try {
        	eattFileStream= new FileInputStream(eattFile);
        } catch (FileNotFoundException e) {
        	nattFileStream.close();
        	throw e;
        }
        TableReader tableReaderEATT = new TableReader(eattFileStream, cyDataTableFactory, extention, manager, networks[0]);
        // Order matters here: node attributes, then edge attributes, then the design task. Each
        // TableReader queues its own task that maps its table onto this network.
        insertTasksAfterCurrentTask(tableReaderNATT,tableReaderEATT,new UseHipathiaAttForDesignTask(networks[0],manager));
        setCurrentNetworkAndView(networks[0]);
    }

    private void createNetworkView(final CyNetwork net) {
        CyNetworkView view = reader.buildCyNetworkView(net);
        netViewManager.addNetworkView(view,false);
        manager.getService(CyNetworkViewManager.class).addNetworkView(view,false);
    }

    /**
     * Searches for a view whose model is this network and makes it the current view; if none is
     * found, only the network is made current.
     */
    private void setCurrentNetworkAndView(final CyNetwork network) {
        final List<CyNetworkView> views;
        views = new ArrayList<CyNetworkView>(netViewManager.getNetworkViews(network));
        boolean currentViewSet = false;
        
        for(final CyNetworkView v : views) {
            if(v.getModel().equals(network)) {
                applicationManager.setCurrentNetworkView(v);
                currentViewSet = true;
                break;
            }
        }
        if (!currentViewSet)
            applicationManager.setCurrentNetwork(network);
	}

	public <R> R getResults(Class<? extends R> type) {
        return null;
    }
    
    @Override
	public void cancel() {
    	System.out.println("cancelled");
        super.cancel();
    }
}
