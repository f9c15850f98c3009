// Stand-in for Cytoscape's ObservableTask: a task that can hand on results.
package org.cytoscape.work;

public interface ObservableTask extends Task {
	<R> R getResults(Class<? extends R> type);
}
