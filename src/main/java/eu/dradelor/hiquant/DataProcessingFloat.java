/*
 * Runs a ratio analysis on a tab-delimited table. RunProcessing reads the file into a
 * DataObjectFloat, drops rows marked "+" in the filter columns and notes contaminant rows. For
 * each experiment name it then picks that experiment's ratio columns by header tokens and
 * delimiters and normalizes them. In validation mode it collects those columns for box plots;
 * otherwise it groups replicate columns, tests each row (one- or two-sample t-tests, Signif. A),
 * keeps rows that pass p-value and fold-change cutoffs, writes up to four staged files through
 * outputResults and adds report lines. LFQ data goes through lfqStep1 and lfqFinalMask, SILAC data
 * through group, calcOneSampleTtest and calcIndexShift. The static flags are shared by all methods
 * and are changed part way through a run, RunProcessing also changes the Parameters it receives
 * and Main.workingDirectory, and row masks and contaminant indexes refer to the rows left after
 * the "+" filter.
 */
package eu.dradelor.hiquant;

import eu.dradelor.charts.Boxplot;
import eu.dradelor.charts.DataColumn;
import eu.dradelor.charts.HistData;
import eu.dradelor.io.IO;
import eu.dradelor.stats.Matrix;
import eu.dradelor.stats.StatisticalTests;
import eu.dradelor.utils.arrays.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import mdsj.MDSJ;

import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.stat.inference.TTest;

public class DataProcessingFloat {

	/**
	 * Copied from Main.verbose1 once, when the class is initialized, so a later change to
	 * Main.verbose1 does not reach this field. It gates the progress messages of every method
	 * here.
	 */
	static boolean verbose1 = Main.verbose1;
	/**
	 * Gates the printSummary dumps. RunProcessing sets it from its verbose_print argument, and the
	 * LFQ branch then sets it to true for the rest of the run.
	 */
	static boolean verbose2 = false;
	/**
	 * When RunProcessing sets it, each experiment's ratio and intensity columns are only extracted
	 * and returned, with no analysis.
	 */
	static boolean test_column_extraction = false;
	/**
	 * Debug-print switch read by nearly every method. Besides RunProcessing, the LFQ loop and
	 * getColumnsToPlotLFQ set it to true and getTTestSignificanceOneSampleBHCorrected sets it to
	 * false, so its value depends on which steps already ran. calcOneSampleTtest has a parameter
	 * of the same name that hides this field inside that method.
	 */
	static boolean test = false;
	
