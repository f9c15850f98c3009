// Stand-in for Cytoscape's TaskMonitor: the host hands one to each task; nothing here shows progress.
package org.cytoscape.work;

public interface TaskMonitor {
}
