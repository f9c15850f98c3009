// Stand-in for Cytoscape's CyRow: one row of a CyTable, holding values of the table's columns.
package org.cytoscape.model;

import java.util.HashMap;
import java.util.Map;

public class CyRow {
	private final CyTable table;
	private final Map<String, Object> values = new HashMap<>();

	CyRow(CyTable table) {
		this.table = table;
	}

	/** The value of the column, or null where the column or the value is missing. */
	public <T> T get(String columnName, Class<? extends T> type) {
		return type.cast(values.get(columnName));
	}

	public void set(String columnName, Object value) {
		CyColumn column = table.getColumn(columnName);
		if (column == null) {
			throw new IllegalArgumentException("no column '" + columnName + "' in " + table.getTitle());
		}
		if (value != null && !column.getType().isInstance(value)) {
			throw new IllegalArgumentException(columnName + " holds " + column.getType().getSimpleName() + ", not " + value);
		}
		values.put(columnName, value);
	}
}
