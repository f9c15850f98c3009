// Stand-in for Cytoscape's CyTableReader: a task that reads tables.
package org.cytoscape.io.read;

import org.cytoscape.model.CyTable;
import org.cytoscape.work.Task;

public interface CyTableReader extends Task {
	CyTable[] getTables();
}
