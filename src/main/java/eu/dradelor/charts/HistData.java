package eu.dradelor.charts;

/**
 * A named set of values with its histogram bins and counts, drawn by BarChart.
 */
public class HistData {

	String dataSetName;
	double[] values;
	float[] histBins;
	float[] histVals;

	public HistData(String dataSetName, double[] values, float[] histBins, float[] histVals) {
		this.dataSetName = dataSetName;
		this.values = values;
		this.histBins = histBins;
		this.histVals = histVals;
	}
}
