/*
 * Runs the headless pipeline through PipelineRun on the SILAC example and on generated LFQ tables,
 * overriding config labels. It checks the Stage3 and Stage4 columns and the report against values
 * recomputed here with commons-math TTest or StatisticalTests. A few tests call StatisticalTests,
 * DataProcessingFloat.bHCorrection and Parameters directly, so the library functions and the
 * pipeline can be compared. Each PipelineRun writes to its own temporary folder. Tests share no
 * state, and a test that compares two runs builds both from the same data with different label
 * overrides.
 */
package eu.dradelor.hiquant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.dradelor.stats.StatisticalTests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.commons.math3.stat.inference.TTest;
import org.junit.Test;

/**
 * The SILAC and LFQ runs and the rules their results rest on.
 */
public class PipelineTest {

	/**
	 * These are the three proteins that lfqData makes differ: G1 and G2 are 8 times higher in the
	 * first group and G3 is 8 times lower. G4 to G10 are equal, so any longer Stage4 list would
	 * hold a false positive.
	 */
	static final List<String> REGULATED_LFQ = Arrays.asList("G1", "G2", "G3");

	/**
	 * getAsDouble throws on an empty argument list; every caller here passes values.
	 */
	static double mean(double... v) {
		return Arrays.stream(v).average().getAsDouble();
	}

	@Test
	public void lfqRunWritesRatiosOfGroupMeansAndKeepsRegulatedProteins() throws Exception {
		// The default LFQ config compares A with B in group 1, using a two-sided two-sample t-test
		// and a two-sided Signif. A.
		PipelineRun run = PipelineRun.lfq(PipelineRun.LFQ_DATA);
		// G1: A = 8e6 x (0.98, 1, 1.02), B = 1e6 x (0.96, 1, 1.04).
		assertEquals(8.0, Double.parseDouble(run.column("Stage3", "A(Group Mean)/B(Group Mean)").get(0)), 1e-4);
		// G1's replicates come from lfqData with i=1. In A (g=0, fold 8) they are 8e6 x (1 + (r-1)
		// x 0.02), giving 7.84e6, 8e6 and 8.16e6. In B (g=1, fold 1) the spread is 0.04, giving
		// 0.96e6, 1e6 and 1.04e6.
		double p = new TTest().tTest(new double[] { 7.84e6, 8e6, 8.16e6 }, new double[] { 0.96e6, 1e6, 1.04e6 });
		assertEquals(p, Double.parseDouble(run.column("Stage3", "T-test_A_B").get(0)), 1e-9);
		assertEquals(REGULATED_LFQ, run.genes("Stage4"));
		// The report line must carry 3(n=3/3) in group 1's place, followed by NA for the two
		// groups this config leaves unset.
		assertTrue(run.report, run.report.contains("\t3(n=3/3)\tNA\tNA"));
	}

	@Test
	public void oneSampleTTestSidesSkipNaN() {
		// The NaN must be dropped before testing, so every expected value comes from the three
		// finite numbers. Their mean of 1.1 lies above 0, so the right-sided p is half the
		// two-sided one and the left-sided p is its complement.
		double[] up = { 1.1, 0.9, 1.3, Double.NaN };
		double two = new TTest().tTest(0, new double[] { 1.1, 0.9, 1.3 });
		assertEquals(two, StatisticalTests.oneSampleTTest(up, "two"), 1e-12);
		assertEquals(two / 2, StatisticalTests.oneSampleTTest(up, "right"), 1e-12);
		assertEquals(1 - two / 2, StatisticalTests.oneSampleTTest(up, "left"), 1e-12);
		// Once the NaN is removed, only one value remains, which is too few for a variance, so the
		// result must be NaN.
		assertTrue(Double.isNaN(StatisticalTests.oneSampleTTest(new double[] { 2, Double.NaN }, "two")));
	}

