/*
 * Shows one histogram bar chart per HistData entry in a scrolling grid window, and can save the
 * grid as an image. The constructor turns each entry's bins and counts into an XY dataset via
 * createDataset2 and adds a chart of it to mainPanel. It then packs and shows the frame, and
 * createPNG later paints that laid-out panel.
 */
package eu.dradelor.charts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RefineryUtilities;

public class BarChart extends JFrame {

	JPanel mainPanel = new JPanel();

	public BarChart(ArrayList<HistData> dataArray, int width) {
		super("test");
		// Rows are size/width + 1 with integer division, e.g. 5 charts at width 3 give 2 rows; a
		// width of 0 throws ArithmeticException.
		mainPanel.setLayout(new GridLayout( dataArray.size()/width + 1, width ));

		for(int i =0;i<dataArray.size();i++){
			System.out.println(dataArray.get(i).dataSetName);
			IntervalXYDataset d = createDataset2(dataArray.get(i).histVals,dataArray.get(i).histBins);
			// The entry's name becomes the title, and the three trailing false flags turn off
			// legend, tooltips and URLs.
			JFreeChart chart = ChartFactory.createXYBarChart(dataArray.get(i).dataSetName, "Bins", false, "Count", d, PlotOrientation.VERTICAL, false, false, false);
			chart.getXYPlot().setBackgroundPaint(Color.white);
			chart.getXYPlot().getRenderer().setSeriesPaint(0, Color.darkGray);
			((XYBarRenderer)chart.getXYPlot().getRenderer()).setBarPainter(new StandardXYBarPainter());
			ChartPanel chartPanel = new ChartPanel(chart);	

			chartPanel.setPreferredSize(new java.awt.Dimension(220, 250));
			mainPanel.add(chartPanel);
		}
		
		JScrollPane scr = new JScrollPane(mainPanel);
		setLayout(new BorderLayout());
		add(scr,BorderLayout.CENTER);
		add(new JPanel(),BorderLayout.NORTH);
		add(new JPanel(),BorderLayout.SOUTH);		
		add(new JPanel(),BorderLayout.EAST);
		add(new JPanel(),BorderLayout.WEST);
		pack();
		RefineryUtilities.centerFrameOnScreen(this);		
		setVisible(true);

	}
	
	public void createPNG(String fileName){

		// The image takes mainPanel's current size, so the panel must already be laid out; a zero
		// size makes the BufferedImage constructor throw.
		BufferedImage bi = new BufferedImage(mainPanel.getSize().width, mainPanel.getSize().height,BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.createGraphics();
		mainPanel.paint(g);
		g.dispose();
		// The .PNG suffix is always appended, and any write failure is rethrown as an unchecked
		// exception.
		try{ImageIO.write(bi,"png",new File(fileName+".PNG"));}
		catch (Exception e){throw new RuntimeException("Could not write "+fileName+".PNG", e);}
	}

	private DefaultXYDataset createDataset(float[] values, float[] bins) {
		String series1 = "First";
		String series2 = "Second";
		String series3 = "Third";

		String category1 = "Category 1";
		String category2 = "Category 2";
		String category3 = "Category 3";
		String category4 = "Category 4";
		String category5 = "Category 5";

		DefaultXYDataset dataset = new DefaultXYDataset();

		double[][] s1 = new double[2][values.length];
		for (int i = 0; i < values.length; i++) {
			s1[0][i] = values[i];
			s1[1][i] = bins[i];

		}
		dataset.addSeries("1", s1);

		return dataset;

	}


	private IntervalXYDataset createDataset2(float[] values, float[] bins) {

		XYSeries series = new XYSeries("Series1");
		for (int i = 0; i < values.length; i++) {
			// Bins become x and counts become y, so bins needs at least as many entries as values
			// or indexing fails.
			series.add(bins[i], values[i]);
		}

		XYSeriesCollection dataset = new XYSeriesCollection(series);
		// Auto width derives each bar's width from the spacing of the x values rather than using a
		// fixed width.
		dataset.setAutoWidth(true);
		return dataset;

	}

}
