// Stand-in for Cytoscape's table mapping: copies a table's rows onto networks' node or edge tables,
// matching each row's key against the element's name and creating the columns that the target lacks.
package org.cytoscape.standin;

import java.util.List;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.task.edit.MapTableToNetworkTablesTaskFactory;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class MapTableToNetworkTables implements MapTableToNetworkTablesTaskFactory {

	/** Maps onto the listed networks; the stand-in has no selection, so selectedNetworksOnly changes nothing. */
	public TaskIterator createTaskIterator(CyTable table, boolean selectedNetworksOnly, List<CyNetwork> networkList,
			Class<? extends CyIdentifiable> tableType) {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				boolean nodes = tableType == CyNode.class;
				for (CyNetwork network : networkList) {
					CyTable target = nodes ? network.getDefaultNodeTable() : network.getDefaultEdgeTable();
					for (CyIdentifiable element : nodes ? network.getNodeList() : network.getEdgeList()) {
						CyRow row = network.getRow(element);
						String key = row.get(CyNetwork.NAME, String.class);
						if (key == null || !table.rowExists(key)) {
							continue;
						}
						CyRow source = table.getRow(key);
						for (CyColumn column : table.getColumns()) {
							if (column.getName().equals(table.getPrimaryKey())) {
								continue;
							}
							if (target.getColumn(column.getName()) == null) {
								target.createColumn(column.getName(), column.getType(), false);
							}
							row.set(column.getName(), source.get(column.getName(), column.getType()));
						}
					}
				}
			}
		});
	}
}
