/*
 * Finds one pathway in a path_info.json file and turns it into a label made of its name followed
 * by arrows for up or down signal. The file must hold a JSON array of objects, each with id, name,
 * upsig and downsig keys. The stream opened by the constructor is closed by the caller, while
 * parser opens and closes a second reader of its own for parsing.
 */
package es.weldalia.sspa.cyPathia.hipathia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class PathInfoReader  extends FileReader{
		
		final File file;
		public PathInfoReader(File file) throws FileNotFoundException {
			super(file);
			this.file = file;
		}
		
		public String parser(String sifPath) throws IOException, ParseException{
					
			JSONParser jsonParser = new JSONParser();
			final FileReader reader = new FileReader(file);

			Object obj;
			try {
				obj = jsonParser.parse(reader);
			} finally {
				reader.close();
			}
			// A top-level value that is not an array fails this cast with ClassCastException.
			final JSONArray pathwayInfo = (JSONArray) obj;
			
			String name="";
			
			for(int i=0; i< pathwayInfo.size() ;i++)
			{
				// Only the first entry whose id equals sifPath is used; the loop then breaks.
				if(((JSONObject )pathwayInfo.get(i)).get("id").toString().equals(sifPath)){
					name = ( (JSONObject )pathwayInfo.get(i)).get("name").toString() + " ( " ; 
					
					// upsig and downsig are compared as text, so JSON booleans and the strings
					// "true"/"false" behave alike.
					String upsig = ( (JSONObject )pathwayInfo.get(i)).get("upsig").toString();
					String downsig = ( (JSONObject )pathwayInfo.get(i)).get("downsig").toString();
				    
				    if (upsig.equals("true")) {
				    	name += "\u2191";
				    }
				    if (downsig.equals("true")) {
				    	name += " \u2193";

				    }
				    // Example: for name X, upsig true and downsig false give "X ( ↑ )", both true
				    // give "X ( ↑ ↓ )", and both false give "X ( No changes )".
				    if (upsig.equals("false") && downsig.equals("false")) {
				    	name += "No changes";

				    }				    				    
				    name += " )";
	
				    break;
				}
			}
			
			// An empty string is returned when no id matches.
			return name;
		}		

	}
