/*
 * Merges every tab-separated .txt table in one folder into a single table whose rows are keyed by
 * the merge column and whose column blocks come one per file. For each file, main picks columns by
 * header-token rules (getIndexesAND, getIndexesOR), reads value, label and flag maps through
 * IO.readFile2HashMap, folds flags into one shared map with getContaminants, and files cells under
 * the file's index with addDataColumns. It then builds a row-by-file grid padded with NaN fillers,
 * appends the flags after the last block, relabels headers and row IDs from two mapping files,
 * collapses rows sharing a first ID and writes the result into a new timestamped folder.
 */
package eu.dradelor.hiquant;

import eu.dradelor.io.IO;
import eu.dradelor.utils.arrays.ArrayUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MergeProteinGroups {

	public static void main(String[] args) {

		long timeStamp = System.currentTimeMillis();
		int lines = -1;
		String mergeKey = "Majority protein IDs";
		// Tokens are joined by "&"; a token starting with "!" must be absent, so "Ratio H/L" is
		// kept and "Ratio H/L count" is dropped.
		String valueKey = "Ratio&!count&!normalized&!variability";
		// Tokens are alternatives separated by "|"; the same text later becomes the header labels
		// of the appended flag columns.
		String contamKeys = "Only identified by site|Reverse|Contaminant";
		String labelKeys = "Protein IDs|Majority protein IDs|Protein names|Gene names";
		String contamVal = "+";
		String folder = "/Data/JPRData/group/";
		String outFileName = "proteinGroupsMerged.txt";
		String fileSepChar = "\t";

		String sampleLabelFile = "/Data/JPRData/sample_labels_full.txt";

		File dir = new File(folder);

		// File.list returns bare names, or null when the folder cannot be listed, which makes the
		// loop below fail.
		String[] fileNames = dir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".txt");
			}
		});

		System.out.println(Arrays.toString(fileNames));

		HashMap<String, HashMap<String, String>> fullMap = new HashMap<String, HashMap<String, String>>();
		HashMap<String, HashMap<String, String>> fullLabelMap = new HashMap<String, HashMap<String, String>>();
		HashMap<String, String> headers = new HashMap<String, String>();
		HashMap<String, String> allContamColumns = new HashMap<String, String>();
		int countFiles = 0;

		for (int i = 0; i < fileNames.length; i++) {
			fileNames[i] = folder + fileNames[i];
			String[] header = IO.readFileLine(fileNames[i], 0).split(fileSepChar);
			System.out.println(header.length);
			Arrays.toString(header);
			System.out.println(Arrays.toString(header));

			int[] valueColumns = getIndexesAND(header, valueKey);

			int[] contamColumns = getIndexesOR(header, contamKeys);

			int[] rowLabelColumns = getIndexesOR(header, labelKeys);

			// Only the first header containing the merge key is used; a file without one throws
			// ArrayIndexOutOfBoundsException here.
			int mergeKeyColumn = getIndexesAND(header, mergeKey)[0];

			HashMap<String, String> dataMap = IO.readFile2HashMap(fileNames[i], 0, fileSepChar, mergeKeyColumn,
					valueColumns, ";", "NaN", lines);

			HashMap<String, String> labelMap = IO.readFile2HashMap(fileNames[i], 0, fileSepChar, mergeKeyColumn,
					rowLabelColumns, ";", " ", lines);

			HashMap<String, String> contamMap = IO.readFile2HashMap(fileNames[i], 0, fileSepChar, mergeKeyColumn,
					contamColumns, "#", " ", lines);

			String newHeader = "";

			for (int j = 0; j < rowLabelColumns.length; j++) {
				newHeader = newHeader + fileSepChar + header[rowLabelColumns[j]];
			}
			for (int j = 0; j < valueColumns.length; j++) {
				newHeader = newHeader + fileSepChar + header[valueColumns[j]];
			}
			for (int j = 0; j < contamColumns.length; j++) {
				newHeader = newHeader + fileSepChar + header[contamColumns[j]];
			}

			System.out.println(newHeader);

			// Flags accumulate across files, so a row marked "+" in any file stays marked.
			getContaminants(contamMap, allContamColumns, contamVal, " ", fileSepChar);

			// Values go under the file's index; labels all go under "-1" below, so for a key seen
			// in several files the last file's labels win.
			addDataColumns(i, headers, mergeKey, dataMap, fullMap);

			addDataColumns(-1, headers, mergeKey, labelMap, fullLabelMap);
			countFiles++;
		}
		String[] fillers = new String[countFiles];

		// Each filler has one "NaN" per value header of that file, e.g. three ratio headers give
		// "NaN\tNaN\tNaN", so a missing row keeps its block width.
		createEmptyFillerRows(headers, fillers, fileSepChar, "NaN");

		int rowCount = 0;
		String[] rowLabels = new String[fullMap.size()];
		String[] columnLabels = new String[countFiles];

		String[][] result = new String[fullMap.size()][countFiles];

		// Row order follows HashMap iteration, not file order.
		for (String key : fullMap.keySet()) {

			HashMap<String, String> data = fullMap.get(key);
			rowLabels[rowCount] = key + fileSepChar + fullLabelMap.get(key).get("-1");

			for (int col = 0; col < countFiles; col++) {
				String colKey = "" + col;
				// Column labels are filled only while building the first row; column 0 also
				// carries the merge key and label headers so it lines up with the row labels.
				if (rowCount == 0) {
					if (col == 0) {
						columnLabels[col] = mergeKey + fileSepChar + headers.get("-1") + fileSepChar
								+ headers.get(colKey);
					} else {
						columnLabels[col] = headers.get(colKey);
					}
				}

				if (data.get(colKey) != null) {
					result[rowCount][col] = data.get(colKey);
				} else {
					result[rowCount][col] = fillers[col];
				}

				// Contaminants
				if (col == countFiles - 1) {
					String contam = allContamColumns.get(key);
					result[rowCount][col] += "\t" + contam;
					if (rowCount == 0) {
						columnLabels[col] += fileSepChar + contamKeys.replaceAll("\\|", fileSepChar);
					}
				}
			}
			rowCount++;
		}
		String outFileLocation = folder + "/MergedFile_" + timeStamp;
		// Nothing is written when the output folder cannot be created.
		boolean success = (new File(outFileLocation)).mkdirs();
		if (success) {
			System.out.println(result.length);
			System.out.println(result[0][0].split("\t").length * 37);
			if (sampleLabelFile.length() > 0) {

				// Keys of this map are "&"-joined tokens that appendLabelToHeaders matches against
				// each header.
				HashMap<String, String> newHeaderLabel = IO.readFile2HashMap(sampleLabelFile, 0, 1, ";", -1);

				for (int i = 0; i < columnLabels.length; i++) {
					columnLabels[i] = ArrayUtils.toString(
							appendLabelToHeaders(columnLabels[i].split(fileSepChar), newHeaderLabel), fileSepChar,
							false);
				}
			}

			// ID replacement runs before collapsing, so rows whose IDs map to the same name can
			// merge.
			convert(rowLabels, IO.readFile2HashMap("/Data/JPRData/IPI_2_HGNC.txt",0,1,";", -1));

			HashMap<String, String[]> collapsed = collapseRowsWithSameRowID(rowLabels, result);

			columnLabels[0] = ArrayUtils.toString(ArrayUtils.getSubArray(columnLabels[0].split(fileSepChar), new int[] { 1, 2 }), fileSepChar, false);
			// After collapsing, each row label is just its collapse key.
			String[][] out = new String[collapsed.size()][];
			rowLabels = new String[collapsed.size()];

			int count = 0;

			for (String k : collapsed.keySet()) {
				out[count] = collapsed.get(k);
				rowLabels[count] = k;
				count++;

			}
			System.out.println(out.length);

			System.out.println(out[0].length);

			IO.write2DStringArray2File(outFileLocation + "/" + outFileName, rowLabels, columnLabels, out, false, false);
		}
	}

	/**
	 * A header index is kept only when the header contains every plain token and none of the "!"
	 * tokens; indexes come back in ascending header order.
	 */
	public static int[] getIndexesAND(String[] header, String valueKey) {
		ArrayList<Integer> valuuColumns = new ArrayList<Integer>();

		String[] searchTokens = valueKey.split("\\&");

		for (int j = 0; j < header.length; j++) {
			boolean contains = true;
			for (int t = 0; t < searchTokens.length; t++) {
				if (searchTokens[t].startsWith("!")) {
					String neg = searchTokens[t].substring(1);
					if (header[j].contains(neg)) {
						contains = false;
						break;
					}
				} else if (header[j].contains(searchTokens[t]) == false) {
					contains = false;
					break;
				}
			}
			if (contains) {
				valuuColumns.add(j);
			}
		}

		int[] valueCols = new int[valuuColumns.size()];
		for (int k = 0; k < valueCols.length; k++) {
			valueCols[k] = valuuColumns.get(k);
		}

		return valueCols;
	}

	/**
	 * A header index is kept when the header contains any token, e.g. "Reverse" matches the header
	 * "Reverse".
	 */
	public static int[] getIndexesOR(String[] header, String valueKey) {
		ArrayList<Integer> valuuColumns = new ArrayList<Integer>();
		String[] searchTokens = valueKey.split("\\|");

		for (int j = 0; j < header.length; j++) {
			boolean contains = false;
			for (int t = 0; t < searchTokens.length; t++) {
				if (header[j].contains(searchTokens[t])) {
					contains = true;
				}
			}
			if (contains) {
				valuuColumns.add(j);
			}
		}

		int[] valueCols = new int[valuuColumns.size()];
		for (int k = 0; k < valueCols.length; k++) {
			valueCols[k] = valuuColumns.get(k);
		}

		return valueCols;
	}

	/**
	 * For a key already present, the result is merged position by position: "+" if either side has
	 * "+", else the blank value. Example: "+\t \t " and " \t+\t " give "+\t+\t ". The width comes
	 * from the stored entry, so a new entry with fewer fields throws. New keys are stored
	 * unchanged.
	 */
	public static void getContaminants(HashMap<String, String> contamMap, HashMap<String, String> allContamColumns,
			String contamVal, String blankVal, String fileSepChar) {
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
				allContamColumns.put(key, contamMap.get(key));
			}
		}
	}

	/**
	 * The map must hold the header line under the merge-key name, or trim throws. That line is
	 * trimmed into headers under index i and removed from the caller's map so it is not merged as
	 * a data row; each remaining row's cell is then stored under i.
	 */
	public static void addDataColumns(int i, HashMap<String, String> headers, String mergeKey,
			HashMap<String, String> map, HashMap<String, HashMap<String, String>> fullMap) {
		String headerString = map.get(mergeKey).trim();
		headers.put("" + i, headerString);
		map.remove(mergeKey);
		for (String key : map.keySet()) {
			HashMap<String, String> existing = fullMap.get(key);
			String cell = map.get(key);

			if (existing != null) {
				fullMap.get(key).put("" + i, cell);
			} else {
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put("" + i, cell);
				fullMap.put(key, temp);
			}

		}
	}

	/**
	 * Needs a header entry for every index 0 to fillers.length-1, and fillers must start as nulls,
	 * since the first blank replaces null and later ones are appended.
	 */
	public static void createEmptyFillerRows(HashMap<String, String> headers, String[] fillers,
			String fileLineSeparator, String blankValue) {
		for (int j = 0; j < fillers.length; j++) {
			String headerValue = headers.get("" + j);
			int cols = headerValue.split(fileLineSeparator).length;
			String[] blanks = new String[cols];

			for (int k = 0; k < blanks.length; k++) {
				if (fillers[j] == null) {
					fillers[j] = blankValue;
				} else {
					fillers[j] += fileLineSeparator + blankValue;
				}
			}
		}
	}

	/**
	 * Each header gets the label of the first mapping key whose "&"-tokens it all contains, after
	 * a space. With several matching keys, HashMap order decides. The array is changed in place
	 * and returned.
	 */
	public static String[] appendLabelToHeaders(String[] headers, HashMap<String, String> remapping) {
		for (int i = 0; i < headers.length; i++) {
			for (String key : remapping.keySet()) {
				boolean containsTokens = true;
				String[] keyTokens = key.split("\\&");
				for (int j = 0; j < keyTokens.length; j++) {
					if (headers[i].contains(keyTokens[j]) == false) {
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
	 * Every key is replaced literally in each line, one key after another, so a later key can act
	 * on text an earlier replacement produced. Progress is printed every 1000 lines.
	 */
	public static void convert(String[] lines, HashMap<String, String> map){
		
		for (int i = 0; i < lines.length; i++){
			if(i%1000 == 0){
				System.out.println(i);
			}
			for(String k: map.keySet()){
				lines[i] = lines[i].replace(k, map.get(k));
			}
		}
	}
	
	/**
	 * Rows merge cell by cell and, inside a cell, value by value: a NaN is replaced by the newer
	 * row's number, a blank by a newer "+", and anything else keeps the earlier value. Example:
	 * "NaN\t1.2" then "0.8\tNaN" gives "0.8\t1.2".
	 */
	public static HashMap<String, String[]> collapseRowsWithSameRowID(String[] rowNames, String[][] data) {
		HashMap<String, String> rowNamesOrig = new HashMap<String, String>();
		HashMap<String, String[]> rows = new HashMap<String, String[]>();

		for (int i = 0; i < data.length; i++) {

			// Rows are keyed by the first ID of their first label column
			String[] rowKeys = rowNames[i].split("\t");
			// Example: "P1;P2\tname" collapses under "P1".
			String rowKey = rowKeys[0].split(";")[0];
			if (rows.containsKey(rowKey)) {
				String[] newData = data[i];
				String[] currentData = rows.get(rowKey);
				String[] resultData = new String[currentData.length];

				for (int k = 0; k < currentData.length; k++) {
					String[] currentVals = currentData[k].split("\t");
					String[] newVals = newData[k].split("\t");
					String temp = "";
					resultData[k] = "";
					for (int j = 0; j < currentVals.length; j++) {
						// A value that fails to parse, or a newer cell with fewer values, lands in
						// the catch.
						try{
							if (newVals[j].trim().length() > 0 && currentVals[j].trim().length() > 0 && newVals[j].trim().equals("+") == false && currentVals[j].trim().equals("+") == false) {
								if (Double.isNaN(Double.parseDouble(currentVals[j]))
										&& Double.isNaN(Double.parseDouble(newVals[j])) == false) {
									currentVals[j] = newVals[j];
								}
							} else if (currentVals[j].trim().length() == 0 &&  newVals[j].trim().equals("+")) {
								currentVals[j] = newVals[j];
							}
							if (temp.length() == 0) {
								temp = currentVals[j];
							} else {
								temp += "\t" + currentVals[j];
							}
						} catch (Exception e) {
							// The earlier row's value is kept.
							temp += (temp.length() == 0 ? "" : "\t") + currentVals[j];
							System.out.println(e);
							System.out.println(j);
							System.out.println( currentData[k]);
							System.out.println( newData[k]);
						}
					}

					if (resultData[k].equals("")) {
						resultData[k] = temp;
					} else {
						resultData[k] = resultData[k] + "\t" + temp;
					}
				}

				rows.put(rowKey, resultData);

				rowNamesOrig.put(rowKey, rowNames[i] + "::" + rowNamesOrig.get(rowKey));
			} else {
				// The first row with a key is stored as the same array, not a copy.
				rows.put(rowKey, data[i]);

				rowNamesOrig.put(rowKey, rowNames[i]);
			}
		}

		return rows;
	}
}
