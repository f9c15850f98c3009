// Stand-in for Cytoscape's TaskFactory: what a menu runs.
package org.cytoscape.work;

public interface TaskFactory {
	TaskIterator createTaskIterator();
}
