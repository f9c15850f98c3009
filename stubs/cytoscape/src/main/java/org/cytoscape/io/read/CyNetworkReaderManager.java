// Stand-in for Cytoscape's CyNetworkReaderManager: the stand-in reads SIF files only.
package org.cytoscape.io.read;

import java.io.File;
import java.net.URI;

public class CyNetworkReaderManager {
	/** A SIF reader for a .sif file; null for any other file. */
	public CyNetworkReader getReader(URI uri, String inputName) {
		return uri.getPath().toLowerCase().endsWith(".sif") ? new SIFNetworkReader(new File(uri)) : null;
	}
}
