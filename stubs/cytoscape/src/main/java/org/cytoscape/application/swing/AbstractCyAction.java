// Stand-in for Cytoscape's AbstractCyAction.
package org.cytoscape.application.swing;

import javax.swing.AbstractAction;

public abstract class AbstractCyAction extends AbstractAction implements CyAction {
	private static final long serialVersionUID = 1L;
	private String preferredMenu;

	public AbstractCyAction(String name) {
		super(name);
	}

	public String getName() {
		return (String) getValue(NAME);
	}

	public String getPreferredMenu() {
		return preferredMenu;
	}

	public void setPreferredMenu(String preferredMenu) {
		this.preferredMenu = preferredMenu;
	}
}
