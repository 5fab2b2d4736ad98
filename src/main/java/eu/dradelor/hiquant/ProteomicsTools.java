/*
 * Merges the tab-separated protein tables in one folder into a single table keyed on a chosen
 * column, and provides the helpers for that merge plus a container for per-group protein values
 * and their p-values. MergeQuantFiles reads each file's header and picks columns with
 * getIndexesAND and getIndexesOR. It loads rows through IO.readFile2HashMap and folds them into
 * shared maps with addDataColumns and getContaminants. It then pads missing cells from
 * createEmptyFillerRows and writes the table into a new timestamped folder. DataGroups stores
 * values by group and protein, collects p-values per protein and test, and builds a printable
 * table, which TestDataGroups fills with random groups.
 */
package eu.dradelor.hiquant;

import eu.dradelor.io.IO;
import eu.dradelor.stats.StatisticalTests;
import eu.dradelor.utils.swing.SwingUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JFileChooser;

/**
 * The {@code ProteomicsTools} class represents a collection of functions useful in the context of (Quantitative) Proteomicsdata analysis.
 */
public class ProteomicsTools {

	/**
	 * API to merge maxQuant proteinGroups.txt files. Will check for all .txt files in a directory and append them one by one assuming output files from Same version and parameters of MaxQuant, otherwise will fail.
	 */
	public static void MergeQuantFiles() {
		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		jfc.setDialogTitle(
				"Select the FOLDER containing (only) the text files (.txt) to be merged (e.g. proteinGroups.txt)");
		jfc.showOpenDialog(null);
		File selectedfile = jfc.getSelectedFile();

		long timeStamp = System.currentTimeMillis();

		// -1 is passed as the line limit to every readFile2HashMap call below.
		int lines = -1;
		// Six fields with defaults: '&' joins tokens that must all occur in a header and a leading
		// '!' excludes a token, while '|' joins alternatives; e.g. the data filter picks headers
		// containing Ratio but none of count, normalized or variability.
		String[] response = SwingUtils.createMultipleInputDialog(new String[] {"Merge Key", "Label Column Filter",
				"Data Column Filter", "Contamination Column Filter", "Contaminant Flag", "Output File" },
				new String[] {"Majority protein IDs", "Protein IDs|Majority protein IDs|Protein names|Gene names",
						"Ratio&!count&!normalized&!variability", "Only identified by site|Reverse|Contaminant", "+",
						"mergedExperiments.txt"});
		// The merge runs only when both the dialog answers and the chosen folder are non-null.
		if (response != null && selectedfile != null) {
			String mergeKey = response[0];
			String valueKey = response[2];
			String contamKeys = response[3];

			String labelKeys = response[1];
			String contamVal = response[4];
			String folder = selectedfile.getAbsolutePath();
			String outFileName = response[5];

			String fileSepChar = "\t";

			String sampleLabelFile = "/Data/JPRData/sample_labels_full.txt";

			File dir = new File(folder);

			// Only .txt files are merged
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".txt");
				}
			};
			// Names come back without the folder, so each one is prefixed with the folder in the
			// loop; the position in this array becomes the file index i used as column key.
			String[] file_list = dir.list(filter);
			System.out.println(Arrays.toString(file_list));

			HashMap<String, HashMap<String, String>> fullMap = new HashMap<String, HashMap<String, String>>();
			HashMap<String, HashMap<String, String>> fullLabelMap = new HashMap<String, HashMap<String, String>>();
			HashMap<String, String> headers = new HashMap<String, String>();
			HashMap<String, String> allContamColumns = new HashMap<String, String>();

			int countFiles = 0;
			for (int i = 0; i < file_list.length; i++) {
				// read file

				file_list[i] = folder + "/" + file_list[i];
				String header = IO.readFileLine(file_list[i], 0);

				// Separate by fileSep character
				String[] temp = header.split(fileSepChar);
				System.out.println(temp.length);
				Arrays.toString(temp);
				System.out.println(Arrays.toString(temp));

				// 1. get data columns
				// 2. get contaminant columns
				// 3. get label columns
				// 4. get merge key

				int[] valueColumns = getIndexesAND(temp, valueKey);
				int[] contamColumns = getIndexesOR(temp, contamKeys);
				int[] rowLabelColumns = getIndexesOR(temp, labelKeys);
				// The first header matching all merge-key tokens is the join column; a header with
				// no match gives an empty array, and index 0 then throws here.
				int mergeKeyColumn = getIndexesAND(temp, mergeKey)[0];

				// Store merge file as HashMaps (with merge column) for fast
				// retrieval

				// get data columns
				HashMap<String, String> dataMap = IO.readFile2HashMap(file_list[i], 0, fileSepChar, mergeKeyColumn,
						valueColumns, ";", "NaN", lines);

				// get row label columns
				HashMap<String, String> labelMap = IO.readFile2HashMap(file_list[i], 0, fileSepChar, mergeKeyColumn,
						rowLabelColumns, ";", " ", lines);

				// get contamination columns
				HashMap<String, String> contamMap = IO.readFile2HashMap(file_list[i], 0, fileSepChar, mergeKeyColumn,
						contamColumns, "#", " ", lines);

				// Create modified header
				String newHeader = "";
				// This rebuilt header is only printed; the written column labels come from the
				// headers map filled by addDataColumns.
				for (int j = 0; j < rowLabelColumns.length; j++) {
					newHeader += fileSepChar + temp[rowLabelColumns[j]];
				}
				for (int j = 0; j < valueColumns.length; j++) {
					newHeader += fileSepChar + temp[valueColumns[j]];
				}
				for (int j = 0; j < contamColumns.length; j++) {
					newHeader += fileSepChar + temp[contamColumns[j]];
				}

				System.out.println(newHeader);

				// merge contaminant column with others if same symbol/letter is
				// found
				getContaminants(contamMap, allContamColumns, contamVal, " ", fileSepChar);

				// Data go under file index i and labels under -1, so every file writes the same
				// label slot and a later file's labels replace an earlier one's for a shared key.
				addDataColumns(i, headers, mergeKey, dataMap, fullMap);
				addDataColumns(-1, headers, mergeKey, labelMap, fullLabelMap);

				countFiles += 1;
			}

			// fillers[j] holds one NaN per header column of file j, for rows that file lacks.
			String[] fillers = new String[countFiles];
			createEmptyFillerRows(headers, fillers, fileSepChar, "NaN");

			// Create table containing data and table containing row labels
			int rowCount = 0;
			String[] rowLabels = new String[fullMap.size()];
			String[] columnLabels = new String[countFiles];
			String[][] result = new String[fullMap.size()][countFiles];
			// Rows are written in the iteration order of fullMap, one per merge key found in any
			// file.
			for (String key : fullMap.keySet()) {
				HashMap<String, String> data = fullMap.get(key);
				rowLabels[rowCount] = key + fileSepChar + fullLabelMap.get(key).get("-1");
				for (int j = 0; j < countFiles; j++) {
					String key2 = j + "";

					// Labels are set while the first row is filled; column 0 also carries the
					// merge key and label headers, matching row labels that hold the key and its
					// labels.
					if (rowCount == 0) {
						if (j == 0) {
							columnLabels[j] = mergeKey + fileSepChar + headers.get("-1") + fileSepChar
									+ headers.get(key2);
						} else {
							columnLabels[j] = headers.get(key2);
						}
					}

					// A file without this key gets its NaN filler, so each row has the same number
					// of fields per file.
					if (data.get(key2) != null) {
						result[rowCount][j] = data.get(key2);
					} else {
						result[rowCount][j] = fillers[j];
					}
					// Contamination text goes after the last file's cell so that these columns
					// follow all data columns.
					if (j == countFiles - 1) {
						// Add contamination columns after the last file
						String contam = allContamColumns.get(key);
						result[rowCount][j] += "\t" + contam;
						if (rowCount == 0) {
							// The contamination headers are the filter tokens, e.g. Only
							// identified by site, Reverse and Contaminant, not the matched column
							// names.
							columnLabels[j] += fileSepChar + contamKeys.replaceAll("\\|", fileSepChar);
						}
					}
				}

				rowCount += 1;
			}

			// The folder name carries the start time; the file is written only if mkdirs created
			// the folder, so an existing folder of that name means no output.
			String outFileLocation = folder + "/MergedFile_" + timeStamp;
			boolean success = (new File(outFileLocation)).mkdirs();
			if (success) {
				IO.write2DStringArray2File(outFileLocation + "/" + outFileName, rowLabels, columnLabels, result, false,
						false);
			}
		}
	}

	/**
	 * Helper function retrieves the column indexes of [header] strings that contain ALL tokens in [valueKey] (tokens starting with '!' must NOT be contained).
	 */
	public static int[] getIndexesAND(String[] header, String valueKey) {
		ArrayList<Integer> valuuColumns = new ArrayList<Integer>();

		String[] searchTokens = valueKey.split("\\&");

		// A header is kept only if every plain token is a substring and no '!'-token is; e.g.
		// 'Ratio&!count' keeps 'Ratio H/L' and drops 'Ratio H/L count'. Indexes come back in
		// header order, and no match gives an empty array.
		for (int j = 0; j < header.length; j++) {
			boolean contains = true;
			for (int j2 = 0; j2 < searchTokens.length; j2++) {
				if (!searchTokens[j2].startsWith("!")) {
					if (!header[j].contains(searchTokens[j2])) {
						contains = false;
					}
				} else {
					String neg = searchTokens[j2].substring(1);
					if (header[j].contains(neg)) {
						contains = false;
					}
				}
			}
			if (contains) {
				valuuColumns.add(j);
			}
		}
		int[] valueCols = new int[valuuColumns.size()];
		for (int j = 0; j < valueCols.length; j++) {
			valueCols[j] = valuuColumns.get(j);
		}
		return valueCols;
	}

	/**
	 * Helper function retrieves the column indexes of [header] strings that contain ANY tokens in [valueKey].
	 */
	public static int[] getIndexesOR(String[] header, String valueKey) {
		ArrayList<Integer> valuuColumns = new ArrayList<Integer>();

		// '|' is escaped because split takes a regex, and a bare '|' would split between every
		// character.
		String[] searchTokens = valueKey.split("\\|");

		// A header is kept when any token is a case-sensitive substring, so 'Contaminant' does not
		// match 'contaminant'; indexes stay in header order.
		for (int j = 0; j < header.length; j++) {
			boolean contains = false;
			for (int j2 = 0; j2 < searchTokens.length; j2++) {
				if (header[j].contains(searchTokens[j2])) {
					contains = true;
				}
			}
			if (contains) {
				valuuColumns.add(j);
			}
		}
		int[] valueCols = new int[valuuColumns.size()];
		for (int j = 0; j < valueCols.length; j++) {
			valueCols[j] = valuuColumns.get(j);
		}
		return valueCols;
	}

	/**
	 * helper function to merge contaminant columns; a field is flagged if it is flagged in either map
	 */
	public static void getContaminants(HashMap<String, String> contamMap, HashMap<String, String> allContamColumns,
			String contamVal, String blankVal, String fileSepChar) {

		// Stored and new values are split on the separator and compared by position: a field
		// becomes contamVal if either side holds it, else blankVal. E.g. '+\t ' and ' \t+' give
		// '+\t+'. The stored value sets the field count, so the new one needs at least as many
		// fields.
		for (String key : contamMap.keySet()) {
			if (allContamColumns.containsKey(key)) {
				String[] vals1 = allContamColumns.get(key).split(fileSepChar);
				String[] vals2 = contamMap.get(key).split(fileSepChar);
				String contamResult = "";
				for (int j = 0; j < vals1.length; j++) {
					if (vals1[j].equals(contamVal) || vals2[j].equals(contamVal)) {
						if (j == 0) {
							contamResult = contamVal;
						} else {
							contamResult += fileSepChar + contamVal;
						}
					} else {
						if (j == 0) {
							contamResult = blankVal;
						} else {
							contamResult += fileSepChar + blankVal;
						}
					}
				}
				allContamColumns.put(key, contamResult);
			} else {
				// A key seen for the first time is stored unchanged.
				allContamColumns.put(key, contamMap.get(key));
			}
		}
	}

	/**
	 * helper function to add data columns
	 */
	public static void addDataColumns(int i, HashMap<String, String> headers, String mergeKey,
			HashMap<String, String> map, HashMap<String, HashMap<String, String>> fullMap) {

		// Store header
		String headerString = map.get(mergeKey).trim();
		headers.put(i + "", headerString);
		map.remove(mergeKey);

		// Fill hash maps

		for (String key : map.keySet()) {
			HashMap<String, String> value = fullMap.get(key);
			String v = map.get(key);
			// Check if key exists

			if (value != null) {
				// If key exists, append additional value
				// Store merge File data/label columns
				fullMap.get(key).put(i + "", v);
			} else {
				// If key does not exist, create new hash entry
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put(i + "", v);
				fullMap.put(key, temp);
			}
		}

	}

	/**
	 * helper function to create list of empty rows
	 */
	public static void createEmptyFillerRows(HashMap<String, String> headers, String[] fillers,
			String fileLineSeparator, String blankValue) {
		// fillers must start as nulls, and headers needs an entry for every index 0 to length-1;
		// e.g. header 'A\tB\tC' with blank NaN gives 'NaN\tNaN\tNaN'.
		for (int j = 0; j < fillers.length; j++) {
			String s = headers.get(j + "");
			int cols = s.split(fileLineSeparator).length;
			String[] s1 = new String[cols];
			// One blank value per header column of file j
			for (int k = 0; k < s1.length; k++) {
				if (fillers[j] == null) {
					fillers[j] = blankValue;
				} else {
					fillers[j] += fileLineSeparator + blankValue;
				}
			}
		}
	}

	/**
	 * helper function to append label to headers using labels
	 */
	public static String[] appendLabelToHeaders(String[] headers, HashMap<String, String> remapping) {
		// Headers change in place and the same array is returned; each header gets the value of
		// the first remapping key, in map order, whose '&'-tokens all occur in it, and the search
		// then stops.
		for (int i = 0; i < headers.length; i++) {

			for (String key : remapping.keySet()) {
				boolean containsTokens = true;
				String[] keyTokens = key.split("\\&");
				for (int j = 0; j < keyTokens.length; j++) {
					if (!headers[i].contains(keyTokens[j])) {
						containsTokens = false;
					}
				}
				if (containsTokens) {
					headers[i] += " " + remapping.get(key);
					break;
				}
			}
		}
		return headers;
	}

	/**
	 * Converts strings using a hashMap of Original String to Replacement String
	 */
	public static void convert(String[] lines, HashMap<String, String> map) {
		// Every key is replaced in every line in map iteration order, so text put in by one key
		// can be rewritten by a later one; a progress count prints every 1000 lines.
		for (int i = 0; i < lines.length; i++) {
			if (i % 1000 == 0) {
				System.out.println(i);
			}
			for (String k : map.keySet()) {
				lines[i] = lines[i].replace(k, map.get(k));
			}

		}
	}

	/**
	 * Combines row values for all rows with the same rowKey (first ID of the row name)
	 */
	public static HashMap<String, String[]> collapseRowsWithSameRowID(String[] rowNames, String[][] data) {
		HashMap<String, String> rowNamesOrig = new HashMap<String, String>();

		HashMap<String, String[]> rows = new HashMap<String, String[]>();

		// The row key is the text before the first tab and then before the first ';', e.g.
		// 'P1;P2\tGeneA' gives 'P1'.
		for (int i = 0; i < data.length; i++) {
			String[] rowKeys = rowNames[i].split("\t");
			String rowKey = rowKeys[0].split(";")[0];

			// A repeated key merges with the stored row field by field. The stored value is kept
			// unless both values are non-blank, non-'+' numbers and only the stored one is NaN, or
			// the stored one is blank and the new one is '+'. E.g. stored 'NaN\t \t1' and new
			// '2\t+\t3' give '2\t+\t1'.
			if (rows.containsKey(rowKey)) {
				String[] arrayOfStringArraysNew = data[i];
				String[] arrayOfStringArraysCurrent = rows.get(rowKey);
				String[] arrayOfStringArraysResult = new String[arrayOfStringArraysCurrent.length];
				// The stored row sets the number of cells and fields, so extra cells or fields in
				// the new row are dropped.
				for (int k = 0; k < arrayOfStringArraysCurrent.length; k++) {
					String[] arrayOfStringsCurrent = arrayOfStringArraysCurrent[k].split("\t");
					String[] arrayOfStringsNew = arrayOfStringArraysNew[k].split("\t");

					String temp = "";
					arrayOfStringArraysResult[k] = "";
					for (int j = 0; j < arrayOfStringsCurrent.length; j++) {
						try {
							// Get non nan value if exists
							if (arrayOfStringsNew[j].trim().length() > 0
									&& arrayOfStringsCurrent[j].trim().length() > 0
									&& !arrayOfStringsNew[j].trim().equals("+")
									&& !arrayOfStringsCurrent[j].trim().equals("+")) {
								if (Double.isNaN(Double.parseDouble(arrayOfStringsCurrent[j]))
										&& !Double.isNaN(Double.parseDouble(arrayOfStringsNew[j]))) {
									arrayOfStringsCurrent[j] = arrayOfStringsNew[j];
								}
							} else if (arrayOfStringsCurrent[j].trim().length() == 0
									&& arrayOfStringsNew[j].trim().equals("+")) {
								arrayOfStringsCurrent[j] = arrayOfStringsNew[j];
							}

							if (temp.length() == 0) {
								temp = arrayOfStringsCurrent[j];
							} else {
								temp += "\t" + arrayOfStringsCurrent[j];
							}
						} catch (Exception e) {
							// A non-numeric field, or one the new row lacks, throws here, is
							// printed, and keeps the earlier row's value.
							temp += (temp.length() == 0 ? "" : "\t") + arrayOfStringsCurrent[j];
							System.out.println(e);
							System.out.println(j);
							System.out.println(arrayOfStringArraysCurrent[k]);
							System.out.println(arrayOfStringArraysNew[k]);
						}

					}
					// create array of string arrays containing row data

					if (arrayOfStringArraysResult[k].equals("")) {
						arrayOfStringArraysResult[k] = temp;
					} else {
						arrayOfStringArraysResult[k] += ("\t" + temp);
					}

				}
				// combine current with new
				rows.put(rowKey, arrayOfStringArraysResult);
				// Original names of collapsed rows are chained with '::', newest first.
				rowNamesOrig.put(rowKey, rowNames[i] + "::" + rowNamesOrig.get(rowKey));
			} else {
				rows.put(rowKey, data[i]);
				rowNamesOrig.put(rowKey, rowNames[i]);
			}
		}

		// Only the merged value arrays are returned, keyed by row key.
		return rows;
	}

	/**
	 * Maps each group name to protein values, keeps the union of protein names over all groups,
	 * and stores p-values per protein and test name; groupSizes is refreshed by each value lookup
	 * and read by getResult for its header.
	 */
	public static class DataGroups {
		HashMap<String, HashMap<String, Double[]>> dataMap = new HashMap<String, HashMap<String, Double[]>>();
		HashSet<String> proteinNames = new HashSet<String>();
		HashMap<String, HashMap<String, Double>> pValues = new HashMap<String, HashMap<String, Double>>();
		HashMap<String, Integer> groupSizes = new HashMap<String, Integer>();
		/**
		 * When true, null or NaN values become 0.0 in getProteinValuesInGroups instead of being
		 * dropped.
		 */
		boolean setNullToZero = false;

		public DataGroups(boolean setNullToZero) {
			this.setNullToZero = setNullToZero;
		}

		/**
		 * A group added again under the same name replaces its data, but its old protein names
		 * stay in proteinNames.
		 */
		public void addDataGroup(String groupName, HashMap<String, Double[]> groupData) {
			dataMap.put(groupName, groupData);
			proteinNames.addAll(groupData.keySet());
		}

		public String[] getProteinNames() {
			String[] pNames = new String[proteinNames.size()];
			proteinNames.toArray(pNames);
			return pNames;
		}

		/**
		 * Gives test names and values as two tab-terminated strings in map order, e.g. {t=0.01}
		 * gives 't\t' and '0.01\t', or null if the protein has no p-values.
		 */
		public String[] getPValueString(String proteinName, String sep) {
			String r = "";
			String n = "";
			if (pValues.containsKey(proteinName)) {
				for (String s : pValues.get(proteinName).keySet()) {
					n += s + "\t";
					r += pValues.get(proteinName).get(s) + "\t";
				}
				return new String[] {n, r};
			}
			return null;
		}

		/**
		 * A protein or test without a stored value gives NaN.
		 */
		public Double getPValue(String proteinName, String testType) {
			if (pValues.containsKey(proteinName) ? pValues.get(proteinName).containsKey(testType) : false) {
				return pValues.get(proteinName).get(testType);
			}
			return Double.NaN;
		}

		/**
		 * All known proteins go to the correction in one array paired by index with their names,
		 * so proteins without a value for this test contribute NaN.
		 */
		public void generateCorrectedPValues(String type, String testType) {
			ArrayList<Double> pvs = new ArrayList<Double>();
			ArrayList<String> pns = new ArrayList<String>();
			for (String tmp : proteinNames) {
				pns.add(tmp);
				pvs.add(getPValue(tmp, testType));
			}
			double[] pvsA = new double[pvs.size()];
			String[] pnsA = new String[pvs.size()];
			for (int i = 0; i < pvs.size(); i++) {
				pvsA[i] = pvs.get(i);
				pnsA[i] = pns.get(i);
			}
			double[] corrected = StatisticalTests.correctForMultipleComparisons(type, pnsA, pvsA);
			for (int i = 0; i < pnsA.length; i++) {
				// Corrected values are stored under testType + "_" + type, for the proteins that
				// have p-values.
				if (pValues.containsKey(pnsA[i]))
					pValues.get(pnsA[i]).put(testType + "_" + type, corrected[i]);
			}
		}

		/**
		 * Only proteins already added through a group can get p-values; for others nothing is
		 * stored and false is returned.
		 */
		public boolean addPvalueForProtein(String proteinName, String testType, double pValue) {
			if (proteinNames.contains(proteinName)) {
				// p-values stored earlier for other tests are kept.
				HashMap<String, Double> pv = pValues.containsKey(proteinName) ? pValues.get(proteinName) : new HashMap<String, Double>();
				pv.put(testType, pValue);
				pValues.put(proteinName, pv);
				return true;
			}
			return false;
		}

		public String[] getGroupNames() {
			String[] grpNames = new String[dataMap.size()];
			dataMap.keySet().toArray(grpNames);
			return grpNames;
		}

		/**
		 * Returns one array per group in dataMap key order. Missing values are dropped unless
		 * setNullToZero is set, so lengths can differ, and groupSizes records each length. Every
		 * group must hold the protein, since a missing one gives null and throws.
		 */
		public ArrayList<double[]> getProteinValuesInGroups(String proteinName) {
			ArrayList<double[]> groupValues = new ArrayList<double[]>();
			for (String groupName : dataMap.keySet()) {
				Double[] values = dataMap.get(groupName).get(proteinName);
				ArrayList<Double> vals = new ArrayList<Double>();
				for (int i = 0; i < values.length; i++) {
					if (values[i] == null || Double.isNaN(values[i])) {
						if (setNullToZero) {
							vals.add(0.0);
						}
					} else {
						vals.add(values[i]);
					}
				}
				double[] doubleArray = new double[vals.size()];
				for (int i = 0; i < doubleArray.length; i++) {
					doubleArray[i] = vals.get(i).doubleValue();
				}
				groupValues.add(doubleArray);
				groupSizes.put(groupName, vals.size());
			}
			return groupValues;
		}

		/**
		 * Same lookup keyed by group name, with a parameter in place of the field; missing values
		 * become 0.0 or NaN, so lengths match the stored arrays.
		 */
		public HashMap<String, double[]> getProteinValuesInGroupsMap(String proteinName, boolean setNullToZero) {
			HashMap<String, double[]> groupValues = new HashMap<String, double[]>();
			for (String groupName : dataMap.keySet()) {
				Double[] values = dataMap.get(groupName).get(proteinName);
				ArrayList<Double> vals = new ArrayList<Double>();
				for (int i = 0; i < values.length; i++) {
					if (values[i] == null || Double.isNaN(values[i])) {
						if (setNullToZero) {
							vals.add(0.0);
						} else {
							vals.add(Double.NaN);
						}
					} else {
						vals.add(values[i]);
					}
				}
				double[] doubleArray = new double[vals.size()];
				for (int i = 0; i < doubleArray.length; i++) {
					doubleArray[i] = vals.get(i).doubleValue();
				}
				groupValues.put(groupName, doubleArray);
				groupSizes.put(groupName, vals.size());
			}
			return groupValues;
		}

		public void print() {
			ArrayList<String> lines = getResult();
			for (String l : lines) {
				System.out.println(l);
			}

		}

		/**
		 * Builds one tab-joined line per protein in set order. The first line also carries a
		 * header: a leading tab, group_index labels counted from the first protein's groupSizes,
		 * 'Pvalue' with that protein's upper-cased test names, then a newline.
		 */
		public ArrayList<String> getResult() {
			ArrayList<String> out = new ArrayList<String>();
			String[] pNames = getProteinNames();
			String[] gNames = getGroupNames();

			for (int i = 0; i < pNames.length; i++) {
				String[] r = getPValueString(pNames[i], "\t");
				String pV = null;
				String pVN = null;
				if (r != null) {
					pVN = r[0];
					pV = r[1];
				}
				// This call must come before the header loop, since it fills groupSizes.
				ArrayList<double[]> vals = getProteinValuesInGroups(pNames[i]);
				String line = "";
				if (i == 0) {
					line += "\t";
					for (int j = 0; j < gNames.length; j++) {
						for (int j2 = 0; j2 < groupSizes.get(gNames[j]); j2++) {
							line += gNames[j] + "_" + j2 + "\t";
						}
					}
					if (r != null) {
						line += "Pvalue" + pVN.toUpperCase() + "\n";
					} else {
						line += "\n";
					}
				}

				line += pNames[i];
				for (int j = 0; j < vals.size(); j++) {
					for (int j2 = 0; j2 < vals.get(j).length; j2++) {
						line += "\t" + vals.get(j)[j2];
					}
				}
				if (r != null) {
					line += "\t" + pV;
				}
				out.add(line);
			}
			return out;
		}
	}

	/**
	 * Each of three groups maps ten proteins to one shared array of ten copies of a random number,
	 * set to NaN when below 0.5; with setNullToZero false such a group prints no values.
	 */
	public static void TestDataGroups() {
		DataGroups data = new DataGroups(false);
		String[] groupNames = new String[] {"One", "Two", "Three"};

		for (String g : groupNames) {
			int proteinCount = 10;
			HashMap<String, Double[]> groupData = new HashMap<String, Double[]>();
			Double[] d = new Double[10];
			double r = Math.random();
			System.out.println(r);
			if (r < 0.5) {
				r = Double.NaN;
			}
			Arrays.fill(d, r);
			for (int i = 0; i < proteinCount; i++) {
				groupData.put("Protein_" + i, d);
			}
			data.addDataGroup("Group_" + g, groupData);
		}
		data.print();
	}

	public static void main(String[] args) {

		TestDataGroups();
	}

}
