/*
 * Parameters gathers the settings for one run from a list of labelled form objects, matching each
 * object's label text to decide which field its content fills. It can also be filled directly by
 * the nine-argument constructor, or left at its defaults by the empty one. Plain values are kept
 * as trimmed text, while column lists are split on newlines and on andSep into nested arrays;
 * chopString separates included names from names marked with notSymbol. toString writes most
 * settings back as "Section>Label:\tvalue" lines under the run time stamp. The static lookups find
 * a form object by case-insensitive label substrings.
 */
package eu.dradelor.hiquant;

import eu.dradelor.utils.arrays.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Parameters {
	String fileName = "";
	String[] experimentNames = new String[0];
	String[] startDelimeters = new String[]{" ", "_", "FOR", "REV"};
	String[] endDelimeters = new String[]{" ", "_", "FOR", "REV"};
	/**
	 * Both symbols are used when splitting form text. andSep is handed to String.split, which
	 * reads it as a regular expression; "&" has no special meaning there, so it splits on the
	 * literal character.
	 */
	String andSep = "&";
	String notSymbol = "!";
	/**
	 * Thresholds, test choices and method names are kept as the raw form text; no number is parsed
	 * in this class.
	 */
	String replicateThreshold = "";
	/**
	 * For example, "A&!B&C" becomes [[A, C], [B]] through chopString.
	 */
	String[][] ratioColumns = new String[0][];  //where second set is not() list
	String[][] intensityColumns = new String[0][]; //where second set is not() list
	String intensityTransform = "";
	String[] filterOnColumns = new String[0];
	String customContaminantsColumnHeader = "";
	/**
	 * Only row 0 is filled here, from the custom "rows containing" input; rows 1 and 2 stay null
	 * in this class.
	 */
	String[][] contaminants = new String[3][];
	String[] columnsToAppend = new String[0];
	String[][] columnsToInvert = new String[0][];
	/**
	 * The group arrays stay null unless a matching "-columns:" input is seen; each row is one
	 * input line, split on andSep.
	 */
	String[][] group1 = null;
	String[][] group2 = null;
	String[][] group3 = null;
	String group1Name = "";
	String group2Name = "";
	String group3Name = "";
	String groupingMethod = "";
	String zeroReplacement = "";
	/**
	 * "-1" is the value a test keeps when no matching input sets it.
	 */
	String replicateTestGroup1 = "-1";
	String replicateTestGroup2 = "-1";
	String replicateTestGroup3 = "-1";
	String significanceATestGroup1 = "-1";
	String significanceATestGroup2 = "-1";
	String significanceATestGroup3= "-1";
	boolean logB4Grouping = false;
	String pValueCorrection = "";
	String standardizeColumns = "";
	String pvalueThreshold = "";
	String signifAThreshold = "";
	String ratioThreshold = "";
	boolean runValidationStepOnly = false;
	String[] columnIdsSelectedInValidationStep = null;
	String timeStamp    = "";
	String outputName   = "";
	String outputType   = "";
	String dataType   = "";
	
	HashMap<String, String> map = new HashMap<String, String>();
	
	/**
	 * Every input is read in list order, so if two inputs match the same label, the later one
	 * overwrites the field.
	 */
	public Parameters(ArrayList<FormObject> inputs, String timeStamp){
		this.timeStamp = timeStamp;
		
		//for each input, get the label and check it, then fill in this as needed
		for(int i=0; i<inputs.size(); i++){
			// Labels are compared after trimming, so surrounding spaces in the form text do not
			// stop a match.
			String label = inputs.get(i).label.getText().trim();
			String content = null;
			
			//get the content from the data
			if(inputs.get(i).getObjectType().equals("lb")){
				content = inputs.get(i).getContent().trim();
			}else{
				content=((FormInputObject)inputs.get(i)).getContent();
				if(content!=null) content= content.trim();
			}

			// Branches are tested top to bottom and only the first match applies, so a label
			// meeting several contains() checks goes to the earliest one.
			if(label.equals("File Name:")){
				this.fileName = content;				
			}else if(label.contains("Experimental") && label.contains("Names:")){
				// The regex splits on semicolons, newlines, or commas with any surrounding
				// whitespace; "A,B\nC;D" gives [A, B, C, D] before ArrayUtils.trim.
				this.experimentNames=ArrayUtils.trim(content.split(";|\n|(\\s*,\\s*)"));
			}else if(label.equals("Minimum Replicates:")){
				this.replicateThreshold=content;
			}else if(label.equals("Data Type:")){
				this.dataType=content;
			}else if(label.equals("Merge Replicates:")){
				this.groupingMethod=content;
			}else if(label.equals("Column Names:")){
				this.ratioColumns=chopString(content, andSep, notSymbol);
			}else if(label.equals("Normalization:")){
				this.standardizeColumns=content;
			}else if(label.equals("Corr:")){
				this.pValueCorrection=content;
			}else if(label.contains("-replicate test:")){
				// "Group 1" is checked first, so a Group 1 label never reaches the later checks;
				// the second check only needs the digit 2.
				if(label.contains("Group 1")){
					this.replicateTestGroup1=content;
				}else if(label.contains("2")){
					this.replicateTestGroup2=content;
				}else if(label.contains("Group 3")){
					this.replicateTestGroup3=content;
				}				
			}else if(label.contains("-signif. A test:")){
				if(label.contains("Group 1")){
					this.significanceATestGroup1=content;
				}else if(label.contains("Group 2")){
					this.significanceATestGroup2=content;
				}else if(label.contains("Group 3")){
					this.significanceATestGroup3=content;
				}				
			}
			
			else if(label.equals("T-test Cut-off:")){
				this.pvalueThreshold=content;
			}else if(label.equals("Signif. A Cut-off:")){
				this.signifAThreshold=content;				
			}else if(label.equals("Fold Change Cut-off:")){
				this.ratioThreshold=content;
			}else if(label.equals("Append Data Columns:")){
				this.intensityColumns=chopString(content, andSep, notSymbol);
			}else if(label.contains("Remove rows containing '+'")){
				// One column name per line; the names are not trimmed here.
				this.filterOnColumns = content.split("\n");
			}else if(label.contains("Data Cols") && label.contains("-transform")){
				this.intensityTransform=content;
			}else if(label.contains("Custom:") && label.contains("rows containing:")){
				contaminants[0] = content.split("\n");
				if(Arrays.toString(contaminants[0]).equals("[]")){ // an empty input splits into a single empty string; store a 0 length array instead
					contaminants[0] = new String[0];
				}
			}else if(label.contains("In column:") && label.contains("Contamnts")){
				this.customContaminantsColumnHeader=content;
			}else if(label.contains("Append Label Columns:")){
				this.columnsToAppend = content.split("\n");
			}else if(label.equals("Columns To Invert:")){
				// Each line becomes one row of names joined by andSep, e.g. "A&B\nC" gives [[A,
				// B], [C]].
				String[] tokens = content.split("\n");
				String[][] cti = new String[tokens.length][];
				for(int j=0; j<tokens.length; j++){
					cti[j]=ArrayUtils.trim(tokens[j].split(this.andSep));
				}
				this.columnsToInvert=cti;
			}else if(label.contains("-columns:") && label.contains("Group 1")){
				// The same line-then-andSep splitting is used for all three groups; each row lists
				// the columns combined together.
				String[] tokens = content.trim().split("\n");
				String[][] grp1Cols = new String[tokens.length][];
				for(int j=0; j<tokens.length; j++){
					grp1Cols[j]=ArrayUtils.trim(tokens[j].split(this.andSep));
				}
				this.group1=grp1Cols;
			}else if(label.contains("-columns:") && label.contains("Group 2")){
				String[] tokens = content.split("\n");
				String[][] grp2cols = new String[tokens.length][];
				for(int j=0; j<tokens.length; j++){
					grp2cols[j]=ArrayUtils.trim(tokens[j].split(this.andSep));
				}
				this.group2=grp2cols;
			}else if(label.contains("-columns:") && label.contains("Group 3")){
				String[] tokens = content.split("\n");
				String[][] grp3Cols = new String[tokens.length][];
				for(int j=0; j<tokens.length; j++){
					grp3Cols[j]=ArrayUtils.trim(tokens[j].split(this.andSep));
				}
				this.group3=grp3Cols;
			}else if(label.equals("Group 1 Name:")){
				this.group1Name=content;
			}else if(label.equals("Group 2 Name:")){
				this.group2Name=content;
			}else if(label.equals("Group 3 Name:")){
				this.group3Name=content;
			}else if(label.equalsIgnoreCase("Zero replacement:")){
				this.zeroReplacement=content;
				// Only the exact upper-case "NAN" is rewritten, to "NaN", the spelling
				// Double.parseDouble accepts; other casings are stored as typed.
				if(this.zeroReplacement.equals("NAN")) this.zeroReplacement="NaN";
			}else if(label.equals("Output File Name:")){
				//get the output as raw 
				if(inputs.get(i).getObjectType().equals("lb")){
					this.outputName = inputs.get(i).getContent().trim();
				}else{
					this.outputName=((FormInputObject)inputs.get(i)).getContent().trim();// striping final string to remove any white space
				}				
			}else if(label.equals("Output File Type:")){
				this.outputType=content;
			}
			
		}
	}
	
	/**
	 * Leaves every field at its declared default, with timeStamp as an empty string.
	 */
	public Parameters(){
		
	}
	
	/**
	 * The given array references are stored as they are, proteins going to experimentNames; fields
	 * without a parameter, such as timeStamp and the thresholds, keep their defaults.
	 */
	public Parameters(String file, String[] proteins, String[][] ratioColumns, String[][] intensityColumns, String[] filterOnColumns, String[][] columnsToInvert, String[][] group1, String[][] group2, String[][] group3 ){
		this.fileName = file;
		this.experimentNames=proteins;
		this.ratioColumns=ratioColumns;
		this.intensityColumns=intensityColumns;
		this.filterOnColumns=filterOnColumns;
		this.columnsToInvert=columnsToInvert;
		this.group1=group1;
		this.group2=group2;
		this.group3=group3;
	}
	
	/**
	 * The labels follow the form labels, with ";" standing where the constructor matches two
	 * separate label parts, as in "Experimental;Names". Contaminants, their column header,
	 * logB4Grouping, the validation-step fields and dataType's neighbours like map are not
	 * written; only the listed fields appear.
	 */
	public String toString(){
		String out = "";
		
		out = "Parameters for Run: " + this.timeStamp+"\n";
		out +=    "Input>File Name:\t"                         + this.fileName+"\n";
		out +=    "Input>Experimental;Names:\t"                + ArrayUtils.toString(this.experimentNames, ", ")+"\n";
		out +=    "Input>Data Type:\t"                         + this.dataType+"\n";
		out +=    "Input>Remove rows containing '+' in columns:\t"                + ArrayUtils.toString(this.filterOnColumns, ", ")+"\n";
		// The two-row include/exclude arrays are passed to ArrayUtils.toString with two
		// separators, one for between the rows and one for between names.
		out +=    "Input>Column Names:\t"                      + ArrayUtils.toString(this.ratioColumns, " &! "," & ")+"\n";
		out +=    "Set Parameters>Zero Replacement:\t"         + this.zeroReplacement+"\n";
		out +=    "Set Parameters>Normalization:\t"            + this.standardizeColumns+"\n";
		out +=    "Set Parameters>Columns To Invert:\t"        + ArrayUtils.toString(this.columnsToInvert," | "," & ")+"\n";
		out +=    "Set Parameters>Minimum Replicates:\t"       + this.replicateThreshold+"\n";
		out +=    "Set Parameters>Merge Replicates:\t"         + this.groupingMethod+"\n";
		out +=    "Set Parameters>Group 1 Name:\t"             + this.group1Name+"\n";
		out +=    "Set Parameters>Group 2 Name:\t"             + this.group2Name+"\n";
		out +=    "Set Parameters>Group 3 Name:\t"             + this.group3Name+"\n";
		out +=    "Set Parameters>Group 1;-columns:\t"         + ArrayUtils.toString(this.group1," | "," & ")+"\n";
		out +=    "Set Parameters>Group 2;-columns:\t"         + ArrayUtils.toString(this.group2," | "," & ")+"\n";
		out +=    "Set Parameters>Group 3;-columns:\t"         + ArrayUtils.toString(this.group3," | "," & ")+"\n";
		out +=    "Set Parameters>Group 1;-replicate test:\t"  + this.replicateTestGroup1+"\n";
		out +=    "Set Parameters>Group 2;-replicate test:\t"  + this.replicateTestGroup2+"\n";
		out +=    "Set Parameters>Group 3;-replicate test:\t"  + this.replicateTestGroup3+"\n";
		out +=    "Set Parameters>Group 1;-signif. A test:\t"  + this.significanceATestGroup1+"\n";
		out +=    "Set Parameters>Group 2;-signif. A test:\t"  + this.significanceATestGroup2+"\n";
		out +=    "Set Parameters>Group 3;-signif. A test:\t"  + this.significanceATestGroup3+"\n";
		out +=    "Analyse>T-test Cut-off:\t"                  + this.pvalueThreshold+"\n";
		out +=    "Analyse>Corr:\t"                           + this.pValueCorrection+"\n";
		out +=    "Analyse>Signif. A Cut-off:\t"               + this.signifAThreshold+"\n";
		out +=    "Analyse>Fold Change Cut-off:\t"             + this.ratioThreshold+"\n";
		out +=    "Analyse>Append Label Columns:\t"            + ArrayUtils.toString(this.columnsToAppend, ", ")+"\n";
		out +=    "Analyse>Append Data Columns:\t"             + ArrayUtils.toString(this.intensityColumns," &! "," & ")+"\n";
		out +=    "Analyse>Data Cols;-transform:\t"            + this.intensityTransform+"\n";
		out +=    "Analyse>Output File Name:\t"                + this.outputName+"\n";
		out +=    "Analyse>Output File Type:\t"                + this.outputType;
		
		return out;
	}
	
	/**
	 * Two passes are needed because Java arrays have fixed lengths: the first counts excluded and
	 * included tokens, the second fills arrays of exactly those sizes. andSep is used as a regex
	 * by split.
	 */
	public static String[][] chopString(String content, String andSep, String notSymbol){
		String[] tokens = content.split(andSep);
		
		//find out the len of each array then make each
		int c1 = 0;
		int c2 = 0;
		for(int j=0; j<tokens.length; j++){
			// The test is on the untrimmed token, so only a token whose first character is
			// notSymbol counts as excluded.
			if(tokens[j].startsWith(notSymbol)){
				c2++;
			}else{
				c1++;
			}
		}
		
		//build the array lengths accordingly
		String[] tokensPlus = new String[c1];
		String[] tokensMinus = new String[c2];
		int c11 = 0;
		int c22 = 0;
		
		//fill in the header arrays
		for(int j=0; j<tokens.length; j++){
			if(tokens[j].startsWith(notSymbol)){
				// replace removes every occurrence of notSymbol in the token, not just the leading
				// one, before trimming; "!B" becomes "B".
				tokensMinus[c22++] = tokens[j].replace(notSymbol, "").trim();
			}else{
				tokensPlus[c11++] = tokens[j].trim();
			}
		}
		
		// Row 0 holds included names and row 1 excluded ones. Empty content splits into one empty
		// string, giving [[""], []].
		String[][] temp = { tokensPlus , tokensMinus};
		
		return temp;
	}

	// returns the index of the first object whose label contains both queries
	public static int getIndexOfFormObjectByLabel(ArrayList<FormObject> inputs, String query1, String query2){
		for(int i=0; i<inputs.size(); i++){
			if(inputs.get(i).getLabel().toLowerCase().contains(query1.toLowerCase()) && inputs.get(i).getLabel().toLowerCase().contains(query2.toLowerCase())){
				// The first match in list order is returned, so later objects with matching labels
				// are never found.
				return i;
			}
		}
		
		//return -1 if nothing found, handle this in calling function
		return -1;
	}
	
	// returns the index of the first object whose label contains the query
	public static int getIndexOfFormObjectByLabel(ArrayList<FormObject> inputs, String query){
		// Same search as above with a single case-insensitive substring; -1 means no label
		// contained it.
		for(int i=0; i<inputs.size(); i++){
			if(inputs.get(i).getLabel().toLowerCase().contains(query.toLowerCase())){
				return i;
			}
		}
		
		//return -1 if nothing found, handle this in calling function
		return -1;
	}
	

	
}
