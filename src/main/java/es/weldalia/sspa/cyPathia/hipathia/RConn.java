/*
 * Holds one JRI R engine and its console callback in static fields that every caller shares.
 * instantiateConnection checks the Java/native version match, creates the engine and console only
 * when none exists, and then waits until R is ready. eval resets the console's last message before
 * running a command, so the console afterwards reflects only that command's output. stopConnection
 * interrupts and ends the engine but leaves the field set.
 */
package es.weldalia.sspa.cyPathia.hipathia;

import org.rosuda.JRI.REXP;
import org.rosuda.JRI.Rengine;

public class RConn {
	private static Rengine rEngine = null;
	private static TextConsole textConsole;
	static RConn 			jriEngine = null;

	public static Rengine getrEngine() {
		return rEngine;
	}

	public static void setrEngine(Rengine rEngine) {
		RConn.rEngine = rEngine;
	}

	public static TextConsole getTextConsole() {
		return textConsole;
	}

	public static void setTextConsole(TextConsole textConsole) {
		RConn.textConsole = textConsole;
	}

	public static void  instantiateConnection() throws RuntimeException{
		System.out.println("initialization....");

		if (!versionCheck()) {
			System.out.println("Version check failed."); 
			throw new RuntimeException("Version mismatch - Java files don't match library version.");
		    
		}
		System.out.println("Creating Rengine (with arguments)");
		// the main loop is not started here ("false" as second argument);
		// the callbacks are implemented by the TextConsole class
		
		String[] Rargs = { "--quiet" , "--vanilla", "--no-save" };
		System.out.println("rEngine: " +rEngine);
		System.out.println("textConsole: " +textConsole);
		

		// When an engine already exists, it is reused and only the readiness wait below runs
		// again.
		if(rEngine == null) {
			textConsole = new TextConsole();
			rEngine = new Rengine(Rargs, false, textConsole);			
		}

		System.out.println("getrEngine().getVersion(): " + Rengine.getVersion());
		System.out.println("getrEngine().activeCount(): " + Rengine.activeCount());
		System.out.println("stat: " + getrEngine().getState());
		System.out.println("getrEngine(): " + getrEngine());
		if (!waitForR()) 
		{
			System.out.println("Wait for R failed."); 
			throw new RuntimeException("R cannot be loaded.");
		}

	}

	/**
	 * Reports only whether an engine object has been stored, not whether R is still running.
	 */
	public static boolean isConnInitialized(){
		if (getrEngine() != null) {
			return true;
		}else{
			return false;
		}

	}

	public static Boolean versionCheck(){
		// check that the Java classes match the native JRI library version
		if (!Rengine.versionCheck()) {
			System.err.println("** Version mismatch - Java files don't match library version.");
			return false;		   
		}
		return true;		
	}
	public static Boolean waitForR(){

		// wait until R is ready to process commands
		if (!getrEngine().waitForR()) {
			System.err.println("R cannot be loaded.");
			return false;
		}
		return true;
	}

	public static REXP eval(String command) {
		// clear the last console message before running the command
		getTextConsole().getLastConsoleMsg();
		System.out.println("R command:\t"+command);
		return getrEngine().eval(command);		
	}

	public static void stopConnection() {
		// The running computation is interrupted before the engine is shut down.
		getrEngine().interrupt();
		getrEngine().end();
	}

}
