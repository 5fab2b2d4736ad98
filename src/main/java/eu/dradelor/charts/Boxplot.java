/*
 * Shows a Swing window with one box-and-whisker chart per sample, built from a list of data
 * columns, and lets the user pick replicates to exclude. DrawBoxPlots first groups the columns by
 * sample and group, annotates each replicate whose mean lies far from the group's grand mean, and
 * then builds the frame. The constructor turns the columns into one dataset per sample, with
 * sample groups as series and replicates as categories, and stacks the charts in a scrolling grid.
 * Clicking a box toggles a red exclusion marker and records the choice in list. The buttons then
 * fill result with column headers, close the frame, or export the box statistics to PDF.
 */
package eu.dradelor.charts;

import eu.dradelor.pdf.PDFImage2;
import eu.dradelor.stats.StatisticalTests;
import eu.dradelor.utils.arrays.ArrayUtils;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.data.general.DatasetGroup;
import org.jfree.data.statistics.BoxAndWhiskerCategoryDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RefineryUtilities;

/**
 * A frame showing one box-and-whisker chart per sample, where replicates
 * can be marked for exclusion.
 */

public class Boxplot extends JFrame  implements ChartMouseListener, ActionListener{

	/**
	 * Static, so every Boxplot shares it. DrawBoxPlots sets it and the PDF export reads it as the
	 * output folder; an empty value means the current directory.
	 */
	static String workingDirectory = "";

	/**
	 * Holds one chart per sample dataset, in the same order as the grid rows. Click handling and
	 * export find charts through this list by title or index.
	 */
	public ArrayList<JFreeChart> charts = new ArrayList<JFreeChart>();

	/**
	 * Holds the replicates the user has marked by clicking. Entries count as equal by sample name,
	 * replicate and group, so the column headers they carry do not affect lookups.
	 */
	ArrayUtils.ListResponseModel<CategoryValues> list = new ArrayUtils.ListResponseModel<CategoryValues>();
	/**
	 * Only the exclude button fills this, with the column headers of every marked replicate, just
	 * before the frame is disposed.
	 */
	public ArrayList<String> result = new ArrayList<String>();
	
	/**
	 * Holds one marker per replicate column of every chart, appended chart by chart into a single
	 * list; getCategoryIndexes searches it by category key.
	 */
	ArrayList<CategoryMarker> replicateMarkers = new ArrayList<CategoryMarker>();
    
