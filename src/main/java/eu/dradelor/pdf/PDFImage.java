/*
 * Builds a one-page PDF table that places an image beside its row labels, with the column labels
 * above it. main loads an image from a URL and passes it with sample labels to writeImageToPDF,
 * which lays out the table.
 */
package eu.dradelor.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class PDFImage {

	public static void main(String[] args) {

		String imageUrl = "http://images.example/sample-portrait.jpg";

		String fileName = "/Users/someuser/Desktop/Work/workspace/JavaPDF/Image.pdf";
		Image image2 = null;

		try {
			image2 = Image.getInstance(new URL(imageUrl));
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Without the image there is nothing to write.
		if (image2 == null)
			return;

		float heatMapRowTextFontSize = 5;
		String heatMapRowLabels[] = new String[] { "Col1", "Col2", "Col3" };

		String[] heatMapRowDendLabels = new String[] { "Row1", "Row2", "Row3" };

		PDFImage.writeImageToPDF(fileName, image2, heatMapRowTextFontSize, heatMapRowLabels, heatMapRowDendLabels);

	}

	/**
	 * Exceptions while writing are printed, not thrown, so a caller gets no signal of failure.
	 */
	public static void writeImageToPDF(String fileName, Image i, float heatMapRowTextFontSize, String heatMapRowLabels[],
			String[] heatMapRowDendLabels) {
		Document document = new Document();

		i.getHeight();
		document.getPageSize().getHeight();

		try {

			PdfWriter.getInstance(document, new FileOutputStream(fileName));
			document.open();

			// Cells fill the three columns row by row. Row one is empty, column labels, empty; row
			// two is row labels, image, empty.
			PdfPTable table = new PdfPTable(3);
			PdfPCell emptyCell = new PdfPCell(new Paragraph(heatMapRowTextFontSize));
			table.addCell(emptyCell);

			table.setWidthPercentage(100f);

			// Relative widths 5:90:5 give the image column nine tenths of the page width.
			float[] columnWidths = { 5, 90, 5 };
			table.setWidths(columnWidths);

			// Setting the font size and the leading to the same value keeps the label lines
			// tightly packed.
			Paragraph p = new Paragraph(heatMapRowTextFontSize);

			p.getFont().setSize(heatMapRowTextFontSize);

			p.setLeading(heatMapRowTextFontSize);

			for (int a = 0; a < heatMapRowLabels.length; a++) {
				// Column labels share one line separated by spaces, while row labels below each
				// end with a newline so they stack vertically.
				p.add(heatMapRowLabels[a] + " ");

			}

			PdfPCell headerCell = new PdfPCell(p);
			table.addCell(headerCell);
			PdfPCell emptyCell2 = new PdfPCell(new Paragraph(heatMapRowTextFontSize));
			table.addCell(emptyCell2);

			Paragraph p2 = new Paragraph(heatMapRowTextFontSize);
			p2.getFont().setSize(heatMapRowTextFontSize);
			p2.setLeading(heatMapRowTextFontSize);

			for (int a = 0; a < heatMapRowDendLabels.length; a++) {

				p2.add(heatMapRowDendLabels[a] + "\n");

			}

			PdfPCell textCell = new PdfPCell(p2);
			table.addCell(textCell);

			// Add heatmap image
			PdfPCell imageCell = new PdfPCell(i, false);

			table.addCell(imageCell);

			PdfPCell emptyCell3 = new PdfPCell(new Paragraph(heatMapRowTextFontSize));

			table.addCell(emptyCell3);

			document.add(table);
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
