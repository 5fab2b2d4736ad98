package eu.dradelor.charts;

/**
 * One plotted column: its header, the sample and group it belongs to, its replicate label and
 * values, and the outlier annotation set by Boxplot.DrawBoxPlots.
 */
public class DataColumn {

	String columnHeader;
	String sampleName;
	String rep;
	String sampleGroup;
	Double[] values;
	String[] valueLabels;
	String annotation = "No";

	public DataColumn(String columnHeader, String sampleName, String rep, String sampleGroup, Double[] values, String[] valueLabels) {
		this.columnHeader = columnHeader;
		this.sampleName = sampleName;
		this.rep = rep;
		this.sampleGroup = sampleGroup;
		this.values = values;
		this.valueLabels = valueLabels;
	}

	public String getColumnHeader() {
		return columnHeader;
	}

	public String getSampleName() {
		return sampleName;
	}

	public String getRep() {
		return rep;
	}

	public String getSampleGroup() {
		return sampleGroup;
	}

	public Double[] getValues() {
		return values;
	}

	public String[] getValueLabels() {
		return valueLabels;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	/**
	 * The values as doubles, with null entries replaced.
	 */
	public double[] getPrimitiveValues(double replacementForNull) {
		double[] r = new double[values.length];
		for(int i = 0; i < values.length; i++)
			r[i] = values[i] == null ? replacementForNull : values[i];
		return r;
	}
}