    /**
     * Creates the frame with one chart per sample.
     *
     * @param title  The frame title.
     * @param mainDC  The data columns to plot.
     */
    public Boxplot(String title, ArrayList<DataColumn> mainDC) {
        super(title);
        // Builds one dataset per distinct sample name, in the order the samples first appear in
        // mainDC.
        ArrayList<CustomBoxAndWhiskerCategoryDataset> datasets = createSampleDataset(mainDC);
        CustomBoxAndWhiskerCategoryDataset[] datasetsArray = new CustomBoxAndWhiskerCategoryDataset[datasets.size()];
		datasets.toArray(datasetsArray);
        // A single renderer serves every plot, so the paints and tooltip generators set on it
        // apply to all charts. Series index i is the i-th sample group added to a dataset.
        BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
        renderer.setFillBox(true);        
        renderer.setSeriesPaint(0, new Color(255, 187, 0, 150));
        renderer.setSeriesPaint(1, new Color(55, 255, 10, 150));
        renderer.setSeriesPaint(2, new Color(55, 233, 255, 150));

        CustomBoxAndWhiskerToolTipGenerator ttg = new CustomBoxAndWhiskerToolTipGenerator();
        
        ChartPanel chartPanel;
        
        // These settings and the UIManager entries below change tooltip timing and colours for the
        // whole application, not just this frame. Tooltips appear after 1 ms and stay for 10 s.
        ToolTipManager.sharedInstance().setDismissDelay(10000);
        ToolTipManager.sharedInstance().setInitialDelay(1);
     
        Color custom = new Color(255,247,200);
        UIManager.put("ToolTip.background", new ColorUIResource(custom));
        Border border = BorderFactory.createLineBorder(custom);
        UIManager.put("ToolTip.border", border);
                
        JPanel outerPanel = new JPanel();
        
        // Zero rows and one column let the grid grow to any number of charts, one per row, with
        // 5-pixel gaps.
        GridLayout gl = new GridLayout(0, 1, 5, 5);

        
        outerPanel.setLayout(gl);

        
        for(int j = 0; j<datasetsArray.length; j++){
	        CategoryAxis xAxis = new CategoryAxis("Replicate");        
	        NumberAxis yAxis = new NumberAxis("Ratio");
	        yAxis.setAutoRangeIncludesZero(false);
	        
	        // Holds the largest absolute outlier over every series and replicate of this chart. It
	        // sets a y range symmetric around zero, so positive and negative ratios share one
	        // scale.
	        double max = 0;

	        for(int i = 0; i<datasetsArray[j].getColumnCount(); i++){
	            // Markers are only created here. A later click attaches one as a background domain
	            // marker, which draws the translucent red band labelled Exclude.
	            CategoryMarker cm = new CategoryMarker(datasetsArray[j].getColumnKey(i), new Color(200,0,0,20), new BasicStroke());
	            cm.setLabel("             Exclude");	            
	    		replicateMarkers.add(cm);

	            for(int k = 0; k<datasetsArray[j].getRowCount(); k++){
	            	
	        		double minOutlier = 0;
	        		double maxOutlier = 0;

	            	
	            	// Either outlier can be null for a cell; 0 is then used, which never raises
	            	// max.
	            	if(datasetsArray[j].getMaxOutlier(k, i)!=null)
	            		maxOutlier = datasetsArray[j].getMaxOutlier(k, i).doubleValue();
	            	
	            	if(datasetsArray[j].getMinOutlier(k, i)!=null)
	    	        	minOutlier = datasetsArray[j].getMinOutlier(k, i).doubleValue();


	            	double val = Math.max(Math.abs(minOutlier), Math.abs(maxOutlier));
	            	if(Math.abs(val)>max) max = Math.abs(val);
	            }
            }
	        
	        // Adds 10 percent headroom on each side. For example, outliers of -0.48 and 0.49 give
	        // max 0.49 and bounds of -0.539 and 0.539.
	        yAxis.setUpperBound(max+max*.10);
	        yAxis.setLowerBound(-max-max*.10);
	        
	        CategoryPlot cp = new CategoryPlot(datasetsArray[j], xAxis, yAxis, renderer);
	
	        for(int i = 0; i<datasetsArray[j].getRowCount(); i++)
		        cp.getRenderer().setSeriesToolTipGenerator(i, ttg);
	        
	        // The chart title is the sample name taken from the dataset group. The flag loop
	        // below, getCategoryIndexes and chartMouseClicked all match charts by this text.
	        JFreeChart chart = new JFreeChart(datasetsArray[j].getGroup().getID(), new Font("SansSerif", Font.BOLD, 14), cp, true);
	        
	        charts.add(chart);
	        
	        // Puts a red !!! under each replicate of this sample that DrawBoxPlots annotated Yes.
	        // Placing it at -max keeps it inside the axis, whose lower bound sits at -1.1 times
	        // max.
	        for(int i = 0; i<mainDC.size(); i++){
	        	
	        	if(mainDC.get(i).getAnnotation().equals("Yes") && mainDC.get(i).sampleName.equals(charts.get(j).getTitle().getText())){
	        		
	        		double mean = StatisticalTests.mean(mainDC.get(i).getValues());
	        		CategoryTextAnnotation cta = new CategoryTextAnnotation("!!!", mainDC.get(i).rep, -max);
	        		cta.setPaint(new Color(200,0,0,255));
	        		cta.setFont(new Font("Arial", Font.BOLD, 16));
	        		
	        		charts.get(j).getCategoryPlot().addAnnotation(cta);
	        		        		
	        	}
	        }
	        chart.setBackgroundPaint(new Color(200,200,200,200));
	        
	        chartPanel = new ChartPanel(chart);

	        chartPanel.setPreferredSize(new Dimension(600, 400));
	        
	        chartPanel.addChartMouseListener(this);
	        
	        chartPanel.setDomainZoomable(false);
	        
	        chartPanel.setRangeZoomable(false);

	        JPanel chartPanelContainer = new JPanel(new BorderLayout());
	        
	        chartPanelContainer.add(chartPanel, BorderLayout.CENTER);

	        // Inserting at index j keeps the grid order in step with charts.
	        outerPanel.add(chartPanelContainer, j);
        }
        
        JScrollPane jscr = new JScrollPane (outerPanel);	

        JPanel buttonPanel = new JPanel(new FlowLayout());
        
        buttonPanel.setPreferredSize(new Dimension(100, 40));
        
        
        // Each button's action command defaults to its label, and actionPerformed dispatches on
        // these exact strings, so any label change must be matched there.
        JButton okButton = new JButton("Exclude Selected Samples");
        okButton.addActionListener(this);
        okButton.setPreferredSize(new Dimension(190, 30));

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setPreferredSize(new Dimension(180, 30));

        JButton exportButton = new JButton("Export To PDF");
        exportButton.addActionListener(this);
        exportButton.setPreferredSize(new Dimension(180, 30));

        
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(exportButton);

        jscr.setPreferredSize(new Dimension(650, 400));
        
    	setLayout(new BorderLayout());

    	this.add(jscr, BorderLayout.CENTER);
    	this.add(new JPanel(), BorderLayout.NORTH);
    	this.add(buttonPanel, BorderLayout.SOUTH);
    	this.add(new JPanel(), BorderLayout.EAST);
    	this.add(new JPanel(), BorderLayout.WEST);
   	
    }

