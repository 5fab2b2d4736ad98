package eu.dradelor.hiquant;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One headless run as users start it (Main with a *.config argument), on a copy of the input in a
 * new folder; keeps the folder and the report it wrote.
 */
class PipelineRun {

	static final String SILAC_DATA = "example/proteinGroups_SILAC.txt";

	/** The example config with the values of the given labels replaced: label, value, label, value... */
	static String silacConfig(String... labelValues) throws Exception {
		String config = new String(Files.readAllBytes(new File("example/SILAC.config").toPath()));
		for(int i = 0; i < labelValues.length; i += 2)
			config = config.replaceAll("(?m)^([^>\\n]*>" + java.util.regex.Pattern.quote(labelValues[i]) + "\t).*$",
					"$1" + java.util.regex.Matcher.quoteReplacement(labelValues[i + 1]));
		return config;
	}

	/**
	 * LFQ input with three replicates per column group, e.g. "E1_A" gives "LFQ intensity E1_A_1".
	 * In the first group G1 and G2 are 8 times higher than in the others, G3 8 times lower, G4-G10
	 * equal; the replicates spread by +-2% x (row + group). Values are fixed so the tests can
	 * recompute them.
	 */
	static String lfqData(String... groups) {
		StringBuilder sb = new StringBuilder("Protein IDs\tGene names");
		for(String g : groups)
			for(int r = 1; r <= 3; r++)
				sb.append("\tLFQ intensity ").append(g).append('_').append(r);
		sb.append("\tReverse\n");
		for(int i = 1; i <= 10; i++) {
			sb.append("P").append(i).append("\tG").append(i);
			for(int g = 0; g < groups.length; g++) {
				double fold = g > 0 ? 1 : i <= 2 ? 8 : i == 3 ? 0.125 : 1;
				for(int r = 0; r < 3; r++)
					sb.append('\t').append(1e6 * i * fold * (1 + (r - 1) * 0.02 * (i + g)));
			}
			sb.append("\t\n");
		}
		return sb.toString();
	}

	static final String LFQ_DATA = lfqData("E1_A", "E1_B");

	static String lfqConfig(String... labelValues) throws Exception {
		String[] lfq = { "Experimental;Names:", "[E1]", "Data Type:", "Unlabeled    (e.g. LFQ abundance)",
				"Remove rows containing '+' in columns:", "[Reverse]", "Column Names:", "[[LFQ & intensity] &! []]",
				"Normalization:", "None", "Columns To Invert:", "[]", "Merge Replicates:", "Mean",
				"Group 1 Name:", "AvsB", "Group 1;-columns:", "[A_vs_B]",
				"Group 1;-replicate test:", "Two Sample Two Sided T-test", "Group 1;-signif. A test:", "2 Sided Signif. A",
				"Append Label Columns:", "[Gene names]", "Append Data Columns:", "[[LFQ & intensity] &! []]" };
		String[] all = Arrays.copyOf(lfq, lfq.length + labelValues.length);
		System.arraycopy(labelValues, 0, all, lfq.length, labelValues.length);
		return silacConfig(all);
	}

	Path dir;
	String report;

	PipelineRun(String data, String config) throws Exception {
		dir = Files.createTempDirectory("run");
		Path input = dir.resolve("input.txt");
		Files.write(input, data.getBytes());
		Path cfg = dir.resolve("run.config");
		Files.write(cfg, config.replace(SILAC_DATA, input.toString()).getBytes());
		List<File> before = Arrays.asList(new File(".").listFiles());
		Main.main(new String[] { cfg.toString(), "-s" });
		for(File f : new File(".").listFiles((d, n) -> n.startsWith("Report_"))) {
			if(!before.contains(f)) {
				report = new String(Files.readAllBytes(f.toPath()));
				f.delete();
			}
		}
		assertTrue("no report written", report != null);
	}

	static PipelineRun silac(String... labelValues) throws Exception {
		return new PipelineRun(new String(Files.readAllBytes(new File(SILAC_DATA).toPath())), silacConfig(labelValues));
	}

	static PipelineRun lfq(String data, String... labelValues) throws Exception {
		return new PipelineRun(data, lfqConfig(labelValues));
	}

	File stage(String stage) {
		for(File f : dir.toFile().listFiles())
			if(f.getName().contains("_" + stage + "_"))
				return f;
		throw new AssertionError(stage + " file not written");
	}

	List<String[]> rows(String stage) throws Exception {
		List<String[]> r = new ArrayList<String[]>();
		for(String line : Files.readAllLines(stage(stage).toPath()))
			r.add(line.split("\t", -1));
		return r;
	}

	/** The column whose header starts with the given text, without the header. */
	List<String> column(String stage, String header) throws Exception {
		List<String[]> rows = rows(stage);
		for(int c = 0; c < rows.get(0).length; c++) {
			if(rows.get(0)[c].startsWith(header)) {
				List<String> r = new ArrayList<String>();
				for(String[] row : rows.subList(1, rows.size()))
					r.add(row[c]);
				return r;
			}
		}
		throw new AssertionError(header + " missing in " + Arrays.toString(rows.get(0)));
	}

	List<String> genes(String stage) throws Exception {
		return column(stage, "Gene names");
	}
}
