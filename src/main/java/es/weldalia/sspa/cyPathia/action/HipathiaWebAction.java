/*
 * Adds a menu entry under Apps.cyPathia that asks Cytoscape's OpenBrowser service, passed in by
 * the activator, to open a fixed address. If that call throws, a popup with the message is shown
 * instead.
 */
package es.weldalia.sspa.cyPathia.action;

import java.awt.event.ActionEvent;

import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.util.swing.OpenBrowser;

import utils.CySwingUtilities;

/**
 * Menu action that opens the Hipathia web page in the browser.
 */
public class HipathiaWebAction extends AbstractCyAction {

	private static final long serialVersionUID = 1L;
	private OpenBrowser openBrowser;
	private String hipathiaURL="http://hipathia.babelomics.org/";

	public HipathiaWebAction(String menuTitle, OpenBrowser openBrowser ) {
		super(menuTitle);
		setPreferredMenu("Apps.cyPathia");
		this.openBrowser = openBrowser;
	}

	public void actionPerformed(ActionEvent event) {

		// open the Hipathia Web page
		try {
			// Only an exception leads to the popup; the call's return value is not checked.
			openBrowser.openURL(hipathiaURL);
		} catch (Exception e) {
		    CySwingUtilities.showPopUpMessage("CyPathia: Faild to open Hipathia URL, please open this link 'www.hipathia.babilomics.org' using your web navigatore.");
		}
	}

}