	/**
	 * Demo run: 6 baits, 3 groups and 10 replicates give 180 columns of 1000 random values each,
	 * with headers of the form bait|replicate|group.
	 */
	public static void main(String[] args) {

		String[] baits = {"X", "Y", "Z", "A", "B", "C"};
		String[] reps = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

		String[] group = {"Onco", "NonOnco", "OncoVsNonOnco"};
		
		
		ArrayList<DataColumn> lst = new ArrayList<DataColumn>();
		
		int count = 0;
		for(int b = 0; b<baits.length; b++){
			for(int j = 0; j<group.length; j++){
				for(int j2 = 0; j2<reps.length; j2++){

					// Math.random() minus 0.5 spreads the values over -0.5 to 0.5, centred on
					// zero.
					Double[] values = new Double[1000];
					for(int v = 0; v<1000; v++){
						
						values[v] = Math.random()-.5;
						
					}
					
					lst.add(new DataColumn(baits[b]+"|"+reps[j2]+"|"+group[j], baits[b], reps[j2], group[j], values, null));
				}
			}			
		}
		
		// An empty working directory sends exports to the current directory.
		Boxplot.DrawBoxPlots("test", lst, "");
		
        String sep = "_@_";
		
	}
	
	/**
	 * Builds one CustomBoxAndWhiskerCategoryDataset per sample name. datasetRecord holds the names
	 * in the same order as datasets, so a name's index there is also its dataset's index. A fresh
	 * dataset is created for each column but kept only when the sample is new.
	 */
	private ArrayList<CustomBoxAndWhiskerCategoryDataset> createSampleDataset(ArrayList<DataColumn> dc) {

    	ArrayList<CustomBoxAndWhiskerCategoryDataset> datasets = new ArrayList<CustomBoxAndWhiskerCategoryDataset>();

    	ArrayList<String> datasetRecord = new ArrayList<String>();

    	
        for(int k = 0; k < dc.size(); k++){	       		
	        Double singularValue = 1.0;

	        CustomBoxAndWhiskerCategoryDataset dataset = new CustomBoxAndWhiskerCategoryDataset();
	        dataset.setGroup(new DatasetGroup(dc.get(k).sampleName));
	        
	        ArrayList<Double> l = new ArrayList<Double>();
	        // Without braces the loop covers only the add. The if below runs once per column,
	        // after all of that column's values are copied.
	        for(int i = 0; i<dc.get(k).values.length; i++)
	        	l.add(dc.get(k).values[i]);
	        	if(datasetRecord.contains(dc.get(k).sampleName)){
	        		
	        		int index = datasetRecord.indexOf(dc.get(k).sampleName);
	        		
					// The sample group becomes the row (series) key and the replicate the column
					// (category) key. The column header is stored as the item's name.
					datasets.get(index).add(dc.get(k).columnHeader, 
							l,
			            	dc.get(k).sampleGroup,
			            	dc.get(k).rep,
			            	dc.get(k).getAnnotation());
					

	        		
	        	} else {
	        		
	        		datasetRecord.add(dc.get(k).sampleName);
	        		
					dataset.add(dc.get(k).columnHeader, 
							l,
			            	dc.get(k).sampleGroup,
			            	dc.get(k).rep,
			            	dc.get(k).getAnnotation());
	        		
	        		datasets.add(dataset);
	        		
	        	}
		          
		        
        }
                
        return datasets;

    }
	
