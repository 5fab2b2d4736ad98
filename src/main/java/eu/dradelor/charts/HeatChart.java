package eu.dradelor.charts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Heat map image of z[row][column]: rows are drawn top to bottom, columns left to right. The
 * cells start at (heatmap x start, chart margin); row labels stand left of them, column labels
 * (vertical) and the x-axis label below them. NaN cells take the NaN colour, the others a colour
 * between the low and the high colour by their place between the smallest and largest value.
 */
public class HeatChart {

	double[][] zValues;
	Object[] xValues = new Object[0];
	Object[] yValues = new Object[0];
	String xAxisLabel = "";
	Dimension cellSize = new Dimension(20, 20);
	Font axisValuesFont = new Font("Sans-Serif", Font.PLAIN, 10);
	Color lowValueColour = Color.BLUE;
	Color highValueColour = Color.RED;
	Color naNValueColour = Color.WHITE;
	int chartMargin = 20;

	static final int GAP = 5;

	public HeatChart(double[][] z) {
		this.zValues = z;
	}

	public void setXAxisLabel(String xAxisLabel) {
		this.xAxisLabel = xAxisLabel;
	}

	public void setCellSize(Dimension cellSize) {
		this.cellSize = cellSize;
	}

	public Dimension getCellSize() {
		return cellSize;
	}

	public void setAxisValuesFont(Font axisValuesFont) {
		this.axisValuesFont = axisValuesFont;
	}

	public void setLowValueColour(Color c) {
		this.lowValueColour = c;
	}

	public void setHighValueColour(Color c) {
		this.highValueColour = c;
	}

	public void setNaNValueColour(Color c) {
		this.naNValueColour = c;
	}

	public void setXValues(Object[] xValues) {
		this.xValues = xValues;
	}

	public Object[] getXValues() {
		return xValues;
	}

	public void setYValues(Object[] yValues) {
		this.yValues = yValues;
	}

	public Object[] getYValues() {
		return yValues;
	}

	public void setChartMargin(int chartMargin) {
		this.chartMargin = chartMargin;
	}

	public int getChartMargin() {
		return chartMargin;
	}

	int rows() {
		return zValues.length;
	}

	int columns() {
		return zValues.length == 0 ? 0 : zValues[0].length;
	}

	FontMetrics metrics() {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		FontMetrics fm = g.getFontMetrics(axisValuesFont);
		g.dispose();
		return fm;
	}

	int maxWidth(Object[] labels, FontMetrics fm) {
		int w = 0;
		for(Object o : labels)
			w = Math.max(w, fm.stringWidth(String.valueOf(o)));
		return w;
	}

	/** Size of the cell area. */
	public Dimension getHeatmapSize() {
		return new Dimension(columns() * cellSize.width, rows() * cellSize.height);
	}

	/** x of column 0 in the chart image. */
	public int getChartHeatmapXStart() {
		return chartMargin + maxWidth(yValues, metrics()) + GAP;
	}

	/** Bottom-right corner of the cell area in the chart image. */
	public Point getChartHeatmapBR() {
		Dimension h = getHeatmapSize();
		return new Point(getChartHeatmapXStart() + h.width, chartMargin + h.height);
	}

	public Dimension getChartSize() {
		FontMetrics fm = metrics();
		Point br = getChartHeatmapBR();
		int below = GAP + maxWidth(xValues, fm) + GAP + fm.getHeight();
		return new Dimension(br.x + chartMargin, br.y + below + chartMargin);
	}

	/** The cells alone, one cell-sized block per value. */
	public Image getChartHeatmapImage() {
		Dimension h = getHeatmapSize();
		BufferedImage img = new BufferedImage(Math.max(h.width, 1), Math.max(h.height, 1), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		drawCells(g, 0, 0);
		g.dispose();
		return img;
	}

	/** The whole chart: row labels, cells, column labels and x-axis label. */
	public Image getChartImage() {
		Dimension size = getChartSize();
		BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size.width, size.height);

		int x0 = getChartHeatmapXStart();
		Point br = getChartHeatmapBR();
		drawCells(g, x0, chartMargin);

		g.setColor(Color.BLACK);
		g.setFont(axisValuesFont);
		FontMetrics fm = g.getFontMetrics();
		// Row labels, right-aligned and centred on their row.
		for(int i = 0; i < yValues.length; i++) {
			String s = String.valueOf(yValues[i]);
			int y = chartMargin + i * cellSize.height + (cellSize.height + fm.getAscent() - fm.getDescent()) / 2;
			g.drawString(s, x0 - GAP - fm.stringWidth(s), y);
		}
		// Column labels, written downwards below their column.
		for(int j = 0; j < xValues.length; j++) {
			Graphics2D g2 = (Graphics2D)g.create();
			int x = x0 + j * cellSize.width + (cellSize.width - fm.getAscent() + fm.getDescent()) / 2;
			g2.translate(x, br.y + GAP);
			g2.rotate(Math.PI / 2);
			g2.drawString(String.valueOf(xValues[j]), 0, 0);
			g2.dispose();
		}
		int labelY = br.y + GAP + maxWidth(xValues, fm) + GAP + fm.getAscent();
		g.drawString(xAxisLabel, x0 + (br.x - x0 - fm.stringWidth(xAxisLabel)) / 2, labelY);
		g.dispose();
		return img;
	}

	void drawCells(Graphics2D g, int x0, int y0) {
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for(double[] row : zValues)
			for(double v : row)
				if(!Double.isNaN(v) && !Double.isInfinite(v)) {
					min = Math.min(min, v);
					max = Math.max(max, v);
				}
		for(int i = 0; i < rows(); i++) {
			for(int j = 0; j < columns(); j++) {
				g.setColor(cellColour(zValues[i][j], min, max));
				g.fillRect(x0 + j * cellSize.width, y0 + i * cellSize.height, cellSize.width, cellSize.height);
			}
		}
	}

	Color cellColour(double v, double min, double max) {
		if(Double.isNaN(v))
			return naNValueColour;
		double f = max > min ? (v - min) / (max - min) : 0.5;
		f = Math.max(0, Math.min(1, f));
		return new Color(
			(int)Math.round(lowValueColour.getRed() + f * (highValueColour.getRed() - lowValueColour.getRed())),
			(int)Math.round(lowValueColour.getGreen() + f * (highValueColour.getGreen() - lowValueColour.getGreen())),
			(int)Math.round(lowValueColour.getBlue() + f * (highValueColour.getBlue() - lowValueColour.getBlue())));
	}
}
