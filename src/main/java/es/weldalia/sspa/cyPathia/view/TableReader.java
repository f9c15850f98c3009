package es.weldalia.sspa.cyPathia.view;

import es.weldalia.sspa.cyPathia.CyManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.cytoscape.io.read.CyTableReader;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.CyTableFactory;
import org.cytoscape.task.edit.MapTableToNetworkTablesTaskFactory;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * Reads a tab-separated attribute file whose first line holds column names and whose first column
 * keys each row. Then maps the table onto one network's node or edge table.
 */
public class TableReader extends AbstractTask implements CyTableReader {
	private CyTable[] cyTables;
	private final InputStream stream;
	private CyTableFactory tableFactory;
	/**
	 * Shared by all readers, so each new table gets a distinct numbered name.
	 */
	private static int nextTableNumber = 1;
	private final static Pattern SPLIT_PATTERN = Pattern.compile("\t");
	final String extention;
	MapTableToNetworkTablesTaskFactory mapTableToNetworkTablesTaskFactory;
	
	private final CyNetwork network;

	public TableReader(InputStream stream, CyTableFactory tableFactory, String extention, CyManager manager, CyNetwork net) {
		this.stream = stream;
		this.tableFactory=tableFactory;
		this.extention=extention;
		this.network = net;
        mapTableToNetworkTablesTaskFactory = manager.getService(MapTableToNetworkTablesTaskFactory.class);

	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		String nodeName;
		// The key column "name" is a public String primary key, so rows match network elements by
		// name when mapped.
		CyTable table=tableFactory.createTable("Table jdoe"+Integer.toString(nextTableNumber++), "name", String.class, true, false);
		cyTables = new CyTable[] { table };
        InputStreamReader inputStremReader =  new InputStreamReader(stream);
        BufferedReader reader = new BufferedReader(inputStremReader);
		/* the first line of the att file is the table header */ 
		String firstLine = reader.readLine();
		
		// A row with more cells than the header has columns throws ArrayIndexOutOfBoundsException.
		String []columnNames = SPLIT_PATTERN.split(firstLine);
		String line;
	  	while (true) {
	  			line = reader.readLine();
	  			if (line == null) break;
	  			if (line.trim().equals("") ) continue;
				if(cancelled) {
				    reader.close();
					return;
				}
					if(line.trim().length() <= 0)
						continue;
					/*get cell values: In this pattern, for each line, each sub-cell value (separated through tabs)
					is extracted and assigned to a string array 'cells'*/
					String[] cells = SPLIT_PATTERN.split(line);
					nodeName = cells[0];
					
					/* edge keys "a_interaction_b" become "a (interaction) b" */
					if(extention.equals("eatt"))
					{
						// Only the first two underscores change, so "a_b_c_d" becomes "a (b) c_d".
						nodeName = nodeName.replaceFirst("_", " (").replaceFirst("_", ") ");
					}

					/*in this iteration, each sub-cell (marked with this loop temporary variable, columnIndex) value is extracted based 
					 * on the cells[] string array*/
					for (int columnIndex = 0; columnIndex < cells.length ; columnIndex++) {										
						//create columns from the first line
						String attributeName = columnNames[columnIndex];
						if (table.getColumn(attributeName) == null) {
							// X, Y, labelSize and size become Double columns; all others are
							// String. Each column is created when the first row reaching that
							// index is read.
							if (!(attributeName.equals("X") || attributeName.equals("Y")|| attributeName.equals("labelSize")|| attributeName.equals("size"))) {
								table.createColumn(attributeName, String.class, false);
							}
							else {
								table.createColumn(attributeName, Double.class, false);
							}
						}
						//obtain cell's value from its corresponding cells[] array member and assign it to the corresponding table column
						String value = cells[columnIndex];
						// getRow creates the row for a new key, and a repeated key overwrites the
						// earlier values.
						final CyRow row = table.getRow(nodeName);
						if (!(attributeName.equals("X") || attributeName.equals("Y")|| attributeName.equals("labelSize")|| attributeName.equals("size"))) {
							row.set(attributeName, value);
						}
						else {
							// A non-numeric value in these columns throws NumberFormatException
							// and ends the run.
							row.set(attributeName, Double.parseDouble(value));
						}
					}			
			}
	  
	  	Class<? extends CyIdentifiable> tableClass = null;
	  	if(extention.equals("natt")) tableClass = CyNode.class;
	  	if(extention.equals("eatt")) tableClass = CyEdge.class;
	  	if (tableClass == null) {
	  		throw new Exception(extention+" not defined");
	  	}
        List<CyNetwork> networksList = new ArrayList<CyNetwork>();
        networksList.add(network);
        // Mapping runs after this task with selectedNetworksOnly set, limited to the one network
        // given at construction.
        super.insertTasksAfterCurrentTask(mapTableToNetworkTablesTaskFactory.createTaskIterator(table, true, networksList, tableClass));
	  
    	// Reached only on normal completion. The cancelled path closes the reader alone.
    	if(stream != null) {
    		stream.close();
    	}
    	if(inputStremReader != null){
    		inputStremReader.close();
    	}
    	if(reader != null){
            reader.close();
    	}
	}

	@Override
	public CyTable[] getTables() {
		return cyTables;
	}
}
