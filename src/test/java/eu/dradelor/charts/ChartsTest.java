/*
 * Tests that Boxplot.DrawBoxPlots marks as outlier only the replicate far from its own sample's
 * values, and that the scatter plot's tooltip for each point gives that point's own name.
 */
package eu.dradelor.charts;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

/**
 * The rules the validation box plots and the scatter plot rest on.
 */
public class ChartsTest {

	/**
	 * Builds a column headed sample|rep in group G whose three values all equal value, with no
	 * value labels.
	 */
	static DataColumn column(String sample, int rep, double value) {
		Double[] values = new Double[3];
		Arrays.fill(values, value);
		return new DataColumn(sample + "|" + rep, sample, "" + rep, "G", values, null);
	}

	@Test
	public void boxplotFlagsReplicatesFarFromTheirOwnSampleMean() throws Exception {
		// Sample "SX": nine replicates at -5, the tenth at -4. Sample "S", whose name starts
		// "SX", spreads evenly around 5 and has no outlier.
		ArrayList<DataColumn> columns = new ArrayList<DataColumn>();
		for(int r = 1; r <= 10; r++)
			columns.add(column("SX", r, r == 10 ? -4 : -5));
		for(int r = 1; r <= 10; r++)
			columns.add(column("S", r, 5 + 0.01 * r));
		// Drawing sets the annotations on the columns themselves; the window is then disposed on
		// the event thread.
		Boxplot plot = Boxplot.DrawBoxPlots("test", columns, "");
		SwingUtilities.invokeAndWait(plot::dispose);
		for(DataColumn c : columns)
			assertEquals(c.columnHeader, c.columnHeader.equals("SX|10") ? "Yes" : "No", c.getAnnotation());
	}

	@Test
	public void scatterTooltipsNameTheirOwnPoints() throws Exception {
		HashMap<String, String> series = new HashMap<String, String>();
		series.put("far", "S");
		series.put("near", "S");
		ScatterPlot frame = new ScatterPlot("test", new String[] { "far", "near" }, new double[][] { { 2, 1 }, { 0, 0 } }, series);
		// The chart panel is the frame's first content component.
		XYPlot plot = ((ChartPanel)frame.getContentPane().getComponent(0)).getChart().getXYPlot();
		SwingUtilities.invokeAndWait(frame::dispose);
		// Each point's expected name is found from its x value, so the check holds whatever order
		// the plot stores the points in.
		for(int i = 0; i < 2; i++)
			assertEquals(plot.getDataset().getXValue(0, i) == 1 ? "near" : "far",
					plot.getRenderer().getToolTipGenerator(0, i).generateToolTip(plot.getDataset(), 0, i));
	}
}