	/**
	 * Flags outlying replicates for each sample and group and writes a Yes or No verdict onto the
	 * columns. It then stores workingDir, opens the frame and returns the visible frame.
	 */
	public static Boxplot DrawBoxPlots(String title, ArrayList<DataColumn> dc, String workingDir){
		
		ArrayList<String> sampleNames = new ArrayList<String>();
		
		for(DataColumn d : dc){
			// Columns are grouped by sample name and group joined with an underscore, for example
			// X_Onco.
			sampleNames.add(d.getSampleName()+"_"+d.getSampleGroup());
		}
		
		sampleNames = ArrayUtils.uniqueSameOrder(sampleNames);

        System.out.println("sampleNames: -- " + sampleNames);
        
        for(String s : sampleNames){
	        HashMap<String, DataColumn> listOfColumns = new HashMap<String, DataColumn>();
	        
	        ArrayList<double[]> vals = new ArrayList<>();
	        for(DataColumn d : dc){
	        	// A column matches when its own sample and group give this key.
	        	if(!s.equals(d.getSampleName()+"_"+d.getSampleGroup())){
	        		continue;
	        	}
	        	// The map is keyed by replicate, so of two matching columns with the same
	        	// replicate only the later one is kept. vals still keeps the values of both.
	        	listOfColumns.put(d.getRep(), d);
        		vals.add(d.getPrimitiveValues(Double.NaN));
	        }
	        
	        boolean mad = false;
	        if(mad){
                double grandMedian = StatisticalTests.grandMedian(vals, true);
                
                double[] medianAbsDeviations = new double[listOfColumns.size()];
                
	        	int count = 0;
		        for(String key : listOfColumns.keySet()){
		        	double m = grandMedian-StatisticalTests.median(listOfColumns.get(key).getPrimitiveValues(Double.NaN));
		        	
		        	medianAbsDeviations[count] = Math.abs(m);
		        	        			        	
		        	count++;
	        	}
                double meanAbsoluteDeviation = StatisticalTests.median(medianAbsDeviations);
		        	
		        for(String key : listOfColumns.keySet()){
		        	double m = StatisticalTests.median(listOfColumns.get(key).getPrimitiveValues(Double.NaN));
                    if(Math.abs(m) >= meanAbsoluteDeviation*1.4826)
                        listOfColumns.get(key).setAnnotation("Yes");
                    else
                        listOfColumns.get(key).setAnnotation("No");
                }
            } else {
                // Grand mean over the values of every matching column.
                double grandMean = StatisticalTests.grandMean(vals, true);
                
                double stdev = 0;
		        
		        int count = 0;
		        // Sums the squared gaps between each replicate mean and the grand mean. With the
		        // n-1 divisor below, this gives the spread of replicate means around the grand
		        // mean.
		        for(String key : listOfColumns.keySet()){
		        	double v = grandMean - StatisticalTests.mean(listOfColumns.get(key).getPrimitiveValues(Double.NaN));
		        	stdev += v*v;
		        	
		        	count++;
		        }
                
		        // With a single replicate the divisor is 0, so stdev becomes NaN or infinite and
		        // that replicate is not flagged.
		        stdev = Math.sqrt(stdev / (count-1));
		        
		        for(String key : listOfColumns.keySet()){
		        	double m = StatisticalTests.mean(listOfColumns.get(key).getPrimitiveValues(Double.NaN));
		        	
		        	System.out.println("Mean:" + m);
		        	System.out.println("Stdev:" + stdev);
		        	
                    // Example: grand mean 0.1 and stdev 0.05 give a threshold of 0.1, so a
                    // replicate mean of -0.25 is flagged because it lies 0.35 from the grand mean.
                    if(Math.abs(m-grandMean) >= 2*stdev)
                        listOfColumns.get(key).setAnnotation("Yes");
                    else
                        listOfColumns.get(key).setAnnotation("No");
		        }

            }
	        
	        // Copies each verdict onto every column of dc that equals a mapped column, as judged
	        // by DataColumn.equals.
	        for(DataColumn d : dc){
	        	for(String key : listOfColumns.keySet()){
	        		if(d.equals(listOfColumns.get(key)))
	        			d.setAnnotation(listOfColumns.get(key).getAnnotation());
	        	}
	        }
	        
	        
        }
        
        
        // This is the static field the export button reads. A later DrawBoxPlots call replaces it
        // for every open frame.
        workingDirectory = workingDir;
        
        Boxplot demo = new Boxplot(title, dc);
        demo.pack();
        RefineryUtilities.centerFrameOnScreen(demo);
        demo.setVisible(true);
        
        return demo;

	}
	
