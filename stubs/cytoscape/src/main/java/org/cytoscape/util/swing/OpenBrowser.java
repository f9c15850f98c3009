// Stand-in for Cytoscape's OpenBrowser. There is no browser here: it prints the address it was asked to open.
package org.cytoscape.util.swing;

public class OpenBrowser {
	public boolean openURL(String url) {
		System.out.println("OpenBrowser: " + url);
		return true;
	}
}
