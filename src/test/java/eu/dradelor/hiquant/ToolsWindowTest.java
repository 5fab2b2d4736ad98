/*
 * Drives the Tools menu jobs through WindowDriver. Each test writes input files into a temporary
 * folder, clicks a menu entry and answers the dialogs in the order the job opens them. It then
 * checks the files the job writes or the query text it shows. Changes to Swing components go
 * through WindowDriver.onEdt so they run on the event thread. Jobs that write their output later
 * are awaited with waitFor, given a supplier that returns null until the file exists.
 */
package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.apache.commons.math3.stat.inference.OneWayAnova;
import org.junit.After;
import org.junit.Test;

/**
 * Tools menu jobs, driven from the window.
 */
public class ToolsWindowTest {

	/**
	 * This field is set by each test and closed by close() after it.
	 */
	WindowDriver window;

	@After
	public void close() throws Exception {
		window.close();
	}

	/**
	 * A minimal mzTab summary with two assays, each referenced by one study variable, described as
	 * control and treated. P67890 has null for assay 2.
	 */
	static final String MZTAB = String.join("\n",
			"MTD\tmzTab-version\t1.0.0", "MTD\tmzTab-mode\tSummary", "MTD\tmzTab-type\tQuantification", "MTD\tdescription\tTest",
			"MTD\tms_run[1]-location\tfile:///data/run1.mzML", "MTD\tms_run[2]-location\tfile:///data/run2.mzML",
			"MTD\tprotein-quantification_unit\t[PRIDE, PRIDE:0000393, Relative quantification unit, ]",
			"MTD\tsoftware[1]\t[MS, MS:1001583, MaxQuant, ]", "MTD\tprotein_search_engine_score[1]\t[MS, MS:1001171, Mascot:score, ]",
			"MTD\tfixed_mod[1]\t[MS, MS:1002453, No fixed modifications searched, ]",
			"MTD\tvariable_mod[1]\t[MS, MS:1002454, No variable modifications searched, ]",
			"MTD\tquantification_method\t[MS, MS:1001837, iTRAQ quantitation analysis, ]",
			"MTD\tassay[1]-quantification_reagent\t[PRIDE, PRIDE:0000114, iTRAQ reagent 114, ]", "MTD\tassay[1]-ms_run_ref\tms_run[1]",
			"MTD\tassay[2]-quantification_reagent\t[PRIDE, PRIDE:0000115, iTRAQ reagent 115, ]", "MTD\tassay[2]-ms_run_ref\tms_run[2]",
			"MTD\tstudy_variable[1]-assay_refs\tassay[1]", "MTD\tstudy_variable[1]-description\tcontrol",
			"MTD\tstudy_variable[2]-assay_refs\tassay[2]", "MTD\tstudy_variable[2]-description\ttreated", "",
			"PRH\taccession\tdescription\ttaxid\tspecies\tdatabase\tdatabase_version\tsearch_engine\tbest_search_engine_score[1]\tambiguity_members\tmodifications\tprotein_coverage"
					+ "\tprotein_abundance_assay[1]\tprotein_abundance_assay[2]\tprotein_abundance_study_variable[1]\tprotein_abundance_stdev_study_variable[1]\tprotein_abundance_std_error_study_variable[1]"
					+ "\tprotein_abundance_study_variable[2]\tprotein_abundance_stdev_study_variable[2]\tprotein_abundance_std_error_study_variable[2]",
			"PRT\tP12345\tProtein A\t9606\tHomo sapiens\tUniProtKB\t2014_01\t[MS, MS:1001207, Mascot, ]\t50\tnull\tnull\t0.4\t1.5\t3.0\t1.5\tnull\tnull\t3.0\tnull\tnull",
			"PRT\tP67890\tProtein B\t9606\tHomo sapiens\tUniProtKB\t2014_01\t[MS, MS:1001207, Mascot, ]\t40\tnull\tnull\t0.2\t2.0\tnull\t2.0\tnull\tnull\tnull\tnull\tnull", "");