	/**
	 * Turns every series-and-replicate cell of one chart into a line: title, replicate, group,
	 * then the box figures from maxOutlier down to minOutlier, tab separated and ending in a
	 * newline.
	 */
	public ArrayList<String> getBoxPlotCoordinates(JFreeChart chart, String sep){
		
		BoxAndWhiskerCategoryDataset dataset = (BoxAndWhiskerCategoryDataset)chart.getCategoryPlot().getDataset();
		
		ArrayList<String> plotInfo = new ArrayList<String>();
		
		for(String cK : (List<String>)dataset.getColumnKeys()){
			for(String rK : (List<String>)dataset.getRowKeys()){
				// Cells with no item have a null median and are skipped. A replicate with no valid
				// values is stored as an all-NaN item, so it is kept and prints NaN.
				if(dataset.getMedianValue(rK, cK) != null){
			        double median = dataset.getMedianValue(rK, cK).doubleValue();
			        double mean = dataset.getMeanValue(rK, cK).doubleValue();
			        double maxOutlier = dataset.getMaxOutlier(rK, cK).doubleValue();
			        double minOutlier = dataset.getMinOutlier(rK, cK).doubleValue();
			        double maxRegular = dataset.getMaxRegularValue(rK, cK).doubleValue();
			        double minRegular = dataset.getMinRegularValue(rK, cK).doubleValue();    
			        double q1 = dataset.getQ1Value(rK, cK).doubleValue();
			        double q3 = dataset.getQ3Value(rK, cK).doubleValue();

			        
			        // Example: title X, replicate 1 and group Onco with sep _@_ give
			        // X_@_1_@_Onco_@_ followed by the eight tab-separated numbers.
			        plotInfo.add(chart.getTitle().getText() + sep + cK + sep + rK + sep + maxOutlier+"\t"+maxRegular+"\t"+q3+"\t"+mean+"\t"+median+"\t"+q1+"\t"+minRegular+"\t"+minOutlier+ "\n");

				}
			}
		}

        System.out.println("Returning: " + plotInfo.toString());
		
		return plotInfo;
		
	}
	
