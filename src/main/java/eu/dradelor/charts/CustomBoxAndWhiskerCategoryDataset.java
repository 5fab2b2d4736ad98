/*
 * Extends the JFreeChart box-and-whisker dataset so that each added column also fills side tables
 * keyed by row and column: its name, annotation, standard deviation and count of valid values. It
 * also records, per column key, the names of all columns added under it. A column with no valid
 * value becomes an all-NaN item.
 */
package eu.dradelor.charts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.data.statistics.Statistics;

public class CustomBoxAndWhiskerCategoryDataset extends DefaultBoxAndWhiskerCategoryDataset{
	
	/**
	 * Maps a column key to the names added under it, joined with a comma and space; Boxplot splits
	 * this back apart on exclusion.
	 */
	HashMap<String, String> mapReplicateToGroups = new HashMap<String, String>();
	HashMap<String, String> mapDatasetToName = new HashMap<String, String>();	
	HashMap<String, Number> mapDatasetSD = new HashMap<String, Number>();
	HashMap<String, String> mapDatasetToAnnotation = new HashMap<String, String>();
	HashMap<String, Number> mapDatasetNValues = new HashMap<String, Number>();
	
	public void add(String name, List list,
            Comparable rowKey, Comparable columnKey, String annotation) {
		
		
		System.out.println(name);
		System.out.println(list.size());
	
		
        String key = columnKey.toString();
        
        
        
        String r = mapReplicateToGroups.get(key);
        
        
        mapDatasetToName.put(rowKey+"_"+columnKey, name);
        mapDatasetToAnnotation.put(rowKey+"_"+columnKey, annotation);
        
        System.out.println("test:" + key + "_" + name +", "+r);
        
        
        // Example: adding X|1|Onco and then X|1|NonOnco under column 1 stores X|1|Onco,
        // X|1|NonOnco.
        if(r == null)
        	mapReplicateToGroups.put(key, name);
        else
        	mapReplicateToGroups.put(key, r+", "+name);        
        
        ArrayList<Number> valuesAL = new ArrayList<Number>();

        int countValidValues = 0;
        
        for(int i = 0; i<list.size(); i++){
        	// Values must be Double. Nulls and NaNs are left out of the SD and the count, but the
        	// full list still goes to the superclass.
        	if((Double)list.get(i)==null || Double.isNaN((Double)list.get(i))){
        	
        	} else {
        		valuesAL.add((Number) list.get(i));
        		countValidValues ++;
        	}
        }
        
        
        Number[] values = new Number[valuesAL.size()];
        
        valuesAL.toArray(values);
        
        Double sd = new Double(0);
        if(values.length>0){
        	sd = Statistics.getStdDev(values);
        }
        
        mapDatasetSD.put(rowKey+"_"+columnKey, sd);
        mapDatasetNValues.put(rowKey+"_"+columnKey, countValidValues);



        // With no valid value, an all-NaN item is added so the cell still exists and reports NaN
        // statistics.
        if(countValidValues == 0){
        	ArrayList<Double> t = new ArrayList<Double>();
        	super.add(new BoxAndWhiskerItem(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, t), rowKey, columnKey);
        } else
        	super.add(list, rowKey, columnKey);
        
        
	}
	
}
