package eu.dradelor.charts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip of one box: the column name, annotation, standard deviation and count kept by
 * CustomBoxAndWhiskerCategoryDataset, with the box's mean and median.
 */
public class CustomBoxAndWhiskerToolTipGenerator implements CategoryToolTipGenerator {

	@Override
	public String generateToolTip(CategoryDataset dataset, int row, int column) {
		CustomBoxAndWhiskerCategoryDataset d = (CustomBoxAndWhiskerCategoryDataset)dataset;
		String key = d.getRowKey(row) + "_" + d.getColumnKey(column);
		return "<html>Name: " + d.mapDatasetToName.get(key)
			+ "<br>Outlier: " + d.mapDatasetToAnnotation.get(key)
			+ "<br>Mean: " + d.getMeanValue(row, column)
			+ "<br>Median: " + d.getMedianValue(row, column)
			+ "<br>SD: " + d.mapDatasetSD.get(key)
			+ "<br>n: " + d.mapDatasetNValues.get(key) + "</html>";
	}
}
