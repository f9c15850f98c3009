package es.weldalia.sspa.cyPathia.validators;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads the tab-separated design file, whose second column holds the condition of each sample.
 */
public class HipathiaValidator {

	private final static Pattern SPLIT_PATTERN = Pattern.compile("\t");
	
	public boolean isConditionDesignFile(String condition,File designFile) {
		/**
		 * Check if the given condition is in the Design File.
		 */
		List<String> conditions=new ArrayList<String>();
		try {
			// If reading fails, the trace is printed and the list stays empty, so the method
			// answers false.
			conditions=getConditionListFromDesignFile(designFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(conditions.isEmpty()) {
			return false;
		} else if(conditions!=null & condition!=null)
		{
			if (conditions.contains(condition))
					return true;
		}
		return false;
		
	}
	
	/**
	 * Returns each distinct condition once, in the order it first appears in the second
	 * tab-separated column. Blank lines are skipped, and every other line must have at least two
	 * cells.
	 */
	public List<String> getConditionListFromDesignFile(File designFile) throws IOException{
		/**
		 * it returns a list of all the condition in the Design file
		 */
		InputStream stream=new FileInputStream(designFile);
		List<String> conditions=new ArrayList<String>();
		if (designFile != null & stream != null) { 
			try {	
				// The decoder from newDecoder() reports malformed UTF-8 as an exception instead of
				// replacing the bytes.
				InputStreamReader inputStremReader = new InputStreamReader(stream, Charset.forName("UTF-8").newDecoder());
				BufferedReader reader = new BufferedReader(inputStremReader, 1024 * 128);				
				String line;
				while((line = reader.readLine()) != null) {
					if(line.trim().equals("")) continue;
					if(line.trim().length() <= 0) continue;									
					/*get cell values: In this pattern, for each line, each sub-cell value (separated through tabs)
					is extracted and assigned to a string array 'cells'*/
					String[] cells = SPLIT_PATTERN.split(line);
					// the condition is the second column
					if(!conditions.contains(cells[1])) {
						conditions.add(cells[1]);
					}
				}
				reader.close(); //close reader
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			finally {
				if(stream != null) {
					try {
						stream.close();
					} catch (IOException e) {					
						e.printStackTrace();
					}
				}
			}
		}
		return conditions;	
	}
}
