// Stand-in for Cytoscape's CySwingApplication. The stand-in has no main window, so getJFrame gives null.
package org.cytoscape.application.swing;

import javax.swing.JFrame;

public class CySwingApplication {
	public JFrame getJFrame() {
		return null;
	}
}
