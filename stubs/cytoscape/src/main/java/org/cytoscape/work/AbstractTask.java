// Stand-in for Cytoscape's AbstractTask: a task that knows its iterator, so it can queue tasks after itself.
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	protected volatile boolean cancelled = false;
	TaskIterator taskIterator;

	protected final void insertTasksAfterCurrentTask(Task... newTasks) {
		taskIterator.insertTasksAfter(this, newTasks);
	}

	protected final void insertTasksAfterCurrentTask(TaskIterator newTasks) {
		taskIterator.insertTasksAfter(this, newTasks);
	}

	public void cancel() {
		cancelled = true;
	}
}