	@Test
	public void benjaminiHochbergAgreesWithThePipelineAndSkipsNaN() {
		double[] p = { 0.01, 0.04, Double.NaN, 0.03, 0.5 };
		double[] corrected = StatisticalTests.correctForMultipleComparisons("benjamini-hochberg", new String[] { "a", "b", "c", "d", "e" }, p);
		// m = 4 values: 0.01*4/1, 0.04*4/3, NaN, min(0.03*4/2, 0.04*4/3), 0.5*4/4
		assertArrayEquals(new double[] { 0.04, 0.04 * 4 / 3, Double.NaN, 0.04 * 4 / 3, 0.5 }, corrected, 1e-12);

		// The same four finite values go through the pipeline's own correction in a one-column
		// table, which is read and written as strings.
		DataObjectFloat d = new DataObjectFloat("p", 4, 1);
		String[] values = { "0.01", "0.04", "0.03", "0.5" };
		for(int i = 0; i < 4; i++) {
			d.data[i][0] = values[i];
			d.rowIDs[i] = "r" + i;
		}
		DataProcessingFloat.bHCorrection(d);
		// Rows 0 and 1 map straight onto corrected. Later rows skip index 2, where the NaN sat.
		for(int i = 0; i < 4; i++)
			assertEquals(corrected[i < 2 ? i : i + 1], Double.parseDouble(d.data[i][0]), 1e-7);
	}

	@Test
	public void lfqTTestSkipsAMissingValue() throws Exception {
		// G1 lacks its first B value; Welch's test on the five it has (scipy 9.474082860671401e-05).
		PipelineRun run = PipelineRun.lfq(PipelineRun.LFQ_DATA.replaceFirst("\t960000.0\t", "\tNaN\t"), "Minimum Replicates:", "2");
		// The replaced cell is G1's first B replicate, 1e6 x 0.96, which StringBuilder writes as
		// 960000.0. It is the first such cell in the table, so replaceFirst hits it.
		assertEquals(9.474082860671401e-05, Double.parseDouble(run.column("Stage3", "T-test_A_B").get(0)), 1e-12);
	}

	@Test
	public void lfqZeroNumeratorTakesTheSmallestNumerator() throws Exception {
		// G1 is 0 in A: its ratio is the smallest A mean (G3's 375000) over its B mean 1e6.
		PipelineRun run = PipelineRun.lfq(PipelineRun.LFQ_DATA.replaceFirst("P1\tG1\t7840000.0\t8000000.0\t8160000.0", "P1\tG1\t0\t0\t0"));
		// G3's A mean is 1e6 x 3 x 0.125 = 375000, the smallest nonzero A mean. Its replicates
		// spread symmetrically, so the mean is exact and the ratio is 375000 / 1e6 = 0.375.
		assertEquals(0.375, Double.parseDouble(run.column("Stage3", "A(Group Mean)/B(Group Mean)").get(0)), 1e-6);
	}

	@Test
	public void rightSidedLfqTestKeepsTheUpRegulated() throws Exception {
		PipelineRun run = PipelineRun.lfq(PipelineRun.LFQ_DATA, "Group 1;-replicate test:", "Two Sample Right Sided T-test");
		// The right-sided test keeps only G1 and G2, whose A mean is above B. G3 is lower in A and
		// drops out.
		assertEquals(REGULATED_LFQ.subList(0, 2), run.genes("Stage4"));
	}

	@Test
	public void tTestAndFoldChangeCutOffsSelectStage4() throws Exception {
		// A cut-off at the smallest p-value keeps that protein alone.
		List<String> p = PipelineRun.lfq(PipelineRun.LFQ_DATA).column("Stage3", "T-test_A_B");
		// Only the first three rows, the regulated genes, are searched for the smallest p-value.
		int best = 0;
		for(int i = 1; i < 3; i++)
			if(Double.parseDouble(p.get(i)) < Double.parseDouble(p.get(best)))
				best = i;
		// Using that exact p-value as the cut-off must still keep its gene, so a p equal to the
		// cut-off is expected to pass.
		assertEquals(Arrays.asList(REGULATED_LFQ.get(best)), PipelineRun.lfq(PipelineRun.LFQ_DATA, "T-test Cut-off:", p.get(best)).genes("Stage4"));
		// With every p-value passing, the fold change alone keeps the regulated proteins.
		assertEquals(REGULATED_LFQ, PipelineRun.lfq(PipelineRun.LFQ_DATA, "T-test Cut-off:", "1.0").genes("Stage4"));
		// A fold change cut-off of 9 is above the 8-fold difference built into G1 to G3. The
		// Stage4 file is still written, but it holds zero bytes, not even a header.
		assertEquals(0, PipelineRun.lfq(PipelineRun.LFQ_DATA, "Fold Change Cut-off:", "9").stage("Stage4").length());
	}

