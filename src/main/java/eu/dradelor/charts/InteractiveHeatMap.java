package eu.dradelor.charts;

import com.apporiented.algorithm.clustering.Cluster;
import com.apporiented.algorithm.clustering.visualization.DendrogramPanel;

import eu.drasano.clustering.HClustMethods;
import eu.dradelor.datautils.SimpleDataTable;
import eu.dradelor.pdf.PDFImage2;
import eu.dradelor.utils.arrays.ArrayUtils;
import eu.dradelor.utils.swing.FormObject;
import eu.dradelor.utils.swing.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jfree.ui.RefineryUtilities;

/**
 * Shows a clustered heatmap beside its row dendrogram in a frame with a side form, and receives
 * that form's button commands and the pointer movements that drive the cell read-outs.
 */
public class InteractiveHeatMap implements MouseListener, MouseMotionListener, ActionListener {
	
	/**
	 * Form controls are later fetched from su by their label text, so the labels given to the form
	 * double as lookup keys.
	 */
	SwingUtils su = new SwingUtils();
	static boolean test1 = false;
	
	/**
	 * Demo data is 500 rows by 10 columns of Math.random() - Math.random(), which lies in (-1, 1);
	 * any value strictly between -0.1 and 0.1 becomes NaN, so about a tenth of the cells show the
	 * NaN colour (e.g. 0.05 becomes NaN, 0.12 stays).
	 */
	public static void main(String args[]) {

        final String title = "Protein Ratio Heatmap";

        final int r = 20;
        // With r = 20 this gives (int) 25.0 = 25.
        final int textSize = (int)((double)r * 1.25); 
        
        final int columns = 10;
        final int rows = 500;
        
        String[] xAxisValues = new String[columns];
        String[] yAxisValues = new String[rows];
   
        double[][] data = new double[rows][columns];
        
        for(int i = 0; i < data.length; i++) {
        	// Labels carry three trailing spaces; every comparison and read-out later trims them.
        	yAxisValues[i] = ("Protein: " + i) + "   ";
        	for(int j = 0; j < data[0].length; j++) {
        		// Column labels are filled during the first row's pass only.
        		if(i == 0) {
        			xAxisValues[j] = ("Sample: " + j) + "   ";
        		}
        		data[i][j] = Math.random() - Math.random();
        		if(data[i][j] < 0.1 && data[i][j] > -0.1) {
        			data[i][j] = Double.NaN;
        		}
        	}
        }
        
        if(test1) System.out.println(new Double(0.0));
        if(test1) System.out.println(new Double(Double.POSITIVE_INFINITY));
        if(test1) System.out.println(new Double(Double.NaN));
        if(test1) System.out.println(new Double(Double.NaN));
        if(test1) System.out.println(new Double(Double.NaN));
        if(test1) System.out.println(new Double(Double.NaN));

        // The constructor builds and shows the frame itself, so nothing else is done with gui; the
        // empty working directory makes exports land in the process's current directory.
        InteractiveHeatMap gui = new InteractiveHeatMap(title, data, xAxisValues, yAxisValues, 
        		textSize, r, 20, Color.yellow, Color.red, Color.white, "");
	}
	
	int cellPixelSize = 9;
	/**
	 * These hold labels in the displayed, clustered order and must be replaced whenever
	 * currentDataset is, because mouseMoved and Search index them by screen row and column.
	 */
	String[] currentXLabels = null;
	String[] currentYLabels = null;
	JTextField infoTF1 = null;
	JTextField infoTF2 = null;
	JTextField infoTF3 = null;
	JTextField searchTF = null;
	
	JScrollPane jsc = null;

	/**
	 * Pixel x where the first heatmap column starts inside the chart image; mouseMoved subtracts
	 * it before dividing by the cell size.
	 */
	int chartLeftSpacing = 0;
	/**
	 * Set to ten cells in the constructor and used as the y offset of the first row in both
	 * mouseMoved and the Search scroll position.
	 */
	int chartMargin = 0;
	int textSize = 0;
	