	/**
	 * The chooser is the first JFileChooser in the current dialog. It is set and approved on the
	 * event thread.
	 */
	static void chooseFolder(File dir) throws Exception {
		JFileChooser fc = WindowDriver.find(WindowDriver.dialog(), JFileChooser.class).get(0);
		WindowDriver.onEdt(() -> {
			fc.setSelectedFile(dir);
			fc.approveSelection();
		});
	}

	/** Picks several files of one folder in a multi-selection chooser. */
	static void chooseFiles(Path dir, File... files) throws Exception {
		JFileChooser fc = WindowDriver.find(WindowDriver.dialog(), JFileChooser.class).get(0);
		WindowDriver.onEdt(() -> {
			fc.setCurrentDirectory(dir.toFile());
			fc.setSelectedFiles(files);
			fc.approveSelection();
		});
	}

	@Test
	public void mzTabFilesAreConvertedToTables() throws Exception {
		// Each test uses its own temporary folder, so output names cannot collide between tests.
		Path dir = Files.createTempDirectory("mztab");
		Files.write(dir.resolve("study.mzTab"), MZTAB.getBytes());
		// Assay 2 belongs to no study variable: there is one sample name for two assay columns.
		Files.write(dir.resolve("unassigned.mzTab"), MZTAB.replace("MTD\tstudy_variable[2]-assay_refs\tassay[2]\n", "").getBytes());
		window = new WindowDriver();
		window.click("Convert mzTab files...");
		chooseFolder(dir.toFile());
		// Indices 0 and 3 of the PRH columns after the prefix are accession and species, the two
		// label columns in the expected header.
		JDialog columns = WindowDriver.dialogWith(javax.swing.JList.class);
		WindowDriver.onEdt(() -> WindowDriver.find(columns, javax.swing.JList.class).get(0).setSelectedIndices(new int[] { 0, 3 }));
		// These answers reply to the two dialogs that follow the column choice.
		WindowDriver.answer(null);
		WindowDriver.answer(null);
		List<String> lines = Files.readAllLines(dir.resolve("HiQuantInput/study.mzTab_converted.txt"));
		String method = "iTRAQ quantitation analysis Relative quantification unit ";
		// Abundance column names join the quantification method and unit with the study variable
		// description and the assay. A null abundance is written as NaN.
		assertEquals("accession\tspecies\t" + method + "control_assay[1]\t" + method + "treated_assay[2]", lines.get(0));
		assertEquals("P12345\tHomo sapiens\t1.5\t3.0", lines.get(1));
		assertEquals("P67890\tHomo sapiens\t2.0\tNaN", lines.get(2));
		lines = Files.readAllLines(dir.resolve("HiQuantInput/unassigned.mzTab_converted.txt"));
		// Without a study variable reference, assay 2 keeps its raw column name after the method
		// prefix.
		assertEquals("accession\tspecies\t" + method + "control_assay[1]\t" + method + "protein_abundance_assay[2]", lines.get(0));
	}