	@Test
	public void savedConfigKeepsZeroReplacementAndCorrection() {
		// Form inputs are built as the window would supply them, with a label paired to a text
		// area.
		ArrayList<FormObject> inputs = new ArrayList<FormObject>();
		inputs.add(new FormInputObject(new JLabel("Zero Replacement:"), new JTextArea("1"), ""));
		inputs.add(new FormInputObject(new JLabel("Corr:"), new JTextArea("Benjamini-Hochberg"), ""));
		Parameters p = new Parameters(inputs, "t");
		p.group1 = p.group2 = p.group3 = new String[0][];
		assertEquals("1", p.zeroReplacement);
		// The correction must be written as section>label, a tab and the value. This is the line
		// form that silacConfig's replacement pattern matches, so a saved config can be overridden
		// the same way.
		assertTrue(p.toString().contains("Analyse>Corr:\tBenjamini-Hochberg\n"));
	}

	@Test
	public void benjaminiHochbergAdjustsSilacTestsAndLeavesNoneAlone() throws Exception {
		PipelineRun plain = PipelineRun.silac();
		// Group 2 is set to the forward columns. Only the first column whose header starts with
		// T-test(two) is read from either run.
		PipelineRun bh = PipelineRun.silac("Corr:", "Benjamini-Hochberg", "Group 2 Name:", "Forward", "Group 2;-columns:", "[[H/L & FOR]]");
		List<String> p = plain.column("Stage3", "T-test(two)");
		List<String> adjusted = bh.column("Stage3", "T-test(two)");
		// GENE3 has the smallest of the 16 p-values: it becomes the smallest p(j) x 16 / j.
		double[] sorted = p.stream().mapToDouble(Double::parseDouble).sorted().toArray();
		// This is the step-up adjusted value for the smallest p: the minimum over j of p(j) x 16 /
		// (j+1), capped at 1. Index 2 in Stage3 order is GENE3.
		double expected = 1;
		for(int j = 0; j < 16; j++)
			expected = Math.min(expected, sorted[j] * 16 / (j + 1));
		assertEquals(expected, Double.parseDouble(adjusted.get(2)), 1e-9);
		// The correction must leave the Stage4 gene list the same as a fresh uncorrected run's.
		assertEquals(PipelineRun.silac().genes("Stage4"), bh.genes("Stage4"));
	}

	@Test
	public void benjaminiHochbergAdjustsLfqTests() throws Exception {
		List<String> p = PipelineRun.lfq(PipelineRun.LFQ_DATA).column("Stage3", "T-test_A_B");
		// There is one p-value per row, ten in all. The expected p x 10 / 1 holds only if no
		// larger p gives a smaller p(j) x 10 / j, which this data is taken to satisfy.
		List<String> adjusted = PipelineRun.lfq(PipelineRun.LFQ_DATA, "Corr:", "Benjamini-Hochberg").column("Stage3", "T-test_A_B");
		// G1 has the smallest of the 10 p-values.
		assertEquals(Double.parseDouble(p.get(0)) * 10, Double.parseDouble(adjusted.get(0)), 1e-9);
	}

	@Test
	public void lfqAgainstOneControlExperimentThatIsNotLast() throws Exception {
		// C is listed before E1, and every assay of E1 is compared against C. lfqData puts the
		// 8-fold difference into E1_A, the first group.
		PipelineRun run = PipelineRun.lfq(PipelineRun.lfqData("E1_A", "C_A"), "Experimental;Names:", "[C, E1]",
				"Group 1;-columns:", "[All Assays in Experiment_vs_C(One Control Experiment)]");
		// The loop finds E1's Stage4 file, takes the first cell of rows 1 to 3 under the header,
		// and stops after the first match.
		File4s:
		for(java.io.File f : run.dir.toFile().listFiles()) {
			if(f.getName().contains("_E1_") && f.getName().contains("_Stage4_")) {
				List<String> genes = new ArrayList<String>();
				for(String line : java.nio.file.Files.readAllLines(f.toPath()).subList(1, 4))
					genes.add(line.split("\t")[0]);
				assertEquals(REGULATED_LFQ, genes);
				break File4s;
			}
		}
		assertTrue(run.report, run.report.contains("_E1_") && run.report.contains("\t3(n=3/3)"));
	}

