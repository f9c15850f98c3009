// Stand-in for Cytoscape's ListSingleSelection: one value chosen from a list, the first by default.
package org.cytoscape.work.util;

import java.util.ArrayList;
import java.util.List;

public class ListSingleSelection<T> {
	private final List<T> values;
	private T selected;

	public ListSingleSelection(List<T> values) {
		this.values = new ArrayList<>(values);
		this.selected = values.isEmpty() ? null : values.get(0);
	}

	public T getSelectedValue() {
		return selected;
	}

	public void setSelectedValue(T value) {
		if (!values.contains(value)) {
			throw new IllegalArgumentException(value + " is not one of " + values);
		}
		selected = value;
	}
}