	@Test
	public void quantificationFilesAreMergedByKey() throws Exception {
		Path dir = Files.createTempDirectory("merge");
		// P1's ratio, the last column, is empty: the rows after it are merged too.
		String header = "Majority protein IDs\tGene names\tReverse\tRatio H/L count A\tRatio H/L A\n";
		// P2 is marked '+' in Reverse in one.txt, yet its A ratio is expected to appear in the
		// merged table.
		Files.write(dir.resolve("one.txt"), (header + "P1\tG1\t\t3\t\nP2\tG2\t+\t4\t0.5\n").getBytes());
		Files.write(dir.resolve("two.txt"), (header.replace(" A", " B") + "P2\tG2\t\t2\t0.25\nP3\tG3\t\t5\t4.0\n").getBytes());
		window = new WindowDriver();
		window.click("Merge multiple quantification files...");
		chooseFolder(dir.toFile());
		WindowDriver.answer(null);
		// The supplier returns null until a MergedFile_ folder holds mergedExperiments.txt.
		File merged = WindowDriver.waitFor(() -> {
			for(File f : dir.toFile().listFiles())
				if(f.getName().startsWith("MergedFile_") && new File(f, "mergedExperiments.txt").exists())
					return new File(f, "mergedExperiments.txt");
			return null;
		});
		java.util.Map<String, String[]> rows = new java.util.HashMap<String, String[]>();
		List<String> lines = Files.readAllLines(merged.toPath());
		List<String> header2 = Arrays.asList(lines.get(0).split("\t"));
		// Rows are keyed by their first cell, so P2, which occurs in both files, must end up as a
		// single row among the three.
		for(String line : lines.subList(1, lines.size()))
			rows.put(line.split("\t")[0], line.split("\t"));
		int a = header2.indexOf("Ratio H/L A"), b = header2.indexOf("Ratio H/L B");
		assertEquals(3, rows.size());
		assertEquals("0.5", rows.get("P2")[a]);
		assertEquals("0.25", rows.get("P2")[b]);
		// Both an empty ratio cell and a ratio missing from a file come out as NaN.
		assertEquals("NaN", rows.get("P1")[a]);
		assertEquals("NaN", rows.get("P1")[b]);
		assertEquals("NaN", rows.get("P3")[a]);
	}

	@Test
	public void davidQueryIsBuiltFromTheIdColumn() throws Exception {
		Path dir = Files.createTempDirectory("david");
		File stage4 = dir.resolve("Result_Stage4.txt").toFile();
		// GENE1's Protein IDs cell holds two IDs separated by ';'.
		Files.write(stage4.toPath(), "Gene names\tProtein IDs\tlog2\nGENE1\tP1;P9\t2.0\nGENE2\tP2\t-2.0\n".getBytes());
		window = new WindowDriver();
		window.click("DAVID Functional Annotation...");
		WindowDriver.answer(null);
		chooseFiles(dir, stage4);
		JDialog form = WindowDriver.dialogWith(javax.swing.JRadioButton.class);
		WindowDriver.onEdt(() -> {
			// Protein IDs is chosen as the ID column. In the query, IDs of one cell are joined by
			// '_' and rows by an encoded comma, %2C.
			WindowDriver.find(form, JComboBox.class).get(0).setSelectedItem("Protein IDs");
			WindowDriver.find(form, javax.swing.JRadioButton.class).get(0).setSelected(true);
		});
		WindowDriver.answer(null);
		JDialog preview = WindowDriver.dialog();
		// The query is read as the message of the preview dialog's option pane.
		String query = WindowDriver.find(preview, javax.swing.JOptionPane.class).get(0).getMessage().toString();
		assertTrue(query, query.contains("ids=P1_P9%2CP2"));
		assertTrue(query, query.contains("type=UNIPROT_ACCESSION") && query.contains("annot=KEGG_PATHWAY") && query.contains("tool=chartReport"));
		WindowDriver.answer(null);
	}

	/**
	 * Three groups with three replicates per protein. G1 appears in all three groups and G2 only
	 * in the first two.
	 */
	static final double[][][] GROUPS = { { { 1, 2, 3 }, { 5, 5.5, 6 } }, { { 2, 3, 4 }, { 5, 6, 7 } }, { { 8, 9, 10 } } };

