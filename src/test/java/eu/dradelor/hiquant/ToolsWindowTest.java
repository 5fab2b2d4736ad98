package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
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

	WindowDriver window;

	@After
	public void close() throws Exception {
		window.close();
	}

	@Test
	public void multipleGroupStatisticsWritesAnovaPerProtein() throws Exception {
		Path dir = Files.createTempDirectory("anova");
		double[][][] groups = { { { 1, 2, 3 }, { 5, 5.5, 6 } }, { { 2, 3, 4 }, { 5, 6, 7 } }, { { 8, 9, 10 } } };
		File[] files = new File[3];
		for(int g = 0; g < 3; g++) {
			StringBuilder sb = new StringBuilder("Gene names\tTreated 1\tTreated 2\tTreated 3\n");
			for(int p = 0; p < groups[g].length; p++)
				sb.append("G").append(p + 1).append('\t').append(groups[g][p][0]).append('\t').append(groups[g][p][1]).append('\t').append(groups[g][p][2]).append('\n');
			files[g] = dir.resolve("stage2_" + g + ".txt").toFile();
			Files.write(files[g].toPath(), sb.toString().getBytes());
		}
		window = new WindowDriver();
		window.click("Multiple Group Statistics...");
		WindowDriver.answer(null);
		JFileChooser fc = WindowDriver.find(WindowDriver.dialog(), JFileChooser.class).get(0);
		WindowDriver.onEdt(() -> {
			fc.setCurrentDirectory(dir.toFile());
			fc.setSelectedFiles(files);
			fc.approveSelection();
		});
		JDialog form = WindowDriver.waitFor(() -> {
			for(java.awt.Window w : java.awt.Window.getWindows())
				if(w instanceof JDialog && w.isVisible() && WindowDriver.find((JDialog)w, JFileChooser.class).isEmpty())
					return (JDialog)w;
			return null;
		});
		List<JComboBox> boxes = WindowDriver.find(form, JComboBox.class);
		WindowDriver.onEdt(() -> {
			boxes.get(2).setSelectedItem("Treated");
			boxes.get(5).setSelectedItem("Gene names");
		});
		WindowDriver.answer(null);
		File result = WindowDriver.waitFor(() -> {
			for(File f : dir.toFile().listFiles())
				if(f.getName().startsWith("StatsResult_One-Way ANOVA_Benjamini-Hochberg_"))
					return f;
			return null;
		});
		List<String> lines = Files.readAllLines(result.toPath());
		List<double[]> g1 = new ArrayList<double[]>();
		for(double[][] g : groups)
			g1.add(g[0]);
		double p1 = new OneWayAnova().anovaPValue(g1);
		// Header: an empty cell, nine value columns, the p-value and the corrected p-value.
		assertTrue(lines.get(0), lines.get(0).contains("Pvalue ONE-WAY ANOVA\tONE-WAY ANOVA BENJAMINI-HOCHBERG"));
		for(String line : lines.subList(1, lines.size())) {
			String[] cells = line.split("\t");
			// Nine value columns for every protein: G2, absent from the third file, has NaN there,
			// no p-value (a group without values), and its cells stay under their columns.
			assertEquals(line, 12, cells.length);
			boolean g2 = cells[0].equals("G2");
			assertEquals(g2 ? Double.NaN : p1, Double.parseDouble(cells[10]), 1e-9);
			// One protein has a p-value, so the correction leaves it as it is.
			assertEquals(g2 ? Double.NaN : p1, Double.parseDouble(cells[11]), 1e-9);
			assertEquals(g2, line.contains("NaN"));
		}
	}
}
