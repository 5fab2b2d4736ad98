package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The headless run, started as users start it: Main with a *.config argument.
 */
public class HeadlessRunTest {

	/** Copies the example to a new folder and runs Main on a config pointing at the copy. */
	static Path runExample(String config) throws Exception {
		Path dir = Files.createTempDirectory("run");
		Path input = dir.resolve("proteinGroups_SILAC.txt");
		Files.copy(new File("example/proteinGroups_SILAC.txt").toPath(), input, StandardCopyOption.REPLACE_EXISTING);
		Path cfg = dir.resolve("run.config");
		Files.write(cfg, config.replace("example/proteinGroups_SILAC.txt", input.toString()).getBytes());
		Main.main(new String[] { cfg.toString(), "-s" });
		return dir;
	}

	static String exampleConfig() throws Exception {
		return new String(Files.readAllBytes(new File("example/SILAC.config").toPath()));
	}

	static File stage(Path dir, String stage) {
		for(File f : dir.toFile().listFiles())
			if(f.getName().contains("_" + stage + "_"))
				return f;
		throw new AssertionError(stage + " file not written in " + dir);
	}

	static List<String[]> rows(File f) throws Exception {
		List<String[]> r = new ArrayList<String[]>();
		for(String line : Files.readAllLines(f.toPath()))
			r.add(line.split("\t", -1));
		return r;
	}

	static List<String> column(File f, String header) throws Exception {
		List<String[]> rows = rows(f);
		int c = java.util.Arrays.asList(rows.get(0)).indexOf(header);
		assertTrue(header + " missing in " + f, c >= 0);
		List<String> r = new ArrayList<String>();
		for(String[] row : rows.subList(1, rows.size()))
			r.add(row[c]);
		return r;
	}

	@Test
	public void silacExampleWritesAllStagesAndReport() throws Exception {
		File[] before = new File(".").listFiles((d, n) -> n.startsWith("Report_"));
		Path dir = runExample(exampleConfig());

		for(String s : new String[] { "Stage1", "Stage2", "Stage3", "Stage4" })
			assertTrue(stage(dir, s).length() > 0);
		// Contaminant, reverse and site-only rows are gone; the row with one ratio is dropped by the
		// replicate threshold, the one with three kept.
		List<String> stage3 = column(stage(dir, "Stage3"), "Gene names");
		assertEquals(16, stage3.size());
		assertTrue(stage3.contains("GENE7"));
		assertTrue(!stage3.contains("GENE8") && !stage3.contains("GENE18") && !stage3.contains("GENE19"));
		// Exactly the three up- and three down-regulated proteins pass the cut-offs.
		assertEquals(java.util.Arrays.asList("GENE1", "GENE2", "GENE3", "GENE4", "GENE5", "GENE6"),
				column(stage(dir, "Stage4"), "Gene names"));

		File[] after = new File(".").listFiles((d, n) -> n.startsWith("Report_"));
		assertEquals(before.length + 1, after.length);
		for(File f : after) {
			if(!java.util.Arrays.asList(before).contains(f)) {
				String report = new String(Files.readAllBytes(f.toPath()));
				assertTrue(report, report.contains("_Stage4_") && report.contains("\t7\t6(n=4)"));
				f.delete();
			}
		}
	}
}
