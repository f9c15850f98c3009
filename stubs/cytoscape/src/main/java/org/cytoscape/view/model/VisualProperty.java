// Stand-in for Cytoscape's VisualProperty: a named property of a view, holding values of type T.
package org.cytoscape.view.model;

public class VisualProperty<T> {
	private final String id;

	public VisualProperty(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
