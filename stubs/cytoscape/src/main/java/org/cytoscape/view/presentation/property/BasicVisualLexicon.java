// Stand-in for Cytoscape's BasicVisualLexicon: the node properties that cyPathia's design step sets.
package org.cytoscape.view.presentation.property;

import java.awt.Paint;

import org.cytoscape.view.model.VisualProperty;

/**
 * Only six node properties, with no defaults or value ranges; Cytoscape's lexicon defines many
 * more.
 */
public class BasicVisualLexicon {
	public static final VisualProperty<Double> NODE_X_LOCATION = new VisualProperty<>("NODE_X_LOCATION");
	public static final VisualProperty<Double> NODE_Y_LOCATION = new VisualProperty<>("NODE_Y_LOCATION");
	public static final VisualProperty<Double> NODE_SIZE = new VisualProperty<>("NODE_SIZE");
	public static final VisualProperty<Integer> NODE_LABEL_FONT_SIZE = new VisualProperty<>("NODE_LABEL_FONT_SIZE");
	public static final VisualProperty<String> NODE_LABEL = new VisualProperty<>("NODE_LABEL");
	public static final VisualProperty<Paint> NODE_FILL_COLOR = new VisualProperty<>("NODE_FILL_COLOR");
}
