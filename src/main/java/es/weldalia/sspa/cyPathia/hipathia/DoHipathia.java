/*
 * Runs a Hipathia pathway analysis in an embedded R session through RConn's static helpers.
 * loadRequirement must be called first: it starts the engine if needed, checks that the hipathia
 * package is installed, loads it and fixes the numeric locale. hipathia(study) then sends one
 * command per step. Every command works in the same R global environment, so each command relies
 * on variables set by earlier ones. It ends the R engine and returns the report value.
 */
package es.weldalia.sspa.cyPathia.hipathia;

import java.util.Iterator;
import java.util.List;

public class DoHipathia {

	public DoHipathia() {
		// Prints the JVM path where native libraries, such as the one JRI needs, are searched.
		System.out.println("CyPathia : java.library.path = " + System.getProperty("java.library.path") );

	}

	// escape a value for use inside a single-quoted R string
	private static String escapeR(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped; in the other order, the backslash
		// added before a quote would itself be doubled and end the string. Example: O'Br\n becomes
		// O\'Br\\n.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	public boolean loadRequirement() throws RuntimeException , Exception {
		System.out.println("....Loading requirement for Hipathia package.....");
				

		if(! RConn.isConnInitialized()){
			RConn.instantiateConnection();
		}
	
		//checking if Hipathia package available
		TextConsole textConsole = RConn.getTextConsole();
		// If the package is missing, an exception is thrown with install instructions before
		// anything is loaded.
		if(RConn.eval("'hipathia' %in% rownames(installed.packages())").asBool().isFALSE()){
			throw new Exception("CyPathia: "+ "Hipathia bioconductor is required, Please install it first: http://bioconductor.org/packages/release/bioc/html/hipathia.html .");	
		}
		RConn.eval("suppressMessages(library('hipathia'))");

		RConn.eval("Sys.setlocale('LC_NUMERIC', 'C')");
		// RConn.eval clears the console state before each command, so this sees only what the
		// setlocale call wrote; any error or warning output aborts with that text.
		if(! textConsole.isLastMsgRegular()){
			throw new RuntimeException(textConsole.getLastConsoleMsg());
			
		}
		System.out.println("***Loading requirement for Hipathia package is done***");

		return true;

	}
	public void stopRconn(){
		System.out.println("REngine interrupted.." );
		RConn.stopConnection() ;
	}
	public String hipathia(Study study ) throws Exception{
		
		String cond1 = study.getCondition1();
		String cond2 = study.getCondition2();
		
		
		// R logicals are inserted unquoted as T or F.
		String paired  = "F";
		if (study.isPaired()) {
			paired = "T";
		}
		
		String unadjusted  = "F";
		if (study.isUnadjusted()) {
			unadjusted = "T";
		}
		List<?> pathwayslist = study.getPathwayMulList();
		
		// build the R vector of pathway ids: c('id1','id2',...)
		String pathways_list = "c(" ;
		
		// Builds a quoted, comma-separated R vector, e.g. [a, b] gives c('a','b'); an empty list
		// gives c().
		for(Iterator<?> it = pathwayslist.iterator(); it.hasNext(); ) {
			pathways_list += "'" + escapeR(String.valueOf(it.next())) + "'";
			if(it.hasNext())
				pathways_list +=",";
		}
		pathways_list += ")";
		
		String output_folder = "";
		String sp = study.getSpecies();
		
		RConn.eval( "species <- '" + escapeR(sp) + "'" ) ;
		RConn.eval( "cond1 <- '" + escapeR(cond1) + "'" ) ;
		RConn.eval( "cond2 <- '" + escapeR(cond2) + "'" ) ;	
		RConn.eval( "paired <- " + paired ) ;	
		RConn.eval( "unadjusted <- " + unadjusted ) ;	

		RConn.eval( "output_folder <-'" + output_folder + "'" ) ;	
		RConn.eval( "pathways_list <-" + pathways_list ) ;	
		System.out.println("all pathways loading begin...");
		RConn.eval( "pathways <- load_pathways(species = species,  pathways_list = " + pathways_list + ")" );

		String exp_file = study.getExpressionFile().getPath();
		String design_file = study.getDesignFile().getPath();

		RConn.eval( "exp_file <-'" + escapeR(exp_file) + "'" ) ;
		RConn.eval( "design_file <-'" + escapeR(design_file) + "'" ) ;	
		// The expression table is tab-separated with a header, and its first column becomes the
		// row names. check.names=F keeps the sample names as written, so they can match the design
		// file's sample column.
		RConn.eval( "exp <- read.table(exp_file,header=T,sep='\\t',stringsAsFactors=F,row.names = 1,comment.char='',check.names=F)" );
		RConn.eval( "des <- read.table(design_file,header=F,stringsAsFactors=F)");
		// The design file has no header. Its first column names the sample and its second the
		// group.
		RConn.eval( "colnames(des) <- c('sample','group')") ;
		RConn.eval( "rownames(des) <- des$sample");
		// Keeps only the design rows whose group is one of the two compared conditions.
		RConn.eval( "des <- des[ des$group==cond1 | des$group==cond2, ]");

		//Keep the samples present in both the expression and the design data
		RConn.eval( "sel_samples <- intersect(colnames(exp),rownames(des))");
		RConn.eval( "exp_data <- exp[,sel_samples]");
		RConn.eval( "des <- des[sel_samples,]");		

		//translate and normalize the expression data step by step before running hipathia
		RConn.eval( "trans_data <- hipathia::translate_data(data.matrix(exp_data),species)" ) ;
		RConn.eval( "exp_data <- hipathia::normalize_data(trans_data)" ) ;
		RConn.eval( "results <- hipathia(exp_data, pathways, verbose = TRUE)");
		RConn.eval( "path_vals <- hipathia::get_paths_data(results)");

		RConn.eval( "sample_group <- des[colnames(path_vals),'group']");

		//Compare groups using the Wilcoxon test
		System.out.println("Comparing groups...");
		RConn.eval("group.value <- des[colnames(exp_data),'group']");
		// For a sample in cond2 the comparison plus one gives index 2, otherwise 1, picking the
		// second or first colour.
		RConn.eval("colors <- c('#204253', '#ea8c39')[(group.value==cond2)+1]");
		RConn.eval("sample_colors <- c('#204253', '#ea8c39')");
		RConn.eval("names(sample_colors) <- c(cond1,cond2)");
		// Adjustment is on unless the study is unadjusted: unadjusted T gives adjust=FALSE.
		RConn.eval( "wt <- hipathia::do_wilcoxon(path_vals, sample_group, g1=cond1, g2=cond2,adjust=(unadjusted==F),paired=paired)");
		RConn.eval( "path_names <- get_path_names(pathways, rownames(wt))");
		RConn.eval( "wt <- cbind(path_names, wt)");

		// Orders the pathways by ascending p value.
		RConn.eval( "ranked_path_vals <- path_vals[order(wt$p.value, decreasing = FALSE),]");
		RConn.eval( "rank <- wt[order(wt$p.value, decreasing = FALSE), ]");
		RConn.eval( "table(wt$FDRp.value < 0.05)");
		RConn.eval( "colors_de <- node_color_per_de(results, pathways, sample_group, cond1, cond2)");
		RConn.eval( "report <-create_report(wt, pathways, node_colors = colors_de)");
		
		// The R value of report is read as a string and treated as the report folder.
		output_folder = RConn.eval( "report" ).asString() ;
		
		// The engine is ended only on this path; if an earlier command throws, the connection
		// stays open.
		RConn.stopConnection() ;
		
		// A null or one-character result counts as failure.
		if (output_folder!=null && output_folder.length()>=2)
		{
			return output_folder; // name/path of folder/directory containing report
		}else{
			throw new Exception("Hipathia processing failed.");
		}
		
	}
}
