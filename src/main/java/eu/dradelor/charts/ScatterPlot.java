/*
 * Opens a JFreeChart scatter plot in its own frame, with points grouped into series and a
 * per-point label tooltip. The full constructor stores the data, then createDemoPanel calls
 * createDataset, which builds the series and the point-label table and creates the tooltip
 * generator, before attaching that generator to each series. Tooltip timing and colours are set
 * globally through ToolTipManager and UIManager, so they affect every tooltip in the application.
 */
package eu.dradelor.charts;

import eu.dradelor.utils.arrays.ArrayUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RefineryUtilities;

public class ScatterPlot extends JFrame {

	double[][] values = null;
	String[] labels = null;
	XYTextAnnotation[] annotations = null;
	/**
	 * Static, so it is shared by all instances and set once any full plot is built.
	 */
	public static boolean plotted = false;
	String[][] pointLabels = null;
	CustomScatterToolTipGenerator cTTG = null;

	String plotTitle = "Default Title";
	HashMap<String, String> replicateToSeriesLabels = null;
	/**
	 * Sets the title only; with no data, createDemoPanel cannot be used on such an instance.
	 */
	public ScatterPlot(String s) {
		super(s);
		plotTitle = s;
	}

	/**
	 * values[0] holds x and values[1] y, one column per point; labels[i] names point i, and
	 * replicateToSeriesLabels maps that label to its series name.
	 */
	public ScatterPlot(String plotTitle, String[] labels, double[][] values, HashMap<String, String> replicateToSeriesLabels) {
		super(plotTitle);
		System.out.println("test");
		this.plotTitle = plotTitle;
		plotted = true;
		this.values = values;
		this.labels = labels;
		this.replicateToSeriesLabels = replicateToSeriesLabels;
		System.out.println("Plot Data");
		System.out.println(values.length);
		System.out.println(values[0].length);
		System.out.println(labels.length);
		System.out.println(ArrayUtils.toString(labels, ", "));
		System.out.println(replicateToSeriesLabels.toString());
		JPanel jpanel = createDemoPanel();
		jpanel.setPreferredSize(new Dimension(640, 480));
		add(jpanel);
		pack();
		RefineryUtilities.centerFrameOnScreen(this);
		setVisible(true);
	}

	public JPanel createDemoPanel() {
		// createDataset runs here and sets cTTG before the loop below attaches it.
		JFreeChart jfreechart = ChartFactory.createScatterPlot(plotTitle,
				"X", "Y", createDataset(),
				PlotOrientation.VERTICAL, true, true, false);
		XYPlot xyPlot = (XYPlot) jfreechart.getPlot();
		ToolTipManager.sharedInstance().setDismissDelay(10000);

		ToolTipManager.sharedInstance().setInitialDelay(1);
		UIManager.put("ToolTip.background", new ColorUIResource(255, 247, 200));

		Border border = BorderFactory
				.createLineBorder(new Color(255, 247, 200));
		UIManager.put("ToolTip.border", border);
		
		for (int i = 0; i < xyPlot.getSeriesCount(); i++) {
			xyPlot.getRenderer().setSeriesToolTipGenerator(i, cTTG);
		}

		return new ChartPanel(jfreechart);
	}

	private XYDataset createDataset() {
		XYSeriesCollection xySeriesCollection = new XYSeriesCollection();

		HashMap<Integer, String> seriesItemLabels = new HashMap<Integer, String>();
		// Points sharing a mapped series name go into one series, created on first use.
		for (int i = 0; i < values[0].length; i++) {
			String seriesLabel = replicateToSeriesLabels.get(labels[i]);
			if (xySeriesCollection.indexOf(seriesLabel) == -1) {
				// Items keep the order of their labels.
				xySeriesCollection.addSeries(new XYSeries(seriesLabel, false));
			}
			double x = values[0][i];
			double y = values[1][i];
			System.out.println(x + "\t" + y);
			xySeriesCollection.getSeries(seriesLabel).add(x, y);
			int seriesIndex = xySeriesCollection.indexOf(seriesLabel);
			// Builds a tab-joined list of point labels per series index, in the order the points
			// were added.
			if (seriesItemLabels.get(seriesIndex) == null) {
				seriesItemLabels.put(seriesIndex, labels[i]);
			} else {
				seriesItemLabels.put(seriesIndex, seriesItemLabels.get(seriesIndex)+"\t"+ labels[i] );
			}
		}

		// Series indexes run from 0 to count minus 1, so they index the array directly;
		// pointLabels[s][k] labels item k of series s.
		pointLabels = new String[seriesItemLabels.size()][];
		for (Integer key : seriesItemLabels.keySet()) {
			pointLabels[key] = seriesItemLabels.get(key).split("\t");
		}

		cTTG = new CustomScatterToolTipGenerator(pointLabels);


		return xySeriesCollection;
	}

	public static void main(String args[]) {
		System.out.println("test");
		// Uses the title-only constructor, so the frame opens with no chart.
		ScatterPlot scatterPlot = new ScatterPlot("title");
		scatterPlot.pack();
		RefineryUtilities.centerFrameOnScreen(scatterPlot);
		scatterPlot.setVisible(true);
	}

}
