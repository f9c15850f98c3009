package utils;

import es.weldalia.sspa.cyPathia.CyManager;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import org.cytoscape.application.swing.CySwingApplication;

/**
 * Keeps the app's CyManager so that any class can show a message in a dialog over Cytoscape's main
 * window. With no display the message is printed instead.
 */
public class CySwingUtilities {
	private static CyManager manager;

	public static void init(CyManager cyManager) {
		manager = cyManager;
	}

	public static void showPopUpMessage(String message) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(message);
			return;
		}
		JOptionPane.showMessageDialog(manager.getService(CySwingApplication.class).getJFrame(), message);
	}
}
