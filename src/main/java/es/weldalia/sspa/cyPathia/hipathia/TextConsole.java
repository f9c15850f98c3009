/*
 * Receives R's console callbacks for the engine. It echoes R output to standard output and keeps
 * the last written text and its output type, so RConn callers can tell whether the latest output
 * was an error or warning. When R asks for input, a line is read from standard input. History,
 * flushing and the file chooser do nothing.
 */
package es.weldalia.sspa.cyPathia.hipathia;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.rosuda.JRI.RMainLoopCallbacks;
import org.rosuda.JRI.Rengine;

public class TextConsole implements RMainLoopCallbacks 
{
	private String	lastConsoleMsg = "";
	private int		lastConsoleMsgType = 0;


	public  void rFlushConsole(Rengine engine) {

	}
	public void rLoadHistory(Rengine engine, String filename) {
		
	}
	public void rSaveHistory(Rengine engine, String filename) {
		
	}
	/**
	 * Only prints the busy state code R reports.
	 */
	public void rBusy(Rengine engine, int which) {
		System.out.println("rBusy("+ which +")");
		
	}
	
	public String rChooseFile(Rengine engine, int newFile) {
		return null;
	}

	/**
	 * Each write replaces the stored text, so output that arrives in several pieces leaves only
	 * its last piece.
	 */
	public void rWriteConsole(Rengine engine, String text, int oType) {
		lastConsoleMsg = text;
		lastConsoleMsgType = oType;
		System.out.print(text);
	}

	public String rReadConsole(Rengine engine, String prompt, int addToHistory) {

		System.out.print(prompt);
		try
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			String s = br.readLine();
			// A non-empty line gets a newline appended for R; an empty line or end of input (null)
			// is returned unchanged.
			return (s == null || s.length()==0) ? s : s+"\n";
		}
		catch (Exception e)
		{
			System.out.println("jriReadConsole exception: "+e.getMessage());
			return null;
		}
	}

	public void rShowMessage(Rengine engine, String message) {
		System.out.println("rShowMessage \""+message+"\"");
	}
	
	/**
	 * Reading also resets the type to regular, so isLastMsgRegular stays true until R writes
	 * again.
	 */
	public String getLastConsoleMsg(){
		String tempLastConsoleMsg = lastConsoleMsg;
		lastConsoleMsg = "";
		lastConsoleMsgType = 0;
		return tempLastConsoleMsg;
	}
	public boolean isLastMsgRegular(){
		//	0 = regular output
		//	1 = error/warning
		if (lastConsoleMsgType == 0)
			return true;
		else
			return false;
	}

}
