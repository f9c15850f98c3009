// Stand-in for Cytoscape's Task: one unit of work run by the host.
package org.cytoscape.work;

public interface Task {
	void run(TaskMonitor taskMonitor) throws Exception;

	void cancel();
}
