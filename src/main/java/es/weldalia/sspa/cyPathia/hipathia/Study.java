package es.weldalia.sspa.cyPathia.hipathia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of one Hipathia comparison: the expression and design files, the two group labels,
 * the species, the test options and the pathway ids.
 */
public class Study  {
	
	protected File expressionFile;
	protected File designFile;
	
	/**
	 * condition2 is set before condition1 here and in the constructor. Swapping the arguments
	 * swaps g1 and g2 in the Wilcoxon test.
	 */
	protected String condition2;
	protected String condition1;
	protected String species; 

	// is false in case of unpaired and true if paired
	protected boolean paired;
	/**
	 * True turns off p-value adjustment in DoHipathia (adjust=(unadjusted==F)).
	 */
	protected boolean unadjusted;
	/**
	 * Each entry is quoted as an R string for load_pathways; an empty list becomes c().
	 */
	protected List<String> PathwayMulList = new ArrayList<String>();

	public Study()
	{

	}

	/**
	 * Note the argument order: condition2 comes before condition1.
	 */
	public Study(File expressionFile, File designFile, String condition2, String condition1, String species, boolean paired, boolean unadjusted,  List<String> pathwayMulList) {
		super();
		this.expressionFile = expressionFile;
		this.designFile = designFile;
		
		this.condition2 = condition2;
		this.condition1 = condition1;
		this.species = species;
		this.paired = paired;
		this.unadjusted = unadjusted;

		// The list is stored by reference, so later changes by the caller show up here.
		this.PathwayMulList = pathwayMulList;
	}
	
	@Override
	public String toString() {
		return "Study [expressionFile=" + expressionFile + ", designFile=" + designFile
				+ ", condition2=" + condition2 + ", condition1=" + condition1 + ", species=" + species 
				+  ", paired=" + paired + ", unadjusted=" + unadjusted + ", PathwayMulList=" + PathwayMulList +"]";
	}

	/**
	 * @return the expressionFile
	 */
	public File getExpressionFile() {
		return expressionFile;
	}

	/**
	 * @param expressionFile the expressionFile to set
	 */
	public void setExpressionFile(File expressionFile) {
		this.expressionFile = expressionFile;
	}

	/**
	 * @return the designFile
	 */
	public File getDesignFile() {
		return designFile;
	}

	/**
	 * @param designFile the designFile to set
	 */
	public void setDesignFile(File designFile) {
		this.designFile = designFile;
	}

	/**
	 * @return the condition2
	 */
	public String getCondition2() {
		return condition2;
	}

	/**
	 * @param condition2 the condition2 to set
	 */
	public void setCondition2(String condition2) {
		this.condition2 = condition2;
	}

	/**
	 * @return the condition1
	 */
	public String getCondition1() {
		return condition1;
	}

	/**
	 * @param condition1 the condition1 to set
	 */
	public void setCondition1(String condition1) {
		this.condition1 = condition1;
	}

	/**
	 * @return the species
	 */
	public String getSpecies() {
		return species;
	}

	/**
	 * @param species the species to set
	 */
	public void setSpecies(String species) {
		this.species = species;
	}

	/**
	 * @return the paired
	 */
	public boolean isPaired() {
		return paired;
	}

	/**
	 * @param paired the paired to set
	 */
	public void setPaired(boolean paired) {
		this.paired = paired;
	}
	public boolean isUnadjusted() {
		return unadjusted;
	}
	public void setUnadjusted(boolean unadjusted) {
		this.unadjusted = unadjusted;
	}

	public List<String> getPathwayMulList() {
		return PathwayMulList;
	}

	public void setPathwayMulList(List<String> list) {
		this.PathwayMulList = list;
	}
}
