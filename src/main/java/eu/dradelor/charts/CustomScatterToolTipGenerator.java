package eu.dradelor.charts;

import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

/**
 * Shows the label given for each point, by series and item.
 */
public class CustomScatterToolTipGenerator implements XYToolTipGenerator {

	String[][] pointLabels;

	public CustomScatterToolTipGenerator(String[][] pointLabels) {
		this.pointLabels = pointLabels;
	}

	@Override
	public String generateToolTip(XYDataset dataset, int series, int item) {
		return pointLabels[series][item];
	}
}