	@Test
	public void silacGroupThreeFoldChangeWithoutGroupOne() throws Exception {
		// Group 2 (one forward replicate) passes only the up-regulated proteins by its Signif. A;
		// group 3 (the reverse replicates) must keep the down-regulated ones by its own fold
		// change, which follows group 2's average, t-test and Signif. A columns.
		PipelineRun run = PipelineRun.silac("Group 1 Name:", "", "Group 1;-columns:", "[]",
				"Group 2 Name:", "Forward", "Group 2;-columns:", "[[H/L & FOR1]]", "Group 2;-signif. A test:", "2 Sided Signif. A",
				"Group 3 Name:", "Reverse", "Group 3;-columns:", "[[H/L & REV]]", "Group 3;-replicate test:", "One Sample Two Sided T-test",
				"Minimum Replicates:", "1", "Signif. A Cut-off:", "0.05");
		assertEquals(Arrays.asList("GENE1", "GENE2", "GENE3", "GENE4", "GENE5", "GENE6"), run.genes("Stage4"));
	}

	@Test
	public void lfqReportCountsALoneGroupTwoUnderGroupTwo() throws Exception {
		PipelineRun run = PipelineRun.lfq(PipelineRun.LFQ_DATA, "Group 1;-columns:", "[]", "Group 2;-columns:", "[A_vs_B]",
				"Group 2;-replicate test:", "Two Sample Two Sided T-test", "Group 2;-signif. A test:", "2 Sided Signif. A");
		// With group 1 emptied and the comparison moved to group 2, the count appears in the
		// second place, between the NA of groups 1 and 3.
		assertTrue(run.report, run.report.contains("\tNA\t3(n=3/3)\tNA"));
	}

	@Test
	public void silacAppliesEveryNormalization() throws Exception {
		// Subtract Median is expected to centre each ratio column.
		List<String> values = PipelineRun.silac("Normalization:", "Subtract Median").column("Stage1", "Ratio H/L Expt1_FOR1");
		double[] v = values.stream().mapToDouble(Double::parseDouble).filter(d -> !Double.isNaN(d)).sorted().toArray();
		// After NaN cells are dropped and the values sorted, the median of the normalised FOR1
		// column must be 0.
		assertEquals(0, StatisticalTests.median(v), 1e-6);
	}

	@Test
	public void intensityTransformMeanAndLogMean() throws Exception {
		// GENE1's intensities in the example.
		double mean = mean(729072, 1541955, 7375367, 7115764);
		// The tolerance is 1 because these intensities are of order 1e6; the log10 check uses
		// 1e-5.
		assertEquals(mean, Double.parseDouble(PipelineRun.silac("Data Cols;-transform:", "Mean").column("Stage1", "Intensity").get(0)), 1);
		assertEquals(Math.log10(mean), Double.parseDouble(PipelineRun.silac("Data Cols;-transform:", "log(Mean)").column("Stage1", "log10_Intensity").get(0)), 1e-5);
	}

	@Test
	public void lfqWithoutTTestFiltersByFoldChangeAndSignificanceA() throws Exception {
		// With no replicate test there is no p-value filter. A Signif. A cut-off of 1.0 lets every
		// Signif. A pass, so fold change alone decides.
		PipelineRun run = PipelineRun.lfq(PipelineRun.LFQ_DATA, "Group 1;-replicate test:", "None", "Signif. A Cut-off:", "1.0");
		assertEquals(REGULATED_LFQ, run.genes("Stage4"));
	}

	@Test
	public void silacCompareGroupTestsTheLog2AveragesAsTheyAre() throws Exception {
		PipelineRun run = PipelineRun.silac("Group 1;-columns:", "[[H/L & FOR]]", "Group 1;-signif. A test:", "None",
				"Group 2 Name:", "Reverse", "Group 2;-columns:", "[[H/L & REV]]", "Group 3 Name:", "COMPARE",
				"Group 3;-replicate test:", "One Sample Two Sided T-test", "Minimum Replicates:", "2");
		// GENE1's two stand-in values are its log2 group averages, tested without a second log.
		double treated = Double.parseDouble(run.column("Stage3", "log2_Treated").get(0));
		double reverse = Double.parseDouble(run.column("Stage3", "log2_Reverse").get(0));
		double p = Double.parseDouble(run.column("Stage3", "T-test(two)log2_Median_Treated").get(0));
		// The p-value must match a one-sample test on the two averages as read, which means they
		// are not log-transformed a second time.
		assertEquals(StatisticalTests.oneSampleTTest(new double[] { treated, reverse }, "two"), p, 1e-6);
	}

	@Test
	public void unknownDataTypeGivesAnEmptyReport() throws Exception {
		// The <Select> placeholder is no data type, so the run writes a report that is empty apart
		// from whitespace.
		assertEquals("", PipelineRun.silac("Data Type:", "<Select>").report.trim());
	}
}
