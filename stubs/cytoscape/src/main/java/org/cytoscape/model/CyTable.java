// Stand-in for Cytoscape's CyTable: typed columns and rows found by the primary key.
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CyTable {
	private final String title;
	private final String primaryKey;
	private final Map<String, CyColumn> columns = new LinkedHashMap<>();
	private final Map<Object, CyRow> rows = new LinkedHashMap<>();

	public CyTable(String title, String primaryKey, Class<?> primaryKeyType) {
		this.title = title;
		this.primaryKey = primaryKey;
		createColumn(primaryKey, primaryKeyType, true);
	}

	public String getTitle() {
		return title;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public CyColumn getColumn(String columnName) {
		return columns.get(columnName);
	}

	public Collection<CyColumn> getColumns() {
		return new ArrayList<>(columns.values());
	}

	/**
	 * isImmutable is ignored here; in Cytoscape it marks a column that can never be deleted.
	 */
	public void createColumn(String columnName, Class<?> type, boolean isImmutable) {
		if (columns.containsKey(columnName)) {
			throw new IllegalArgumentException("column '" + columnName + "' already exists in " + title);
		}
		columns.put(columnName, new CyColumn(columnName, type));
	}

	public boolean rowExists(Object primaryKeyValue) {
		return rows.containsKey(primaryKeyValue);
	}

	/** The row with this key, made when there is none yet. */
	public CyRow getRow(Object primaryKeyValue) {
		return rows.computeIfAbsent(primaryKeyValue, key -> {
			CyRow row = new CyRow(this);
			row.set(primaryKey, key);
			return row;
		});
	}
}
