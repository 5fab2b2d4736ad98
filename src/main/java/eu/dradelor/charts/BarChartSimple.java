/*
 * Shows one stacked bar chart per double array in a scrolling grid window, and can save the grid
 * as an image. For each array the constructor builds a one-row category dataset named by the
 * matching groupNames entry. It adds a chart of that dataset, with the shared title and axis
 * names, to mainPanel, then packs and shows the frame. createPNG paints that laid-out panel.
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
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RefineryUtilities;

public class BarChartSimple extends JFrame {

	JPanel mainPanel = new JPanel();

	public BarChartSimple(ArrayList<double[]> dataArray, String[] groupNames, String name, String xName, String yName, int width) {
		super("test");
		// Same grid as the histogram frame, size/width + 1 rows, so width must be non-zero.
		mainPanel.setLayout(new GridLayout( dataArray.size()/width + 1, width ));

		// groupNames must have at least dataArray.size() entries, since entry i names chart i.
		for(int i =0;i<dataArray.size();i++){
			// One chart per data array.
			CategoryDataset d = createCategoryDataset(new ArrayList<double[]>(dataArray.subList(i, i + 1)), new String[] { groupNames[i] });
			// Every chart gets the same title and axis labels, and only the data differs. With a
			// single row, stacking leaves one bar per column.
			JFreeChart chart = ChartFactory.createStackedBarChart(name, xName, yName, d, PlotOrientation.VERTICAL, false, false, false);
			// a stacked bar chart carries a category plot, not an XY plot
			chart.getCategoryPlot().setBackgroundPaint(Color.white);
			chart.getCategoryPlot().getRenderer().setSeriesPaint(0, Color.darkGray);
			((BarRenderer)chart.getCategoryPlot().getRenderer()).setBarPainter(new StandardBarPainter());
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

		// This relies on mainPanel already having a non-zero size from pack(), and the file always
		// gets a .PNG suffix.
		BufferedImage bi = new BufferedImage(mainPanel.getSize().width, mainPanel.getSize().height,BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.createGraphics();
		mainPanel.paint(g);
		g.dispose();
		try{ImageIO.write(bi,"png",new File(fileName+".PNG"));}
		catch (Exception e){throw new RuntimeException("Could not write "+fileName+".PNG", e);}
	}


	private CategoryDataset createCategoryDataset(ArrayList<double[]> data, String[] groupNames) {
		DefaultCategoryDataset dcd = new DefaultCategoryDataset();
		for(int i = 0;i<data.size();i++){
			for(int j =0;j<data.get(i).length;j++){
				// The row key is the group name and the column key is the index as text, e.g.
				// {2.0, 5.0} under "A" gives (A,"0")=2 and (A,"1")=5; a repeated key pair
				// overwrites the earlier value.
				dcd.addValue(data.get(i)[j], groupNames[i], j+"");
			}
		}
		return dcd;
		
	}



}
