/*
 * Bundles result data sets with their names, report, row ID types and group indexes. The
 * constructor gathers every column header and row ID into shared collections, writing N/A for
 * nulls.
 */
package eu.dradelor.hiquant;

import java.util.ArrayList;
import java.util.HashSet;

public class Result {

	String[] resultNames = new String[0];
	ArrayList<String> report = null;
	DataObjectFloat[] resultData = null;
	String[] rowIDTypes = null;
	/**
	 * These collections are static, so each new Result replaces the ones seen by all instances.
	 */
	static HashSet<String> totalProteinNames = null;
	static ArrayList<String> totalColumnNames = null;
	int[][] groupIndexes = null;

	public Result(String[] resultName, ArrayList<String> report, DataObjectFloat[] resultData, String[] rowIDTypes,
			int[][] groupIndexes) {
		this.rowIDTypes = rowIDTypes;
		this.groupIndexes = groupIndexes;
		totalColumnNames = new ArrayList<String>();
		totalProteinNames = new HashSet<String>();
		this.report = report;

		// find distinct names
		this.resultData = resultData;
		for (int i = 0; i < resultData.length; i++) {
			for (int j = 0; j < resultData[i].columns; j++) {
				if (resultData[i].header[j] != null) {
					totalColumnNames.add(resultData[i].header[j]);
				} else {
					totalColumnNames.add("N/A");
				}
			}
		}
		for (int i = 0; i < resultData.length; i++) {
			for (int j = 0; j < resultData[i].rowIDs.length; j++) {
				if (resultData[i].rowIDs[j] != null) {
					totalProteinNames.add(resultData[i].rowIDs[j]);
				} else {
					totalProteinNames.add("N/A");
				}
			}
		}

		resultNames = resultName;
	}
}
