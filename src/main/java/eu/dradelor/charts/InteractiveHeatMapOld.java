/*
 * Shows a clustered heatmap of a row-by-column table, with a row dendrogram beside it in a scroll
 * pane, and reacts to form buttons and mouse movement. updateHeatmap drives the pipeline:
 * clusterHeatmap reorders rows and columns and builds the dendrogram panels,
 * creatHeatmapImagePanel renders the chart and records its geometry, and createDendroHeamapPanel
 * places the two side by side before the scroll pane is swapped. Mouse moves map pixels back to
 * cells using the stored cell size, left spacing, margin, current labels and current dataset, so
 * those fields must describe the image on screen. Button commands filter rows by name, scroll to a
 * row, close the frame or export heatmap and dendrogram to PDF.
 */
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
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class InteractiveHeatMapOld implements MouseListener,
		MouseMotionListener, ActionListener {

	/**
	 * Form helper that every handler queries by field label ("Distance Metric:", "Protein
	 * Name(s):", "Sample Name:" and so on) to reach the Swing input components.
	 */
	SwingUtils su = new SwingUtils();
	static boolean test1 = false;

	/**
	 * Builds a 500 by 10 random table and opens it in InteractiveHeatMap, not in this class.
	 */
	public static void main(String[] args) {
		String title = "Protein Ratio Heatmap";
		int pixelCellSize = 20;
		int textSize = (int) (pixelCellSize * 1.25);

		int columns = 10;
		int rows = 500;

		String[] xAxisValues = new String[columns];
		String[] yAxisValues = new String[rows];
		double[][] data = new double[rows][columns];

		// Test Data
		for (int i = 0; i < data.length; i++) {

			yAxisValues[i] = "Protein: " + i + "   ";
			for (int j = 0; j < data[0].length; j++) {
				if (i == 0) {
					xAxisValues[j] = "Sample: " + j + "   ";
				}
				// Difference of two uniform draws, so each value lies in (-1, 1); values within
				// 0.1 of zero become NaN to exercise the NaN colour.
				data[i][j] = Math.random() - Math.random();
				if (data[i][j] < .1 && data[i][j] > -.1) {
					data[i][j] = Double.NaN;
				}
			}
		}

		for (double v : new double[] { 0, Double.POSITIVE_INFINITY, Double.NaN,
				Double.NaN, Double.NaN, Double.NaN }) {
			if (test1) {
				System.out.println(new Double(v));
			}

		}

		int chartMargin = 20;

		new InteractiveHeatMap(title, data, xAxisValues, yAxisValues, textSize,
				pixelCellSize, chartMargin, Color.yellow, Color.red,
				Color.white, "");
	}

	/**
	 * Pixel width and height of one heatmap cell; used for rendering, mouse hit-testing and scroll
	 * offsets alike.
	 */
	int cellPixelSize = 9;
	String[] currentXLabels = null;
	String[] currentYLabels = null;
	JTextField infoTF1 = null;
	JTextField infoTF2 = null;
	JTextField infoTF3 = null;
	JTextField searchTF = null;
	JScrollPane jsc = null;
	/**
	 * Horizontal pixel offset where the heatmap cells begin, taken from the rendered chart so
	 * mouse x can be mapped to a column.
	 */
	int chartLeftSpacing = 0;
	int chartMargin = 0;
	int textSize = 0;

	JFrame f = null;
	Image labelledHeatmapImage = null;
	Image heatmapImage = null;
	HeatChart heatmapChart = null;
	JPanel heatmapImagePanel = null;
	String workingDir = "";

	/**
	 * fullDataset is the unfiltered table; currentDataset is the clustered, reordered table on
	 * display, whose indexes match currentXLabels and currentYLabels.
	 */
	SimpleDataTable fullDataset = null;
	SimpleDataTable currentDataset = null;
	Color high = null;
	Color low = null;
	Color nanColor = null;
	JPanel mainPanel;

	/**
	 * Two panels share one dendrogram model: currentDendro is shown on screen, dendroImage is
	 * sized and painted separately for PDF export.
	 */
	DendrogramPanel currentDendro = null;
	DendrogramPanel dendroImage = null;

	Dimension screenDimensions = null;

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

	@Override
	public void actionPerformed(ActionEvent event) {

		if (event.getActionCommand().equals("Update Heatmap")) {

			JComboBox distanceCombo = (JComboBox) su.getInputObject(
					"Distance Metric:").getInputObject();
			JTextArea ta = (JTextArea) su
					.getInputObject("Protein Name(s):")
					.getInputObject();

			// Names may be separated by newlines, ", " or ";"; a comma without a following space
			// is not a separator.
			String[] proteins = ta.getText().split("(\n)|(, )|;");
			ArrayList<Integer> indexes = new ArrayList<Integer>();
			// Keeps every row whose trimmed label equals one of the names, ignoring case; row
			// order stays that of the full table.
			for (int i = 0; i < fullDataset.getRowLabels().length; i++) {
				boolean match = false;
				for (int j = 0; j < proteins.length; j++) {
					if (fullDataset.getRowLabel(i).trim().toUpperCase()
							.equals(proteins[j].trim().toUpperCase())) {
						match = true;
					}
				}
				if (match) {
					indexes.add(i);
				}
			}

			// When no name matches, temp stays the full table, so the whole dataset is
			// reclustered.
			SimpleDataTable temp = fullDataset;
			if (indexes.size() > 0) {
				temp = fullDataset.getRowSubset(ArrayUtils
						.intArrayList2Array(indexes));
			}

			int rows = temp.getRowCount();
			// A single row is not clustered; the view scrolls to the first label that starts with
			// the matching name.
			if (rows == 1) {
				((JTextArea) su.getInputObject("Protein Name(s):").getInputObject()).setText(temp.getRowLabel(0).trim());
				actionPerformed(new ActionEvent(this, -1, "Search"));
				return;
			} else if (rows > 1) {
				// Two or more rows are reclustered with the chosen metric and replace the
				// displayed heatmap.
				updateHeatmap(temp, distanceCombo.getSelectedItem().toString());
			} else if (rows == 0) {
				// Reached only when the full table itself has no rows.
				updateHeatmap(fullDataset, distanceCombo.getSelectedItem()
						.toString());
			}
		} else if (event.getActionCommand().equals("Search")) {
			JTextArea ta = (JTextArea) su
					.getInputObject("Protein Name(s):")
					.getInputObject();

			// Prefix match on the displayed labels, first hit wins; an empty search matches the
			// first label and scrolls to the top.
			int index = getIndexOfProteinName(ta.getText().trim());
			if (index >= 0 && index < currentYLabels.length) {
				// Scroll position is the top of the row: with margin 20 and 9 pixel cells, row 10
				// gives 20 + 90 = 110.
				jsc.getVerticalScrollBar().setValue(
						chartMargin + index * cellPixelSize);
			}
		} else if (event.getActionCommand().equals("Exit")) {
			// Hides the frame before releasing its native resources.
			f.setVisible(false);
			f.dispose();
		} else if (event.getActionCommand().equals("Export Heatmap")) {
			Object[] message = new Object[] { "File name" };
			String option = JOptionPane.showInputDialog(null, message,
					"Add New", JOptionPane.WARNING_MESSAGE);
			if (option == null) {
				if (test1) {
					System.out.println("Cancel is clicked..");
				} else if (test1) {
					System.out.println(option + " file name is entered by user");
				}
				return;
			}

			// The check is case-sensitive, so "out.PDF" becomes "out.PDF.pdf".
			if (!option.endsWith(".pdf")) {
				option += ".pdf";
			}

			String fileName = workingDir + "/" + option;

			try {
				// Exports the plain heatmap image, the rendered dendrogram and the chart's axis
				// labels; the labels are cast back to String[].
				PDFImage2.writeHeatmapToPDF(fileName, heatmapImage,
						createImage(dendroImage), cellPixelSize,
						(String[]) heatmapChart.getXValues(),
						(String[]) heatmapChart.getYValues());
			} catch (Exception e) {
				// Any export failure, including images too large for the PDF writer, is reported
				// in a dialog instead of propagating.
				e.printStackTrace();
				String msg = "<html><p>Cannot export heatmap image to PDF."
						+ "<br><br>The image may be too large to export. "
						+ "Reduce the 'Size:' parameter or row number (cut-off thresholds)."
						+ "<br>(" + e + ")</p>";
				JOptionPane.showMessageDialog(null, msg,
						"PDF Export", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Exact, case-insensitive match against trimmed labels; the search string is not trimmed here,
	 * so callers must trim it.
	 */
	private int getIndexOfProtein(String searchString) {
		for (int i = 0; i < currentYLabels.length; i++) {
			if (currentYLabels[i].trim().toUpperCase().equals(searchString.toUpperCase())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Like getIndexOfProtein but accepts any label that starts with the search string.
	 */
	private int getIndexOfProteinName(String searchString) {
		for (int i = 0; i < currentYLabels.length; i++) {
			if (currentYLabels[i].trim().toUpperCase()
					.startsWith(searchString.toUpperCase())) {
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

		// Division rounded down gives the column, so with a 50 pixel left offset and 9 pixel
		// cells, x = 70 maps to column 2 and x = 45 to column -1, outside the cells.
		int sample = (int) Math.floor((double) (x - chartLeftSpacing) / cellPixelSize);
		// With a 20 pixel margin and 9 pixel cells, y = 50 gives (50 - 20) / 9 = 3.33, in row 3.
		int protein = (int) Math.floor((double) (y - chartMargin) / cellPixelSize);

		JTextArea sampleArea = new JTextArea();
		JTextArea rowArea = new JTextArea();
		JTextArea cellArea = new JTextArea();

		// Points left of or above the cells give negative indexes, points past the last cell give
		// indexes beyond the label arrays; both show placeholder text.
		if (sample < 0 || protein < 0 || sample >= currentXLabels.length
				|| protein >= currentYLabels.length) {
			FormObject infoTFA = su
					.getInputObject("Sample Name:");
			sampleArea = (JTextArea) infoTFA.getInputObject();
			FormObject infoTFB = su.getInputObject(
					"Row Name:");
			rowArea = (JTextArea) infoTFB
					.getInputObject();
			FormObject infoTFC = su.getInputObject(
					"Cell Value:");
			cellArea = (JTextArea) infoTFC
					.getInputObject();

			sampleArea.setText("Mouse-over Heatmap");
			rowArea.setText("Mouse-over Heatmap");
			cellArea.setText("Mouse-over Heatmap");
		} else {
			FormObject infoTFA = su
					.getInputObject("Sample Name:");
			sampleArea = (JTextArea) infoTFA.getInputObject();
			// Indexes are shown 1-based, so the first column appears as "(1)".
			sampleArea.setText("(" + (sample + 1) + ") "
					+ currentXLabels[sample].trim());

			FormObject infoTFB = su.getInputObject(
					"Row Name:");
			rowArea = (JTextArea) infoTFB
					.getInputObject();
			rowArea.setText("(" + (protein + 1) + ") "
					+ currentYLabels[protein].trim());

			FormObject infoTFC = su.getInputObject(
					"Cell Value:");
			cellArea = (JTextArea) infoTFC
					.getInputObject();
			// Reads the reordered dataset, whose row and column indexes match the displayed
			// labels.
			if (Double.isNaN(currentDataset.getData(protein, sample))) {
				cellArea.setText("NaN");
			} else {
				// Rounds to five decimals: 0.1234567 times 100000 is 12345.67, rounded to 12346,
				// giving 0.12346.
				cellArea.setText(""
						+ (Math.round(currentDataset.getData(protein, sample) * 100000.0) / 100000.0));
			}
		}

		// Moves each caret to the start so long texts show their beginning.
		sampleArea.setCaretPosition(0);
		rowArea.setCaretPosition(0);
		cellArea.setCaretPosition(0);
	}

	public SimpleDataTable clusterHeatmap(SimpleDataTable data,
			String distanceMetric, boolean show) {

		// Clust2D returns two index orders: reorderings[0] for rows and reorderings[1] for
		// columns.
		int[][] reorderings = HClustMethods.Clust2D(data.getRowLabels(),
				data.getColumnLabels(), data.getData(), distanceMetric, show);

		// Only the first dendrogram is displayed; it is drawn beside the rows.
		ArrayList<Cluster> dendrograms = HClustMethods.getCurrentDendrograms();
		currentDendro = new DendrogramPanel();
		currentDendro.setModel(dendrograms.get(0));

		dendroImage = new DendrogramPanel();
		dendroImage.setModel(dendrograms.get(0));

		double[][] reorderedData = new double[data.getRowCount()][data
				.getColumnCount()];
		String[] reorderedRows = new String[data.getRowCount()];
		String[] reorderedColumns = new String[data.getColumnCount()];
		// New row i is old row reorderings[0][i] and new column j is old column reorderings[1][j];
		// with row order {2, 0, 1}, new row 0 is old row 2. Labels are permuted in step, column
		// labels on the first pass only.
		for (int i = 0; i < reorderedData.length; i++) {
			reorderedRows[i] = data.getRowLabels()[reorderings[0][i]];
			for (int j = 0; j < reorderedData[0].length; j++) {
				if (i == 0) {
					reorderedColumns[j] = data.getColumnLabels()[reorderings[1][j]];
				}
				reorderedData[i][j] = data.getData(reorderings[0][i],
						reorderings[1][j]);
			}
		}

		return new SimpleDataTable(data.getName() + "2", reorderedRows,
				reorderedColumns, reorderedData);
	}

	/**
	 * Renders currentDataset, not a parameter, and needs dendroImage from clusterHeatmap to exist;
	 * the returned size is ignored by updateHeatmap.
	 */
	public Dimension creatHeatmapImagePanel(Color low, Color high,
			Color naNValueColor, int cellPixelSize, int textSize) {
		heatmapChart = new HeatChart(currentDataset.getData());

		heatmapChart.setXAxisLabel("Samples");

		heatmapChart.setCellSize(new Dimension(cellPixelSize, cellPixelSize));
		heatmapChart.setAxisValuesFont(new Font("Arial", Font.BOLD, textSize));
		heatmapChart.setLowValueColour(low);
		heatmapChart.setHighValueColour(high);
		heatmapChart.setNaNValueColour(naNValueColor);
		heatmapChart.setXValues(currentDataset.getColumnLabels());
		heatmapChart.setYValues(currentDataset.getRowLabels());
		heatmapChart.setChartMargin(chartMargin);

		// The panel reports mouse events and motion to this object, which drives mouseMoved.
		heatmapImagePanel = new ImagePanel(heatmapChart.getChartImage(), this,
				this);

		// Read after rendering, since the left offset depends on the label widths.
		chartLeftSpacing = heatmapChart.getChartHeatmapXStart();
		heatmapImage = heatmapChart.getChartHeatmapImage();
		Dimension chartDimensions = heatmapChart.getChartSize();

		heatmapImagePanel.setPreferredSize(new Dimension(
				chartDimensions.width, chartDimensions.height));
		heatmapImagePanel.setVisible(true);
		heatmapImagePanel.setOpaque(true);

		chartLeftSpacing = heatmapChart.getChartHeatmapXStart();
		heatmapImage = heatmapChart.getChartHeatmapImage();

		// dendroImage gets an explicit size, not just a preferred one, because createImage paints
		// it at getWidth by getHeight.
		dendroImage.setPreferredSize(new Dimension(300, heatmapChart
				.getHeatmapSize().height));
		dendroImage.setSize(new Dimension(300, heatmapChart.getHeatmapSize().height));

		dendroImage.setBorderLeft(10);
		dendroImage.setBorderRight(-70);
		// Half-cell top and bottom borders centre the leaves on the rows.
		dendroImage.setBorderTop(cellPixelSize / 2);
		dendroImage.setBorderBottom(cellPixelSize / 2);
		dendroImage.setBackground(Color.white);
		dendroImage.setShowScale(false);

		return chartDimensions;
	}

	/**
	 * Order matters: clustering sets currentDataset and the dendrograms, the image panel then
	 * needs both, and the combined panel needs the chart and image panel.
	 */
	public void updateHeatmap(SimpleDataTable data, String distMetric) {
		currentDataset = clusterHeatmap(data, distMetric, true);
		currentXLabels = currentDataset.getColumnLabels();
		currentYLabels = currentDataset.getRowLabels();

		creatHeatmapImagePanel(low, high, nanColor, cellPixelSize, textSize);
		JPanel dendroHeatmapPanel = createDendroHeamapPanel();
		// jsc and mainPanel must already exist; the old scroll pane is replaced so Search scrolls
		// the new one.
		mainPanel.remove(jsc);
		jsc = new JScrollPane(dendroHeatmapPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		mainPanel.add(jsc, BorderLayout.CENTER);
		// revalidate recomputes the layout for the new scroll pane; repaint redraws it.
		mainPanel.repaint();
		mainPanel.revalidate();
	}

	public JPanel createDendroHeamapPanel() {
		JPanel dendroHeatmapPanel = new JPanel();
		dendroHeatmapPanel.setBackground(Color.white);
		DendrogramPanel rowDendro = currentDendro;
		rowDendro.setBorderLeft(10);
		rowDendro.setBorderRight(-70);
		rowDendro.setBackground(Color.white);
		rowDendro.setShowScale(false);

		// Align dendrogram leaves with the centres of the heatmap rows
		int tweak = heatmapChart.getCellSize().height / 2;
		// With chart height 600, heatmap bottom-right y 560 and 20 pixel cells, the top border is
		// 40 + 10 = 50.
		rowDendro.setBorderTop(heatmapChart.getChartSize().height
				- heatmapChart.getChartHeatmapBR().y + tweak);
		rowDendro.setBorderBottom(heatmapChart.getChartMargin() + tweak);

		// Same height as the heatmap panel, so both scroll together; the default FlowLayout puts
		// the dendrogram on the left.
		rowDendro.setPreferredSize(new Dimension(200, heatmapImagePanel
				.getPreferredSize().height));
		dendroHeatmapPanel.add(rowDendro);
		dendroHeatmapPanel.add(heatmapImagePanel);
		return dendroHeatmapPanel;
	}

	/**
	 * Paints the panel at its current size; a zero width or height makes the BufferedImage
	 * constructor throw.
	 */
	public BufferedImage createImage(JPanel panel) {

		int w = panel.getWidth();
		int h = panel.getHeight();
		// RGB without alpha, so unpainted areas stay black rather than transparent.
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		panel.paint(g);
		g.dispose();
		return bi;
	}
}
