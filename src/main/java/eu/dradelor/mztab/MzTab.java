/*
 * Converts every mzTab file in a folder the user picks into a plain tab-separated table plus a
 * parser report, both written to a "HiQuantInput" subfolder. runMzTabConverter gathers the folder
 * and the label columns through Swing dialogs, then calls readMzTab once per file. readMzTab
 * parses the file, builds sample names from the metadata and collects the chosen label columns and
 * the protein abundance columns. It then writes them as one row per protein.
 */
package eu.dradelor.mztab;

import eu.dradelor.io.IO;
import eu.dradelor.utils.arrays.ArrayUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;

import uk.ac.ebi.pride.jmztab.model.Assay;
import uk.ac.ebi.pride.jmztab.model.MZTabFile;
import uk.ac.ebi.pride.jmztab.model.Param;
import uk.ac.ebi.pride.jmztab.model.Protein;
import uk.ac.ebi.pride.jmztab.model.Sample;
import uk.ac.ebi.pride.jmztab.model.StudyVariable;
import uk.ac.ebi.pride.jmztab.utils.MZTabFileParser;

public class MzTab {

	/**
	 * Shows modal dialogs in sequence, so it must run where Swing dialogs can be displayed; the
	 * completion message appears even when some files failed.
	 */
	public static void runMzTabConverter() {

		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		String fileFilter = "mzTab";

		jfc.setDialogTitle("Select the folder containing the '.mzTab' file(s) to convert.");
		jfc.showOpenDialog(null);
		File selectedfile = jfc.getSelectedFile();
		// A cancelled chooser converts nothing.
		if (selectedfile == null)
			return;

		String[] list = { "accession", "description", "taxid", "species", "database", "database_version",
				"search_engine", "best_search_engine_score[1]", "search_engine_score[1]_ms_run[1]",
				"num_psms_ms_run[1]", "num_peptides_distinct_ms_run[1]", "num_peptides_unique_ms_run[1]",
				"ambiguity_members", "modifications", "protein_coverage" };

		// The list is shown inside a plain message dialog, so whatever rows are highlighted when
		// the dialog closes become the selection.
		JList<String> vals = ArrayUtils.Array2JList(list);

		JOptionPane.showMessageDialog(null, vals, "Select mzTab Label Columns to Extract", JOptionPane.PLAIN_MESSAGE);
		String labelColumns = "";

		// Joins the selected entries with ";" in index order, e.g. selecting rows 0 and 2 gives
		// "accession;taxid"; selecting nothing leaves the string empty.
		for (Integer i : vals.getSelectedIndices()) {
			if (labelColumns.length() == 0) {
				labelColumns = list[i];
			} else
				labelColumns = labelColumns + ";" + list[i];
		}

		String mzTabfolder = selectedfile.getAbsolutePath();
		String resultFolder = mzTabfolder + "/HiQuantInput/";

		String[] fileNames = IO.getFilesInDirectory(mzTabfolder, fileFilter);

		// Output names keep the full input name, so "a.mzTab" yields "a.mzTab_report.txt" and
		// "a.mzTab_converted.txt" in the result folder.
		for (int i = 0; i < fileNames.length; i++) {
			String report = fileNames[i] + "_report.txt";
			String out = fileNames[i] + "_converted.txt";
			String currentFile = mzTabfolder + "/" + fileNames[i];
			
			// A failure on one file shows an error and moves on to the next file instead of
			// stopping the loop.
			try {
				readMzTab(currentFile, resultFolder, out, report, labelColumns);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "Error reading file:" + currentFile,
						"Error: Conversion Aborted", JOptionPane.ERROR_MESSAGE);
			}
			
		}

