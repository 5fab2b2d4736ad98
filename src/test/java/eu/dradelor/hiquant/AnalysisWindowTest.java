/*
 * Drives the main window end to end through WindowDriver. Each test starts from the SILAC example
 * config, with its data copied into a temporary folder, then validates replicates, runs the
 * analysis, and checks the files and frames that follow. The helpers wait by polling: written
 * returns the first file in dir whose name contains a part, and frame returns a visible frame with
 * a given title. Output files are looked up in dir, so a test that moves its data elsewhere must
 * point dir there before exporting.
 */
package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.dradelor.charts.Boxplot;
import eu.dradelor.charts.ImagePanel;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The jobs that follow a loaded config in the window: validation box plots, Run Analysis and the
 * visualizations of its result.
 */
public class AnalysisWindowTest {

	/**
	 * The six proteins the example data should flag; their count sets the expected heat-map rows
	 * and network edges, with one node more.
	 */
	static final List<String> REGULATED = Arrays.asList("GENE1", "GENE2", "GENE3", "GENE4", "GENE5", "GENE6");

	WindowDriver window;
	Path dir;

	@Before
	public void loadExampleConfig() throws Exception {
		window = new WindowDriver();
		// Tests that need other data call load again, which makes a new temporary folder.
		load(new String(Files.readAllBytes(new File(PipelineRun.SILAC_DATA).toPath())), PipelineRun.silacConfig());
	}

	void load(String data, String config) throws Exception {
		dir = Files.createTempDirectory("analysis");
		Path input = dir.resolve("input.txt");
		Files.write(input, data.getBytes());
		Path file = dir.resolve("run.config");
		// The config's data path is rewritten to the copy, so the run reads the copy and its
		// outputs are sought in dir.
		Files.write(file, config.replace(PipelineRun.SILAC_DATA, input.toString()).getBytes());
		window.click("Load Configuration file...");
		WindowDriver.chooseFile(file.toFile());
		// Loading is done once the File Name field shows the copy's path; returning null keeps the
		// poll going.
		WindowDriver.waitFor(() -> input.toString().equals(WindowDriver.field("File Name:")) ? true : null);
	}

	@After
	public void close() throws Exception {
		window.close();
	}

	void runAnalysis() throws Exception {
		window.click("Run Analysis");
		// The dialog that Run Analysis opens is answered with null.
		WindowDriver.answer(null);
	}

	File written(String part) throws Exception {
		// Each poll lists dir again until a name contains part.
		return WindowDriver.waitFor(() -> {
			for(File f : dir.toFile().listFiles())
				if(f.getName().contains(part))
					return f;
			return null;
		});
	}

	static JFrame frame(String title) throws Exception {
		return WindowDriver.waitFor(() -> {
			for(Frame f : Frame.getFrames())
				if(f.isVisible() && f.getTitle().equals(title))
					return (JFrame)f;
			return null;
		});
	}

	static void press(JFrame f, String text) throws Exception {
		// Every matching button, by text or action command, is clicked later on the event thread;
		// callers wait for the effect themselves.
		for(JButton b : WindowDriver.find(f.getRootPane(), JButton.class))
			if(text.equals(b.getText()) || text.equals(b.getActionCommand()))
				javax.swing.SwingUtilities.invokeLater(b::doClick);
	}

