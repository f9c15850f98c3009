// Stand-in for Cytoscape's CyColumn: a named, typed column of a CyTable.
package org.cytoscape.model;

public class CyColumn {
	private final String name;
	private final Class<?> type;

	CyColumn(String name, Class<?> type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}
}
