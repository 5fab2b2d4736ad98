/*
 * Merges every tab-separated .txt table in one directory into a single table whose rows are joined
 * on the linker column. For each file, header texts select value columns with an AND pattern, and
 * label and flag columns with OR patterns. The rows are then read into maps keyed by the linker
 * value. Values go into fullMap under the file's index, labels go into fullLabelMap under "-1",
 * and flag columns are folded together across files by getContaminants. After all files are read,
 * per-file NaN fillers are built for rows a file lacks, and the matrix is written into a new
 * timestamped directory.
 */
package eu.dradelor.hiquant;

import eu.dradelor.io.IO;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MergeMultipleProteinGroupsFilesPRIMESData {


	public static void main(String[] args) {
		long timeStamp = System.currentTimeMillis();

		int logTrasform = -1;
		String linkerName = "Majority protein IDs";
		// AND pattern: tokens are split on '&' and a leading '!' negates a token. A header matches
		// only when it contains every plain token and no negated one, so "Ratio H/L" matches but
		// "Ratio H/L normalized" does not.
		String valueNameAND = "Ratio&!count&!normalized&!variability";
		// OR pattern split on '|'; these same tokens also become the output header names of the
		// flag columns.
		String valueNameOR = "Only identified by site|Reverse|Contaminant";
		String rowLabelsOR = "Protein IDs|Majority protein IDs|Protein names|Gene names";
		String markedWith = "+";
		String path = "/Users/jdoe/Desktop/Work/Projects/AnalysisOfEGFRNetworkExpData/hiscan/Hiquant/";
		String fileName = "proteinGroupsMerged.txt";
		String fileLineSeparator = "\t";
		String fileWithIDConversions = "/Data/JPRData/sample_labels_full.txt";


		File dir = new File(path);
		// File.list returns null when the path is not a readable directory, which makes the loop
		// below fail. Its order is unspecified, and that order decides which file gets which
		// column index.
		String[] fileNames = dir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".txt");
			}
		});

		System.out.println(Arrays.toString(fileNames));

		HashMap<String, HashMap<String, String>> fullMap = new HashMap<String, HashMap<String, String>>();
		HashMap<String, HashMap<String, String>> fullLabelMap = new HashMap<String, HashMap<String,String>>();
		HashMap<String, String> headers = new HashMap<>();
		HashMap<String, String> allContamColumns = new HashMap<String, String>();
		int countFiles = 0;

		for (int i=0; i<fileNames.length; i++) {

			// The entry is replaced in place by the full path, which relies on path ending in a
			// separator.
			fileNames[i] = path + fileNames[i];
			String[] header = IO.readFileLine(fileNames[i], 0).split(fileLineSeparator);
			System.out.println(header.length);
			Arrays.toString(header);
			System.out.println(Arrays.toString(header));
			int[] valuuColumns = getIndexesAND(header, valueNameAND);
			int[] contamColIndexes = getIndexesOR(header, valueNameOR);
			int[] rowLabelIndexes = getIndexesOR(header, rowLabelsOR);

			//get index of 'linkerName'
			int linkerColumnIndex = getIndexesAND(header, linkerName)[0];
			// All three reads key rows by the same linker column; only the flag read passes "#"
			// instead of ";".
			HashMap<String, String> currentMap = IO.readFile2HashMap(fileNames[i], 
					0, fileLineSeparator, linkerColumnIndex, valuuColumns, ";", "NaN", logTrasform);
			HashMap<String, String> currentRowLabelMap = IO.readFile2HashMap(fileNames[i], 
					0, fileLineSeparator, linkerColumnIndex, rowLabelIndexes, ";", " ", logTrasform);
			HashMap<String, String> currentContamMap = IO.readFile2HashMap(fileNames[i], 
					0, fileLineSeparator, linkerColumnIndex, contamColIndexes, "#", " ", logTrasform);

			// The assembled header is only printed; the output header comes from the headers map
			// instead.
			String newHeader = "";
			for (int j=0; j<rowLabelIndexes.length; j++) {
				newHeader += fileLineSeparator + header[rowLabelIndexes[j]];
			}
			for (int j=0; j<valuuColumns.length; j++) {
				newHeader += fileLineSeparator + header[valuuColumns[j]];
			}
			for (int j=0; j<contamColIndexes.length; j++) {
				newHeader += fileLineSeparator + header[contamColIndexes[j]];
			}
			System.out.println(newHeader);

			//merge current file into the combined maps
			getContaminants(currentContamMap, allContamColumns, markedWith, " ", fileLineSeparator);

			// The file index becomes the column key. Labels always use "-1", so for shared keys a
			// later file's labels and label header overwrite earlier ones.
			addDataColumns(i, headers, linkerName, currentMap, fullMap);
			addDataColumns(-1, headers, linkerName, currentRowLabelMap, fullLabelMap);
			countFiles++;

		}

		// One filler per file, sized to that file's value column count.
		String[] fillers = new String[countFiles];
		createEmptyFillerRows(headers, fillers, fileLineSeparator, "NaN");

		int rowCount = 0;
		String[] rowKeys = new String[fullMap.size()];
		String[] colKeys = new String[countFiles];
		String[][] result = new String[fullMap.size()][countFiles];
		for (String key : fullMap.keySet()) {
			HashMap<String, String> data = fullMap.get(key);
			// The row key carries the linker value followed by the tab-joined labels, matching the
			// first column header built below.
			rowKeys[rowCount] = key + fileLineSeparator + fullLabelMap.get(key).get("-1");
			for (int col=0; col<countFiles; col++) {

				String key2 = col + "";
				// Column headers are filled only while handling the first row, so with no rows
				// colKeys stays all null.
				if (rowCount == 0) {
					if (col==0) {
						colKeys[col] = linkerName + fileLineSeparator + headers.get("-1") + fileLineSeparator + headers.get(key2);
					}
					else {
						colKeys[col] = headers.get(key2);
					}
				}
				if (data.get(key2) != null) {
					result[rowCount][col] = data.get(key2);
				}
				else {
					// A file without this key gets its filler, e.g. "NaN\tNaN\tNaN" for three
					// value columns, keeping later columns aligned.
					result[rowCount][col] = fillers[col];
				}
				// Flag columns are appended only to the last file's cell. String concatenation
				// turns a key with no flag entry into the text "null".
				if (col == countFiles - 1) {
					String contam = allContamColumns.get(key);
					result[rowCount][col] += "\t" + contam;
					if (rowCount == 0) {
						colKeys[col] += fileLineSeparator + valueNameOR.replaceAll("\\|", fileLineSeparator);
					}
				}
			}
			rowCount++;
		}
		String outFileLocation = path + "/MergedFile_" + timeStamp;
		// mkdirs returns false if the directory exists or cannot be made, and then nothing is
		// written.
		boolean success = (new File(outFileLocation)).mkdirs();

		if (success) {
			IO.write2DStringArray2File(outFileLocation + "/" + fileName, rowKeys, colKeys, result, false, false);
		}
	}

	/**
	 * Expects currentMap to hold the header row under the key linkerName; that entry is stored in
	 * headers and removed so it is not merged as data. Each remaining row is put into fullMap
	 * under column key i, creating the inner map on first sight.
	 */
	public static void addDataColumns(int i, HashMap<String, String> headers, 
			String linkerName, HashMap<String, String> currentMap, HashMap<String, HashMap<String, String>> fullMap) {
		String headerString = currentMap.get(linkerName).trim();
		headers.put(i+"", headerString);
		currentMap.remove(linkerName);
		for (String key : currentMap.keySet()) {
			HashMap<String, String> value = fullMap.get(key);
			String v = currentMap.get(key);
			if (value != null) {
				fullMap.get(key).put(i+"", v);
			}
			else {
				HashMap<String, String> temp = new HashMap<>();
				temp.put(i+"", v);
				fullMap.put(key, temp);
			}
		}

	}

	/**
	 * Returns matching header indexes in ascending order, or an empty array if none match. A name
	 * without '&' is a single substring test.
	 */
	public static int[] getIndexesAND (String[] header, String valueKey) {

		ArrayList<Integer> valuuColumns = new ArrayList<Integer>();

		String[] searchTokens = valueKey.split("\\&");
		for (int i=0; i<header.length; i++) {
			boolean contains = true;
			for (int k=0; k<searchTokens.length; k++) {
				if (!searchTokens[k].startsWith("!")) {
					if (!header[i].contains(searchTokens[k])) {
						contains = false;
					}
				}
				else {
					String neg = searchTokens[k].substring(1);
					if (header[i].contains(neg)) {
						contains = false;
					}
				}
			}

			if (contains) {
				valuuColumns.add(i);
			}
		}

		int[] valueCols = new int[valuuColumns.size()];
		for (int i=0; i<valueCols.length; i++) {
			valueCols[i] = valuuColumns.get(i);
		}
		return valueCols;
	}

	/**
	 * Each index is added once even when several tokens match it. Matching is a case-sensitive
	 * substring test.
	 */
	public static int[] getIndexesOR (String[] header, String valueKey) {

		ArrayList<Integer> valuuColumns = new ArrayList<Integer>();

		String[] searchTokens = valueKey.split("\\|");
		for (int i=0; i<header.length; i++) {
			boolean contains = false;
			for (int k=0; k<searchTokens.length; k++) {
				if (header[i].contains(searchTokens[k])) {
					contains = true;
				}
			}
			if (contains) {
				valuuColumns.add(i);
			}
		}
		int[] valueCols = new int[valuuColumns.size()];
		for (int i=0; i<valueCols.length; i++) {
			valueCols[i] = valuuColumns.get(i);
		}
		return valueCols;
	}

	/**
	 * Merges position by position: a cell becomes contamMark if either the stored or the new value
	 * has it, otherwise noValue. For example, "+\t " and " \t+" give "+\t+". The first file seen
	 * for a key is stored as is.
	 */
	public static void getContaminants(HashMap<String, String> contamMap,
			HashMap<String, String> allContamColumns, String contamMark, String noValue, String fileLineSeparator) {
		//checking contaminants:
		for (String c : contamMap.keySet()) {
			if (allContamColumns.containsKey(c)) {
				String current = allContamColumns.get(c);
				String toCheck = contamMap.get(c);
				String[] core1 = current.split(fileLineSeparator);
				String[] core2 = toCheck.split(fileLineSeparator);
				// The loop runs over the stored value's cells, so the new value must have at least
				// as many.
				String contamResult = "";
				for (int i=0; i<core1.length; i++) {
					if (core1[i].equals(contamMark) || core2[i].equals(contamMark)) {
						if (i==0) {
							contamResult = contamMark;
						}
						else {
							contamResult += fileLineSeparator + contamMark;
						}
					}
					else {
						if (i==0) {
							contamResult = noValue;
						}
						else {
							contamResult += fileLineSeparator + noValue;
						}
					}
				}
				allContamColumns.put(c, contamResult);
			}
			else {
				allContamColumns.put(c, contamMap.get(c));
			}
		}
	}


	/**
	 * Each filler holds one noValue per tab-separated header token of file i, e.g. two tokens give
	 * "NaN\tNaN". headers needs keys "0" up to fillers.length-1.
	 */
	public static void createEmptyFillerRows(HashMap<String, String> headers, 
			String[] fillers, String fileLineSeparator, String noValue) {
		for (int i=0; i<fillers.length; i++) {

			String currentHeader = headers.get(i+"");
			int length = currentHeader.split(fileLineSeparator).length;

			String[] fillerA  = new String[length];
			for (int k=0; k<fillerA.length; k++) {
				// New array slots start null, which marks the first token.
				if (fillers[i]==null) {
					fillers[i] = noValue;
				}
				else {
					fillers[i] += fileLineSeparator + noValue;
				}
			}
		}
	}

	/**
	 * Appends the label of the first remapping key whose '&' tokens all occur in the column key.
	 * HashMap order decides between several matches. The array is changed in place and also
	 * returned.
	 */
	public static String[] appendLabelToHeaders(String[] colKeys, HashMap<String,String> remapping) {

		for (int i=0; i<colKeys.length; i++) {

			mainloop:
				for (String c : remapping.keySet()) {
					String[] keys = c.split("\\&"); //AND
					boolean containsAll = true;
					for (int k=0; k<keys.length; k++) {
						if (!colKeys[i].contains(keys[k])) {
							containsAll = false;
						}
					}
					if (containsAll) {
						colKeys[i] += " " + remapping.get(c);
						break mainloop;
					}
				}
		}
		return colKeys;
	}

	/**
	 * Replacements run one after another in HashMap order, so text inserted by one can be matched
	 * by a later one. Progress is printed every 1000 lines.
	 */
	public static void convert(String[] lines, HashMap<String, String> map) {
		for (int i=0; i<lines.length; i++) {
			if (i%1000 == 0) {
				System.out.println(i);
			}
			for (String k : map.keySet()) {
				lines[i] = lines[i].replace(k, map.get(k));
			}
		}
	}

	/**
	 * Collapses rows with identical row keys into one row. On collisions between two identical row keys,
	 * a NaN value is overwritten by a numeric one and an empty mark by '+'; otherwise the first value is kept.
	 */
	public static HashMap<String,String[]> collapseRowsWithSameRowID(String[] rowKeys, 
			String[][] mat) {

		// Collects the merged row keys joined with "::", but only rows is returned.
		HashMap<String,String> rowKeysOrig = new HashMap<String,String>();
		HashMap<String, String[]> rows = new HashMap<String, String[]>();
		for (int i=0; i<mat.length; i++) {

			String[] keys = rowKeys[i].split("\t");
			// The key is the first ';' ID of the first tab field, e.g. "P1;P2\tname" gives "P1".
			String key = keys[0].split(";")[0];
			if (rows.containsKey(key)) {
				String[] newRow = mat[i];
				String[] row = rows.get(key);

				String[] temp2 = new String[row.length];
				for (int k=0; k<row.length; k++){
					String[] arr1 = row[k].split("\t");
					String[] arr2 = newRow[k].split("\t");

					//overlay
					String temp = "";
					temp2[k] = "";
					// A shorter new row throws ArrayIndexOutOfBounds here, and that falls into the
					// catch.
					for (int j=0; j<arr1.length; j++) { //looping through columns in array
						try {
							//numeric values: replace NaN with the new value; marks: fill a blank with '+'
							if ((arr2[j].trim().length() > 0 && arr1[j].trim().length() > 0) &&
									!arr2[j].trim().equals("+") && 
									!arr1[j].trim().equals("+")) {
								// parseDouble throws on text that is not numeric; the catch then
								// keeps the earlier value.
								if (Double.isNaN(Double.parseDouble(arr1[j])) && !Double.isNaN(Double.parseDouble(arr2[j]))) {
									arr1[j] = arr2[j];
								}
							}
							else {
								if (arr1[j].trim().length() == 0 && arr2[j].trim().equals("+")) {
									arr1[j] = arr2[j];
								}
							}
							if (temp.length() == 0) {
								temp = arr1[j];
							}
							else {
								temp += "\t" + arr1[j];
							}

						}
						catch (Exception e) {
							// The earlier row's value is kept.
							temp += (temp.length() == 0 ? "" : "\t") + arr1[j];
							System.out.println(e);
							System.out.println(j);
							System.out.println(row[k]);
							System.out.println(newRow[k]);
						}

					}

					if (temp2[k].equals("")) {
						temp2[k] = temp;
					}
					else {
						temp2[k] += "\t" + temp;
					}

				}

				rows.put(key, temp2);
				rowKeysOrig.put(key, rowKeys[i] + "::" + rowKeysOrig.get(key));
			}
			else {
				// The mat row is kept by reference; merges build new arrays from split copies, so
				// mat itself is never changed.
				rows.put(key, mat[i]);
				rowKeysOrig.put(key, rowKeys[i]);
			}
		}
		return rows;
	}
}