		JOptionPane.showMessageDialog(null, "Files converted and written to:" + resultFolder,
				"mzTab to plain tablular '.txt' file complete", JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * Returns the result folder on success, or null when that folder could not be created.
	 */
	public static String readMzTab(String in, String resultFolder, String out, String report, String labelColumns) {

		String labelColumnsArray[] = labelColumns.split(";");
		ArrayList<String> columnsToSelect = new ArrayList<String>();

		for (int i = 0; i < labelColumnsArray.length; i++) {
			columnsToSelect.add(labelColumnsArray[i]);
		}

		File f = new File(resultFolder);

		// mkdirs returns false when the folder already exists, so existence is checked as a
		// fallback before giving up.
		boolean success = f.mkdirs();
		if (!success)
			success = f.exists();
		if (success) {

			// Create the output stream for the parser report
			OutputStream os = null;
			try {
				os = new FileOutputStream(new File(resultFolder + "/" + report));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			MZTabFile file = null;
			// The parser writes its validation messages to the report stream, which is closed in
			// the finally block once parsing ends.
			try {
				MZTabFileParser fp = new MZTabFileParser(new File(in), os);

				file = fp.getMZTabFile();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			SortedMap<Integer, Assay> assayMap = file.getMetadata().getAssayMap();
			SortedMap<Integer, Sample> sampleMap = file.getMetadata().getSampleMap();
			SortedMap<Integer, StudyVariable> studyVariableMap = file.getMetadata().getStudyVariableMap();

			ArrayList<String> sampleNames = new ArrayList<String>();
			// Sample descriptions are preferred, in ascending key order. Without samples, each
			// assay is paired with every study variable whose text contains the assay reference,
			// e.g. "Control_assay[1]".
			if (sampleMap != null && sampleMap.size() > 0) {
				for (Integer key : sampleMap.keySet())
					sampleNames.add(sampleMap.get(key).getDescription());
			} else if (assayMap != null && studyVariableMap != null) {
				for (Integer assayKey : assayMap.keySet()) {
					String currentAssay = assayMap.get(assayKey).getReference();
					
					
					for (Integer studyVariableKey : studyVariableMap.keySet()) {
						String studyVariableDesc = studyVariableMap.get(studyVariableKey).getDescription();
						String studyVariableAssays = studyVariableMap.get(studyVariableKey).toString();
						if (studyVariableAssays.contains(currentAssay)) {
							sampleNames.add(studyVariableDesc + "_" + currentAssay);
						}
					}

				}
			}

			System.out.println("SAMPLE NAMES*************************************************" + sampleNames.toString());

			file.getMetadata().getMZTabType().toString();
			Param quantMethodOb = file.getMetadata().getQuantificationMethod();
			String quantMethod = "";

			Param quantUnitOb = file.getMetadata().getProteinQuantificationUnit();
			String quantUnit = "";

			if (quantMethodOb != null)
				quantMethod = quantMethodOb.getName();

			if (quantUnitOb != null)
				quantUnit = quantUnitOb.getName();

			Iterator<Protein> proteinRows = file.getProteins().iterator();

			// The header text is split on tabs, so header[j] lines up with the j-th tab-separated
			// field of each protein row.
			String headerString = file.getProteinColumnFactory().getHeaderList().toString();
			String header[] = headerString.split("\t");

			HashMap<String, ArrayList<String>> labelColumnsDataAll = new HashMap<String, ArrayList<String>>();
			HashMap<String, ArrayList<String>> columnAbundanceDataAll = new HashMap<String, ArrayList<String>>();

			int countRows = 0;
			ArrayList<String> newHeadersList = new ArrayList<String>();

			while (proteinRows.hasNext()) {

				Protein p = proteinRows.next();
				String columnData[] = ArrayUtils.getSubArray(p.toString().split("\t"), new int[] { 0 });
				System.out.println(p.toString());

				int countSamples = 0;

				// Columns neither selected as labels nor named "protein_abundance_assay..." are
				// dropped.
				for (int j = 0; j < header.length; j++) {

					if (columnsToSelect.contains(header[j])) {

						// The first time a column is seen, its name is added to newHeadersList, so
						// that list keeps first-seen header order; later rows only append values.
						if (labelColumnsDataAll.containsKey(header[j])) {
							labelColumnsDataAll.get(header[j]).add(columnData[j]);
						} else {
							newHeadersList.add(header[j]);
							ArrayList<String> temp = new ArrayList<String>();
							temp.add(columnData[j]);
							labelColumnsDataAll.put(header[j], temp);
						}
					} else {
						// Each abundance column takes the next sample name in header order. With
						// method "M", unit "U" and sample "ctrl 1" the name is "M U ctrl-1". Columns
						// beyond the sample names keep their own header.
						if (header[j].startsWith("protein_abundance_assay")) {
							String columnName = quantMethod + " " + quantUnit + " "
									+ (countSamples < sampleNames.size() ? sampleNames.get(countSamples) : header[j]).replaceAll(" ", "-");
							countSamples++;

							if (columnAbundanceDataAll.containsKey(columnName)) {
								columnAbundanceDataAll.get(columnName).add(columnData[j]);
							} else {
								newHeadersList.add(columnName);
								ArrayList<String> temp = new ArrayList<String>();
								temp.add(columnData[j]);
								columnAbundanceDataAll.put(columnName, temp);
							}
						}

					}

				}
				countRows++;
			}

			int labelSize = labelColumnsDataAll.size();
			int dataSize = columnAbundanceDataAll.size();
			// Each list holds one value per protein row, so countRows rows cover every column.
			String outData[][] = new String[countRows][labelSize + dataSize];
			int countCols = 0;

			// Label columns fill the leftmost positions and abundance columns follow, each group
			// in newHeadersList order; the literal text "null" becomes "NaN".
			for (String colKey : newHeadersList) {
				if (labelColumnsDataAll.containsKey(colKey)) {
					for (int i = 0; i < labelColumnsDataAll.get(colKey).size(); i++) {
						outData[i][countCols] = labelColumnsDataAll.get(colKey).get(i);
						if (outData[i][countCols].equals("null")) {
							outData[i][countCols] = "NaN";
						}
					}
					countCols++;
				}
			}

			for (String colKey : newHeadersList) {
				if (columnAbundanceDataAll.containsKey(colKey)) {
					for (int i = 0; i < columnAbundanceDataAll.get(colKey).size(); i++) {
						outData[i][countCols] = columnAbundanceDataAll.get(colKey).get(i);
						if (outData[i][countCols].equals("null")) {
							outData[i][countCols] = "NaN";
						}
					}
					countCols++;
				}
			}

			String newHeaders[] = ArrayUtils.ArrayList2Array(newHeadersList);
			IO.write2DStringArray2File(resultFolder + "/" + out, null, newHeaders, outData, false, false);

		} else {
			JOptionPane.showMessageDialog(null, "Cannot create diretory:" + resultFolder,
					"Error: Conversion Aborted", JOptionPane.ERROR_MESSAGE);
			resultFolder = null;
		}

		return resultFolder;

	}
}
