/*
 * Copies Hipathia node attributes from the network's node table onto every view of that network,
 * then redraws each view. Each attribute is applied on its own, so a node lacking one keeps its
 * current value for that property. The columns are read as Double for X, Y, size and labelSize and
 * as String for label and color.
 */
package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.awt.Color;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * The design step: draws each view of the network from the Hipathia node attributes X, Y,
 * size, labelSize, label and color (#rrggbb), where a node has them.
 */
public class UseHipathiaAttForDesignTask extends AbstractTask {
	final CyNetwork network;
	final CyManager manager;

	public UseHipathiaAttForDesignTask(CyNetwork network, CyManager manager) {
		this.network = network;
		this.manager = manager;
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		// A network with no views is left as it is. Values come from the network's rows, so the
		// attribute tables must already have been loaded.
		for (CyNetworkView view : manager.getService(CyNetworkViewManager.class).getNetworkViews(network)) {
			for (View<CyNode> nodeView : view.getNodeViews()) {
				CyRow row = network.getRow(nodeView.getModel());
				Double x = row.get("X", Double.class);
				Double y = row.get("Y", Double.class);
				Double size = row.get("size", Double.class);
				Double labelSize = row.get("labelSize", Double.class);
				String label = row.get("label", String.class);
				String color = row.get("color", String.class);
				if (x != null) {
					nodeView.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, x);
				}
				if (y != null) {
					nodeView.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, y);
				}
				if (size != null) {
					nodeView.setVisualProperty(BasicVisualLexicon.NODE_SIZE, size);
				}
				if (labelSize != null) {
					// The font size property takes an Integer, so intValue truncates a labelSize
					// of 12.7 to 12.
					nodeView.setVisualProperty(BasicVisualLexicon.NODE_LABEL_FONT_SIZE, labelSize.intValue());
				}
				if (label != null) {
					nodeView.setVisualProperty(BasicVisualLexicon.NODE_LABEL, label);
				}
				if (color != null) {
					// Color.decode reads the #rrggbb text as a hexadecimal number, so #E41A1C
					// gives the same Color as new Color(0xE41A1C), as CyPathiaJobsTest asserts.
					// Text it cannot parse throws NumberFormatException and stops the task.
					nodeView.setVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR, Color.decode(color));
				}
			}
			// Redraws once per view, after all of its nodes are set.
			view.updateView();
		}
	}
}
