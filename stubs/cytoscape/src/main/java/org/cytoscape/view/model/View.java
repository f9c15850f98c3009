// Stand-in for Cytoscape's View: the visual properties set on one element of a network view.
package org.cytoscape.view.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class View<S> {
	private final S model;
	private final Map<VisualProperty<?>, Object> properties = new LinkedHashMap<>();

	public View(S model) {
		this.model = model;
	}

	public S getModel() {
		return model;
	}

	public <T> void setVisualProperty(VisualProperty<T> property, T value) {
		properties.put(property, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getVisualProperty(VisualProperty<T> property) {
		return (T) properties.get(property);
	}

	@Override
	public String toString() {
		return properties.toString();
	}
}
