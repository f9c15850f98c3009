/*
 * Implements MapTableToNetworkTablesTaskFactory with methods that produce no tasks: both
 * createTaskIterator methods return null, and isReady returns false.
 */
package es.weldalia.sspa.cyPathia.view;

import java.util.List;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTable;
import org.cytoscape.task.edit.MapTableToNetworkTablesTaskFactory;
import org.cytoscape.work.TaskIterator;

public class MapTableToNetworkTabTaskFactory implements MapTableToNetworkTablesTaskFactory{
	public TaskIterator createTaskIterator(CyTable globalTable) {
		return null;
	}

	/**
	 * Returning false means the factory is never ready for any table.
	 */
	public boolean isReady(CyTable globalTable) {
		return false;
	}

	@Override
	public TaskIterator createTaskIterator(CyTable globalTable,
			boolean selectedNetworksOnly, List<CyNetwork> networkList,
			Class<? extends CyIdentifiable> tableType) {
		return null;
	}

}
