/*
 * Subclass of JFreeChart's BoxAndWhiskerItem that passes all eight statistics and the outlier list
 * unchanged to the parent constructor and adds no behaviour.
 */
package eu.dradelor.charts;

import java.util.List;

import org.jfree.data.statistics.BoxAndWhiskerItem;

public class CustomBoxAndWhiskerItem extends BoxAndWhiskerItem{
	
	/**
	 * Creates a new item.
	 */
	public CustomBoxAndWhiskerItem(Number mean, Number median, Number q1,
                         Number q3, Number minRegularValue,
                         Number maxRegularValue, Number minOutlier,
                         Number maxOutlier, List outliers) {
		
		super(mean, median, q1, q3,
				minRegularValue, maxRegularValue,
				minOutlier, maxOutlier, outliers);
		
	}


}