	/** Opens the box plots, clicks the box of the given replicate and returns the plot. */
	Boxplot validateAndMark(String replicate, int boxes) throws Exception {
		window.click("Validate Replicates");
		Boxplot plot = (Boxplot)frame("Replicate Validation");
		ChartPanel panel = WindowDriver.find(plot.getContentPane(), ChartPanel.class).get(0);
		// boxes is the expected number of replicate boxes in the first chart.
		assertEquals(boxes, plot.charts.get(0).getCategoryPlot().getDataset().getColumnCount());
		// Rendering once fills the panel's rendering info, so the box entities can be found.
		WindowDriver.onEdt(() -> panel.getChart().createBufferedImage(600, 400, panel.getChartRenderingInfo()));
		CategoryItemEntity box = null;
		// The last box whose column key equals the replicate is clicked; with no match a null
		// entity is passed.
		for(Object o : panel.getChartRenderingInfo().getEntityCollection().getEntities())
			if(o instanceof CategoryItemEntity && ((CategoryItemEntity)o).getColumnKey().equals(replicate))
				box = (CategoryItemEntity)o;
		ChartEntity clicked = box;
		// Calling the listener directly with a one-click event marks the box without real mouse
		// input.
		WindowDriver.onEdt(() -> plot.chartMouseClicked(new ChartMouseEvent(panel.getChart(),
				new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false), clicked)));
		return plot;
	}

	void excludeAndRun(Boxplot plot) throws Exception {
		press(plot, "Exclude Selected Samples");
		// The plot window hides once the exclusion is applied, and only then does the analysis
		// start.
		WindowDriver.waitFor(() -> plot.isVisible() ? null : true);
		runAnalysis();
	}

	@Test
	public void validationExcludesAClickedReplicateAndExportsPdf() throws Exception {
		// Clicks replicate 1 of four boxes and checks that the first box's tooltip names its
		// column.
		Boxplot plot = validateAndMark("1", 4);
		CategoryDataset boxes = plot.charts.get(0).getCategoryPlot().getDataset();
		assertTrue(plot.charts.get(0).getCategoryPlot().getRenderer().getToolTipGenerator(0, 0)
				.generateToolTip(boxes, 0, 0).contains("Name: log2_Ratio H/L Expt1_FOR1"));

		press(plot, "Export To PDF");
		WindowDriver.answer("boxes");
		File pdf = written("boxes.pdf");
		// Waits until the file passes 1000 bytes before checking its %PDF header.
		WindowDriver.waitFor(() -> pdf.length() > 1000 ? true : null);
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

		excludeAndRun(plot);
		// The first line of the Stage 2 file must leave out the excluded column and keep its
		// sibling.
		String stage2 = Files.readAllLines(written("_Stage2_").toPath()).get(0);
		assertFalse(stage2, stage2.contains("Expt1_FOR1"));
		assertTrue(stage2, stage2.contains("Expt1_FOR2"));
	}

	@Test
	public void lfqValidationExclusionReachesTheAnalysis() throws Exception {
		// The LFQ data gives six boxes; replicate 0 is excluded.
		load(PipelineRun.LFQ_DATA, PipelineRun.lfqConfig());
		excludeAndRun(validateAndMark("0", 6));
		String stage2 = Files.readAllLines(written("_Stage2_").toPath()).get(0);
		assertFalse(stage2, stage2.contains("E1_A_1"));
		assertTrue(stage2, stage2.contains("E1_A_2") && stage2.contains("E1_B_1"));
	}

	static void pointAt(ImagePanel cells, int x, int y) throws Exception {
		WindowDriver.onEdt(() -> {
			// Move events go straight to each motion listener, which ImagePanel was given.
			for(java.awt.event.MouseMotionListener l : cells.getMouseMotionListeners())
				l.mouseMoved(new MouseEvent(cells, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		});
	}

	@Test
	public void heatmapShowsTheResultRowsAndExportsPdf() throws Exception {
		runAnalysis();
		WindowDriver.setField("Missing Value Color:", "black");
		window.click("Generate Visualization");
		JFrame heatmap = frame("Protein Log2(Ratio) Heatmap");
		ImagePanel cells = WindowDriver.waitFor(() -> WindowDriver.find(heatmap.getContentPane(), ImagePanel.class).get(0));
		// The second text area shows the row under the pointer.
		JTextArea rowName = (JTextArea)WindowDriver.find(heatmap.getContentPane(), JTextArea.class).get(1);
		// Cells are 7 pixels and the margin is ten cells, so x = width - 72 lies in the last cell
		// column and y = 70 + 7r + 1 inside row r; r = 6 lies below the six rows.
		int size = 7, margin = size * 10;
		String[] rows = new String[REGULATED.size() + 1];
		for(int r = 0; r < rows.length; r++) {
			pointAt(cells, cells.getPreferredSize().width - margin - 2, margin + r * size + 1);
			rows[r] = rowName.getText();
		}
		// One row per Stage 4 protein, the pointer below them or left of them reads nothing.
		for(int r = 0; r < REGULATED.size(); r++)
			assertTrue(rows[r], rows[r].startsWith("(" + (r + 1) + ") GENE"));
		assertEquals("Mouse-over Heatmap", rows[REGULATED.size()]);
		// With one cell column, x = width - 79 lies left of the cells, so nothing is read.
		pointAt(cells, cells.getPreferredSize().width - margin - size - 2, margin + 1);
		assertEquals("Mouse-over Heatmap", rowName.getText());

		press(heatmap, "Export Heatmap");
		WindowDriver.answer("heat");
		File pdf = written("heat.pdf");
		WindowDriver.waitFor(() -> pdf.length() > 1000 ? true : null);
		// The PDF's row labels follow the clustered order shown in the window.
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
		String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(1);
		List<String> pdfRows = new java.util.ArrayList<String>();
		for(String line : text.split("\n"))
			if(line.trim().startsWith("GENE"))
				pdfRows.add(line.trim());
		List<String> windowRows = new java.util.ArrayList<String>();
		// Window labels start with (n) and a space; only the text after the first space is
		// compared.
		for(int r = 0; r < REGULATED.size(); r++)
			windowRows.add(rows[r].substring(rows[r].indexOf(' ') + 1));
		assertEquals(windowRows, pdfRows);
		// Each label's baseline lies within its own row of the cell image (one column, 7 points a row).
		String content = new String(reader.getPageContent(1), "ISO-8859-1");
		// The cell image is drawn with a transform 7 wide; its y scale plus its y offset is the
		// image's top edge.
		java.util.regex.Matcher image = java.util.regex.Pattern.compile("q 7 0 0 (\\S+) \\S+ (\\S+) cm").matcher(content);
		assertTrue(content, image.find());
		double top = Double.parseDouble(image.group(1)) + Double.parseDouble(image.group(2));
		// The text matrix before each GENE string gives that label's baseline; row r spans top -
		// 7(r + 1) up to top - 7r.
		java.util.regex.Matcher label = java.util.regex.Pattern.compile("1 0 0 1 \\S+ (\\S+) Tm\\s*(/F1 \\S+ Tf\\s*)?\\(GENE").matcher(content);
		for(int r = 0; r < REGULATED.size(); r++) {
			assertTrue(content, label.find());
			double y = Double.parseDouble(label.group(1));
			assertTrue(r + ": " + y, y >= top - (r + 1) * size && y < top - r * size);
		}
	}

	/**
	 * Runs the analysis, picks the type, answers the file name and then a second dialog with null,
	 * and parses the file found by its Treated_ prefix.
	 */
	Document export(String type, String name) throws Exception {
		runAnalysis();
		WindowDriver.setField("Visualization Type:", type);
		window.click("Generate Visualization");
		WindowDriver.answer(name);
		WindowDriver.answer(null);
		File f = written("Treated_" + name);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}

	/** GENE1's edge: weight is its log2 ratio, the t-test attribute -log10 of its p-value. */
	void checkGene1Edge(Document doc, String attribute, String valueAttribute) throws Exception {
		// One node per regulated protein plus one more, and one edge per protein.
		assertEquals(REGULATED.size() + 1, doc.getElementsByTagName("node").getLength());
		NodeList edges = doc.getElementsByTagName("edge");
		assertEquals(REGULATED.size(), edges.getLength());
		File stage4 = written("_Stage4_");
		String[] gene1 = Files.readAllLines(stage4.toPath()).get(1).split("\t");
		Element edge = (Element)edges.item(0);
		assertEquals(Double.parseDouble(gene1[2]), Double.parseDouble(edge.getAttribute("weight")), 1e-6);
		NodeList atts = edge.getElementsByTagName(attribute);
		double minusLog10p = Double.parseDouble(((Element)atts.item(0)).getAttribute(valueAttribute));
		// A p-value of 0.001 must give 3.
		assertEquals(-Math.log10(Double.parseDouble(gene1[3])), minusLog10p, 1e-6);
	}

	@Test
	public void cytoscapeExportHoldsExperimentProteinsAndEdges() throws Exception {
		Document xgmml = export("Network(Cytoscape)", "net");
		checkGene1Edge(xgmml, "att", "value");
		// Up-regulated edges take the High Color (red), down-regulated the Low Color (green).
		NodeList graphics = ((Element)xgmml.getElementsByTagName("edge").item(0)).getElementsByTagName("graphics");
		assertEquals("#FF0000", ((Element)graphics.item(0)).getAttribute("fill"));
		graphics = ((Element)xgmml.getElementsByTagName("edge").item(3)).getElementsByTagName("graphics");
		assertEquals("#00FF00", ((Element)graphics.item(0)).getAttribute("fill"));
	}

	@Test
	public void gephiExportHoldsExperimentProteinsAndEdges() throws Exception {
		checkGene1Edge(export("Network(Gephi)", "net"), "attvalue", "value");
	}

	@Test
	public void networkExportOfAnInputWithoutFolderGoesToTheCurrentFolder() throws Exception {
		// A unique bare name in the current folder; files absent before the test are deleted
		// afterwards, even when it fails.
		String name = "bare_" + System.nanoTime() + ".txt";
		List<File> before = Arrays.asList(new File(".").listFiles());
		try {
			Files.copy(new File(PipelineRun.SILAC_DATA).toPath(), new File(name).toPath());
			Path config = dir.resolve("bare.config");
			Files.write(config, PipelineRun.silacConfig().replace(PipelineRun.SILAC_DATA, name).getBytes());
			window.click("Load Configuration file...");
			WindowDriver.chooseFile(config.toFile());
			WindowDriver.waitFor(() -> name.equals(WindowDriver.field("File Name:")) ? true : null);
			// Outputs for an input path without a folder land in the current folder, so written
			// must search there.
			dir = new File(".").toPath();
			checkGene1Edge(export("Network(Gephi)", "net"), "attvalue", "value");
		} finally {
			for(File f : new File(".").listFiles())
				if(!before.contains(f))
					f.delete();
		}
	}
}
