// Stand-in for Cytoscape's MapTableToNetworkTablesTaskFactory: maps a table's rows onto networks' node or edge tables.
package org.cytoscape.task.edit;

import java.util.List;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTable;
import org.cytoscape.work.TaskIterator;

public interface MapTableToNetworkTablesTaskFactory {
	TaskIterator createTaskIterator(CyTable globalTable, boolean selectedNetworksOnly, List<CyNetwork> networkList,
			Class<? extends CyIdentifiable> tableType);
}