	public InteractiveHeatMap(String title, double[][] data, String[] xLabels, String[] yLabels, 
			int textSize, int r, int labelSizeLimit, Color highColor, Color lowColor, Color naNValueColor, String workingDir) {
		
		final int pixelCellSize = r;
		
		// Row labels pass through shorten and labelRepeats before the dataset is built, so Update
		// Heatmap matches typed names against these adjusted labels, not the caller's originals.
		yLabels = ArrayUtils.shorten(yLabels, 10, "...");
		
		yLabels = ArrayUtils.labelRepeats(yLabels, " (", ")");
		
		this.workingDir = workingDir;
		
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    screenDimensions = toolkit.getScreenSize();
	    
	    // Writes back into the caller's array, so the caller also sees "log2_" removed from its
	    // column labels.
	    for(int i = 0; i < xLabels.length; i++) {
	    	xLabels[i] = xLabels[i].replaceAll("log2_","");
	    }
	    
	    this.cellPixelSize = pixelCellSize;
	    this.currentXLabels = xLabels;
	    this.currentYLabels = yLabels;
	    
	    // For r = 20 the margin is 200 px.
	    this.chartMargin = pixelCellSize * 10;
	    
	    this.textSize = textSize;
	    
	    high = highColor;
	    low = lowColor;
	    nanColor = naNValueColor;
	    
	    fullDataset = new SimpleDataTable("HeatmapData", yLabels, xLabels, data);

	    // The first view clusters with "bin" and type "Rows", so only rows are reordered and
	    // columns keep their input order.
	    currentDataset = clusterHeatmap(fullDataset, "bin", "Rows", true); 
	    
	    currentXLabels = currentDataset.getColumnLabels();
	    currentYLabels = currentDataset.getRowLabels();
	    
	    // Order matters: this reads currentDataset and dendroImage set by the clustering above,
	    // and createDendroHeamapPanel then reads heatmapChart and heatmapImagePanel set here.
	    Dimension chartDimensions = creatHeatmapImagePanel(low, high, nanColor, pixelCellSize, this.textSize);
			    
		 JPanel dendroHeatmapPanel = createDendroHeamapPanel();
		    		
		    // Aborts before any frame exists when the cell area exceeds 16000 px on either side,
		    // e.g. 1000 rows at 20 px is 20000 px high; f then stays null.
		    if(heatmapChart.getHeatmapSize().height > 16000 || heatmapChart.getHeatmapSize().width > 16000) {
		    	String errorMessage = "Error Drawing Heatmap Image: Reduce 'Size:' paramter or reduce row number (cut-off thresholds)";
		    	JOptionPane.showMessageDialog(null, errorMessage, "Image Panel Error", JOptionPane.ERROR_MESSAGE);
		    	return;
		    }

		    // With a 1920 px wide screen and a 700 px chart: min(1280, max(700, 900)) + 100 =
		    // 1000.
		    int frameWidth = (int) Math.min(screenDimensions.width / 1.5, Math.max(chartDimensions.width, 900)) + 100;
		   
		    // With a 1080 px high screen and a 10400 px chart: min(720, 10400) + 100 = 820, so
		    // tall charts are scrolled rather than fully shown.
		    int frameHeight = Math.min((int)(screenDimensions.height / 1.5), chartDimensions.height) + 100;
		    
		    f = new JFrame(title);

		    f.setLayout(new BorderLayout());
 		    
		    BorderLayout borderLayout = new BorderLayout();
		    mainPanel = new JPanel(borderLayout);
		    mainPanel.setBackground(Color.white);
		   
		    FlowLayout flowLayout = new FlowLayout();
		    JPanel controlPanel = new JPanel(flowLayout);
		    
		    JPanel titlePanel = new JPanel();
		    titlePanel.add(new JLabel(title));
		    
		    // These parallel arrays describe the form one entry per control; actionPerformed
		    // compares commands with "Update Heatmap", "Search", "Export Heatmap" and "Exit", so
		    // renaming a label here needs the same change there.
		    String[] vars = { "Sample Name:", "Row Name:", "Cell Value:", "Protein Name(s):", "<pos2>Search", "Distance Metric:", 
		    		"Type:", "<pos2>Update Heatmap", "<pos2>Export Heatmap", "Exit" };
		    
		    // The combo box text chosen here is passed unchanged to clustering as the distance
		    // metric and type, and clusterHeatmap reorders columns only if the type contains
		    // "Columns".
		    String[] varValues = { "", "", "", "<4>", "", "Binary;Directed Binary;Pearson;Spearman;Cosine", "Rows;Row & Columns", 
		    	"Update Heatmap", "Export Image", "Exit Heatmap" };
		    
		    // The first four entries are later cast to JTextArea and the two after them to
		    // JComboBox, so those casts depend on these codes staying in place.
		    String[] types = { "ta", "ta", "ta", "ta", "rb", "cb", "cb", "rb", "rb", "rb" };

		    // Entries not set below stay 0.
		    int[] verticalGaps = new int[10];
		    
		    verticalGaps[0] = 10;
		    verticalGaps[1] = 10;
		    verticalGaps[2] = 50;
		    verticalGaps[3] = -10;
		    verticalGaps[4] = 30;
		    verticalGaps[8] = 50;


		    controlPanel = SwingUtils.createInputPanel( vars, varValues, types, verticalGaps, this, 10, 150);
		  
		    // Styles the three read-out areas that mouseMoved overwrites on each pointer move.
		    su.formatFormTAInputObject("Sample Name:", new Font("Monospace", Font.BOLD, 12), Color.LIGHT_GRAY, Color.black);
		    su.formatFormTAInputObject("Row Name:", new Font("Monospace", Font.BOLD, 12), Color.LIGHT_GRAY, Color.black);
		    su.formatFormTAInputObject("Cell Value:", new Font("Monospace", Font.BOLD, 12), Color.LIGHT_GRAY, Color.black);
	         
		    controlPanel.setPreferredSize(new Dimension(300, 400));
		    
		    mainPanel.add(controlPanel, BorderLayout.EAST);
		    mainPanel.add(titlePanel, BorderLayout.NORTH);
		    
		    // updateHeatmap replaces this scroll pane, and Search scrolls whichever one jsc
		    // currently holds.
		    jsc = new JScrollPane(dendroHeatmapPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		    mainPanel.add(jsc, BorderLayout.CENTER);
		    
		    f.add(mainPanel, BorderLayout.CENTER);
		    
		    f.setBackground(Color.white);

		    f.setPreferredSize(new Dimension(frameWidth, frameHeight));
		    f.pack();
		    RefineryUtilities.centerFrameOnScreen(f);
		    
		    f.setVisible(true);
	}

	/**
	 * Of the mouse callbacks only mouseMoved does anything.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {


	}

	@Override
	public void mouseEntered(MouseEvent e) {
		

		
	}

	@Override
	public void mouseExited(MouseEvent e) {


		
	}

	@Override
	public void mousePressed(MouseEvent e) {

		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		

		
	}
	
	JFrame f = null;
	Image labelledHeatmapImage = null;
	/**
	 * Image of the cells alone, taken from the chart and handed to the PDF export.
	 */
	Image heatmapImage = null;
	HeatChart heatmapChart = null;
	JPanel heatmapImagePanel = null;

	Dimension screenDimensions;
	
	String workingDir = "";

	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Names typed in the Protein Name(s) area select a subset of rows from the full dataset,
		// which is then re-clustered or, for a single match, scrolled to.
		if(event.getActionCommand().equals("Update Heatmap")) {

			JComboBox distanceMetricBox = (JComboBox)su.getInputObject("Distance Metric:").getInputObject();
			JComboBox typeBox = (JComboBox)su.getInputObject("Type:").getInputObject();
			JTextArea ta = (JTextArea)su.getInputObject("Protein Name(s):").getInputObject();
			
			String proteinNameString = ta.getText();
	
			// Splits on newline, ", " or ";": "A, B;C\nD" yields A, B, C, D, while "A,B" stays one
			// token.
			String[] proteins = proteinNameString.split("(\n)|(, )|;");

			ArrayList<Integer> indexes = new ArrayList<>();

			// Matching always runs against the full dataset, trimmed and case-insensitive, so a
			// new subset can contain rows hidden by an earlier one; indexes keep full-dataset
			// order.
			for(int i = 0; i < fullDataset.getRowLabels().length; i++) {
				boolean match = false;
				for(int j = 0; j < proteins.length; j++) {
					if(fullDataset.getRowLabel(i).trim().toUpperCase().equals(proteins[j].trim().toUpperCase())) {
						match = true;
					}
				}
				if(match) {
					indexes.add(i);
				}
			}
			
			SimpleDataTable temp = fullDataset;
			
			// With no match temp stays the whole dataset, so an empty or unmatched entry
			// re-clusters all rows with the chosen settings.
			if(indexes.size() > 0) {
				int[] ia = ArrayUtils.intArrayList2Array(indexes);
				temp = fullDataset.getRowSubset(ia);
			}
			
			int rows = temp.getRowCount();
			
			// A single matching row is located by scrolling, with no re-clustering. The Search
			// branch then looks its name up by prefix in the current labels.
			if(rows == 1) {
				ta.setText(temp.getRowLabel(0).trim());
				// Runs the Search branch directly with a synthetic event.
				actionPerformed(new ActionEvent(this, -1, "Search"));
			}
			else if(rows > 1) {
				updateHeatmap(temp, distanceMetricBox.getSelectedItem().toString(), typeBox.getSelectedItem().toString());
			} else {
				// Only reached when the full dataset itself has no rows, because an empty match
				// list leaves temp equal to it.
				if(rows == 0) {
					updateHeatmap(fullDataset, distanceMetricBox.getSelectedItem().toString(), typeBox.getSelectedItem().toString());
				}
			}
		}
		else {
			if(event.getActionCommand().equals("Search")) {
				JTextArea ta = (JTextArea)su.getInputObject("Protein Name(s):").getInputObject();
				// Takes the first label in the current order that starts with the text: "protein:
				// 1" can land on "Protein: 10" or "Protein: 123" if one of those comes first after
				// clustering.
				int yIndex = getIndexOfProteinName(ta.getText().trim());
				if(yIndex >= 0 && yIndex < currentYLabels.length) {
					// With margin 200, cell 20 and row 37 the scroll value is 200 + 740 = 940.
					jsc.getVerticalScrollBar().setValue(this.chartMargin + (yIndex * cellPixelSize));
				}
			}
			else {
				if(event.getActionCommand().equals("Exit")) {
					// Only this window is closed; the process is not ended here.
					f.setVisible(false);
			    	f.dispose();
				}
				else {
					if(event.getActionCommand().equals("Export Heatmap")) {
						Object[] message = { "File name" };
						
						String option = JOptionPane.showInputDialog(null, message, "Add New", JOptionPane.WARNING_MESSAGE);

						// A cancelled dialog returns null and nothing is exported.
						if (option == null) 
						{
							if(test1) System.out.println("Cancel is clicked..");
							return;
						} 
						else 
						{
							if(test1) System.out.println(option + " file name is entered by user");
						}
						
						// The check is case-sensitive, so "run1" becomes "run1.pdf" and "run1.PDF"
						// becomes "run1.PDF.pdf".
						if(!option.endsWith(".pdf")) {
							option += ".pdf";
						}
						
						String fileName = (workingDir.length() > 0 ? workingDir + "/" : "") + option;

						try {
							// dendroImage is never placed in the layout; its explicit setSize in
							// creatHeatmapImagePanel is what gives createImage a non-zero width
							// and height to paint.
							PDFImage2.writeHeatmapToPDF(fileName, heatmapImage, createImage(dendroImage), cellPixelSize, (String[])heatmapChart.getXValues(), 
								(String[])heatmapChart.getYValues());
						} catch(Exception e) {
							
							e.printStackTrace();
							// The exception text is appended to the dialog so the cause is visible
							// to the user.
							String msg = "<html><p>Cannot export heatmap image to PDF.<br><br>The image may be too large to export. Reduce the 'Size:' parameter or row number (cut-off thresholds).<br>(" +
									e +
									")</p>";
							JOptionPane.showMessageDialog(null, msg, "PDF Export", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Exact match of a trimmed label against the search text as given, returning the first index
	 * or -1.
	 */
	private int getIndexOfProtein(String searchString) {

		for(int i = 0; i < currentYLabels.length; i++) {
			if(currentYLabels[i].trim().toUpperCase().equals(searchString.toUpperCase())) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * Prefix form of the lookup above, used by Search.
	 */
	private int getIndexOfProteinName(String searchString) {

		for(int i = 0; i < currentYLabels.length; i++) {
			if(currentYLabels[i].trim().toUpperCase().startsWith(searchString.toUpperCase())) {
				return i;
			}
		}
		
		return -1;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	
		
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		
		int x = e.getX();
		int y = e.getY();

		// map the mouse position to the heatmap cell under it
		int sample = (int)Math.floor((double)(x - this.chartLeftSpacing) / this.cellPixelSize);
		// Maps the pointer's y to a row index. For example, with cellPixelSize 20, chartMargin 200
		// and y 250: (250 - 200) / 20 = 2.5, which is in row 2.
		int protein = (int)Math.floor((double)(y - chartMargin) / this.cellPixelSize);
		
		// Placeholder areas; both branches below replace them with the form's own areas before the
		// caret is reset.
		JTextArea sampleArea = new JTextArea();
		JTextArea rowArea = new JTextArea();
		JTextArea cellArea = new JTextArea();

		// Any index outside the cell grid means the pointer is over labels or margins, which shows
		// the placeholder text instead.
		if(sample >= 0 && protein >= 0 && sample < currentXLabels.length && protein < currentYLabels.length) {
			
			FormObject infoTFA = su.getInputObject("Sample Name:");
			sampleArea = (JTextArea)infoTFA.getInputObject();
			// Positions are shown 1-based, e.g. column index 0 appears as "(1)".
			sampleArea.setText("(" + (sample + 1) + ") " + this.currentXLabels[sample].trim());
			
			FormObject infoTFB = su.getInputObject("Row Name:");
			rowArea = (JTextArea)infoTFB.getInputObject();
			rowArea.setText("(" + (protein + 1) + ") " + this.currentYLabels[protein].trim());
			
			FormObject infoTFC = su.getInputObject("Cell Value:");
			cellArea = (JTextArea)infoTFC.getInputObject();
			if(Double.isNaN(this.currentDataset.getData(protein, sample))) {
				cellArea.setText("NaN");
			}
			else {
				// Rounds to five decimals: 0.1234567 * 100000 = 12345.67, rounded to 12346, giving
				// 0.12346.
				cellArea.setText("" + (double)Math.round(this.currentDataset.getData(protein, sample) * 100000.0) / 100000.0);
			}
				
		}
		else {
	
			FormObject infoTFA = su.getInputObject("Sample Name:");
			sampleArea = (JTextArea)infoTFA.getInputObject();
				
			FormObject infoTFB = su.getInputObject("Row Name:");
			rowArea = (JTextArea)infoTFB.getInputObject();
				
			FormObject infoTFC = su.getInputObject("Cell Value:");
			cellArea = (JTextArea)infoTFC.getInputObject();

			sampleArea.setText("Mouse-over Heatmap");
			rowArea.setText("Mouse-over Heatmap");
			cellArea.setText("Mouse-over Heatmap");
		}
		// Puts the caret at the start so long text shows from its beginning.
		sampleArea.setCaretPosition(0);
		rowArea.setCaretPosition(0);
		cellArea.setCaretPosition(0);
	}

	/**
	 * fullDataset is fixed after construction and is the source for every subset; currentDataset
	 * is replaced by every re-clustering.
	 */
	SimpleDataTable fullDataset = null;
	SimpleDataTable currentDataset = null;
	Color high = null;
	Color low = null;
	Color nanColor = null;
	JPanel mainPanel;
	
	/**
	 * currentDendro goes into the visible layout, while dendroImage shares the same model but is
	 * only sized and painted for PDF export.
	 */
	DendrogramPanel currentDendro = null;
	DendrogramPanel dendroImage = null;
	
	/**
	 * reorderings[0][i] is the original row drawn at position i, e.g. {2, 0, 1} puts old row 2
	 * first; the dendrogram is read from HClustMethods' current results, so it must be fetched
	 * right after Clust2D.
	 */
	public SimpleDataTable clusterHeatmap(SimpleDataTable data, String distanceMetric, String type, boolean show) {
		
		int[][] reorderings = HClustMethods.Clust2D(
				data.getRowLabels(), 
				data.getColumnLabels(), 
				data.getData(), 
				distanceMetric, 
				show
			);
		
		ArrayList<Cluster> dendrograms = HClustMethods.getCurrentDendrograms();
		
		currentDendro = new DendrogramPanel();
		currentDendro.setModel(dendrograms.get(0));
		
		dendroImage = new DendrogramPanel();
		dendroImage.setModel(dendrograms.get(0));

		double[][] reorderedData = new double[data.getRowCount()][data.getColumnCount()];
		
		String[] reorderedRows = new String[data.getRowCount()];
		String[] reorderedColumns = new String[data.getColumnCount()];
		
		for(int i = 0; i < reorderedData.length; i++) {
			reorderedRows[i] = data.getRowLabels()[reorderings[0][i]];
			
			for(int j = 0; j < reorderedData[0].length; j++) {
				// Only a type containing "Columns" reorders column labels and cells across
				// columns; "Rows" keeps the original column order.
				if(i == 0 && type.contains("Columns")) {
					reorderedColumns[j] = data.getColumnLabels()[reorderings[1][j]];
				} else {
					if(i == 0) {
						reorderedColumns[j] = data.getColumnLabels()[j];
					}
				}
				if(type.contains("Columns")) {
					reorderedData[i][j] = data.getData(reorderings[0][i], reorderings[1][j]);
				} else {
					reorderedData[i][j] = data.getData(reorderings[0][i], j);
				}
			}
		}
		
		// The result table's name is the input name with "2" appended.
		return new SimpleDataTable(data.getName() + "2", reorderedRows, reorderedColumns, reorderedData);
		
	}
	
	public Dimension creatHeatmapImagePanel(Color low, Color high, Color naNValueColor, int cellPixelSize, int textSize) {
		
		// The chart is built from currentDataset, so callers must set that first; the colour and
		// size arguments only style it.
		heatmapChart = new HeatChart(currentDataset.getData());
		
		heatmapChart.setXAxisLabel("Samples");
		heatmapChart.setCellSize(new Dimension(cellPixelSize, cellPixelSize));
		heatmapChart.setAxisValuesFont(new Font("Arial", Font.BOLD, textSize));
		heatmapChart.setLowValueColour(low);
		heatmapChart.setHighValueColour(high);
		heatmapChart.setNaNValueColour(naNValueColor);
		heatmapChart.setXValues(this.currentDataset.getColumnLabels());
		heatmapChart.setYValues(this.currentDataset.getRowLabels());
		heatmapChart.setChartMargin(this.chartMargin);
		
		heatmapImagePanel = new ImagePanel(heatmapChart.getChartImage(), this, this);

		// chartLeftSpacing and heatmapImage come from the same chart the panel shows, which keeps
		// mouseMoved's x mapping and the exported image in step with what is drawn.
		this.chartLeftSpacing = heatmapChart.getChartHeatmapXStart();
		this.heatmapImage = heatmapChart.getChartHeatmapImage();
 
		Dimension chartDimensions = heatmapChart.getChartSize();

		heatmapImagePanel.setPreferredSize(new Dimension(chartDimensions.width, chartDimensions.height));
	    heatmapImagePanel.setVisible(true);
	    heatmapImagePanel.setOpaque(true);
	    
		this.chartLeftSpacing = heatmapChart.getChartHeatmapXStart();
		this.heatmapImage = heatmapChart.getChartHeatmapImage();
	    
	    // Both preferred and actual size are set because this panel is never laid out; the
	    // half-cell top and bottom borders, 10 px for a 20 px cell, line the leaves up with row
	    // centres.
	    dendroImage.setPreferredSize(new Dimension(300, heatmapChart.getHeatmapSize().height));
	    dendroImage.setSize(new Dimension(300, heatmapChart.getHeatmapSize().height));
		dendroImage.setBorderLeft(10);
	    dendroImage.setBorderRight(-70);
	    dendroImage.setBorderTop(cellPixelSize / 2);
	    dendroImage.setBorderBottom(cellPixelSize / 2);
	    dendroImage.setBackground(Color.WHITE);
	    dendroImage.setShowScale(false);
	    
	    return chartDimensions;
	    
	}
	
	/**
	 * Replaces the clustered data, labels, chart, dendrogram panel and scroll pane in turn; the
	 * new scroll pane starts back at the top.
	 */
	public void updateHeatmap(SimpleDataTable data, String distMetric, String type) {

		currentDataset = clusterHeatmap(data, distMetric, type, true);
		
		currentXLabels = currentDataset.getColumnLabels();
		currentYLabels = currentDataset.getRowLabels();
		
		
		creatHeatmapImagePanel(low, high, nanColor, cellPixelSize, this.textSize);

		JPanel dendroHeatmapPanel = createDendroHeamapPanel();
		
		mainPanel.remove(jsc);
	    jsc = new JScrollPane(dendroHeatmapPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    mainPanel.add(jsc, BorderLayout.CENTER);
		
		// The swapped-in scroll pane is only laid out and drawn after these calls.
		mainPanel.repaint();
		mainPanel.revalidate();
		
	}
	
	public JPanel createDendroHeamapPanel() {

		JPanel dendroHeatmapPanel = new JPanel();
	    dendroHeatmapPanel.setBackground(Color.WHITE);
		
	    DendrogramPanel rowDendro = this.currentDendro; 
	
	    rowDendro.setBorderLeft(10);
	    rowDendro.setBorderRight(-70);
		rowDendro.setBackground(Color.WHITE);
	    
	    rowDendro.setShowScale(false);	
	    // With chart height 10400, heatmap bottom y 10200, margin 200 and a 20 px cell, the top
	    // border is 200 + 10 = 210 and the bottom is 200 + 10 = 210.
	    int tweak = this.heatmapChart.getCellSize().height / 2;
	    rowDendro.setBorderTop(this.heatmapChart.getChartSize().height - this.heatmapChart.getChartHeatmapBR().y + tweak);
	    rowDendro.setBorderBottom(this.heatmapChart.getChartMargin() + tweak);
	    rowDendro.setPreferredSize(new Dimension(200, heatmapImagePanel.getPreferredSize().height));
	    
	    // JPanel's default FlowLayout places the dendrogram to the left of the heatmap image in
	    // the order added.
	    dendroHeatmapPanel.add(rowDendro);
	    dendroHeatmapPanel.add(heatmapImagePanel);
	
		return dendroHeatmapPanel;
		
	}
	
    /**
     * Paints the panel at its current size into an RGB image with antialiasing off; a panel with
     * zero width or height makes the BufferedImage constructor throw IllegalArgumentException.
     */
    public BufferedImage createImage(JPanel panel) {

        int w = panel.getWidth();
        int h = panel.getHeight();
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        panel.paint(g);
        g.dispose();
        return bi;
    }

}