	/**
	 * Drives the whole analysis and returns one Result. With testColumnExtraction it returns early
	 * with the extracted columns. With p.runValidationStepOnly it returns the box-plot result and
	 * the per-experiment normalized data. Otherwise it returns the report lines, the
	 * per-experiment final tables and groupIndexes. The three flags are stored in the shared
	 * static fields before anything else runs.
	 */
	public static Result RunProcessing(Parameters p, boolean testColumnExtraction, boolean verbose_print, boolean test_print){
		verbose2 = verbose_print;
		test = test_print;
		test_column_extraction = testColumnExtraction;
		
		// Forcing this to false means the SILAC branch never logs before grouping: dataSet6 stays
		// unlogged, and each group average is logged with log2 right after grouping instead.
		p.logB4Grouping = false;
		
		ArrayList<String> report = new ArrayList<String>();
		
		//read in tab delimited file.
		ArrayList<String> lines = IO.readFile2StrArrayList(p.fileName);
		
		// location is the path with the file name text removed, e.g. "/data/run/x.txt" gives
		// "/data/run/". It becomes Main.workingDirectory and the folder that every output file and
		// plot is written to.
		File f = new File(p.fileName);
		String fName = f.getName();
		String location = p.fileName.replace(fName, "");
		Main.workingDirectory = location;
		
		String[] columnsToAppendToResult = p.columnsToAppend;
		
		// Per-group p-value tables, each a t-test column plus an optional Signif. A column. They
		// live outside the experiment loop, and the SILAC branch resets the pValueColumns ones at
		// the start of each experiment.
		DataObjectFloat pValueColumnsGrp2 = null;
		DataObjectFloat pValuesSigAGrp2 = null;
		DataObjectFloat pValueColumnsGrp1 = null;
		DataObjectFloat pValuesSigAGrp1 = null;
		DataObjectFloat pValueColumnsGrp3 = null;
		DataObjectFloat pValuesSigAGrp3 = null;
		
		// Per-group counts of SILAC rows that pass both the p-value and the fold-change checks.
		// They are reset for each experiment and written into that experiment's report line.
		int nonOncCount = 0;
		int oncCount = 0;
		int oncVNonOncCount = 0;
		// Indexed by experiment position and created on first use, so an experiment that stores
		// nothing leaves a null slot.
		DataObjectFloat[] validationResultData = null;
		DataObjectFloat[] analysisResultData = null;
		// Start and end column of each group's block in the result table. It is overwritten for
		// each experiment, so the Result carries the last experiment's layout.
		int[][] groupIndexes = null;
		ArrayList<DataColumn> columnsToPlot = new ArrayList<DataColumn>(); 
		// Appending "(BH corrected)" makes every performed test name contain "BH corrected", which
		// calcOneSampleTtest (SILAC, "BH") and lfqStep1 (LFQ) check with contains to pick the
		// adjusted p-values; "None" stays "None". A second run on the same Parameters appends it
		// again, and the contains checks still hold.
		if(p.pValueCorrection.toLowerCase().contains("benjamini")){
			if(!p.replicateTestGroup1.equals("None"))p.replicateTestGroup1 += "(BH corrected)";
			if(!p.replicateTestGroup2.equals("None"))p.replicateTestGroup2 += "(BH corrected)";
			if(!p.replicateTestGroup3.equals("None"))p.replicateTestGroup3 += "(BH corrected)";}
	
		// The first line of the file holds the column names; readDataSet treats every later line
		// as a data row.
		int headerIndex = 0;
		
		if(verbose1)System.out.println("Reading full data file:" + p.fileName);
		
		// Passing lines.size() as the limit reads every data line of the file.
		DataObjectFloat dataSet1 = readDataSet(p.fileName,lines,headerIndex,columnsToAppendToResult,lines.size());
		
		if(verbose1)dataSet1.printShortSummary();
		if(test){System.out.println("Initial Dataset:");}
		if(verbose2)dataSet1.printSummary();
		
		//Number of biological replicates to filter by
		if(test)System.out.println("p.bioRepsThreshold: " + p.replicateThreshold);
		// Parsed as a double and truncated, so "2.7" gives a threshold of 2 non-NaN values per
		// row.
		int bioReplicateThreshold = (int)Double.parseDouble(p.replicateThreshold);

		//filter columns
		if(verbose1)System.out.println("Removing '+' rows for columns: " + Arrays.toString(p.filterOnColumns) + ")");
		// Drops every row in which a column named exactly as one of p.filterOnColumns holds "+"
		// after trimming. The rows of the returned table are the row space that indexes1 and all
		// later masks refer to.
		DataObjectFloat dataSet2 = filterRows(dataSet1,p.filterOnColumns,"+");

		if(verbose1)dataSet2.printShortSummary();

		//get indexes of contaminants
		int[] indexes1 = null;
		// Row positions in dataSet2 whose contaminant column, split on a pipe or a semicolon,
		// matches p.contaminants[0]. It stays null when no contaminant pattern is set, and then
		// every setToFalse call below is skipped.
		if(p.contaminants[0] != null) indexes1 = dataSet2.getIndexesOf(p.customContaminantsColumnHeader, "\\||;", p.contaminants[0]);

		//garbage collection
		dataSet1 = null;
		// Drops the only local reference to the unfiltered table before the per-experiment work,
		// so its memory can be reclaimed.
		System.gc();
		
		// Index 0 holds tokens that a column header must contain and index 1 tokens it must not
		// contain; getColumns applies both case-insensitively.
		String[] ratioFilterTokens = p.ratioColumns[0];
		String[] ratioFilterNotTokens = p.ratioColumns[1];
		String[] intensityFilterTokens = p.intensityColumns[0];
		String[] intensityFilterNotTokens = p.intensityColumns[1];
		
		String[] experimentNames = p.experimentNames;
		if(test)System.out.println("sampleNames:" + Arrays.toString(experimentNames));
		
		if(test_column_extraction){
			//test column extraction

			DataObjectFloat[] dataSetTest = new DataObjectFloat[experimentNames.length*2];
			
			for(int i = 0; i < experimentNames.length; i++){
				// Slot 2i gets experiment i's ratio columns and slot 2i+1 its intensity columns,
				// so with three experiments slot 4 holds the third experiment's ratios. The other
				// Result fields stay null.
				dataSetTest[i*2] = getColumns(dataSet2,ratioFilterTokens,ratioFilterNotTokens,experimentNames[i],p.startDelimeters,p.endDelimeters);
				dataSetTest[(i*2)+1] = getColumns(dataSet2,intensityFilterTokens,intensityFilterNotTokens,experimentNames[i],p.startDelimeters,p.endDelimeters);
			}
			
			return new Result(null,null,dataSetTest,null,null);
		}		
		
		if(verbose1)System.out.println("Processing: " + p.dataType + " Mode.");
		// LFQ mode: for each experiment, up to three numerator/denominator comparisons are built
		// from the ratio columns, tested by lfqStep1 and filtered by lfqFinalMask.
		if(p.dataType.contains("LFQ")){
			
			for(int i = 0; i < experimentNames.length; i++){
				
				if(verbose1)System.out.println("Experiment " + i + " : " + experimentNames[i]);
				
				String[] lfqGrp1 = null;
				String lfqGrp1Nom = "";
				String lfqGrp1Denom = "";
				String[] lfqGrp2 = null;
				String lfqGrp2Nom = "";
				String lfqGrp2Denom = "";
				String[] lfqGrp3 = null;
				String lfqGrp3Nom = "";
				String lfqGrp3Denom = "";
				
				// Each group spec is read as "numerator_vs_denominator", so "KO_vs_WT" gives "KO"
				// and "WT". Without "_vs_" both labels stay empty and that comparison is skipped
				// below.
				lfqGrp1 = p.group1[0][0].split("_vs_");
				if(lfqGrp1.length>1){
					lfqGrp1Nom = lfqGrp1[0];lfqGrp1Denom = lfqGrp1[1];
					System.out.println("*************************************************************************" + lfqGrp1Nom);
					System.out.println("*************************************************************************" + lfqGrp1Denom);
				}
				lfqGrp2 = p.group2[0][0].split("_vs_");
				if(lfqGrp2.length>1){
					lfqGrp2Nom = lfqGrp2[0];lfqGrp2Denom = lfqGrp2[1];
				}
				lfqGrp3 = p.group3[0][0].split("_vs_");
				if(lfqGrp3.length>1){
					lfqGrp3Nom = lfqGrp3[0];lfqGrp3Denom = lfqGrp3[1];
				}
				
				// These assignments switch debug output and summary dumps on for this call and
				// every later call in the run, whatever RunProcessing was given.
				test = true;
				verbose2 = true;
				if(test)System.out.println("Dataset2 Summary");
				if(verbose2)dataSet2.printSummary();
				
				//select ratio columns
				if(test)System.out.println("Select ratio columns:");
				// dataSet3 starts as the same object as dataSet2, not a copy. It keeps every
				// experiment's columns, so selectLFQControl can pull a control experiment's ratio
				// columns from it.
				DataObjectFloat dataSet3 = dataSet2;

				//get substring columns
				DataObjectFloat dataSet4 = getColumns(dataSet3,ratioFilterTokens,ratioFilterNotTokens,experimentNames[i],p.startDelimeters,p.endDelimeters);

				//Adjust replicate columns to remove different center biases by dividing by median or subtracting mean...

				dataSet4 = normalize(dataSet4, p.standardizeColumns);
				
				// Columns picked in the validation step are left out of the analysis.
				if(!p.runValidationStepOnly){
					dataSet3 = dataSet3.removeColumns(p.columnIdsSelectedInValidationStep);
					dataSet4 = dataSet4.removeColumns(p.columnIdsSelectedInValidationStep);
				}
		
				
				// Each group's input table, chosen by selectLFQControl in the loop below. The
				// first call already sets it, so it is not null after the loop.
				DataObjectFloat grp1Dataset = null;
				DataObjectFloat grp2Dataset = null;
				DataObjectFloat grp3Dataset = null;
				
				// Every experiment j is offered as the control. Only a denominator equal to
				// experimentNames[j]+"(One Control Experiment)" triggers a change, and that change
				// turns the labels into plain names, so later j no longer match. Example with
				// experiments {E1,E2}, i = 0 and group 1 "All Assays in Experiment_vs_E2(One
				// Control Experiment)": j = 0 sets dataSet4 as the group table, and j = 1 replaces
				// it with E2's ratio columns merged with dataSet4 and relabels the group as E1
				// over E2.
				for(int j = 0; j < experimentNames.length; j++){
										
					Object[] res1= selectLFQControl(dataSet3, dataSet4, grp1Dataset, lfqGrp1Nom, lfqGrp1Denom, experimentNames[i],experimentNames[j], ratioFilterTokens, ratioFilterNotTokens,p.startDelimeters,p.endDelimeters);
					lfqGrp1Nom = (String)res1[0];
					lfqGrp1Denom = (String)res1[1];
					grp1Dataset = (DataObjectFloat)res1[2];
					
					Object[] res2= selectLFQControl(dataSet3, dataSet4, grp2Dataset, lfqGrp2Nom, lfqGrp2Denom, experimentNames[i],experimentNames[j], ratioFilterTokens, ratioFilterNotTokens,p.startDelimeters,p.endDelimeters);
					lfqGrp2Nom = (String)res2[0];
					lfqGrp2Denom = (String)res2[1];
					grp2Dataset = (DataObjectFloat)res2[2];
					

					Object[] res3= selectLFQControl(dataSet3, dataSet4, grp3Dataset, lfqGrp3Nom, lfqGrp3Denom, experimentNames[i],experimentNames[j], ratioFilterTokens, ratioFilterNotTokens,p.startDelimeters,p.endDelimeters);
					lfqGrp3Nom = (String)res3[0];
					lfqGrp3Denom = (String)res3[1];
					grp3Dataset = (DataObjectFloat)res3[2];
				}
				
				if(test){
					System.out.println("OutputX");
					grp1Dataset.printSummary();
					System.out.println(lfqGrp1Nom);
					System.out.println(lfqGrp1Denom);
					grp2Dataset.printSummary();
					System.out.println(lfqGrp2Nom);
					System.out.println(lfqGrp2Denom);
					if(grp3Dataset != null){
						grp3Dataset.printSummary();
					}
					System.out.println(lfqGrp3Nom);
					System.out.println(lfqGrp3Denom);
				}
						
				//Group columns by biological replicate
				//Calculation of median or mean column for each biological group, keeping proteins that pass the replicate threshold.
				if(test)System.out.println(dataSet4+",\n"+lfqGrp1Nom+",\n"+lfqGrp1Denom+",\n"+bioReplicateThreshold+",\n"+Arrays.toString(indexes1)+",\n"+Arrays.toString(p.startDelimeters)+","+"\n"+Arrays.toString(p.endDelimeters)+",\n"+p.zeroReplacement+",\n"+p.groupingMethod+",\n"+p.replicateTestGroup1+",\n"+p.significanceATestGroup1);
				
				// d1 to d3 each hold {ratio table, numerator replicates, denominator replicates}
				// from lfqStep1. Each stays null when its comparison lacks a numerator or a
				// denominator label.
				DataObjectFloat[] d1 = null;
				
				if(lfqGrp1Nom.length()>0 && lfqGrp1Denom.length()>0){
					d1 = lfqStep1(grp1Dataset, lfqGrp1Nom, lfqGrp1Denom, bioReplicateThreshold, indexes1, p.startDelimeters, p.endDelimeters, p.zeroReplacement, p.groupingMethod, p.replicateTestGroup1, p.significanceATestGroup1);
				}
				
				
				if(test)System.out.println(p.replicateTestGroup2);
				
				
				if(test)System.out.println("Check dataset");
				DataObjectFloat[] d2 = null;
				if(lfqGrp2Nom.length()>0 && lfqGrp2Denom.length()>0){
					d2 = lfqStep1(grp2Dataset, lfqGrp2Nom, lfqGrp2Denom, bioReplicateThreshold, indexes1, p.startDelimeters, p.endDelimeters, p.zeroReplacement, p.groupingMethod, p.replicateTestGroup2, p.significanceATestGroup2);
				}
				if(test)System.out.println(p.replicateTestGroup3);
				
				DataObjectFloat[] d3 = null;
				
				if(lfqGrp3Nom.length()>0 && lfqGrp3Denom.length()>0){
					d3 = lfqStep1(grp3Dataset, lfqGrp3Nom, lfqGrp3Denom, bioReplicateThreshold, indexes1, p.startDelimeters, p.endDelimeters, p.zeroReplacement, p.groupingMethod, p.replicateTestGroup3, p.significanceATestGroup3);
				}
								
				//compare the two groups by dividing their ratio columns
				if(d3==null && p.group3Name.toUpperCase().equals("COMPARE")){
					// COMPARE mode, used when group 3 has no comparison of its own: group 1's
					// ratio column is divided cell by cell by group 2's, so 4 over 2 gives 2. It
					// needs both d1 and d2.
					d3 = new DataObjectFloat[3];
					d3[0] = createComparativeDataset(d1[0].getColumn(0),d2[0].getColumn(0));
					// When both sides come from the same dataset name, the comparison is named
					// "N/A".
					if(d1[0].datasetName.equals(d2[0].datasetName))
						d3[0].datasetName = "N/A";

					//run t-Test
					DataObjectFloat pValues = null;
					DataObjectFloat sigApValues = null;
					//get significance of fold-change decisions
					boolean[] maskD3 = new boolean[d3[0].rows]; Arrays.fill(maskD3, true);
					pValues = calcOneSampleTtest(d3[0], pValues, maskD3, p.replicateTestGroup3, p.zeroReplacement,true, false);
					//run Signif. A test
					if(p.significanceATestGroup3.equals("1 Sided Signif. A")){
						// Signif. A runs on the log2 of the comparative ratio and becomes column 1
						// of pValues.
						sigApValues = getSignificanceAOneSided(log(d3[0],2,p.zeroReplacement),0);
						pValues = pValues.mergeColumnWise(sigApValues);
					}else if(p.significanceATestGroup3.equals("2 Sided Signif. A")){
						sigApValues = getSignificanceATwoSided(log(d3[0],2,p.zeroReplacement),0);
						pValues = pValues.mergeColumnWise(sigApValues);
					}
					
					// d3[0] ends up as ratio, t-test, log2 ratio, Signif. A. This is the order
					// lfqStep1 uses, and lfqFinalMask relies on it when it looks for the T-test
					// header at column 1 and the Signif. A header last.
					d3[0]=d3[0].mergeColumnWise(pValues.getColumn(0));
					
					d3[0] = d3[0].mergeColumnWise(log(d3[0].getColumn(0),2,p.zeroReplacement));//append logged values for output purposes
					d3[0] = d3[0].mergeColumnWise(pValues.getColumn(1));
					//append nominator and denominator for output reasons
					d3[1] = d1[0];
					d3[2] = d2[0];
				}
							
							
				// Validation-only LFQ run: the normalized ratio columns are kept for the result
				// and the box plots, and no test or file output happens.
				if(p.runValidationStepOnly){
					DataObjectFloat temp = dataSet4;
					if(test)System.out.println("Dataset4");
					if(verbose2)dataSet4.printSummary();
						
						if(validationResultData == null)validationResultData = new DataObjectFloat[experimentNames.length];
						validationResultData[i] = temp;
						
						ArrayList<DataColumn> currentColumnsToPlot = getColumnsToPlotLFQ(p, temp, "Experiment Name: "+experimentNames[i]+" Normalization: "+p.standardizeColumns);
						columnsToPlot.addAll(currentColumnsToPlot);		
								
					}else{
						DataObjectFloat temp = dataSet4;
						if(test)System.out.println("Dataset4");
						if(verbose2)dataSet4.printSummary();
						ArrayList<DataColumn> currentColumnsToPlot = getColumnsToPlotLFQ(p, temp, "Experiment Name: "+experimentNames[i]+" Normalization: "+p.standardizeColumns);
						columnsToPlot.addAll(currentColumnsToPlot);	
										
						// index1 to finalIndex mark where each group's columns start in combData,
						// and each end is the next start minus one. With d1 and d2 of 4 columns
						// and no d3, index2 = 4, index3 = 8 and finalIndex = 0, giving
						// {{0,3},{4,7},{8,-1}}.
						int index1 = 0;
						int index2 = 0;
						int index3 = 0;
						int finalIndex = 0;
						
						//Merge all grouped datasets together
						DataObjectFloat grp1NomDenom = null;
						if(d1!=null){
							index2 = d1[0].columns;
							grp1NomDenom = d1[1].mergeColumnWise(d1[2]);
						}
						
						DataObjectFloat grp2NomDenom = null;
						if(d2!=null){
							if(d1 != null) index3 = (d1[0].columns + d2[0].columns);
							else{index2 = d2[0].columns;}
							grp2NomDenom = d2[1].mergeColumnWise(d2[2]);
						}
						
						DataObjectFloat grp3NomDenom = null;
						if(d3!=null){
							if(d1 != null && d2 != null) finalIndex = (d1[0].columns + d2[0].columns + d3[0].columns);
							else if(d1 == null && d2 == null){index2 = d3[0].columns;}
							else if(d2 == null) index3 = (d1[0].columns + d3[0].columns);
							else if(d1 == null) index3 = (d2[0].columns + d3[0].columns);
							grp3NomDenom = d3[1].mergeColumnWise(d3[2]);
						}
						groupIndexes = new int[][]{{index1,index2-1},{index2,index3-1},{index3,finalIndex-1}};
						
						// Stage 1 output: the normalized ratio columns of this experiment for all
						// rows.
						ArrayList<String> out1 = dataSet4.output(columnsToAppendToResult);
							
						ArrayList<String> out2 = null;
						
						DataObjectFloat combData = null;
						
						// combData places the ratio tables of the groups that exist side by side
						// in group order; out2 does the same with their numerator and denominator
						// replicate columns.
						if(grp1NomDenom != null && grp2NomDenom != null && grp3NomDenom != null){
							out2 = grp1NomDenom.mergeColumnWise(grp2NomDenom).mergeColumnWise(grp3NomDenom).output(columnsToAppendToResult);
							combData = d1[0].mergeColumnWise(d2[0]).mergeColumnWise(d3[0]);
						}else if(grp1NomDenom != null && grp2NomDenom != null && grp3NomDenom == null){
							combData = d1[0].mergeColumnWise(d2[0]);
							out2 = grp1NomDenom.mergeColumnWise(grp2NomDenom).output(columnsToAppendToResult);
						}else if(grp1NomDenom != null && grp2NomDenom == null && grp3NomDenom != null){
							combData = d1[0].mergeColumnWise(d3[0]);
							out2 = grp1NomDenom.mergeColumnWise(grp3NomDenom).output(columnsToAppendToResult);
						}else if(grp1NomDenom == null && grp2NomDenom != null && grp3NomDenom != null){
							combData = d2[0].mergeColumnWise(d3[0]);
							out2 = grp2NomDenom.mergeColumnWise(grp3NomDenom).output(columnsToAppendToResult);
						}else if(grp1NomDenom != null && grp2NomDenom == null && grp3NomDenom == null){
							combData = d1[0];
							out2 = grp1NomDenom.output(columnsToAppendToResult);
						}else if(grp2NomDenom != null && grp1NomDenom == null && grp3NomDenom == null){
							combData = d2[0];
							out2 = grp2NomDenom.output(columnsToAppendToResult);
						}else if(grp3NomDenom != null && grp1NomDenom == null && grp2NomDenom == null){
							combData = d3[0];
							out2 = grp3NomDenom.output(columnsToAppendToResult);
						}
							
						// Stage 3 output: the combined ratio and test columns before the final
						// thresholds.
						ArrayList<String> out3 = combData.output(columnsToAppendToResult);
						System.gc();
							
						//output results:
						long currentTime = System.currentTimeMillis();
						// One millisecond stamp is shared by this experiment's four files.
						// p.dataType contributes only its first word, so "LFQ intensity" gives
						// "LFQ". Thresholds have "." replaced by "-", so "0.05" appears as "0-05".
						String file1 = p.outputName+"_"+experimentNames[i]+"_allReps_"+p.dataType.split(" ")[0]+"_Stage1_"+currentTime+".txt";
						String file2 = p.outputName+"_"+experimentNames[i]+"_Min"+(int)Double.parseDouble(p.replicateThreshold)+"Reps_"+p.dataType.split(" ")[0]+"_Stage2_"+currentTime+".txt";
						String file3 = p.outputName+"_"+experimentNames[i]+"_"+p.groupingMethod+"_Min"+(int)Double.parseDouble(p.replicateThreshold)+"Reps_"+p.dataType.split(" ")[0]+"_Stage3_"+currentTime+".txt";
						String file4 = p.outputName+"_"+experimentNames[i]+"_"+p.groupingMethod+"_Min"+(int)Double.parseDouble(p.replicateThreshold)+"Reps_"+p.pvalueThreshold.replace(".", "-")+"_"+p.signifAThreshold.replace(".", "-")+"_"+p.ratioThreshold.replace(".", "-")+"_"+p.dataType.split(" ")[0]+"_Stage4_"+currentTime+".txt";
							
							
						//additional thresholds:
						//Fold change
						//t-Test 
						//Signif. A
							
						Double pvCutoff = Double.parseDouble(p.pvalueThreshold);
						// In lfqFinalMask the p-value and Signif. A columns are checked with "LEQ"
						// against these cutoffs and the ratio column with "GEQ". Text that does
						// not parse as a number throws NumberFormatException here.
						Double sigACutoff = Double.parseDouble(p.signifAThreshold);
						Double ratioCutoff = Double.parseDouble(p.ratioThreshold);
							
						// Across groups the masks are OR-ed below, so a row is kept when any
						// group passes.
						boolean[] finalMask1 = null;
						// The groups all come from the same dataSet2 rows, so the OR below
						// combines their masks position by position.
						if(d1!=null) finalMask1 = lfqFinalMask(d1[0], pvCutoff, sigACutoff, ratioCutoff);
						
						boolean[] finalMask2 = null;
						if(d2!=null) finalMask2 = lfqFinalMask(d2[0], pvCutoff, sigACutoff, ratioCutoff);
						
						boolean[] finalMask3 = null;
						if(d3!=null) finalMask3 = lfqFinalMask(d3[0], pvCutoff, sigACutoff, ratioCutoff);
						
						boolean[] finalMask = null;
						
						if(finalMask1!=null && finalMask2!= null && finalMask3!=null){
							finalMask = ArrayUtils.combineArrays(new boolean[][]{finalMask1,finalMask2,finalMask3}, "OR");
						}else if(finalMask1!=null && finalMask2!= null && finalMask3==null){
							finalMask = ArrayUtils.combineArrays(new boolean[][]{finalMask1,finalMask2}, "OR");
						}else if(finalMask1!=null && finalMask2== null && finalMask3!=null){
							finalMask = ArrayUtils.combineArrays(new boolean[][]{finalMask1,finalMask3}, "OR");
						}else if(finalMask1==null && finalMask2!= null && finalMask3!=null){
							finalMask = ArrayUtils.combineArrays(new boolean[][]{finalMask2,finalMask3}, "OR");
						}else if(finalMask1!=null && finalMask2== null && finalMask3==null){
							finalMask = finalMask1;
						}else if(finalMask1==null && finalMask2!= null && finalMask3==null){
							finalMask = finalMask2;
						}else if(finalMask1==null && finalMask2== null && finalMask3!=null){
							finalMask = finalMask3;
						}
	
						//filter the final results by these
						DataObjectFloat finalData = combData.getRows(finalMask);
						
						// Stage 4 output: the combData rows that pass at least one group's mask.
						// Its size leads each report line built below. Each group then adds its
						// passing count and "(n=numerator columns/denominator columns)", or "NA"
						// when the group is missing.
						ArrayList<String> out4 = finalData.output(columnsToAppendToResult);
						if(analysisResultData == null) analysisResultData = new DataObjectFloat[experimentNames.length];
						analysisResultData[i] = finalData;
									
						//write output files
						outputResults(location, file1, out1, file2, out2, file3, out3, file4, out4, p.outputType);
										
						//report counts per group
						if(d1!=null && d2 != null && d3 != null)
							report.add(file4+"\t"+out4.size()+"\t"+ArrayUtils.countValuesThatEqual(finalMask1, true)+"(n="+d1[1].columns+"/"+d1[2].columns+")\t"+ArrayUtils.countValuesThatEqual(finalMask2, true)+"(n="+d2[1].columns+"/"+d2[2].columns+")\t"+ArrayUtils.countValuesThatEqual(finalMask3, true)+"(n="+d3[1].columns+"/"+d3[2].columns+")");
						else if (d1!=null && d2 != null && d3 == null)
							report.add(file4+"\t"+out4.size()+"\t"+ArrayUtils.countValuesThatEqual(finalMask1, true)+"(n="+d1[1].columns+"/"+d1[2].columns+")\t"+ArrayUtils.countValuesThatEqual(finalMask2, true)+"(n="+d2[1].columns+"/"+d2[2].columns+")\t"+"NA");
						else if (d1!=null && d2 == null && d3 != null)
							report.add(file4+"\t"+out4.size()+"\t"+ArrayUtils.countValuesThatEqual(finalMask1, true)+"(n="+d1[1].columns+"/"+d1[2].columns+")\t"+"NA"+"\t"+ArrayUtils.countValuesThatEqual(finalMask3, true)+"(n="+d3[1].columns+"/"+d3[2].columns+")");
						else if (d1 == null && d2 != null && d3 != null)
							report.add(file4+"\t"+out4.size()+"\t"+"NA"+"\t"+ArrayUtils.countValuesThatEqual(finalMask2, true)+"(n="+d2[1].columns+"/"+d2[2].columns+")\t"+ArrayUtils.countValuesThatEqual(finalMask3, true)+"(n="+d3[1].columns+"/"+d3[2].columns+")");
						else if (d1 != null && d2 == null && d3 == null)
							report.add(file4+"\t"+out4.size()+"\t"+ArrayUtils.countValuesThatEqual(finalMask1, true)+"(n="+d1[1].columns+"/"+d1[2].columns+")\t"+"NA"+"\t"+"NA");
						else if (d1 == null && d2 != null && d3 == null)
							report.add(file4+"\t"+out4.size()+"\t"+"NA"+"\t"+ArrayUtils.countValuesThatEqual(finalMask2, true)+"(n="+d2[1].columns+"/"+d2[2].columns+")\t"+"NA"	);
						else if (d1 == null && d2 == null && d3 != null)
							report.add(file4+"\t"+out4.size()+"\t"+"NA"+"\t"+"NA"+"\t"+ArrayUtils.countValuesThatEqual(finalMask3, true)+"(n="+d3[1].columns+"/"+d3[2].columns+")");
	
					}
			}

		} else if(p.dataType.contains("SILAC")){
			
						
			// SILAC mode. For each experiment, ratio columns are inverted where configured,
			// normalized, split into up to three replicate groups, tested per row and filtered by
			// p-value, Signif. A and fold change. Intensities are summarized separately and
			// appended to the outputs.
			for(int i = 0; i < experimentNames.length; i++){
				if(verbose1)System.out.println("Experiment " + i + " : " + experimentNames[i]);
					// Reset for each experiment, so a group that is absent in this experiment does
					// not carry the previous experiment's p-values into the masks.
					pValueColumnsGrp2 = null;
					pValueColumnsGrp1 = null;
					pValueColumnsGrp3 = null;


					if(test)System.out.println("Begin Processing: "+experimentNames[i]);
					
					//select ratio columns
					if(test)System.out.println("Dataset2 Summary");
					if(verbose2)dataSet2.printSummary();
					if(test)System.out.println("Select ratio columns:");
					
					//get substring columns
					DataObjectFloat dataSet3 = getColumns(dataSet2,ratioFilterTokens,ratioFilterNotTokens,experimentNames[i],p.startDelimeters,p.endDelimeters);
					
					if(test)System.out.println(Arrays.toString(ratioFilterTokens));
					if(test)System.out.println(Arrays.toString(ratioFilterNotTokens));
					if(test)System.out.println(Arrays.toString(p.startDelimeters));
					if(test)System.out.println(Arrays.toString(p.endDelimeters));
					
					if(test)System.out.println("Dataset3 Summary");
					if(verbose2)dataSet3.printSummary();
					
					//-------------
					//Sum INTENSITIES
					//-------------
					if(test)System.out.println("Select intensity columns:");

					// Intensity columns are picked by the same experiment-name rules as the
					// ratios, but with the intensity tokens.
					DataObjectFloat intensities = getColumns(dataSet2,intensityFilterTokens,intensityFilterNotTokens,experimentNames[i],p.startDelimeters,p.endDelimeters);
		
					if(test)System.out.println("Sum Row Intensities:");
					// When p.intensityTransform names neither Sum nor Mean, the raw intensity
					// columns are used as they are.
					DataObjectFloat intensitySums = intensities;
					if(verbose1)System.out.println("Sum Intensity Columns and Log");
					// The row sum or mean, then log10 of it when the choice names a log.
					if(p.intensityTransform.contains("Sum"))
						intensitySums = intensities.sumRowsAcrossColumns("Intensity");
					else if(p.intensityTransform.contains("Mean"))
						intensitySums = intensities.getRowMeansDO("Intensity");
					// For a choice containing both "Sum" and "log", row intensities 100 and 900
					// sum to 1000, and log10 turns that into 3.
					if(p.intensityTransform.toLowerCase().contains("log"))
						intensitySums = log(intensitySums, 10, p.zeroReplacement);
					
					//-------------
					//Process Ratio Filtered Datasets
					//-------------

					//Invert H/L and all R values.
					if(test)System.out.println("Invert Ratio columns:");
					// Each entry of columnsToInvert is a token set; a column is inverted when its
					// header holds every token of at least one set.
					String[][] columnsToInvert = p.columnsToInvert;
					DataObjectFloat dataSet4 = invertColumns(dataSet3,columnsToInvert);
					// Every later step works on dataSet4, so dataSet3 is dropped at once to free
					// memory.
					dataSet3=null;
					System.gc();
					if(verbose2)dataSet4.printSummary();

					//Adjust replicate columns to remove different center biases by dividing by median
					DataObjectFloat dataSet5 = null;
					
					if(test)System.out.println("Selected Stan:"+p.standardizeColumns);
					
					// Normalization runs on the inverted but still unlogged ratios.
					dataSet5 = normalize(dataSet4, p.standardizeColumns);
					System.gc();
					
					//log transform columns:
					DataObjectFloat dataSet6 = null;
					// RunProcessing set this to false first, so dataSet6 is dataSet5 itself.
					if (p.logB4Grouping){
						if(test)System.out.println("Log transform columns:");
						dataSet6 = log(dataSet5, 2, p.zeroReplacement);
						
						if(verbose2)dataSet6.printSummary();
					} else {
						dataSet6 = dataSet5;
					}
					System.gc();
					
					//VALIDATE REPLICATES:						
					if(p.runValidationStepOnly){
 
						//collect columns for the validation plots
						if(verbose1) System.out.println("Generating Validation Plot...");
						// Validation plots use log2 of the normalized ratios with "0" as the zero
						// replacement, so a zero cell goes through Math.log(0) and becomes
						// negative infinity.
						DataObjectFloat temp = log(dataSet5, 2, "0");
						
						// Stored at the experiment's index; on the validation path the Result
						// returns this array.
						if(validationResultData == null)validationResultData = new DataObjectFloat[experimentNames.length];
						validationResultData[i] = temp;
						
						// Adds this experiment's columns, labelled with group name and replicate
						// number, to the list drawn as box plots at the end.
						ArrayList<DataColumn> currentColumnsToPlot = getColumnsToPlot(p, temp, "Sample Name: "+experimentNames[i]+" Normalization: "+p.standardizeColumns);
						
						columnsToPlot.addAll(currentColumnsToPlot);
						
						boolean plotMDS = false;
						boolean writeRawData = false;
						boolean plotOther = false;

						
						if(plotOther){

							ArrayList<HistData> distData = new ArrayList<HistData>();
							
							double[][] mdsData = new double[currentColumnsToPlot.size()][currentColumnsToPlot.get(0).getValues().length];
							String[] labels = new String[currentColumnsToPlot.size()];
							
							for(int j = 0; j < currentColumnsToPlot.size(); j++){
								labels[j] = currentColumnsToPlot.get(j).getRep();
								for(int j2 = 0; j2 < currentColumnsToPlot.get(j).getValues().length; j2++) {
									mdsData[j][j2] = currentColumnsToPlot.get(j).getValues()[j2];
									
									if(Double.isNaN(mdsData[j][j2])) mdsData[j][j2] = 0d;
									if(test) System.out.print(mdsData[j][j2]+"\t");
									
								}
								distData.add(new HistData(labels[j], mdsData[j], null, null));
							}
						}else if(plotMDS && writeRawData){
							
							if(test)System.out.println("writing raw data");
							
							
							double[][] mdsData = new double[currentColumnsToPlot.size()][currentColumnsToPlot.get(0).getValues().length];
							String[] rowLabels = new String[currentColumnsToPlot.size()];
							String[] colLabels = null;
							
		
							for(int j = 0; j < currentColumnsToPlot.size(); j++){
								DataColumn currentCol = currentColumnsToPlot.get(j);
								colLabels = currentCol.getValueLabels();
								rowLabels[j] = currentCol.getColumnHeader()+"_"+currentCol.getSampleName()+"_"+currentCol.getSampleGroup()+"_"+currentCol.getRep();
								if(test)System.out.println(rowLabels[j]);
								
								for(int j2 = 0; j2 < currentCol.getValues().length; j2++) {
									mdsData[j][j2] = currentCol.getValues()[j2];
									
									if(Double.isNaN(mdsData[j][j2])) mdsData[j][j2] = 0d;
									if(test) System.out.print(mdsData[j][j2]+"\t");
								}
								if(test) System.out.println();
							}
							
							if(test)System.out.println(mdsData.length);
							if(test)System.out.println(mdsData[0].length);
							
							//rowlabels will equal column headers
							IO.write2DDoubleArray2File(p.outputName+"_"+experimentNames[i]+"_"+p.timeStamp+".txt", rowLabels, colLabels, mdsData, false);
							
						}
					
					}else{
						if(test)System.out.println("Dataset 6");
						if(verbose2) dataSet6.printSummary();
							
						//remove columns:
						if(test)System.out.println("remove columns:");
						if(test)System.out.println(ArrayUtils.toString(p.columnIdsSelectedInValidationStep));
						if(test)System.out.println("before:");
						if(test)System.out.println(ArrayUtils.toString(dataSet6.header));
						// Columns picked in the validation step are dropped before grouping. They were
						// plotted as log2 columns, so their ids carry the "log2_" prefix.
						dataSet6 = dataSet6.removeColumns(Arrays.stream(p.columnIdsSelectedInValidationStep).map(id -> id.replaceFirst("^log2_", "")).toArray(String[]::new));
						if(test)System.out.println("after:");
						if(test)System.out.println(ArrayUtils.toString(dataSet6.header));
						
						//Group columns by biological replicate
						//Calculation of median or mean column for each biological group, keeping proteins that pass the replicate threshold.
						DataObjectFloat grp1NomDenom = null;
		
		
						ArrayList<String> tempAL = new ArrayList<String>();
						
						// An empty group array in Parameters leaves the local null; together with
						// a blank name, that skips the group.
						String[][] group1 = null;
						if(p.group1.length > 0) group1 = p.group1;
						String[][] group2 = null;
						if(p.group2.length > 0) group2 = p.group2;
						String[][] group3 = null;
						if(p.group3.length > 0) group3 = p.group3;
		
						// A blank group name leaves the name null. Otherwise the experiment is
						// appended, so "Onc" and "E1" give "Onc E1", which group() also puts in
						// front of that group's column headers.
						String group1Name = null;
						if(p.group1Name.trim().length() > 0){
							group1Name = p.group1Name +" "+ experimentNames[i];
							tempAL.add(p.group1Name);
							
						}
						String group2Name = null;
						if(p.group2Name.trim().length() > 0){
							group2Name = p.group2Name +" "+ experimentNames[i];
							tempAL.add(p.group1Name);
						}
						String group3Name = null;
						if(p.group3Name.trim().length() > 0){
							group3Name = p.group3Name +" "+ experimentNames[i];
							tempAL.add(p.group1Name);
						}
						
		
					   //split data into groups.
					   Object[] r1;
					   DataObjectFloat dataSet1OncoMedian = null;
					   boolean[] dataSetOncoFiltered = null;
					   DataObjectFloat grouped1OncoData = null;
					   
					   if(test)System.out.println(group1Name);
					   if(test)System.out.println(ArrayUtils.toString(group1));
					   if(test)System.out.println(bioReplicateThreshold);
					   if(test)System.out.println(p.groupingMethod);
					   
					   if(verbose2)dataSet6.printSummary();
					   
		
					   if(group1 != null || group1Name != null){
					   	// r1 holds the group average column, the replicate-threshold mask and the
					   	// grouped replicate columns. It is null when no header matched any token
					   	// set, and the group is then left out.
					   	r1 = group(dataSet6, group1, group1Name,bioReplicateThreshold,p.groupingMethod);
					   	if(test)System.out.println("r1: "+r1);
					   	if(r1 != null){
						    dataSet1OncoMedian = (DataObjectFloat)r1[0];
						    dataSetOncoFiltered = (boolean[])r1[1];			    	
						    //remove contaminant flagged rows
						    if(indexes1 != null) dataSetOncoFiltered = setToFalse(dataSetOncoFiltered, indexes1);	 
						    // The contaminant-cleared mask is applied to both the average and the
						    // replicate columns, so the two stay in step row by row.
						    dataSet1OncoMedian.removeFlaggedRowValues(dataSetOncoFiltered, "NaN");
						    grouped1OncoData = (DataObjectFloat)r1[2];
						    // After masking, the average is logged with log2, so a median ratio of
						    // 4 becomes 2; zero averages take p.zeroReplacement.
						    grouped1OncoData.removeFlaggedRowValues(dataSetOncoFiltered,"NaN");
		
						    if (!p.logB4Grouping)
						    	dataSet1OncoMedian = log(dataSet1OncoMedian,2, p.zeroReplacement);
		
					   	}
					   }
					   
					   Object[] r2;
					   DataObjectFloat dataSet2NonOncogenicMedian = null;
					   boolean[] dataSetNonOncogenicFiltered = null;
					   DataObjectFloat grouped2NonOncoData = null;
					   
					   if(group2 != null || group2Name != null){
						   // The same steps as for group 1, applied to the second group.
						   r2 = group(dataSet6, group2, group2Name,bioReplicateThreshold,p.groupingMethod);
						   if(test)System.out.println("r2: "+r2);
						   if(r2 != null){
							    dataSet2NonOncogenicMedian = (DataObjectFloat)r2[0];
							    dataSetNonOncogenicFiltered = (boolean[])r2[1];
							    //remove contaminant flagged rows
							    if(indexes1 != null) dataSetNonOncogenicFiltered = setToFalse(dataSetNonOncogenicFiltered, indexes1);
							    dataSet2NonOncogenicMedian.removeFlaggedRowValues(dataSetNonOncogenicFiltered, "NaN");
							    grouped2NonOncoData = (DataObjectFloat)r2[2];
							    grouped2NonOncoData.removeFlaggedRowValues(dataSetNonOncogenicFiltered,"NaN");
		
							    if (!p.logB4Grouping)
							    	dataSet2NonOncogenicMedian = log(dataSet2NonOncogenicMedian,2, p.zeroReplacement);
		
						   }
					   }
					   Object[] r3;
					   
					   DataObjectFloat dataSetOncVsNonOncMedian = null;
					   boolean[] dataSetOncVsNonOncFiltered = null;
					   DataObjectFloat grouped3OncVsNonOncData = null;
		
					   // Cleared in COMPARE mode, where the inputs are already log2 and are not
					   // logged again.
					   boolean transformD3 = true;
					   if((group3 != null && group3Name != null) || (group3Name != null && group3Name.toUpperCase().contains("COMPARE")) ){
						   // COMPARE builds group 3 from groups 1 and 2 instead of from columns.
						   // The logged averages are subtracted, so log2 4 minus log2 1 gives 2,
						   // the log2 of their ratio. Both group averages must exist. The mask is
						   // all true, and the two averages serve as the replicate columns for the
						   // one-sample t-test.
						   if(group3Name.toUpperCase().contains("COMPARE")){

							   //merge the grouped data
							   DataObjectFloat mergedDataset = dataSet1OncoMedian.mergeColumnWise(dataSet2NonOncogenicMedian);
							   mergedDataset.printSummary();
							   //compare the logged groups by subtraction
							   DataObjectFloat subtractedResult = dataSet1OncoMedian.subtract(dataSet2NonOncogenicMedian);
							   subtractedResult.printSummary();
							   
							   boolean[] allTrue = new boolean[mergedDataset.rows]; 
							   Arrays.fill(allTrue, true);
							   
							   r3 = new Object[]{subtractedResult, allTrue,mergedDataset};
							   transformD3 = false;
						   }else{
							   // Otherwise group 3 is grouped from its own token sets, like groups
							   // 1 and 2.
							   r3 = group(dataSet6, group3, group3Name,bioReplicateThreshold,p.groupingMethod);
						   }
						   if(test)System.out.println("r3: "+r3);
						   if(r3 != null){
							    dataSetOncVsNonOncMedian = (DataObjectFloat)r3[0];
							    dataSetOncVsNonOncFiltered = (boolean[])r3[1];
							    //remove contaminants
							    if(indexes1 != null) dataSetOncVsNonOncFiltered = setToFalse(dataSetOncVsNonOncFiltered, indexes1);
							    dataSetOncVsNonOncMedian.removeFlaggedRowValues(dataSetOncVsNonOncFiltered,"NaN");
							    grouped3OncVsNonOncData = (DataObjectFloat) r3[2];
		
							    grouped3OncVsNonOncData.removeFlaggedRowValues(dataSetOncVsNonOncFiltered,"NaN");
							    
							    if (!p.logB4Grouping && transformD3)
							    	dataSetOncVsNonOncMedian = log(dataSetOncVsNonOncMedian,2, p.zeroReplacement);
							    
						   }
					   }
						   
					   //Merge containing datasets and calculate p values
					   
					   int meanOncoColIndex = 0;
					   // Column of each group's average inside means, or -1 when that group has no
					   // average. Without group 1, for example, group 2 sits at 0 and group 3 at
					   // 1.
					   int meanNonOncoColIndex = 1;
					   int meanOncoVsNonOncoColIndex = 2;
					   
					   // means joins the group averages that exist side by side in group order.
					   DataObjectFloat means = null;
					   if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian != null){ 
						   means = dataSet1OncoMedian.mergeColumnWise(dataSet2NonOncogenicMedian).mergeColumnWise(dataSetOncVsNonOncMedian);
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian != null){
						   meanOncoColIndex = -1;
						   meanNonOncoColIndex = 0;
						   meanOncoVsNonOncoColIndex = 1;
						   means = dataSet2NonOncogenicMedian.mergeColumnWise(dataSetOncVsNonOncMedian);
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian != null){
						   meanOncoColIndex = 0;
						   meanNonOncoColIndex = -1;
						   meanOncoVsNonOncoColIndex = 2;
						   means = dataSet1OncoMedian.mergeColumnWise(dataSetOncVsNonOncMedian);
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian == null){
						   meanOncoColIndex = 0;
						   meanNonOncoColIndex = 1;
						   meanOncoVsNonOncoColIndex = -1;
						   means = dataSet1OncoMedian.mergeColumnWise(dataSet2NonOncogenicMedian);
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian == null){
						   meanOncoColIndex = 0;
						   meanNonOncoColIndex = -1;
						   meanOncoVsNonOncoColIndex = -1;
						   means = dataSet1OncoMedian;
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian == null){
						   meanOncoColIndex = -1;
						   meanNonOncoColIndex = 0;
						   meanOncoVsNonOncoColIndex = -1;
						   means = dataSet2NonOncogenicMedian;
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian != null){
						   meanOncoColIndex = -1;
						   meanNonOncoColIndex = -1;
						   meanOncoVsNonOncoColIndex = 0;
						   means = dataSetOncVsNonOncMedian;
					   }
					   
					   //apply replicate threshold
					   if(verbose1)System.out.println("Applying Replicate threshold of: "+p.replicateThreshold);
					   
					   // A row survives when it passes the replicate threshold and is not a
					   // contaminant in any one group; passing only group 2 is enough. Every
					   // present group then gets test values for that row, and null masks are
					   // skipped.
					   boolean[] total = total(dataSet6.rows, dataSetOncoFiltered, dataSetNonOncogenicFiltered, dataSetOncVsNonOncFiltered);
					   
					   if(test)System.out.println(means);
					   if(test)System.out.println(total);
					   
					   // From here on, rows are positions in meansFiltered, not in dataSet2.
					   // pvMask and every p-value table below use this shorter row space.
					   DataObjectFloat meansFiltered = means.getRows(total);//prefilter the final data that goes into the test
					   
					   DataObjectFloat groupReplicateValuesForOutput2 = null;
		
					   //rows of meansFiltered match the replicate sets 
					   boolean[] pvMask = new boolean[meansFiltered.rows];
		
					   // Reset so that each report line counts only this experiment.
					   nonOncCount = 0;
					   oncCount = 0;
					   oncVNonOncCount = 0;
					   
					   // With no surviving row, no test runs, pvMask is empty and the counts stay
					   // 0.
					   if(meansFiltered.rows > 0){
		
					   //run t test on proteins; add t test with appropriate replicate sets
					   if(grouped1OncoData != null){
						   
						   if(verbose1)System.out.println(p.replicateTestGroup1+" "+group1Name);
		
							// The t-test runs on log2 of this group's replicate values for the
							// rows kept by total, so its rows match meansFiltered.
							pValueColumnsGrp1 = calcOneSampleTtest(grouped1OncoData, pValueColumnsGrp1, total, p.replicateTestGroup1, p.zeroReplacement,false, false);
		
						
						 //--------------------------
						//run 1 or 2 sided Signif. A test
						//--------------------------
		
							if(verbose1)System.out.println(p.significanceATestGroup1+" "+group1Name);
							
							// Signif. A compares each row's group average with the spread of all
							// averages in that column. Its p-values become the second column of
							// this group's p-value table.
							if(p.significanceATestGroup1.equals("1 Sided Signif. A")){
								pValuesSigAGrp1 = getSignificanceAOneSided(meansFiltered,meanOncoColIndex);
								System.out.println(p.significanceATestGroup1);
								pValuesSigAGrp1.printShortSummary();
								if(pValueColumnsGrp1 != null) pValueColumnsGrp1 = pValueColumnsGrp1.mergeColumnWise(pValuesSigAGrp1);
								else {pValueColumnsGrp1 = pValuesSigAGrp1;pValuesSigAGrp1 = null;}
		
							}else if(p.significanceATestGroup1.equals("2 Sided Signif. A")){
								pValuesSigAGrp1 = getSignificanceATwoSided(meansFiltered, meanOncoColIndex);
								System.out.println(p.significanceATestGroup1);
								pValuesSigAGrp1.printShortSummary();
								if(pValueColumnsGrp1 != null) pValueColumnsGrp1 = pValueColumnsGrp1.mergeColumnWise(pValuesSigAGrp1);
								else {pValueColumnsGrp1 = pValuesSigAGrp1;pValuesSigAGrp1 = null;}
							}else{
								//add in empty column labelled 'Signif. A Not Performed'
								DataObjectFloat temp = new DataObjectFloat("",grouped1OncoData.getRows(total).rows,1);
								temp.header = new String[]{"Signif. A Not Performed"}; temp.fillDataColumn(0, 1);
								pValueColumnsGrp1.mergeColumnWise(temp);
							}
					   }
		
					   
					   if(grouped2NonOncoData != null){
		
						 //-------------------------
						//run one sample t test
						//-------------------------
		
						   if(verbose1)System.out.println(p.replicateTestGroup1+" "+group1Name);
		
							// Group 2 goes through the same steps as group 1, using its own test
							// names.
							pValueColumnsGrp2 = calcOneSampleTtest(grouped2NonOncoData, pValueColumnsGrp2, total, p.replicateTestGroup2,  p.zeroReplacement, false, false);
		
						
						 //--------------------------
						//run 1 or 2 sided Signif. A test
						//--------------------------
		
							if(verbose1)System.out.println(p.significanceATestGroup1+" "+group1Name);
							
							
							if(p.significanceATestGroup2.equals("1 Sided Signif. A")){
								pValuesSigAGrp2 = getSignificanceAOneSided(meansFiltered,meanNonOncoColIndex);
		
								if(pValueColumnsGrp2 != null) pValueColumnsGrp2 = pValueColumnsGrp2.mergeColumnWise(pValuesSigAGrp2);
								else {pValueColumnsGrp2 = pValuesSigAGrp2;pValuesSigAGrp2 = null;}
		
							}else if(p.significanceATestGroup2.equals("2 Sided Signif. A")){
								pValuesSigAGrp2 = getSignificanceATwoSided(meansFiltered, meanNonOncoColIndex);
		
								if(pValueColumnsGrp2 != null) pValueColumnsGrp2 = pValueColumnsGrp2.mergeColumnWise(pValuesSigAGrp2);
								else {pValueColumnsGrp2 = pValuesSigAGrp2;pValuesSigAGrp2 = null;}
							
							}else{
								//add in empty column labelled 'Signif. A Not Performed'
								DataObjectFloat temp = new DataObjectFloat("",grouped2NonOncoData.getRows(total).rows,1);
								temp.header = new String[]{"Signif. A Not Performed"}; temp.fillDataColumn(0, 1);
								pValueColumnsGrp2.mergeColumnWise(temp);
							}
					   }
		
					   // For group 3 the t-test skips the log2 step in COMPARE mode (logged is
					   // !transformD3), because the values there are already log2.
					   if(grouped3OncVsNonOncData != null){
		
							//-------------------------
							//run one sample t test
							//-------------------------
		
							pValueColumnsGrp3 = calcOneSampleTtest(grouped3OncVsNonOncData, pValueColumnsGrp3, total, p.replicateTestGroup3,  p.zeroReplacement, false, !transformD3);
			
							//--------------------------
							//run 1 or 2 sided Signif. A test
							//--------------------------
		
							  if(verbose1)System.out.println(p.significanceATestGroup1+" "+group1Name);
		
								if(p.significanceATestGroup3.equals("1 Sided Signif. A")){
									pValuesSigAGrp3 = getSignificanceAOneSided(meansFiltered,meanOncoVsNonOncoColIndex);
			
									if(pValueColumnsGrp3 != null) pValueColumnsGrp3 = pValueColumnsGrp3.mergeColumnWise(pValuesSigAGrp3);
									else {pValueColumnsGrp3 = pValuesSigAGrp3;pValuesSigAGrp3 = null;}
			
								}else if(p.significanceATestGroup3.equals("2 Sided Signif. A")){
									pValuesSigAGrp3 = getSignificanceATwoSided(meansFiltered, meanOncoVsNonOncoColIndex);
			
									if(pValueColumnsGrp3 != null) pValueColumnsGrp3 = pValueColumnsGrp3.mergeColumnWise(pValuesSigAGrp3);
									else {pValueColumnsGrp3 = pValuesSigAGrp3;pValuesSigAGrp3 = null;}
								
								}else{
									//add in empty column labelled 'Signif. A Not Performed'
									DataObjectFloat temp = new DataObjectFloat("",grouped3OncVsNonOncData.getRows(total).rows,1);
									temp.header = new String[]{"Signif. A Not Performed"}; temp.fillDataColumn(0, 1);
									pValueColumnsGrp3.mergeColumnWise(temp);
								}
		
					   }
					   
					   // meansFiltered is rebuilt as each present group's average followed by its
					   // p-value columns. When every group has both tests this gives [avg1, t1,
					   // A1, avg2, t2, A2, avg3, t3, A3], and calcIndexShift below locates the
					   // averages in this layout.
					   if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian != null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp1).mergeColumnWise((meansFiltered.getColumn(1).mergeColumnWise(pValueColumnsGrp2))).mergeColumnWise((meansFiltered.getColumn(2).mergeColumnWise(pValueColumnsGrp3)));
						   groupReplicateValuesForOutput2 = grouped1OncoData.mergeColumnWise(grouped2NonOncoData).mergeColumnWise(grouped3OncVsNonOncData);
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian != null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp2).mergeColumnWise((meansFiltered.getColumn(1).mergeColumnWise(pValueColumnsGrp3)));
						   groupReplicateValuesForOutput2 = grouped2NonOncoData.mergeColumnWise(grouped3OncVsNonOncData);
		
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian != null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp1).mergeColumnWise((meansFiltered.getColumn(1).mergeColumnWise(pValueColumnsGrp3)));
						   groupReplicateValuesForOutput2 = grouped1OncoData.mergeColumnWise(grouped3OncVsNonOncData);
		
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian == null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp1).mergeColumnWise((meansFiltered.getColumn(1).mergeColumnWise(pValueColumnsGrp2)));
						   groupReplicateValuesForOutput2 = grouped1OncoData.mergeColumnWise(grouped2NonOncoData);
		
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian == null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp1);
						   groupReplicateValuesForOutput2 = grouped1OncoData;
		
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian == null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp2);
						   groupReplicateValuesForOutput2 = grouped2NonOncoData;
		
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian != null){
						   meansFiltered = meansFiltered.getColumn(0).mergeColumnWise(pValueColumnsGrp3);
						   groupReplicateValuesForOutput2 = grouped3OncVsNonOncData;
		
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian == null){
						   meansFiltered = null;
						   groupReplicateValuesForOutput2 = grouped1OncoData;
					   }
		
					   //filter meansFiltered by p value and logged ratio values.
		
					   //get abs of log2 ratio threshold
					   if(test)System.out.println("Ratio threshold:"+p.ratioThreshold);
					   // The fold-change cutoff becomes an absolute log2 value, so "2" and "0.5"
					   // both give 1.0, and a row can pass in either direction.
					   double ratioThreshold = Math.abs(Math.log(Double.parseDouble(p.ratioThreshold))/Math.log(2));
					   if(test)System.out.println("Ratio threshold log:"+ratioThreshold);
					   if(verbose1)System.out.println("Applying Fold Change/T-test/Significance thresholds: "+p.ratioThreshold+"("+ratioThreshold+"/"+p.pvalueThreshold+"/"+p.signifAThreshold+")");
					   
					   boolean[] mask1 = null, mask1b = null;
					   // mask1 belongs to group 2, while mask2 below belongs to group 1.
					   // getColumnData gives a row mask for column 0 (the t-test) against the
					   // p-value cutoff. When a second column exists, it also gives one for
					   // Signif. A against its cutoff, and the two are AND-ed.
					   if(pValueColumnsGrp2 != null){
						   mask1 = pValueColumnsGrp2.getColumnData(0, Double.parseDouble(p.pvalueThreshold));
						   if(pValueColumnsGrp2.columns > 1){
							   mask1b = pValueColumnsGrp2.getColumnData(1, Double.parseDouble(p.signifAThreshold));
							   for (int j = 0; j < mask1.length; j++){
								   mask1[j] = mask1[j] && mask1b[j];
							   }
						   }		   
					   } 
						   
					   boolean[] mask2 = null, mask2b = null;
					   if(pValueColumnsGrp1 != null){
						   mask2 = pValueColumnsGrp1.getColumnData(0, Double.parseDouble(p.pvalueThreshold));
						   if(pValueColumnsGrp1.columns > 1){
							   mask2b = pValueColumnsGrp1.getColumnData(1, Double.parseDouble(p.signifAThreshold));
							   for (int j = 0; j < mask2.length; j++){
								   mask2[j] = mask2[j] && mask2b[j];
							   }
						   }
					   }
		
					   boolean[] mask3 = null, mask3b = null;
					   if(pValueColumnsGrp3 != null){
						   mask3 = pValueColumnsGrp3.getColumnData(0, Double.parseDouble(p.pvalueThreshold));
						   if(pValueColumnsGrp3.columns > 1){
							   mask3b = pValueColumnsGrp3.getColumnData(1, Double.parseDouble(p.signifAThreshold));
							   for (int j = 0; j < mask3.length; j++){
								   mask3[j] = mask3[j] && mask3b[j];
							   }
						   }
					   }
					   
					   boolean[] mask11 = null, mask22 = null, mask33 = null;
					   if(test)System.out.println("Pvalues Status:");
					   if(test)System.out.println("p.replicateTestGroup1"+p.replicateTestGroup1);
					   if(test)System.out.println("p.replicateTestGroup2"+p.replicateTestGroup2);
					   if(test)System.out.println("p.replicateTestGroup3"+p.replicateTestGroup3);
					   if(test)System.out.println("p.replicateTestGroup1"+p.significanceATestGroup1);
					   if(test)System.out.println("p.replicateTestGroup2"+p.significanceATestGroup2);
					   if(test)System.out.println("p.replicateTestGroup3"+p.significanceATestGroup3);
					   if(test)System.out.println(pValueColumnsGrp1);
					   if(test)System.out.println(pValueColumnsGrp2);
					   if(test)System.out.println(pValueColumnsGrp3);
					   if(test)System.out.println(pValuesSigAGrp1);
					   if(test)System.out.println(pValuesSigAGrp2);
					   if(test)System.out.println(pValuesSigAGrp3);
					   
					   int firstRatioIndex = 0;
					   int secondRatioIndex = 1;
					   int thirdRatioIndex = 2;
					   // calcIndexShift gets presence flags for each group's {t-test, Signif. A}.
					   // With both tests in all three groups the shifts are 2 and 4, which puts
					   // the averages at 0, 3 and 6.
					   int[] indexShifts = calcIndexShift(new Object[][]{{pValueColumnsGrp1,pValuesSigAGrp1},{pValueColumnsGrp2,pValuesSigAGrp2},{pValueColumnsGrp3,pValuesSigAGrp3}});
					   secondRatioIndex += indexShifts[0];
					   thirdRatioIndex += indexShifts[1];
					   
					   // finalIndex is the last column of group 3's block, its average plus any
					   // p-value columns. In the full example that is 6 + 2 = 8, giving
					   // groupIndexes {{0,2},{3,5},{6,8}}.
					   int finalIndex = thirdRatioIndex;
					   if(pValueColumnsGrp3!=null)finalIndex++;
					   if(pValuesSigAGrp3!=null)finalIndex++;		   
		
					   groupIndexes = new int[][]{{firstRatioIndex,secondRatioIndex-1},{secondRatioIndex,thirdRatioIndex-1},{thirdRatioIndex,finalIndex}};
					   
					   // The fold-change masks follow the naming of the p-value masks: mask11
					   // checks group 2's average, mask22 group 1's and mask33 group 3's. Each
					   // compares the absolute value with the log2 cutoff.
					   if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian != null){
						   mask11 = meansFiltered.getColumn(secondRatioIndex).getColumnDataAbs(0, ratioThreshold);
						   mask22 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
						   mask33 = meansFiltered.getColumn(thirdRatioIndex).getColumnDataAbs(0, ratioThreshold);
		
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian != null){
						   mask11 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
						   // Group 3's average follows group 2's average and p-value columns.
						   mask33 = meansFiltered.getColumn(1 + pValueColumnsGrp2.columns).getColumnDataAbs(0, ratioThreshold);
		
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian != null){
						   mask22 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
						   mask33 = meansFiltered.getColumn(secondRatioIndex).getColumnDataAbs(0, ratioThreshold);
		
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian == null){
						   mask11 = meansFiltered.getColumn(secondRatioIndex).getColumnDataAbs(0, ratioThreshold);
						   mask22 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
		
					   }else if(dataSet1OncoMedian != null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian == null){
						   mask22 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
		
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian != null && dataSetOncVsNonOncMedian == null){
						   mask11 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
		
					   }else if(dataSet1OncoMedian == null && dataSet2NonOncogenicMedian == null && dataSetOncVsNonOncMedian != null){
						   mask33 = meansFiltered.getColumn(firstRatioIndex).getColumnDataAbs(0, ratioThreshold);
		
					   }
		
					   //generate final selection mask
					   int len = 0;
					   // The loop length comes from the first p-value mask that exists. Every
					   // p-value table was built on the rows kept by total.
					   if(mask1 != null) len = mask1.length;
					   else if(mask2 != null) len = mask2.length;
					   else if(mask3 != null) len = mask3.length;
		
					   // A row is selected when at least one group passes both its p-value mask
					   // and its fold-change mask, and each group's count feeds the report. With
					   // cutoffs 0.05 and log2 1, a row where group 1 has p 0.01 and log2 ratio
					   // -1.5 counts in oncCount and sets pvMask.
					   if(len>0){
						   for(int j = 0; j < len; j++){
							   if(mask1 != null && mask1[j] && mask11[j])
								   nonOncCount++;
							   if(mask2 != null && mask2[j] && mask22[j])
								   oncCount++;
							   if(mask3 != null && mask3[j] && mask33[j])
								   oncVNonOncCount++;
							   pvMask[j] = (mask1 != null && mask1[j] && mask11[j]) || (mask2 != null && mask2[j] && mask22[j]) || (mask3 != null && mask3[j] && mask33[j]);
						   }
					   }else{
						   // Without any p-value mask, every row is kept and only the fold-change
						   // masks feed the counts.
						   Arrays.fill(pvMask, true);
						   for(int j = 0; j < mask11.length; j++){
							   if(mask11 != null && mask11[j])
								   nonOncCount++;
							   if(mask22 != null && mask22[j])
								   oncCount++;
							   if(mask33 != null && mask33[j])
								   oncVNonOncCount++;
						   }
					   }

					   }
						   // means is no longer needed once meansFiltered has been rebuilt.
						   means = null;
						   System.gc();
		
					   //merge with intensity columns
		
					   DataObjectFloat filteredIntensities = intensitySums.getRows(total);
					   DataObjectFloat dataSet7 = dataSet6.getRows(total).mergeColumnWise(filteredIntensities);
		
					   if(verbose2)meansFiltered.printSummary();
					   // filteredIntensities was cut by the same total mask, so its rows line up
					   // with meansFiltered before the join.
					   meansFiltered = meansFiltered.mergeColumnWise(filteredIntensities);
		
					   //p value selection:
					   DataObjectFloat dataset8 = meansFiltered.getRows(pvMask);
					   // Stage 4 output: the rebuilt means with intensities, limited to the rows
					   // that pvMask selects.
					   ArrayList<String> out3 = dataset8.output(columnsToAppendToResult);
		
					   if(verbose2)dataset8.printSummary();
					   
					   DataObjectFloat temp = dataset8;
					   if(analysisResultData == null) analysisResultData = new DataObjectFloat[experimentNames.length];
					   analysisResultData[i] = temp;
						
					   
					   // Stage 1 output: every row of the normalized ratios, with the intensity
					   // summary appended.
					   ArrayList<String> out = dataSet6.mergeColumnWise(intensitySums).output(columnsToAppendToResult);
								
					   dataSet6 = null;
					   System.gc();
		
					   ArrayList<String> out1 = new ArrayList<String>();
					   // Null when no row passed the replicate threshold or no group produced
					   // data; the Stage 2 file is then written from an empty list.
					   if(groupReplicateValuesForOutput2 == null){
						   System.out.println("!!!!!!\n"+
								   			"No protein groups have enough values to pass minium replicare threshold\n"+
								   			"!!!!!! \n"+
								   			"Experiment: "+experimentNames[i]);
					   }else{
						   out1 = groupReplicateValuesForOutput2.output(columnsToAppendToResult);
					   }
		
					   dataSet7 = null;
					   System.gc();
		
					   // Stage 3 output: group averages with their p-value columns and
					   // intensities, for the rows that pass the replicate threshold.
					   ArrayList<String> out2 = meansFiltered.output(columnsToAppendToResult);
					   meansFiltered = null;
					   System.gc();
		
					   //output results:
					   if(test)System.out.println("Writing results for:"+experimentNames[i]);
					   // SILAC file names use p.timeStamp, so all experiments of one run share the
					   // same stamp.
					   String file1 = p.outputName+"_"+experimentNames[i]+"_allReps_"+p.dataType.split(" ")[0]+"_Stage1_"+p.timeStamp+".txt";
					   String file2 = p.outputName+"_"+experimentNames[i]+"_Min"+(int)Double.parseDouble(p.replicateThreshold)+"Reps_"+p.dataType.split(" ")[0]+"_Stage2_"+p.timeStamp+".txt";
					   String file3 = p.outputName+"_"+experimentNames[i]+"_"+p.groupingMethod+"_Min"+(int)Double.parseDouble(p.replicateThreshold)+"Reps_"+p.dataType.split(" ")[0]+"_Stage3_"+p.timeStamp+".txt";
					   String file4 = p.outputName+"_"+experimentNames[i]+"_"+p.groupingMethod+"_Min"+(int)Double.parseDouble(p.replicateThreshold)+"Reps_"+p.pvalueThreshold.replace(".", "-")+"_"+p.signifAThreshold.replace(".", "-")+"_"+p.ratioThreshold.replace(".", "-")+"_"+p.dataType.split(" ")[0]+"_Stage4_"+p.timeStamp+".txt";
	
					   // The files map as Stage1 = out, Stage2 = out1 (grouped replicates), Stage3
					   // = out2 and Stage4 = out3, and p.outputType picks which of them are
					   // written.
					   outputResults(location, file1, out, file2, out1, file3, out2, file4, out3, p.outputType);
					   if(test)System.out.println("Finished:"+experimentNames[i]);
		
					   // Report line: the Stage 4 file, its row count, then the counts for groups
					   // 1, 2 and 3 with their replicate column counts. An absent group leaves an
					   // empty field.
					   if(grouped1OncoData != null && grouped2NonOncoData != null && grouped3OncVsNonOncData != null)
					   report.add(file4+"\t"+out3.size()+"\t"+oncCount+"(n="+grouped1OncoData.columns+")"+"\t"+nonOncCount+"(n="+grouped2NonOncoData.columns+")"+"\t"+oncVNonOncCount+"(n="+grouped3OncVsNonOncData.columns+")");
					   else if(grouped1OncoData == null && grouped2NonOncoData != null && grouped3OncVsNonOncData != null)
						   report.add(file4+"\t"+out3.size()+"\t"+""+"\t"+nonOncCount+"(n="+grouped2NonOncoData.columns+")"+"\t"+oncVNonOncCount+"(n="+grouped3OncVsNonOncData.columns+")");
					   else if(grouped1OncoData != null && grouped2NonOncoData == null && grouped3OncVsNonOncData != null)
						   report.add(file4+"\t"+out3.size()+"\t"+oncCount+"(n="+grouped1OncoData.columns+")"+"\t"+""+"\t"+oncVNonOncCount+"(n="+grouped3OncVsNonOncData.columns+")");
					   else if(grouped1OncoData != null && grouped2NonOncoData != null && grouped3OncVsNonOncData == null)
						   report.add(file4+"\t"+out3.size()+"\t"+oncCount+"(n="+grouped1OncoData.columns+")"+"\t"+nonOncCount+"(n="+grouped2NonOncoData.columns+")"+"\t");
					   else if(grouped1OncoData != null && grouped2NonOncoData == null && grouped3OncVsNonOncData == null)
						   report.add(file4+"\t"+out3.size()+"\t"+oncCount+"(n="+grouped1OncoData.columns+")"+"\t");
					   else if(grouped1OncoData == null && grouped2NonOncoData != null && grouped3OncVsNonOncData == null)
						   report.add(file4+"\t"+out3.size()+"\t"+""+"\t"+nonOncCount+"(n="+grouped2NonOncoData.columns+")"+"\t");
					   else if(grouped1OncoData == null && grouped2NonOncoData == null && grouped3OncVsNonOncData != null)
						   report.add(file4+"\t"+out3.size()+"\t"+""+"\t"+""+"\t"+oncVNonOncCount+"(n="+grouped3OncVsNonOncData.columns+")"+"\t");
					   
				  }//end validate replicate step
				if(test)System.out.println("Finished Processing.");
			}
		}//end silac

		// Validation mode returns the box-plot result in place of the report, with every
		// experiment's columns drawn together.
		if(p.runValidationStepOnly){
			Boxplot bp = Boxplot.DrawBoxPlots("Replicate Validation", columnsToPlot, location);
			if(test)System.out.println("return: "+bp.result.toString());
			return new Result(experimentNames, bp.result, validationResultData, columnsToAppendToResult, groupIndexes);
		}
			
		// An empty array rather than null when no experiment stored a result, for example when
		// there are no experiment names.
		if(analysisResultData == null) analysisResultData = new DataObjectFloat[0];
		return new Result(experimentNames, report, analysisResultData, columnsToAppendToResult, groupIndexes);

	}
	
	//************************************
	//START SUBPROGRAMS
	//************************************

	/**
	 * Rows of an lfqStep1 result (ratio, t-test, log2 ratio, Signif. A) that pass all three checks.
	 * A test that was not performed has no column and keeps every row (checkValues keeps all rows
	 * for an index past the last column).
	 */
	static boolean[] lfqFinalMask(DataObjectFloat d, Double pvCutoff, Double sigACutoff, Double ratioCutoff){
		// Example: headers [ratio, T-test…, log2…, Signif. A…] give columns 1 and 3. With only
		// [ratio, log2…], both indexes equal d.columns, so neither check removes rows.
		int tTestColumn = d.header[1].startsWith("T-test") ? 1 : d.columns;
		int sigAColumn = d.header[d.columns-1].startsWith("Signif. A") ? d.columns-1 : d.columns;
		boolean[] maskTT = d.checkValues(tTestColumn, pvCutoff, "LEQ",false,false);
		boolean[] maskSA = d.checkValues(sigAColumn, sigACutoff, "LEQ",false,false);
		// The fold-change check reads column 0, which holds the unlogged ratio.
		boolean[] maskR = d.checkValues(0, ratioCutoff, "GEQ",true,true);
		return ArrayUtils.combineArrays(new boolean[][]{maskSA,maskTT,maskR}, "AND");
	}

	/**
	 * Corrects each column by the chosen Normalization; any other choice leaves it unchanged.
	 */
	static DataObjectFloat normalize(DataObjectFloat dataSet4, String standardizeColumns){
		// Choices are matched by exact text, so any other spelling or case falls through to no
		// normalization.
		if (standardizeColumns.equals("Divide By Median")){
			if(test)System.out.println("Normalization: Divide Ratio columns by Median:");
			dataSet4 = divideColumnsByMedian(dataSet4);
		}else if (standardizeColumns.equals("Subtract Mean")){
			if(test)System.out.println("Normalization: Subtract Mean:");
			dataSet4 = subtractColumnsByMean(dataSet4);											
		}else if (standardizeColumns.equals("Subtract Median")){
			if(test)System.out.println("Normalization: Subtract Median:");
			dataSet4 = subtractColumnsByMedian(dataSet4);	
		}else if (standardizeColumns.equals("Subtract Median And Divide By Standard Deviation")){
			if(test)System.out.println("Normalization: Subtract Mean:");
			dataSet4 = subtractColumnsByMedianAndDivideBySD(dataSet4);	
		}else if (standardizeColumns.equals("Subtract Mean And Divide By Standard Deviation")){
			if(test)System.out.println("Normalization: Subtract Mean / SD:");
			dataSet4 = subtractColumnsByMeanAndDivideBySD(dataSet4);		
		}else{
			if(test)System.out.println("Normalization: None");
		}
		return dataSet4;
	}

	/**
	 * Returns one mask entry per row, false when fewer than threshold cells are non-NaN. With
	 * threshold 2, the row ["1.2","NaN","0.8"] has 2 values and stays true. Every cell must parse
	 * as a float, which "NaN" does; other text throws NumberFormatException.
	 */
	public static boolean[] filterBiologicalReps(DataObjectFloat dataset, int threshold) {
		//rows of dataset should have at least threshold values.
		//if yes include in the final result, if no, then ignore.

		boolean[] rowMask = new boolean[dataset.rows];
		Arrays.fill(rowMask, true);

		for(int i = 0; i < dataset.rows;i++){

			int countValues = 0;

			for(int j = 0; j < dataset.columns; j++){

				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				//check if not NaN
				if(floatValue == null || !Float.isNaN(floatValue)){
					countValues++;
				}

			}

			//check if countValues >= threshold

			if(countValues< threshold){
				rowMask[i] = false;
			}
		}

		return rowMask;
	}

	/**
	 * Returns a new table of log-base values. NaN cells are copied, non-zero cells become
	 * ln(x)/ln(base) in float precision (8 in base 2 gives about 3), and negative cells give NaN.
	 * A zero cell uses zeroRelacement when it is non-empty, so "0.5" in base 2 gives -1; otherwise
	 * it becomes negative infinity. rowIDs is shared with the input, and headers get a
	 * "log<base>_" prefix.
	 */
	public static DataObjectFloat log(DataObjectFloat dataset, int base, String zeroRelacement){

		DataObjectFloat d = new DataObjectFloat("log"+base+"_"+dataset.datasetName, dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		if(verbose1)System.out.println("Transform log"+base+" of dataset:"+dataset.datasetName);

		for (int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				//if value is NaN
				if(floatValue != null && Float.isNaN(floatValue)){
					d.data[i][j] = dataset.data[i][j];
					//value is not zero
				}else if(floatValue != 0){
					d.data[i][j] = (float)Math.log(floatValue) / (float)Math.log(base) +"";
					//value is zero: use the replacement if given
				}else{
					if(zeroRelacement.length()>0){
						floatValue = Float.parseFloat(zeroRelacement);
						d.data[i][j] = (float)Math.log(floatValue) / (float)Math.log(base) +"";
					}else{
						d.data[i][j] = (float)Math.log(floatValue) / (float)Math.log(base) +"";
					}
				}	
			}		
		}

		//update header

		for(int i = 0; i < dataset.header.length; i++){
			d.header[i] = "log"+base+"_"+dataset.header[i];
		}

		return d;

	}

	/**
	 * Raises each non-NaN cell to the power base, so base 2 turns 3 into 9. Headers get a
	 * "pow<base>_" prefix, and rowIDs is shared with the input.
	 */
	public static DataObjectFloat pow(DataObjectFloat dataset, int base){

		DataObjectFloat d = new DataObjectFloat("pow"+base+"_"+dataset.datasetName, dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		if(verbose1)System.out.println("Transform pow"+base+" of dataset:"+dataset.datasetName);

		for (int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				//if value is NaN
				if(floatValue != null && Float.isNaN(floatValue)){
					d.data[i][j] = dataset.data[i][j];
				}else{
					d.data[i][j] = (float)Math.pow(floatValue,base) +"";
				}	
			}		
		}

		//update header

		for(int i = 0; i < dataset.header.length; i++){
			d.header[i] = "pow"+base+"_"+dataset.header[i];
		}

		return d;

	}

	/**
	 * Divides each cell by its column median, so 4 over a median of 2 gives 2. NaN cells and
	 * columns with a null median are copied. The result reuses the input's header array, so
	 * renaming one renames both.
	 */
	public static DataObjectFloat divideColumnsByMedian(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Divided by Median)", dataset.rows, dataset.columns);

		d.rowIDs = dataset.rowIDs;

		if(verbose1)System.out.println("Divide Columns by Median:"+dataset.datasetName);

		Float[] medians = dataset.getColumnMediansFloat();

		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || medians[j] == null)
					d.data[i][j] = dataset.data[i][j];
				else
					d.data[i][j] = (floatValue / medians[j])+"";

			}
			
		}
		
		d.header = dataset.header;
		return d;
	}

	/**
	 * Cell-by-cell quotient of two tables of the same shape. A NaN on either side gives "NaN", and
	 * a zero divisor follows float division, so 5 over 0 is infinity. dataset2 needs at least as
	 * many rows and columns as dataset.
	 */
	public static DataObjectFloat divideColumnsByColumns(DataObjectFloat dataset, DataObjectFloat dataset2){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Div)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		if(verbose1)System.out.println("Divide Cols by Cols:"+dataset.datasetName + " " + dataset2.datasetName);

		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue1 = Float.parseFloat(dataset.data[i][j]);
				Float floatValue2 = Float.parseFloat(dataset2.data[i][j]);

				if(floatValue1 == null || Float.isNaN(floatValue1) || floatValue2 == null || Float.isNaN(floatValue2))
					d.data[i][j] = "NaN";
				else
					d.data[i][j] = (floatValue1 / floatValue2)+"";

			}
		}
		d.header = dataset.header;
		return d;
	}


	/**
	 * Works like divideColumnsByMedian but with column means, so 6 over a mean of 3 gives 2.
	 */
	public static DataObjectFloat divideColumnsByMean(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Divided by Mean)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		Float[] means =  dataset.getColumnMeansFloat();

		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || means[j] == null)
					d.data[i][j] = dataset.data[i][j];
				else
					d.data[i][j] = (floatValue / means[j])+"";

			}
		}

		d.header = dataset.header;
		return d;
	}

	/**
	 * Subtracts each column's mean, so 5 minus a mean of 3 gives 2, and appends "(-Mean)" to each
	 * header.
	 */
	public static DataObjectFloat subtractColumnsByMean(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Subtract Mean)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		// d.header is the input's own header array, so the rename loop below also renames the
		// input table's columns.
		d.header = dataset.header;
		
		if(test)System.out.println("means");
		Float[] means =  dataset.getColumnMeansFloat();

		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || means[j] == null){
					d.data[i][j] = dataset.data[i][j];
				}else{
					if(test)System.out.println(d.data[i][j]);
					if(test)System.out.println(means[j]);
					d.data[i][j] = (floatValue - means[j])+"";				
				}
			}
		}
		
		//update header
		for(int i = 0; i < d.header.length; i++){
			d.header[i] = d.header[i] + "(-Mean)";
		}
		
		return d;
	}
	
	/**
	 * Standardizes each column as (x - mean) / sd, so mean 2, sd 0.5 and x 3 give 2. NaN cells and
	 * columns with a null mean are copied.
	 */
	public static DataObjectFloat subtractColumnsByMeanAndDivideBySD(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Subtract Mean Divide by SD)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		Float[] means =  dataset.getColumnMeansFloat();
		Float[] sds = dataset.getColumnSDsFloat();
		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || means[j] == null){
					d.data[i][j] = dataset.data[i][j];
				}else{
					
					d.data[i][j] = ((floatValue - means[j]) / sds[j])+"";
				
				}
			}
		}

		d.header = dataset.header;
		return d;
	}

	/**
	 * Works like subtractColumnsByMeanAndDivideBySD but centred on the median, so median 1, sd 2
	 * and x 5 give 2.
	 */
	public static DataObjectFloat subtractColumnsByMedianAndDivideBySD(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Subtract Mean Divide by SD)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		Float[] medians =  dataset.getColumnMediansFloat();
		Float[] sds = dataset.getColumnSDsFloat();
		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || medians[j] == null){
					d.data[i][j] = dataset.data[i][j];
				}else{
					
					d.data[i][j] = ((floatValue - medians[j]) / sds[j])+"";
				
				}
			}
		}

		d.header = dataset.header;
		return d;
	}


	/**
	 * Centres each column on its median, so 5 with a median of 3 gives 2. NaN cells are copied.
	 */
	public static DataObjectFloat subtractColumnsByMedian(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Subtract Mean Divide by SD)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		Float[] medians =  dataset.getColumnMediansFloat();

		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || medians[j] == null){
					d.data[i][j] = dataset.data[i][j];
				}else{
					
					d.data[i][j] = ((floatValue - medians[j]))+"";
				
				}
			}
		}

		d.header = dataset.header;
		return d;
	}
	
	/**
	 * Divides each column by its standard deviation, so 3 with sd 1.5 gives 2.
	 */
	public static DataObjectFloat divideColumnsBySD(DataObjectFloat dataset){

		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(Divide by SD)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		if(test)System.out.println("Divide by SD");
		
		Float[] sds = dataset.getColumnSDsFloat();

		for(int i = 0; i < dataset.rows; i++){
			for(int j = 0; j < dataset.columns; j++){
				Float floatValue = Float.parseFloat(dataset.data[i][j]);

				if(floatValue == null || Float.isNaN(floatValue) || sds[j] == null){
					d.data[i][j] = dataset.data[i][j];
				}else{
					d.data[i][j] = ((floatValue / sds[j]))+"";
				}
			}
		}

		d.header = dataset.header;

		return d;
	}

	//invert H/L columns and all R columns
	public static DataObjectFloat invertColumns(DataObjectFloat dataset, String[][] columnsToInvert){

		// Returns a new table where each column whose header contains every token of at least one
		// token set holds reciprocals, so 0.25 becomes 4; other columns are copied. A set with a
		// blank token never matches, and an inverted column's header gets "(inverted)".
		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"(inverted columns)", dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;

		if(verbose1)System.out.println("Invert Columns:"+ArrayUtils.toString(columnsToInvert));

		//iterate through columns.
		//check if column desc string matches a token list
		//if yes, invert it.
		//if not, copy it.

		for(int c = 0; c < dataset.header.length; c++){

			boolean invertColumn = false;

			//iterate through column token arrays
			for(int i = 0; i < columnsToInvert.length; i++){

				boolean containsAllTokens = true;

				//iterate through tokens
				for(int j = 0; j < columnsToInvert[i].length; j++){
					if(columnsToInvert[i][j].trim().length()==0 || !dataset.header[c].contains(columnsToInvert[i][j])){
						containsAllTokens = false;
					}
				}

				//if all tokens are found in column desc then invert it
				if(containsAllTokens){
					invertColumn = true;
				}
			}

			if(invertColumn){
				for(int i = 0; i < dataset.rows; i++){
					Float floatValue = Float.parseFloat(dataset.data[i][c]);
					
					if(floatValue == null || Float.isNaN(floatValue)){
						d.data[i][c] = dataset.data[i][c];
					} else {
						d.data[i][c] = (1/floatValue)+"";
					}
					d.header[c] = dataset.header[c]+"(inverted)";
				}
			} else{

				for(int i = 0; i < dataset.rows; i++){
					d.data[i][c] = dataset.data[i][c];
					d.header[c] = dataset.header[c];
				}
			}
		}

		return d;
	}

	/**
	 * Element-wise ratio of dataset over dataset2. A cell that is zero or NaN on both sides gives
	 * NaN. When only the denominator is zero or NaN, the numerator is divided by
	 * dataset2.getMinNonZero() instead; for example, 10 over 0 with min2 = 2 gives 5. Likewise a
	 * zero or NaN numerator is replaced by dataset.getMinNonZero(). Every output
	 * column is named "<name1>/<name2>".
	 */
	public static DataObjectFloat getRatios(DataObjectFloat dataset, DataObjectFloat dataset2){
		
		
		DataObjectFloat d = new DataObjectFloat(dataset.datasetName+"/"+dataset2.datasetName, dataset.rows, dataset.columns);
		d.rowIDs = dataset.rowIDs;
		
		// Both minimums come from a whole table, not from the current column, and they stand in
		// for a zero or NaN side in the loop below.
		double min = dataset.getMinNonZero();
		double min2 = dataset2.getMinNonZero();
		
		System.out.println("@@@@@@");
		System.out.println(min);
		System.out.println(min2);
		
		for(int c = 0; c < dataset.header.length; c++){
				
			for(int i = 0; i < dataset.rows; i++){
								
				//check if both zeros or NaNs
				Float val = Float.parseFloat(dataset.data[i][c]);
				Float val2 = Float.parseFloat(dataset2.data[i][c]);
				
				if((val==null || Float.isNaN(val) || val == 0) && (val2 == null || Float.isNaN(val2) || val2 == 0)){
					d.data[i][c] = ""+Double.NaN;
				} else {						
					//denominator is zero or NaN: scale by the minimum non zero denominator value
					if((val2 == null || Float.isNaN(val2) ||val2 == 0)){ 
						d.data[i][c] = ""+(val/min2);
						//nominator is zero or NaN
					}else if(val == null || Float.isNaN(val) || val == 0){
						d.data[i][c] = ""+(min/val2);
					}else{
						d.data[i][c] =""+(val / val2);
					}	
				} 
				
				d.header[c] = dataset.datasetName+"/"+dataset2.datasetName;
			}
		}
		
		return d;
	}
	
	/**
	 * Keeps the rows in which no checked column holds token. A column is checked when its header
	 * equals one of columnsToCheck exactly, so a "Reverse" column holding " + " removes the row
	 * for token "+".
	 */
	public static DataObjectFloat filterRows(DataObjectFloat dataset, String[] columnsToCheck, String token){

		boolean[] rowMask = new boolean[dataset.rows];
		Arrays.fill(rowMask, true);

		for(int i = 0; i < dataset.rows; i++){

			boolean removeRow = false;

			for(int j = 0; j < dataset.columns; j++){

				boolean check = false;

				for(int j2 = 0; j2 < columnsToCheck.length; j2++){
					if(dataset.header[j].equals(columnsToCheck[j2])){
						check = true;
					}
				}

				if(check){
					String s = dataset.data[i][j];
					// A null cell, left by a line shorter than the header, stops the check of this
					// row's later columns, so the row is kept unless an earlier column matched.
					if(s==null){if(test)System.out.println("Error: check file line"+i+" column"+j);if(test)System.out.println("Value:"+dataset.data[i][j]);break;}
					if(dataset.data[i][j].trim().equals(token)){ //filter on this token in file
						removeRow = true;
					}
				}
			}

			if(removeRow) rowMask[i] = false;
		}

		return dataset.getRows(rowMask);
	}
	
	/**
	 * Keeps one experiment's columns that hold all tokens and none of the notTokens, matched
	 * case-insensitively. The experiment name must appear, case-sensitively, as start+name+end, as
	 * a prefix name+end or as a suffix start+name, and a blank name accepts every column. An empty
	 * end delimiter lets "E1" also match "E10". With no start or no end delimiters, no column is
	 * kept.
	 */
	public static DataObjectFloat getColumns(DataObjectFloat dataset, String[] tokens, String[] notTokens, String exptName, String[] startDelimeters, String[] endDelimeters){

		if(verbose1)System.out.println("Extracting Data Columns containing tokens:"+ArrayUtils.toString(tokens)+", and not: " + ArrayUtils.toString(notTokens));

		//keep columns of the delimited experiment that contain all tokens and none of the not tokens
		boolean[] columnMask = new boolean[dataset.columns];
		Arrays.fill(columnMask, true);

		for(int i = 0; i < dataset.columns; i ++){
			boolean keepColumn = false;
			
			
			String match = "";
			for(int j = 0; j < startDelimeters.length; j++){
				for(int j2 = 0; j2 < endDelimeters.length; j2++){
					if(dataset.header[i].contains(startDelimeters[j]+exptName+endDelimeters[j2]) ||
							dataset.header[i].startsWith(exptName+endDelimeters[j2]) ||
							dataset.header[i].endsWith(startDelimeters[j]+exptName)){
						keepColumn = true;
					}else if(exptName.trim().length()==0){
						keepColumn = true;
					}
				}
				
			}

			if(keepColumn){		
				//contains
				for(int j = 0; j < tokens.length; j++){
					if(!dataset.header[i].toLowerCase().contains(tokens[j].toLowerCase())){
						keepColumn=false;
					}
				}
				
				//does not contain
				for(int j = 0; j < notTokens.length; j++){
					if(dataset.header[i].toLowerCase().contains(notTokens[j].toLowerCase())){
						keepColumn=false;
					}
				}
			}
			
			if(!keepColumn) columnMask[i] = false; 		
		}	

		return dataset.getColumns(columnMask);
	}
	
	/**
	 * Applies the same rules as the delimited getColumns to header names only, and returns the
	 * matching names in header order rather than their positions.
	 */
	public static ArrayList<String> getMatchingIndexes(String[] header, String[] tokens, String[] notTokens, String exptName, String[] startDelimeters, String[] endDelimeters){

		//keep headers of the delimited experiment that contain all tokens and none of the not tokens
		boolean[] columnMask = new boolean[header.length];
		Arrays.fill(columnMask, true);

		ArrayList<String> result = new ArrayList<String>();
		
		for(int i = 0; i < header.length; i ++){
			boolean keepColumn = false;

			for(int j = 0; j < startDelimeters.length; j++){
				for(int j2 = 0; j2 < endDelimeters.length; j2++){
					if(header[i].contains(startDelimeters[j]+exptName+endDelimeters[j2]) ||
							header[i].startsWith(exptName+endDelimeters[j2]) ||
							header[i].endsWith(startDelimeters[j]+exptName)){
						keepColumn = true;
					}else if(exptName.trim().length()==0){
						keepColumn = true;
					}
				}
				
			}
			
			if(keepColumn){
				//contains
				if(tokens.length>=0){
					for(int j = 0; j < tokens.length; j++){
						if(!header[i].toLowerCase().contains(tokens[j].toLowerCase())){
							keepColumn=false;
						}
					}
				}
				//does not contain
				if(notTokens.length>=0){
					for(int j = 0; j < notTokens.length; j++){
						if(header[i].toLowerCase().contains(notTokens[j].toLowerCase())){
							keepColumn=false;
						}
					}
				}
			}
			if(!keepColumn) columnMask[i] = false; 		
		}
		
		for(int i = 0; i < columnMask.length; i++){
			if(columnMask[i]) result.add(header[i]);
		}
		

		return result;
	}
	
	/**
	 * True when header contains start+query+end for any pair, so "_KO_" is found in "LFQ_KO_1"
	 * with "_" as both start and end delimiter.
	 */
	public static boolean containsDelimtedString(String header, String query, String[] startDelimeters, String[] endDelimeters){
		boolean contains = false;
		
		for(int i = 0; i < startDelimeters.length; i++){
			for(int j = 0; j < endDelimeters.length; j++){
				if(header.contains(startDelimeters[i]+query+endDelimeters[j])) contains = true;
			}
		}
		
		return contains;
	}
	
	/**
	 * Case-sensitive filter used by group(). A column needs every token, and an empty token
	 * rejects every column, plus none of notTokens. Tokens {"H/L","R1"} keep "Ratio H/L R1" but
	 * not "Ratio h/l R1".
	 */
	public static DataObjectFloat getColumns(DataObjectFloat dataset, String[] tokens, String[] notTokens){

		//keep columns that contain all tokens and none of the not tokens
		boolean[] columnMask = new boolean[dataset.columns];
		Arrays.fill(columnMask, true);

		for(int i = 0; i < dataset.columns; i ++){
			boolean keepColumn = true;

			//contains
			for(int j = 0; j < tokens.length; j++){
				if(tokens[j].length() == 0 || !dataset.header[i].contains(tokens[j])){
					keepColumn=false;
				}
			}

			//does not contain
			for(int j = 0; j < notTokens.length; j++){
				if(dataset.header[i].contains(notTokens[j])){
					keepColumn=false;
				}
			}

			if(!keepColumn) columnMask[i] = false; 		
		}	

		return dataset.getColumns(columnMask);
	}

	/**
	 * LFQ column filter: each token must sit between a start and an end delimiter (see
	 * containsDelimtedString). Null token or notToken arrays are skipped, and blank notTokens are
	 * ignored.
	 */
	public static DataObjectFloat getColumnsLFQ(DataObjectFloat dataset, String[] tokens, String[] notTokens, String[] startDelimeters, String[] endDelimeters){

		boolean[] columnMask = new boolean[dataset.columns];
		Arrays.fill(columnMask, true);

		for(int i = 0; i < dataset.columns; i ++){
			boolean keepColumn = true;

			//contains
			if(tokens != null){
				for(int j = 0; j < tokens.length; j++){
					if(tokens[j].length() == 0 || !containsDelimtedString(dataset.header[i], tokens[j],startDelimeters,endDelimeters)){
						keepColumn=false;
					}
				}
			}

			//does not contain
			if(notTokens != null){
				for(int j = 0; j < notTokens.length; j++){
					if(notTokens[j].trim().length()>0 && dataset.header[i].contains(notTokens[j])){
						keepColumn=false;
					}
				}
			}
			if(!keepColumn) columnMask[i] = false; 		
		}	

		return dataset.getColumns(columnMask);
	}
	
	/**
	 * True when at least one non-empty token set has every token non-blank and contained in the
	 * column's first header, so {{"H/L","R1"},{"M/L"}} matches "Ratio M/L R3" through the second
	 * set.
	 */
	public static boolean allTokensInColumn(DataObjectFloat column, String[][] tokens){
		boolean result = false;

		for(int i = 0; i < tokens.length; i++){
			int count = 0;
			int trueCount = 0;

			for(int j = 0; j < tokens[i].length; j++){
				if(tokens[i][j].trim().length()>0 && column.header[0].contains(tokens[i][j])){
					trueCount++;
				}
				count++;
			}

			if(count != 0 && count == trueCount) result = true;
		}

		return result;

	}


	/**
	 * Builds the table from tab-split lines. The entry at headerIndex gives the header, entries 1
	 * to limit-1 give the data rows, and each cell is trimmed. Rows are sized from lines.size(),
	 * so a smaller limit leaves the later rows with null cells.
	 */
	public static DataObjectFloat readDataSet(String dataSetName, ArrayList<String> lines, int headerIndex, String[] columnsToAppendToResult, int limit) {

		if(test)System.out.println("columnsToAppendToResult");
		for(int i = 0; i < columnsToAppendToResult.length; i++){
			if(test)System.out.println(columnsToAppendToResult[i]);
		}
		
		String headerLine = lines.get(headerIndex);
		String[] h = headerLine.split("\t");

		// rowIds collects, for each data row, the tab-joined values of the columns named in
		// columnsToAppendToResult, matched case-insensitively.
		String[] rowIds = new String[lines.size()-1];

		int row = 0;
		String [][] data = new String[lines.size()-1][h.length];
		String [] header = h;
		String[] newColumnsToAppendToResult = new String[columnsToAppendToResult.length];
		int[] order = new int[columnsToAppendToResult.length];
		
		for(int i = 1; i < limit;  i++){

			// split drops trailing empty fields, so a line ending in tabs yields fewer cells and
			// the remaining cells of its row stay null.
			String[] temp = lines.get(i).split("\t");
			
			int column = 0;
			
			int colsAppended = 0;
			//iterate through string array
			for(int j = 0; j < temp.length; j++){
				boolean addColumn = false;
				for(int j2 = 0; j2 < columnsToAppendToResult.length; j2++){
					// order[j2] records where the j2-th requested column appears among the matched
					// columns in file order.
					if((header[j].toLowerCase()).equals(columnsToAppendToResult[j2].toLowerCase())){
						newColumnsToAppendToResult[colsAppended] = header[j];
						addColumn = true;
						order[j2] = colsAppended;
						colsAppended++;
					}
				}
		
				if(addColumn){
					String value = temp[j];
					if(temp[j].trim().length()==0){
						// A blank key cell is replaced by a marker holding its line and column,
						// such as "NA(Row:5,Column:2)", so joined row ids keep their field count.
						value = "NA"+"(Row:"+i+",Column:"+j+")";
					}
					if(rowIds[i-1]==null){
						rowIds[i-1] = value;
					}else{
						rowIds[i-1]+="\t"+value;
					}
				}
				data[row][column] = temp[j].trim();
				column++;
			}

			row++;
		}

		// Reorders each row id from file order into the requested order. Example: with
		// {"Gene","ID"} requested and ID before Gene in the file, order = {1,0}, so "id1\tgeneA"
		// becomes "geneA\tid1".
		for(int i = 0; i < rowIds.length; i++){
			if(rowIds[i] != null){
				String[] t = rowIds[i].split("\t");
		
				for(int j = 0; j < t.length; j++){
					if(order[j] > -1 && order[j] < order.length && order[j] < t.length){
						if(j == 0) rowIds[i] = t[order[j]];
						else rowIds[i] += "\t"+t[order[j]];
					}
				}
			}
		}
		
		//unpack text to DataObjectFloat...
		return new DataObjectFloat(dataSetName,data,header,rowIds);
	}

	/**
	 * Collects the columns matching each token set, joins them in set order, puts groupName in
	 * front of each header and returns {row average, replicate-threshold mask, joined columns}. A
	 * column matching two sets is taken twice. It returns null when no set matches a column, and a
	 * groupingMethod other than "Mean" or "Median" leaves the average null.
	 */
	public static Object[] group(DataObjectFloat dataSet6, String[][] group1, String groupName, int bioReplicateThreshold, String groupingMethod) {

		if(verbose1)System.out.println("Grouping Columns "+ArrayUtils.toString(group1)+" by "+groupingMethod+" into Group '"+groupName+"'");
		
		ArrayList<DataObjectFloat> subGroups = new ArrayList<DataObjectFloat>();

		//split matrix into groups
		for(int i = 0; i < group1.length; i++){
			DataObjectFloat temp = getColumns(dataSet6, group1[i], new String[0]);
			if(temp.columns > 0){ subGroups.add(temp);}
		}

		DataObjectFloat[] subGroupsArray = new DataObjectFloat[subGroups.size()];
		subGroups.toArray(subGroupsArray);

		//merge the subgroups
		DataObjectFloat dataSetComplete = null;
		for(int i = 0; i < subGroupsArray.length; i++){
			if(dataSetComplete == null) dataSetComplete = subGroupsArray[i];
			else{
				dataSetComplete = dataSetComplete.mergeColumnWise(subGroupsArray[i]);
			}
		}

		if(dataSetComplete==null) return null;

		dataSetComplete.datasetName = groupName;

		//change header names
		for(int i = 0; i < dataSetComplete.header.length; i++){
			// Example: "Ratio H/L R1" in group "Onc E1" becomes "Onc E1 Ratio H/L R1".
			dataSetComplete.header[i] = groupName+" "+dataSetComplete.header[i];
		}
		//Filter rows where replicate values < threshold

		
		if(test)System.out.println("Select biological replicates >=threshold:");		
		// The threshold counts non-NaN values across all joined replicate columns of the group.
		boolean[] dataSetMaskReplicateFiltered = filterBiologicalReps(dataSetComplete, bioReplicateThreshold);

		if(test)System.out.println("Calculate Group medians values:");

		DataObjectFloat dataSetGroupAvg = null;

		if(test)System.out.println("Grouping Method:" + groupingMethod);

		if(groupingMethod.equals("Mean")){
			dataSetGroupAvg = dataSetComplete.getRowMeansDO(groupName);
			dataSetGroupAvg.datasetName = "Mean_"+groupName;
		} else if(groupingMethod.equals("Median")){
			dataSetGroupAvg = dataSetComplete.getRowMediansDO(groupName);
			dataSetGroupAvg.datasetName = "Median_"+groupName;
		}

		return new Object[]{dataSetGroupAvg, dataSetMaskReplicateFiltered, dataSetComplete};

	}
	
	
	/**
	 * LFQ version of group. Each entry of group1 is one delimited token, headers are left
	 * unprefixed, and both returned tables take the input's rowIDs. The average is named with
	 * "(Group Mean)" or "(Group Median)".
	 */
	public static Object[] groupLFQ(DataObjectFloat inputDataSet, String[] group1, String groupName, int bioReplicateThreshold, String[] startDelimters, String[] endDelimiters, String groupingMethod) {

		if(verbose1)System.out.println("Grouping LFQ");
		
		ArrayList<DataObjectFloat> subGroups = new ArrayList<DataObjectFloat>();

		//split matrix into groups
		for(int i = 0; i < group1.length; i++){
			DataObjectFloat temp = null;
			temp = getColumnsLFQ(inputDataSet, new String[]{group1[i]}, null, startDelimters, endDelimiters);
			
			if(temp.columns > 0){ subGroups.add(temp);}
		}

		DataObjectFloat[] subGroupsArray = new DataObjectFloat[subGroups.size()];
		subGroups.toArray(subGroupsArray);

		//merge the subgroups
		DataObjectFloat dataSetComplete = null;
		for(int i = 0; i < subGroupsArray.length; i++){
			if(dataSetComplete == null) dataSetComplete = subGroupsArray[i];
			else{
				dataSetComplete = dataSetComplete.mergeColumnWise(subGroupsArray[i]);
			}
		}

		if(dataSetComplete==null) return null;

		dataSetComplete.datasetName = groupName;

		//Filter rows where replicate values < threshold

		if(test)System.out.println("Select biological replicates >=threshold:");		
		boolean[] dataSetMaskReplicateFiltered = filterBiologicalReps(dataSetComplete, bioReplicateThreshold);

		if(test) System.out.println("Calculate Group medians values:");

		DataObjectFloat dataSetGroupAvg = null;

		if(test)System.out.println("Grouping Method:" + groupingMethod);

		if(groupingMethod.equals("Mean")){
			dataSetGroupAvg = dataSetComplete.getRowMeansDO(groupName);
			dataSetGroupAvg.datasetName = groupName+"(Group Mean)";
		} else if(groupingMethod.equals("Median")){
			dataSetGroupAvg = dataSetComplete.getRowMediansDO(groupName);
			dataSetGroupAvg.datasetName = groupName+"(Group Median)";
		}

		dataSetGroupAvg.rowIDs = inputDataSet.rowIDs;
		dataSetComplete.rowIDs = inputDataSet.rowIDs;
		
		return new Object[]{dataSetGroupAvg, dataSetMaskReplicateFiltered, dataSetComplete};

	}
	
	/**
	 * OR of up to three row masks of length rows, skipping null ones; with all of them null every
	 * row is false. Example: [t,f,f] and [f,f,t] give [t,f,t].
	 */
	public static boolean[] total(int rows,boolean[] dataSetOncoFiltered, boolean[] dataSetNonOncogenicFiltered,	boolean[] dataSetOncVsNonOnc1Filtered) {

		boolean[] total = new boolean[rows];

		Arrays.fill(total,false);

		for(int j = 0; j < rows; j++){

			//a row is kept if it passes the filter of any group

			if(
					(dataSetOncoFiltered != null && dataSetOncoFiltered[j]) ||
					(dataSetNonOncogenicFiltered!=null && dataSetNonOncogenicFiltered[j]) ||
					(dataSetOncVsNonOnc1Filtered!=null && dataSetOncVsNonOnc1Filtered[j])){
				total[j] = true;
			}
		}

		return total;
	}

	/**
	 * Signif. A p-value for each row of one column. The median r0 and the 84.13th percentile r1
	 * set the scale: z = (x - r0)/(r1 - r0), and p = 0.5·erfc(z/√2) is the upper normal tail. With
	 * r0 = 0 and r1 = 1, x = 2 gives z = 2 and p ≈ 0.023. Below the median the same scale is used,
	 * so x = -2 gives z = -2 and p ≈ 0.977, and only values above the median score below 0.5 while
	 * r1 exceeds r0.
	 */
	public static DataObjectFloat getSignificanceAOneSided(DataObjectFloat d, int columnIndex) {

		if(test)System.out.println("One Sided");
		
		DataObjectFloat r = d.getColumn(columnIndex);//create result dataframe
		
		//get percentiles +/- 1
		d.getPercentile(columnIndex, 0.1587);
		double r0 = d.getPercentile(columnIndex, 0.5); 
		double r1 = d.getPercentile(columnIndex, 0.8413);

		for(int i = 0; i < d.rows; i++){
			double z = -1;//z not calculated 
			double pvalue = -1;

			if(Double.parseDouble(d.data[i][columnIndex]) >= r0){
				z = (Double.parseDouble(d.data[i][columnIndex]) - r0) / (r1-r0);
				//calculate p value from z
				pvalue = 0.5d*Erf.erfc(z/Math.sqrt(2d));
			}else{
				z = (r0 - Double.parseDouble(d.data[i][columnIndex])) / (r0-r1);
				//calculate p value from z
				pvalue = 0.5d*Erf.erfc(z/Math.sqrt(2d));
			}
			r.data[i][0] = pvalue+"";
		}

		r.header = new String[]{"Signif. A test "+d.header[columnIndex]};

		return r;
	}

	/**
	 * Values at or above the median are scaled by the 84.13th percentile and values below it by
	 * the 15.87th (rm1), each as a distance within that side's spread. With rm1 = -1, r0 = 0 and
	 * r1 = 1, both x = 2 and x = -2 give z = 2 and p ≈ 0.023.
	 */
	public static DataObjectFloat getSignificanceATwoSided(DataObjectFloat d, int columnIndex) {
		
		DataObjectFloat r = d.getColumn(columnIndex);		
		//get percentiles +/- 1
		double rm1 = d.getPercentile(columnIndex, 0.1587);

		double r0 = d.getPercentile(columnIndex, 0.5);
		double r1 = d.getPercentile(columnIndex, 0.8413);

		for(int i = 0; i < d.rows; i++){
			double z = -1;//z not calculated 
			double pvalue = -1;

			if(Double.parseDouble(d.data[i][columnIndex]) >= r0){
				z = (Double.parseDouble(d.data[i][columnIndex]) - r0) / (r1-r0);
				//calculate p value from z
				pvalue = 0.5d*Erf.erfc(z/Math.sqrt(2d));
			}else{
				z = (r0 - Double.parseDouble(d.data[i][columnIndex])) / (r0-rm1);
				//calculate p value from z
				pvalue = 0.5d*Erf.erfc(z/Math.sqrt(2d));
			}
			r.data[i][0] = pvalue+"";
		}

		r.header = new String[]{"Signif. A test "+d.header[columnIndex]};

		return r;
	}

	/**
	 * Applies bHCorrection to one-sample results. It also sets the shared
	 * static test flag to false, which silences debug output in every later call.
	 */
	public static DataObjectFloat getTTestSignificanceOneSampleBHCorrected(DataObjectFloat d, String sides) {		
		DataObjectFloat result = getTTestSignificanceOneSample(d,sides);
		test = false;
		bHCorrection(result);
		return result;

	}

	/**
	 * One p-value per row from StatisticalTests.oneSampleTTest on all of that row's values with
	 * the given sides ("right", "left" or "two"). The column takes d's row count and is headed,
	 * for example, "T-test(right)Onc E1".
	 */
	public static DataObjectFloat getTTestSignificanceOneSample(DataObjectFloat d, String sides) {
		
		DataObjectFloat r = d.getColumn(0);
		
		for(int i = 0; i < d.rows; i++){
			double pvalue = -1;
			
			pvalue = StatisticalTests.oneSampleTTest(d.getRowData(i), sides);
			
			r.data[i][0] = pvalue+"";
		}
		
		r.header = new String[]{"T-test("+sides+")"+d.datasetName};//new column header
		return r;				
	}
	
	/**
	 * Per-row two-sample t-test using Apache Commons Math TTest.tTest, which returns a two-tailed
	 * p-value without assuming equal variances. NaN values are dropped; fewer than two values left
	 * in a sample gives NaN. "Right" (d1 above d2, up) halves that p-value only when the first
	 * group's mean is above the second's, and gives 1 otherwise; "Left" does the reverse. Example:
	 * a two-tailed 0.04 with m1 > m2 gives 0.02 for "Right" and 1 for "Left". Any other sides value
	 * leaves -1. correction "BH" adjusts r in place.
	 */
	public static DataObjectFloat getTTestSignificance(DataObjectFloat d1, DataObjectFloat d2, String correction, String sides) {
		if(test)System.out.println("Running");
		if(test)System.out.println("TTest");
		if(test)System.out.println(sides);
		if(test)System.out.println(correction);
		
		DataObjectFloat r = d1.getColumn(0);

		for(int i = 0; i < d1.rows; i++){
			//for each value get rowvectors and the tTest
			double pvalue = -1;

			TTest t = new TTest();

			double[] x1 = StatisticalTests.removeNaN(d1.getRowData(i));
			double[] x2 = StatisticalTests.removeNaN(d2.getRowData(i));
			double m1 = StatisticalTests.mean(x1);
			double m2 = StatisticalTests.mean(x2);

			if(x1.length < 2 || x2.length < 2){
				pvalue = Double.NaN;
			} else if(sides.equals("Two")){
				pvalue = t.tTest(x1, x2);
			} else if(sides.equals("Right")){
				if(m1 > m2){
					pvalue = t.tTest(x1, x2)/2;
				}else{
					pvalue = 1;
				}
			}else if(sides.equals("Left")){
				if(m1 < m2){
					pvalue = t.tTest(x1, x2)/2;
				}else{
					pvalue = 1;
				}
			}
			r.data[i][0] = pvalue+"";
		}

		if(correction.equals("BH"))
		bHCorrection(r);
		
		// Header example: "T-test_KO_WT" for groups named KO and WT.
		r.header = new String[]{"T-test_"+d1.datasetName+"_"+d2.datasetName};//new column header
		return r;				

	}

	/**
	 * In-place Benjamini-Hochberg adjustment of column 0 (StatisticalTests.correctForMultipleComparisons):
	 * NaN p-values stay NaN and are not counted.
	 */
	public static void bHCorrection(DataObjectFloat r) {
		double[] p = new double[r.rows];
		for(int i = 0; i < r.rows; i++){
			p[i] = Double.parseDouble(r.data[i][0]);
		}
		// The adjusted values replace column 0 in row order, and rowIDs is passed along with them.
		p = StatisticalTests.correctForMultipleComparisons("benjamini-hochberg", r.rowIDs, p);
		for(int i = 0; i < r.rows; i++){
			r.data[i][0] = p[i]+"";
		}
	}

	/**
	 * Returns a copy of A with every position listed in B set to false, so A = [t,t,f] and B =
	 * [0,2] give [f,t,f]. Entries of B must be valid positions of A, so the indexes and the mask
	 * must share one row space; an index out of range throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean[] setToFalse(boolean[] A, int[] B){
		boolean[] r = new boolean[A.length];
		for(int i = 0; i < r.length; i++){
			r[i] = A[i];
		}

		for(int j = 0; j < B.length; j++){
			if(r[B[j]]==true)
				r[B[j]] = false;
		}
		return r;
	}

	/**
	 * Turns each column into a DataColumn for the validation box plots. A column goes to the first
	 * group whose token sets match (group1, then group2, then group3) and gets that group's next
	 * replicate number, so columns in groups 1, 2, 1 get reps 1, 1, 2. An unmatched column is
	 * labelled "NA" and gets rep 0 unless a group has that name.
	 */
	public static ArrayList<DataColumn> getColumnsToPlot(Parameters p, DataObjectFloat temp, String proteinName){
		
		ArrayList<DataColumn> columnsToPlot = new ArrayList<DataColumn>();
		//assign each column to a group and number its replicates within the group

		int[] repRecord = new int[3];
		
		for(int j = 0; j < temp.columns; j++){
			//for each column get group, replicate information

			DataObjectFloat column = temp.getColumn(j);
			
			if(test)System.out.println(column.header[0]);
			
			String groupName = "NA";
			if(allTokensInColumn(column,p.group1)){
				if(test)System.out.println(p.group1Name);
				groupName = p.group1Name;
			}else if (allTokensInColumn(column,p.group2)){
				groupName = p.group2Name;
				if(test)System.out.println(p.group2Name);
			}else if (allTokensInColumn(column,p.group3)){
				groupName = p.group3Name;
				if(test)System.out.println(p.group3Name);
			}

			//columnsToPlot - column header, protein name, rep, group name, column value
			int rep = 0;
			if(groupName.equals(p.group1Name)){
				repRecord[0]++; rep = repRecord[0];
			}else if(groupName.equals(p.group2Name)){
				repRecord[1]++;rep = repRecord[1];
			}else if(groupName.equals(p.group3Name)){
				repRecord[2]++;rep = repRecord[2];
			}
			
			Double[] values = new Double[column.rows];
			for(int i = 0; i < column.data.length; i++){
				values[i] = Double.parseDouble(column.data[i][0]);
			}
			
			if(test)System.out.println(groupName+" Added");
			columnsToPlot.add(new DataColumn(column.header[0], proteinName, rep+"", groupName, values, temp.rowIDs));
		}
		
		return columnsToPlot;
	}


	/**
	 * LFQ plot columns: the group label is the second piece of the header split on the start
	 * delimiters, so "LFQ_KO_1" split on "_" gives "KO". A header without a delimiter keeps its
	 * full name, and the replicate field is the column position.
	 */
	public static ArrayList<DataColumn> getColumnsToPlotLFQ(Parameters p, DataObjectFloat temp, String exptName){
		
		ArrayList<DataColumn> columnsToPlot = new ArrayList<DataColumn>();
		
		for(int j = 0; j < temp.columns; j++){
			//for each column get group, replicate information
			
			DataObjectFloat column = temp.getColumn(j);
			
			// Sets the shared test flag to true, which turns on debug output for every method from
			// here on.
			test = true;
			
			if(test)System.out.println("GROUP NAME:"+column.header[0]);

			String groupName = column.header[0];
			String regexString = ArrayUtils.getRegexORString(p.startDelimeters);
			if(groupName.split(regexString).length>1){//take the part after the start delimiter
				groupName = groupName.split(regexString)[1];
			}
			if(test)System.out.println("GROUP NAME:"+groupName);
			
			Double[] values = new Double[column.rows];
			for(int i = 0; i < column.data.length; i++){
				values[i] = Double.parseDouble(column.data[i][0]);
			}
			
			if(test)System.out.println(groupName+" Added");
			columnsToPlot.add(new DataColumn(column.header[0], exptName, j+"", groupName, values, temp.rowIDs));
		}
		if(test)System.out.println("columnsToPlot: "+columnsToPlot.size());
		return columnsToPlot;
	}

	public static void plotValidation(ArrayList<DataColumn> columnsToPlot, String[] seriesLabels, String[][] delimeters, String dataType){
		//Process column data:
		double[][] mdsData = new double[columnsToPlot.size()][columnsToPlot.get(0).getValues().length];
		String[] labels = new String[columnsToPlot.size()];

		for(int j = 0; j < columnsToPlot.size(); j++){
			labels[j] = columnsToPlot.get(j).getColumnHeader();
			if(test) System.out.println("column:"+j);

			if(test) System.out.println(columnsToPlot.get(j).getRep());
			if(test)System.out.println(columnsToPlot.get(j).getColumnHeader());
			if(test)System.out.println(columnsToPlot.get(j).getSampleGroup());
			if(test) System.out.println(columnsToPlot.get(j).getSampleName());

			for(int j2 = 0; j2 < columnsToPlot.get(j).getValues().length; j2++) {
				mdsData[j][j2] = columnsToPlot.get(j).getValues()[j2];
				// NaN values become 0, so the distance calculations get finite numbers.
				if(Double.isNaN(mdsData[j][j2])) mdsData[j][j2] = 0d;
			}

		}

		double[][] sum = null;
		
		//create concatenate distance matrix.
		if(dataType.contains("SILAC")){
			int[] seq1 = Matrix.sequence(0,3,mdsData.length);
			Matrix.print(seq1, ", ");
			
			double[][] grp1 = Matrix.selectRows(mdsData, seq1);

			double[][] distMatrix1 = Matrix.euclidean(grp1);

			int[] seq2 = Matrix.sequence(1,3,mdsData.length);
			Matrix.print(seq2, ", ");
		
			double[][] grp2 = Matrix.selectRows(mdsData, seq2);
			double[][] distMatrix2 = Matrix.euclidean(grp2);
			
			int[] seq3 = Matrix.sequence(2,3,mdsData.length);
			Matrix.print(seq3, ", ");
		
			double[][] grp3 = Matrix.selectRows(mdsData, seq3);	
			double[][] distMatrix3 = Matrix.euclidean(grp3);


			if(test)System.out.println("grp1");
			Matrix.print(grp1, ",", "\n");

			sum  = Matrix.add(new double[][][]{distMatrix1,distMatrix2,distMatrix3});
		}else{
			sum = Matrix.euclidean(mdsData);
		}

		int n = sum.length;
 
		MDSJ.classicalScaling(sum);

		//map replicate labels to a mds index
		String[] labs = null;
		if(dataType.contains("SILAC")){
			
			labs = new String[labels.length/3];
			int[] allSeq = Matrix.sequence(0,3,labels.length);
			
			for(int k = 0; k < labels.length/3; k++){
				labs[k] = labels[allSeq[k]];
			}
		}else{
			labs = labels;
		}

		//=========================
		//GET REPLICATE LABELS
		//=========================
		//map replicate labels to series labels

		HashMap<String,String> replicateToSeriesLabels = new HashMap<String,String>();

		//LOCATE PAIRS
		for(int i = 0; i < seriesLabels.length; i++){
			for(int j = 0; j < labs.length;j++){

				for(int j2 = 0; j2 < delimeters[0].length;j2++){
					for(int k = 0; k < delimeters[1].length;k++){
						if(labs[j].contains(delimeters[0][j2]+seriesLabels[i]+delimeters[1][k])){
							// A label holding start+series+end is cut to the text after the start
							// delimiter, with everything from the first "(" to the last ")"
							// removed. With "_" as both delimiters and series "E1", "Ratio
							// _E1_R1(norm)" becomes "E1_R1".
							labs[j] = labs[j].substring(labs[j].indexOf(delimeters[0][j2]+seriesLabels[i])+delimeters[0][j2].length()).replaceAll("\\(.+\\)","");
							replicateToSeriesLabels.put(labs[j],seriesLabels[i]);
						}								
					}

				}

			}
		}

	}


	/**
	 * Runs one LFQ comparison. Numerator and denominator columns are grouped by groupLFQ, and
	 * getRatios gives the ratio of their averages. The two-sample t-test (when both sides have
	 * more than one column), log2 of the ratio and Signif. A are then appended in that order.
	 * Returns {ratio table, numerator replicates, denominator replicates}.
	 */
	public static DataObjectFloat[] lfqStep1(DataObjectFloat dataSet, String nom, String denom, int bioReplicateThreshold, int[] indexes1, String[] stDelim,String[] endDelim, String zeroReplacement, String groupingMethod, String tTestType, String significanceATestGroup){

						
		if(verbose1) System.out.println(dataSet.datasetName);
		//Group columns by biological reps / experiment
		if(verbose1)System.out.println("LFQ Processing...");
		if(verbose1)System.out.println("Group Nom. Method: "+groupingMethod);
		
		if(verbose1)System.out.println("Group Nominator Columns: "+nom);
		// The same token serves both as the column selector and as the group name.
		Object[] group1Result = groupLFQ(dataSet, new String[]{nom}, nom, bioReplicateThreshold, stDelim, endDelim, groupingMethod);
		if(verbose1)System.out.println("Group Denom .Method "+groupingMethod);
			
		if(verbose1)System.out.println("Group Denominator Columns: "+denom);
		dataSet.printSummary();
		Object[] group2Result = groupLFQ(dataSet, new String[]{denom}, denom, bioReplicateThreshold, stDelim, endDelim, groupingMethod);

		DataObjectFloat grp1Medians = (DataObjectFloat)group1Result[0];
		boolean[] grp1ReplicateFiltered = (boolean[])group1Result[1];
		DataObjectFloat grp1Complete = (DataObjectFloat) group1Result[2];
		
		DataObjectFloat grp2Medians = (DataObjectFloat)group2Result[0];
		boolean[] grp2ReplicateFiltered = (boolean[])group2Result[1];
		DataObjectFloat grp2Complete = (DataObjectFloat) group2Result[2];
		
		//t test between grp 1 and grp 2 complete data sets (all replicates)
		DataObjectFloat grpPvalues = null;
		
		if(verbose1)System.out.println(tTestType+" between Column Groups "+nom+" and "+denom);
		
		// tTestType is matched by substring, so "Two Sample Right Sided T-test(BH corrected)"
		// selects the right-sided test with BH correction. Any other name, or a side with a single
		// column, leaves grpPvalues null and adds no t-test column.
		if(grp1Complete.columns>1 && grp2Complete.columns>1)
		{		
			if(tTestType.contains("Two Sample Two Sided T-test")){
				if(tTestType.contains("BH corrected")){
					grpPvalues = getTTestSignificance(grp1Complete,grp2Complete,"BH","Two");
				}else{
					grpPvalues = getTTestSignificance(grp1Complete,grp2Complete,"","Two");
				}
			}else if(tTestType.contains("Two Sample Right Sided T-test")){
				if(tTestType.contains("BH corrected")){
					grpPvalues = getTTestSignificance(grp1Complete,grp2Complete,"BH","Right");
				}else{
					grpPvalues = getTTestSignificance(grp1Complete,grp2Complete,"","Right");
				}
			}else if(tTestType.contains("Two Sample Left Sided T-test")){
				if(tTestType.contains("BH corrected")){
					grpPvalues = getTTestSignificance(grp1Complete,grp2Complete,"BH","Left");
				}else{
					grpPvalues = getTTestSignificance(grp1Complete,grp2Complete,"","Left");
				}
			}
		}
		
		if(test)System.out.println("Finished");
		
		DataObjectFloat ratioData = getRatios(grp1Medians, grp2Medians);
		if(grpPvalues!= null){ratioData = ratioData.mergeColumnWise(grpPvalues);}
		//LOG
		ratioData = ratioData.mergeColumnWise(log(ratioData.getColumn(0),2,zeroReplacement));
		
		//run Signif. A test on ratio data
		DataObjectFloat grp1PvSA=null;
		
		if(verbose1)System.out.println(significanceATestGroup+" of "+nom+"/"+denom);
		// Signif. A runs on log2 of the ratio column, so a ratio of 4 enters as 2.
		if(significanceATestGroup.equals("1 Sided Signif. A")){
			grp1PvSA = getSignificanceAOneSided(log(ratioData.getColumn(0),2,zeroReplacement),0);
			if(grp1PvSA != null){
				ratioData = ratioData.mergeColumnWise(grp1PvSA);
			}
		}else if(significanceATestGroup.equals("2 Sided Signif. A")){
			grp1PvSA = getSignificanceATwoSided(log(ratioData.getColumn(0),2,zeroReplacement),0);
			if(grp1PvSA != null){
				ratioData = ratioData.mergeColumnWise(grp1PvSA);
			}
		}
		
		//rows pass only if both groups pass the replicate threshold
		boolean[] replicateThreshholdFilteredVals = new boolean[grp1ReplicateFiltered.length];
		
		// A row passes only if both groups pass their replicate threshold and it is not a
		// contaminant, so [t,t,f] and [t,f,t] give [t,f,f].
		for(int j = 0; j< grp2ReplicateFiltered.length; j++){
			replicateThreshholdFilteredVals[j] = grp1ReplicateFiltered[j] && grp2ReplicateFiltered[j];
		}
		
		//Filter by contaminants
		if(indexes1 != null) replicateThreshholdFilteredVals = setToFalse(replicateThreshholdFilteredVals, indexes1);
		
		//FILTER BOTH DATASETS BY REPLICATE THRESHOLD
		grp1Complete.removeFlaggedRowValues(grp1ReplicateFiltered,"NaN");
		// Each replicate table is masked with its own group's threshold, while the ratio table
		// uses the combined mask.
		grp2Complete.removeFlaggedRowValues(grp2ReplicateFiltered,"NaN");
		
		ratioData.removeFlaggedRowValues(replicateThreshholdFilteredVals,"NaN");
		
		return new DataObjectFloat[]{ratioData,grp1Complete,grp2Complete};
	}
	
	/**
	 * Turns presence flags of the six p-value tables ({t-test, Signif. A} for groups 1 to 3) into
	 * shifts for group 2's and group 3's averages in the rebuilt meansFiltered.
	 */
	private static int[] calcIndexShift(Object[][] gps){
		
		int index2Shift=0;
		int index3Shift=0;
		
		String s = "";
		
		for(int i = 0; i < gps.length; i++){
			for(int j = 0; j < gps[i].length; j++){
				// s has one character per entry in order, "1" when the table is present; group 1
				// with both tests, group 2 with only a t-test and group 3 with both gives
				// "111011".
				if(gps[i][j]==null) s+="0";else s+="1";
			}
		}
						
		// Across the branches, index2Shift equals the number of 1s in the first two characters and
		// index3Shift the number in the first four. "111011" gives 2 and 3, which places group 2's
		// average at 3 and group 3's at 5.
		if(s.equals("111111") || s.equals("111100") || s.equals("111110") || s.equals("111101")){
			index2Shift+=2;
			index3Shift+=4;
		}else if(s.equals("101111") || s.equals("011111") || s.equals("101101") || s.equals("011101")
				|| s.equals("101110") || s.equals("011110") || s.equals("101100") || s.equals("011100")){
			index2Shift+=1;
			index3Shift+=3;
		}else if(s.equals("001111") || s.equals("001101") || s.equals("001110") || s.equals("001100")){
			index2Shift+=0;
			index3Shift+=2;
		}else if(s.equals("000111") || s.equals("001011") || s.equals("000100") || s.equals("001000") || 
				s.equals("000101") || s.equals("001001") || s.equals("000110") || s.equals("001010")){
			index2Shift+=0;
			index3Shift+=1;
		}else if(s.equals("000011") || s.equals("000001") || s.equals("000010") || s.equals("000000")){
			index2Shift+=0;
			index3Shift+=0;
		}else if(s.equals("110111") || s.equals("111011") || s.equals("110110") || s.equals("111010") || s.equals("110101") || s.equals("111001") || s.equals("110100") || s.equals("111000")){
			index2Shift+=2;
			index3Shift+=3;
		}else if(s.equals("110011") || s.equals("110010") || s.equals("110001") || s.equals("110000")){
			index2Shift+=2;
			index3Shift+=2;
		}else if(s.equals("100011") || s.equals("010011") || s.equals("100001") || s.equals("010001") ||	
				s.equals("100010") || s.equals("010010") || s.equals("100000") || s.equals("010000")){
			index2Shift+=1;
			index3Shift+=1;
		}else if(s.equals("100111") || s.equals("010111") || s.equals("101011") || s.equals("011011") ||
				s.equals("100100") || s.equals("010100") || s.equals("101000") || s.equals("011000") ||
				s.equals("100101") || s.equals("010101") || s.equals("101001") || s.equals("011001") ||
				s.equals("100110") || s.equals("010110") || s.equals("101010") || s.equals("011010")){
			index2Shift+=1;
			index3Shift+=2;
		}
		
		return new int[]{index2Shift,index3Shift};
	}

	/**
	 * Writes each chosen list to location plus its file name. outputSelection is matched by
	 * substring and case: "Pre-processed" writes file1, "Minimal" file2, "medians" file3 and
	 * "Final results" file4, while "All" writes all four.
	 */
	private static void outputResults(String location, String file1,ArrayList<String> out, String file2,
			ArrayList<String> out1, String file3, ArrayList<String> out2, String file4, ArrayList<String> out3, String outputSelection) {

		if(outputSelection.contains("Pre-processed") || outputSelection.contains("All")){
			if(verbose1)System.out.println("Outputing File 1:"+file1);
			IO.writeStrArrayList2File(location+file1, out, false);	
		}

		if(outputSelection.contains("Minimal") || outputSelection.contains("All")){
			if(verbose1)System.out.println("Outputing File 2:"+file2);
			IO.writeStrArrayList2File(location+file2, out1, false);		
		}
		
		if(outputSelection.contains("medians") || outputSelection.contains("All")){
			if(verbose1)System.out.println("Outputing File 3:"+file3);
			IO.writeStrArrayList2File(location+file3, out2, false);		
		}
		
		if(outputSelection.contains("Final results") || outputSelection.contains("All")){
			if(verbose1)System.out.println("Outputing File 4:"+file4);
			IO.writeStrArrayList2File(location + file4, out3, false);		
		}
		
	}

	/**
	 * When the denominator is "<control>(One Control Experiment)", the group dataset becomes the
	 * control experiment's ratio columns merged with the current experiment's columns. For the
	 * numerator "All Assays in Experiment" all of the current experiment's columns are used;
	 * otherwise only those that also contain the numerator token. The labels then become the plain
	 * experiment and control names. Any other denominator keeps the dataset already chosen (dataSet4
	 * when there is none yet) and leaves the labels unchanged. Returns {numerator, denominator, dataset}.
	 */
	private static Object[] selectLFQControl(DataObjectFloat dataSet3, DataObjectFloat dataSet4, DataObjectFloat grp1Dataset, String lfqGrp1Nom, String lfqGrp1Denom, String experimentName, String controlExperimentName,String[] ratioFilterTokens, String[] ratioFilterNotTokens, String[] stDelim, String[] endDelim){
		
		
		if(lfqGrp1Denom.equals(controlExperimentName+"(One Control Experiment)")){
			System.out.println("Select one control expt");
			if(lfqGrp1Nom.equals("All Assays in Experiment")){
				lfqGrp1Nom = experimentName;
				lfqGrp1Denom = controlExperimentName;
				grp1Dataset = getColumns(dataSet3,ratioFilterTokens,ratioFilterNotTokens,controlExperimentName,stDelim,endDelim);
			}else{
				System.out.println("each exp vs one control expt");
				// The numerator label is added to the ratio tokens, so only those columns of this
				// experiment that also contain it, case-insensitively, stay in dataSet4.
				dataSet4 = getColumns(dataSet4,ArrayUtils.concat(ratioFilterTokens,lfqGrp1Nom),ratioFilterNotTokens,experimentName,stDelim,endDelim);
				grp1Dataset = getColumns(dataSet3,ratioFilterTokens,ratioFilterNotTokens,controlExperimentName,stDelim,endDelim);
				lfqGrp1Denom = controlExperimentName;
				lfqGrp1Nom = experimentName;
			}
			
			// The control columns come first, followed by the experiment's columns.
			grp1Dataset = grp1Dataset.mergeColumnWise(dataSet4);
		}else if(grp1Dataset == null){
			grp1Dataset = dataSet4;
		}
		
		return new Object[]{lfqGrp1Nom,lfqGrp1Denom, grp1Dataset};
	}

	/**
	 * Runs a one-sample t-test per row on log2 of the replicate values of the rows kept by total.
	 * The test name is matched by substring ("Right Sided T-test", "Left Sided T-test", "Two Sided
	 * T-test"), and "BH" selects the adjusted variant. With one replicate column or "None", it
	 * returns a "T-test Not Performed" column filled through fillDataColumn(0, 0), with as many
	 * rows as total keeps. The test parameter here is not the static flag. With logged the values
	 * are already log2 and are tested as they are.
	 */
	private static DataObjectFloat calcOneSampleTtest(DataObjectFloat groupedData, DataObjectFloat pValueColumns, boolean[] total, String replicateTest, String zeroReplacement, boolean test, boolean logged) {			
			
		if(groupedData.columns>1 && !replicateTest.equals("None")){
			// Rows are cut by total before logging, so the p-value rows line up with
			// meansFiltered.
			DataObjectFloat log2Data = logged ? groupedData.getRows(total) : log(groupedData.getRows(total),2,zeroReplacement);

			if(replicateTest.contains("Right Sided T-test")){
				if(replicateTest.contains("BH"))
					pValueColumns = getTTestSignificanceOneSampleBHCorrected(log2Data,"right");
				else
					pValueColumns = getTTestSignificanceOneSample(log2Data,"right");
			

			}else if(replicateTest.contains("Left Sided T-test")){
				if(replicateTest.contains("BH"))
					pValueColumns = getTTestSignificanceOneSampleBHCorrected(log2Data,"left");
				else
					pValueColumns = getTTestSignificanceOneSample(log2Data,"left");
				
			}else if(replicateTest.contains("Two Sided T-test")){
				if(replicateTest.contains("BH"))
					pValueColumns = getTTestSignificanceOneSampleBHCorrected(log2Data,"two");
				else
					pValueColumns = getTTestSignificanceOneSample(log2Data,"two");	
				
			}
		}else{
			pValueColumns = new DataObjectFloat("",groupedData.getRows(total).rows,1);
			pValueColumns.header = new String[]{"T-test Not Performed"}; pValueColumns.fillDataColumn(0, 0);
		}
		
		pValueColumns.rowIDs = groupedData.rowIDs;
		return pValueColumns;		
	}
	
	public static DataObjectFloat createComparativeDataset(DataObjectFloat d1, DataObjectFloat d2){
		
		// Cell-by-cell quotient of the two ratio columns, so 6 over 3 gives 2.
		return DataProcessingFloat.divideColumnsByColumns(d1, d2);
	}
}