	/** Runs Multiple Group Statistics over one Stage 2 file per group of GROUPS; G2 is absent from the third. */
	List<String> multipleGroupStatistics(String missingValues) throws Exception {
		Path dir = Files.createTempDirectory("anova");
		File[] files = new File[3];
		// This writes one file per group, with one row per protein and three Treated columns.
		for(int g = 0; g < 3; g++) {
			StringBuilder sb = new StringBuilder("Gene names\tTreated 1\tTreated 2\tTreated 3\n");
			for(int p = 0; p < GROUPS[g].length; p++)
				sb.append("G").append(p + 1).append('\t').append(GROUPS[g][p][0]).append('\t').append(GROUPS[g][p][1]).append('\t').append(GROUPS[g][p][2]).append('\n');
			files[g] = dir.resolve("stage2_" + g + ".txt").toFile();
			Files.write(files[g].toPath(), sb.toString().getBytes());
		}
		window = new WindowDriver();
		window.click("Multiple Group Statistics...");
		WindowDriver.answer(null);
		chooseFiles(dir, files);
		JDialog form = WindowDriver.dialogWith(JComboBox.class);
		// The combo boxes are picked by position: 2 is the column prefix, 4 the missing-value fill
		// and 5 the label column.
		List<JComboBox> boxes = WindowDriver.find(form, JComboBox.class);
		WindowDriver.onEdt(() -> {
			boxes.get(2).setSelectedItem("Treated");
			boxes.get(4).setSelectedItem(missingValues);
			boxes.get(5).setSelectedItem("Gene names");
		});
		WindowDriver.answer(null);
		// The result file name carries the test and the correction, One-Way ANOVA and
		// Benjamini-Hochberg.
		File result = WindowDriver.waitFor(() -> {
			for(File f : dir.toFile().listFiles())
				if(f.getName().startsWith("StatsResult_One-Way ANOVA_Benjamini-Hochberg_"))
					return f;
			return null;
		});
		return Files.readAllLines(result.toPath());
	}

	@Test
	public void multipleGroupStatisticsWritesAnovaPerProtein() throws Exception {
		List<String> lines = multipleGroupStatistics("NaN");
		List<double[]> g1 = new ArrayList<double[]>();
		for(double[][] g : GROUPS)
			g1.add(g[0]);
		// This is G1's expected ANOVA p over its three groups of three values each.
		double p1 = new OneWayAnova().anovaPValue(g1);
		// Header: an empty cell, nine value columns, the p-value and the corrected p-value.
		assertTrue(lines.get(0), lines.get(0).contains("Pvalue ONE-WAY ANOVA\tONE-WAY ANOVA BENJAMINI-HOCHBERG"));
		for(String line : lines.subList(1, lines.size())) {
			// Cells hold the name at 0, nine values at 1 to 9, the p-value at 10 and the corrected
			// p at 11. Double.parseDouble reads the text NaN as NaN.
			String[] cells = line.split("\t");
			// Nine value columns for every protein: G2, absent from the third file, has NaN there,
			// no p-value (a group without values), and its cells stay under their columns.
			assertEquals(line, 12, cells.length);
			boolean g2 = cells[0].equals("G2");
			assertEquals(g2 ? Double.NaN : p1, Double.parseDouble(cells[10]), 1e-9);
			// One protein has a p-value, so the correction leaves it as it is.
			assertEquals(g2 ? Double.NaN : p1, Double.parseDouble(cells[11]), 1e-9);
			// Only G2's line may contain NaN, because G1 has all nine values.
			assertEquals(g2, line.contains("NaN"));
		}
	}

	@Test
	public void multipleGroupStatisticsWithZeroFillTestsTheWrittenZeros() throws Exception {
		// G2 is written with 0.0 in the third file's columns, and its ANOVA takes those zeros.
		double p2 = new OneWayAnova().anovaPValue(Arrays.asList(GROUPS[0][1], GROUPS[1][1], new double[3]));
		String g2 = multipleGroupStatistics("0.0").stream().filter(l -> l.startsWith("G2\t")).findFirst().get();
		assertTrue(g2, g2.contains("\t0.0\t0.0\t0.0\t"));
		// Cell 10 must equal the p-value computed with those zeros, so the zeros are tested as
		// data rather than skipped.
		assertEquals(g2, p2, Double.parseDouble(g2.split("\t")[10]), 1e-12);
	}
}
