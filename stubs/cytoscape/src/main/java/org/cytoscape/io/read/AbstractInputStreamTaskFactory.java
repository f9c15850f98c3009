// Stand-in for Cytoscape's AbstractInputStreamTaskFactory: makes the tasks that read one opened stream.
package org.cytoscape.io.read;

import java.io.InputStream;

import org.cytoscape.io.BasicCyFileFilter;
import org.cytoscape.work.TaskIterator;

public abstract class AbstractInputStreamTaskFactory {
	protected final BasicCyFileFilter fileFilter;

	public AbstractInputStreamTaskFactory(BasicCyFileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	public abstract TaskIterator createTaskIterator(InputStream stream, String inputName);
}
