/*
 * Wraps Cytoscape's service registrar and keeps a map from KEGG pathway name to pathway id.
 * getKeggPathwayListFromJsonFile fills that map from a bundle resource, and getIdsFromPathwaysName
 * reads it, so the first must run before the second; until then the map is null.
 * getPathNameFromSifPath reads a folder's path_info.json through PathInfoReader to label one
 * pathway.
 */
package es.weldalia.sspa.cyPathia;

import es.weldalia.sspa.cyPathia.hipathia.PathInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.json.simple.parser.ParseException;

public class CyManager {
	private final CyServiceRegistrar serviceRegistrar;
	private HashMap<String, String> PathwayHashMap;
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public CyManager(CyServiceRegistrar serviceRegistrar) {
		this.serviceRegistrar = serviceRegistrar;
	}

	public void unregisterService(Object service, Class<?> serviceClass) {
		this.serviceRegistrar.unregisterService(service, serviceClass);
	}
	public <T> T getService(Class<? extends T> clazz) {
		return serviceRegistrar.getService(clazz);
	}
	public void registerService(Object service, Class<?> serviceClass, Properties props) {
		this.serviceRegistrar.registerService(service, serviceClass, props);
	}

	// add KEGG Pathways to PathwayHashMap  and return pathways Name list
	public List<String> getKeggPathwayListFromJsonFile(String keggPathlistFileName) throws FileNotFoundException, Exception {
		List<String>  PathwayList = new ArrayList<>();
		HashMap<String, String> tmp = new HashMap<String, String>();

		// the pathway list is read from the bundle resources
		InputStream inputStream = getClass().getClassLoader().getResourceAsStream(keggPathlistFileName);
		if (inputStream == null) {
			throw new FileNotFoundException("Default KEGG pathway Json-file not found");
		}

		try {
			LineIterator it = IOUtils.lineIterator(inputStream, "UTF-8");
			while (it.hasNext()) {
				String line = it.nextLine();
				// Lines of two characters or fewer, such as the opening and closing braces, are
				// skipped.
				if (line.length()>2) {
					// For the line "123":"Name one", the value is taken from two characters past
					// the colon up to one before the first comma, giving Name one. The key runs
					// from after the first quote to one before the colon, giving 123. A name that
					// contains a comma is cut at that comma.
					String value = line.substring( line.indexOf(":") + 2, line.indexOf(",") - 1);
					String key = line.substring( line.indexOf("\"") + 1, line.indexOf(":") - 1);
					// The map is keyed by name, so if two ids share a name, the later line wins.
					tmp.put(value, key);
				}
			}
			
			// Cache pathways names in an HashMap for later use (getPathName)
			setPathwayHashMap(tmp);

			// retreive only pathways names
			PathwayList.addAll(tmp.keySet());				
		} catch (IOException e) {
			e.printStackTrace();
			// On a read error the map is left unchanged, and the names gathered so far (none,
			// since the list is only filled after the loop) are returned.
			return PathwayList;
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}

		return PathwayList;
	}

	public HashMap<String, String> getPathwayHashMap() {
		return PathwayHashMap;
	}

	public void setPathwayHashMap(HashMap<String, String> pathwayHashMap) {
		PathwayHashMap = pathwayHashMap;
	}

	public List<String> getIdsFromPathwaysName (List<String> list, String sp) {

		List<String> PathIDsList = new ArrayList<>();
		String name,id;
		for(Iterator<String> it = list.iterator(); it.hasNext(); ) {
			name=it.next();

			// A name missing from the map gives null here, so the result becomes sp followed by
			// "null".
			id = getPathwayHashMap().get(name);
			// The species prefix is prepended to the stored id, e.g. sp "hsa" and id "123" give
			// "hsa123".
			id = sp + id;

			PathIDsList.add(id);
		}

		return PathIDsList;

	}

	public String getPathNameFromSifPath(String PathwaysFolder,String sifPath) throws IOException, ParseException{
		File pathInfoFile = new File(PathwaysFolder + "/path_info.json");
		// The reader opens the file in its constructor, so a missing file throws before the try
		// block and nothing needs closing.
		PathInfoReader pathReader = new PathInfoReader(pathInfoFile);
		try {
			return pathReader.parser(sifPath);
		} finally {
			pathReader.close();
		}
	}

}
