// Stand-in for Cytoscape's TaskIterator: the queue of tasks that one menu runs, in order.
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TaskIterator implements Iterator<Task> {
	private final List<Task> tasks = new ArrayList<>();
	private int next = 0;

	public TaskIterator(Task... initialTasks) {
		insertAt(0, Arrays.asList(initialTasks));
	}

	public boolean hasNext() {
		return next < tasks.size();
	}

	public Task next() {
		return tasks.get(next++);
	}

	/** Puts the new tasks right after the reference task, in their given order. */
	public void insertTasksAfter(Task referenceTask, Task... newTasks) {
		int index = tasks.indexOf(referenceTask);
		if (index < 0) {
			throw new IllegalStateException("not a task of this iterator: " + referenceTask);
		}
		insertAt(index + 1, Arrays.asList(newTasks));
	}

	public void insertTasksAfter(Task referenceTask, TaskIterator newTasks) {
		insertTasksAfter(referenceTask, newTasks.tasks.subList(newTasks.next, newTasks.tasks.size()).toArray(new Task[0]));
	}

	private void insertAt(int index, List<Task> newTasks) {
		for (Task task : newTasks) {
			if (task instanceof AbstractTask) {
				((AbstractTask) task).taskIterator = this;
			}
		}
		tasks.addAll(index, newTasks);
	}
}
