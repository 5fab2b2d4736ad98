package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The headless run on the example, started as users start it: Main with a *.config argument.
 */
public class HeadlessRunTest {

	@Test
	public void silacExampleWritesAllStagesAndReport() throws Exception {
		PipelineRun run = PipelineRun.silac();

		assertTrue(run.rows("Stage1").size() > 1 && run.rows("Stage2").size() > 1);
		// Contaminant, reverse and site-only rows are gone; the row with one ratio is dropped by the
		// replicate threshold, the one with three kept.
		List<String> stage3 = run.genes("Stage3");
		assertEquals(16, stage3.size());
		assertTrue(stage3.contains("GENE7"));
		assertTrue(!stage3.contains("GENE8") && !stage3.contains("GENE18") && !stage3.contains("GENE19"));
		// Exactly the three up- and three down-regulated proteins pass the cut-offs, with their
		// log2 median ratio near +-2.
		assertEquals(Arrays.asList("GENE1", "GENE2", "GENE3", "GENE4", "GENE5", "GENE6"), run.genes("Stage4"));
		assertEquals(2.0, Double.parseDouble(run.column("Stage4", "log2_Treated").get(0)), 0.1);
		assertEquals(-2.0, Double.parseDouble(run.column("Stage4", "log2_Treated").get(3)), 0.1);
		assertTrue(run.report, run.report.contains("_Stage4_") && run.report.contains("\t7\t6(n=4)"));
	}
}
