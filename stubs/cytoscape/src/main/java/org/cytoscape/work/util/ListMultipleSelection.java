// Stand-in for Cytoscape's ListMultipleSelection: values chosen from a list, none by default.
package org.cytoscape.work.util;

import java.util.ArrayList;
import java.util.List;

public class ListMultipleSelection<T> {
	private final List<T> values;
	private List<T> selected = new ArrayList<>();

	public ListMultipleSelection(List<T> values) {
		this.values = new ArrayList<>(values);
	}

	public List<T> getSelectedValues() {
		return selected;
	}

	public void setSelectedValues(List<T> chosen) {
		if (!values.containsAll(chosen)) {
			throw new IllegalArgumentException(chosen + " are not all among " + values);
		}
		selected = new ArrayList<>(chosen);
	}
}