	/**
	 * Collects one list of lines per chart, in chart order.
	 */
	public ArrayList<ArrayList<String>> getBoxPlotCoordinates(String sep){
		
		ArrayList<ArrayList<String>> plotInfo = new ArrayList<ArrayList<String>>();
		
		for(int i = 0; i<charts.size(); i++){
			plotInfo.add(getBoxPlotCoordinates(charts.get(i), sep));
		}

        System.out.println("Returning: " + plotInfo.size());
		
		return plotInfo;
		
	}
	

	/**
	 * Empty method in case the mouse moves over the plot.
	 * @param arg0  ignored.
	 */
	@Override
	public void chartMouseMoved(ChartMouseEvent arg0) {
	}
	
	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
		
		// Compares the exact class name, so clicks on axes, titles or subclasses of
		// CategoryItemEntity are ignored.
		if(event.getEntity()!=null && event.getEntity().getClass().toString().equals("class org.jfree.chart.entity.CategoryItemEntity")){
			
			System.out.println("true");
			CategoryItemEntity c = (CategoryItemEntity)event.getEntity();
			
			CustomBoxAndWhiskerCategoryDataset cD = (CustomBoxAndWhiskerCategoryDataset)c.getDataset();
		    
			String rep = c.getColumnKey().toString();
			String group = c.getRowKey().toString();
			
			// The column key is the replicate. The dataset maps it to the comma-separated headers
			// of every column added for that replicate.
			String id = cD.mapReplicateToGroups.get(rep);
			
			String name = c.getDataset().getGroup().getID();
			
			// Group is always All, and equals ignores ids, so one entry stands for a replicate
			// across all groups of the sample.
			CategoryValues n = new CategoryValues(name, rep, "All", id);
			
			// Clicking a marked replicate clears every marker on that chart and drops every
			// selection of the sample, not just the clicked one.
			if(list.contains(n)){
				int[] indexes = getCategoryIndexes(name, c.getColumnKey().toString());
				charts.get(indexes[0]).getCategoryPlot().clearDomainMarkers();
				
				ArrayList<CategoryValues> temp = new ArrayList<CategoryValues>();

				for(int i = 0; i<list.getSize(); i++){
					CategoryValues cv = list.getElementAt(i);
					if(cv.name.equals(name))
						temp.add(cv);
				}
				
				list.removeAll(temp);
				
			} else {
				
				list.add(n);

				int[] indexes = getCategoryIndexes(name, c.getColumnKey().toString());
				// indexes[0] is the first chart titled with the sample name. indexes[1] is the
				// first marker in the shared list with the replicate key; it may have been built
				// for another chart but sits at the same category.
				charts.get(indexes[0]).getCategoryPlot().addDomainMarker(replicateMarkers.get(indexes[1]), Layer.BACKGROUND);				
				
			}
		}
	}
		
	/**
	 * Returns the first chart whose title equals name, paired with the first marker over all
	 * charts whose key equals key. Returns {-1, -1} when no such pair exists.
	 */
	public int[] getCategoryIndexes(String name, String key){
		for(int i = 0; i<charts.size(); i++ ){
			for(int j = 0; j<replicateMarkers.size(); j++){
				if(charts.get(i).getTitle().getText().equals(name) && replicateMarkers.get(j).getKey().equals(key)){
					return new int[]{i, j};
				}
			}
		}
		
		return new int[] {-1, -1};
	}
		

	/**
	 * A selected replicate: its sample name, replicate, group, and the comma-separated column
	 * headers to exclude.
	 */
	public static class CategoryValues{
    	
    	
		String name = "";
		String replicate = "";
		String group = "";
		String ids = "";
    	
		public CategoryValues(String name, String replicate, String group, String ids){
			
			System.out.println("name, rep, group, ids");
			System.out.println(name);
			System.out.println(replicate);
			System.out.println(group);
			System.out.println(ids);
			
			
			this.name = name;
			this.replicate = replicate;
			this.group = group;
			this.ids = ids;
    	}
		
		public String toString(){
			return name+"_"+replicate+"_"+group;
		}
		
		/**
		 * Equality uses name, replicate and group only; list.contains and removeAll rely on this.
		 */
		public boolean equals(Object obj){
			CategoryValues c = (CategoryValues)obj;
			
			if(name.equals(c.name) && replicate.equals(c.replicate) && group.equals(c.group)){
				return true;
			} else
				return false;
		}
    	
    }	

	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println(e.getActionCommand());
		
		// Gathers the headers of every marked replicate into result. The dataset joins headers
		// with a comma and space, so the split recovers them; for example, X|1|Onco, X|1|NonOnco
		// gives two entries.
		if(e.getActionCommand().equals("Exclude Selected Samples")){

			String[] r;
			for(int i = 0; i<list.getSize(); i++){
				r = list.getElementAt(i).ids.split(", ");
				
				for(int j = 0; j<r.length; j++)
					result.add(r[j]);
			}
			
			dispose();

		} else if(e.getActionCommand().equals("Cancel")){
			
			dispose();
			
		} else if(e.getActionCommand().equals("Export To PDF")){
			
			Object[] message = {
					"File name"
			};
			
			// Returns null when the dialog is cancelled or closed.
			String option = JOptionPane.showInputDialog(
			              null,
			              message,
			              "Add New",
			              JOptionPane.WARNING_MESSAGE);

			
			if(option!=null){
				System.out.println(option+" file name is entered by user");
				
				// Appends ".pdf" unless the name already ends with it; the file is written under
				// the static workingDirectory, or the current one when that is empty.
				if(!option.endsWith(".pdf"))
					option = option+".pdf";
				
				String fileName = option;
				
				String sep = "_@_";
				
				// Box statistics for every chart, passed to PDFImage2.writeBoxPlotToPDF together
				// with the same separator.
				ArrayList<ArrayList<String>> boxplots = getBoxPlotCoordinates(sep);
				
				for(int i = 0; i<boxplots.size(); i++)
					System.out.println(boxplots.get(i).toString());
			
				PDFImage2.writeBoxPlotToPDF((workingDirectory.length() > 0 ? workingDirectory+"/" : "")+fileName, boxplots, sep);
		
			} else {
				System.out.println("Export Cancelled.");
			}
			
			
		}
		
	}


		
	/**
	 * Renders the chart at index at width by height pixels and writes it to fileName plus the
	 * fileType extension. An IOException is only printed.
	 */
	public void getImage(int index, String fileName, String fileType, int width, int height){
        BufferedImage objBufferedImage=charts.get(index).createBufferedImage(width,height);      
        ByteArrayOutputStream bas = new ByteArrayOutputStream();

        try {
			// The chart is encoded to bytes in fileType, decoded again, and then written to the
			// file in the same format.
			ImageIO.write(objBufferedImage, fileType, bas);
            byte[] byteArray=bas.toByteArray();
            
            InputStream in = new ByteArrayInputStream(byteArray);
            BufferedImage image = ImageIO.read(in);
            
            File outputfile = new File(fileName+"."+fileType);
			ImageIO.write(image, fileType, outputfile);
			
		} catch (IOException e) {
			e.printStackTrace();
		}        
	}
}
