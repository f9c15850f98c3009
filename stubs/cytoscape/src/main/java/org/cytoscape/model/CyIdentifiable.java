// Stand-in for Cytoscape's CyIdentifiable: anything with a session-unique id (SUID).
package org.cytoscape.model;

public class CyIdentifiable {
	private static long nextSUID = 1;
	private final Long suid;

	protected CyIdentifiable() {
		synchronized (CyIdentifiable.class) {
			suid = nextSUID++;
		}
	}

	public Long getSUID() {
		return suid;
	}
}
