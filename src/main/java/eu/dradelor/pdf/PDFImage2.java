/*
 * Writes PDF files with the iText API. writeHeatmapToPDF sizes one page to fit a three-column
 * table (dendrogram, row labels, cell image) under a header row of turned column labels.
 * writeBoxPlotToPDF parses each group of lines into a JFreeChart box-and-whisker dataset and draws
 * it on its own landscape A4 page through the page's graphics context. Errors in the heat-map
 * writer reach the caller; the box-plot writer prints their stack trace and returns.
 */
package eu.dradelor.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;

/**
 * Writes the heat map and the box plots to PDF files.
 */
public class PDFImage2 {

	/**
	 * Lays out the heat map as PDFImage lays out its table: column labels above the cells, the
	 * dendrogram and the row labels (one line per cell row) left of them.
	 */
	public static void writeHeatmapToPDF(String fileName, java.awt.Image cells, BufferedImage dendrogram, int cellPixels,
			String[] xLabels, String[] yLabels) throws Exception {

		Image cellImage = Image.getInstance(cells, null);
		Image dendroImage = Image.getInstance(dendrogram, null);
		// The font is 80% of a cell row, so 7-point rows give 5.6-point labels that fit their
		// row's height.
		float fontSize = cellPixels * 0.8f;
		Font font = new Font(Font.HELVETICA, fontSize);
		// The label column takes the widest row label plus 4 points; headerHeight takes the widest
		// column label the same way, since those labels stand upright.
		float labelWidth = 0;
		for(String s : yLabels)
			labelWidth = Math.max(labelWidth, font.getCalculatedBaseFont(false).getWidthPoint(s, fontSize) + 4);
		float headerHeight = 0;
		for(String s : xLabels)
			headerHeight = Math.max(headerHeight, font.getCalculatedBaseFont(false).getWidthPoint(s, fontSize) + 4);

		float[] widths = { dendroImage.getWidth(), labelWidth, cellImage.getWidth() };
		// Width adds 36 for the 18-point left and right margins; height adds 72 on top of the
		// header and the taller of the two images.
		float width = widths[0] + widths[1] + widths[2] + 36;
		float height = headerHeight + Math.max(cellImage.getHeight(), dendroImage.getHeight()) + 72;
		Document document = new Document(new Rectangle(width, height), 18, 18, 18, 18);
		PdfWriter.getInstance(document, new FileOutputStream(fileName));
		document.open();

		PdfPTable table = new PdfPTable(3);
		// Locked widths give the three columns the images' own widths instead of sharing the page
		// width.
		table.setTotalWidth(widths);
		table.setLockedWidth(true);

		// Column labels, turned to run upwards above their column.
		table.addCell(emptyCell());
		table.addCell(emptyCell());
		// The nested header table has one column per label and the cell image's width, so each
		// label stands over its column of cells; Math.max keeps one column when there are no
		// labels.
		PdfPTable header = new PdfPTable(Math.max(xLabels.length, 1));
		header.setTotalWidth(cellImage.getWidth());
		header.setLockedWidth(true);
		for(String s : xLabels) {
			PdfPCell c = new PdfPCell(new Paragraph(s, font));
			c.setNoWrap(true);
			// A 90-degree turn makes the text read upwards, and no wrap keeps each label on one
			// line.
			c.setRotation(90);
			c.setBorder(Rectangle.NO_BORDER);
			c.setPadding(0);
			c.setVerticalAlignment(Element.ALIGN_BOTTOM);
			header.addCell(c);
		}
		PdfPCell headerCell = new PdfPCell(header);
		headerCell.setBorder(Rectangle.NO_BORDER);
		table.addCell(headerCell);

		// With fit false the image keeps its own size instead of being scaled to the cell.
		PdfPCell dendroCell = new PdfPCell(dendroImage, false);
		dendroCell.setBorder(Rectangle.NO_BORDER);
		dendroCell.setPadding(0);
		// Cells fill each table row left to right, so the order of these adds puts dendrogram,
		// labels and image in their columns.
		table.addCell(dendroCell);

		// A leading equal to the cell height moves each label line down by one cell row; the
		// cell's fixed leading repeats it with no multiplied part, so the labels line up with the
		// image rows.
		Paragraph rows = new Paragraph(cellPixels);
		rows.setFont(font);
		for(String s : yLabels)
			rows.add(s + "\n");
		PdfPCell rowCell = new PdfPCell(rows);
		rowCell.setBorder(Rectangle.NO_BORDER);
		rowCell.setPadding(0);
		rowCell.setNoWrap(true);
		rowCell.setLeading(cellPixels, 0);
		table.addCell(rowCell);

		PdfPCell imageCell = new PdfPCell(cellImage, false);
		imageCell.setBorder(Rectangle.NO_BORDER);
		imageCell.setPadding(0);
		table.addCell(imageCell);

		document.add(table);
		document.close();
	}

	/**
	 * A borderless placeholder for the header row's first two columns.
	 */
	private static PdfPCell emptyCell() {
		PdfPCell c = new PdfPCell(new Paragraph(""));
		c.setBorder(Rectangle.NO_BORDER);
		return c;
	}

	/**
	 * One page per chart. Each line is title, replicate and group joined by sep, then the
	 * tab-separated max outlier, max regular, Q3, mean, median, Q1, min regular and min outlier.
	 */
	public static void writeBoxPlotToPDF(String fileName, ArrayList<ArrayList<String>> boxplots, String sep) {
		Rectangle page = PageSize.A4.rotate();
		Document document = new Document(page);
		try {
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
			document.open();
			for(ArrayList<String> lines : boxplots) {
				// Empty groups produce no page.
				if(lines.isEmpty())
					continue;
				DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
				String title = "";
				for(String line : lines) {
					// sep is used as a regular expression; -1 keeps trailing empty fields.
					// parts[0] is the title, parts[1] the replicate, parts[2] the group and
					// parts[3] the statistics; the last line's title names the chart.
					String[] parts = line.trim().split(sep, -1);
					title = parts[0];
					double[] v = new double[8];
					String[] stats = parts[3].split("\t");
					for(int i = 0; i < v.length; i++) {
						v[i] = Double.parseDouble(stats[i]);
						// Infinite statistics become NaN before they enter the dataset.
						if(Double.isInfinite(v[i]))
							v[i] = Double.NaN;
					}
					// The item takes mean, median, Q1, Q3, min regular, max regular, min outlier,
					// max outlier, so indices 3,4,5,2,6,1,7,0 reorder the line's fields. The group
					// is the row key and the replicate the column key.
					dataset.add(new BoxAndWhiskerItem(v[3], v[4], v[5], v[2], v[6], v[1], v[7], v[0], null), parts[2], parts[1]);
				}
				JFreeChart chart = ChartFactory.createBoxAndWhiskerChart(title, "Replicate", "Ratio", dataset, true);
				// Each chart opens a new page and is drawn straight onto its content with a
				// 36-point border.
				document.newPage();
				PdfContentByte cb = writer.getDirectContent();
				Graphics2D g2 = cb.createGraphics(page.getWidth(), page.getHeight());
				chart.draw(g2, new Rectangle2D.Double(36, 36, page.getWidth() - 72, page.getHeight() - 72));
				g2.dispose();
			}
			document.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
