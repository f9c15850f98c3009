// Stand-in for Cytoscape's BasicCyFileFilter: the file extensions a reader takes.
package org.cytoscape.io;

import java.util.Arrays;
import java.util.List;

public class BasicCyFileFilter {
	protected final List<String> extensions;
	protected final String description;

	public BasicCyFileFilter(String[] extensions, String description) {
		this.extensions = Arrays.asList(extensions);
		this.description = description;
	}
}
