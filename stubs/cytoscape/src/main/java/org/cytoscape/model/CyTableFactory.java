// Stand-in for Cytoscape's CyTableFactory.
package org.cytoscape.model;

public class CyTableFactory {
	/**
	 * pub and isMutable are ignored here, where Cytoscape uses them for the table's public status
	 * and whether it can be deleted.
	 */
	public CyTable createTable(String title, String primaryKey, Class<?> primaryKeyType, boolean pub, boolean isMutable) {
		return new CyTable(title, primaryKey, primaryKeyType);
	}
}
