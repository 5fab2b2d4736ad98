/*
 * Holds a form row's label with default 120 by 30 sizes and an optional colour, and acts as a
 * plain label entry whose content is the label's component name.
 */
package eu.dradelor.utils.swing;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JLabel;

public class FormObject{

	JLabel label = null;
	int height = 30;
	int width = 120;
	Color color = null;

	public FormObject(JLabel label) {
		this.label = label;
	}
	
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
	
	public String getContent() {
		return label.getName();
	}

	public Object getInputObject() {
		return label;
	}

	public Object getInputType() {
		return "lb";
	}

	public void setMargin(Insets i) {
				
	}
	
	/**
	 * Codes 1, 2 and 3 pick red, blue and magenta; any other code leaves the colour as it was.
	 */
	public void setColor(int format) {
		if (format == 1) {
			color = new Color(200,0,0);	
		} else if (format == 2) {
			color = new Color(0,0,200);
		} else if (format == 3) {
			color = new Color(200,0,200);
		}
	}
	
	/**
	 * Matches entries by trimmed label text, which lets SwingUtils find a row by its caption
	 * through indexOf; the argument must be a FormObject for the cast to succeed.
	 */
	public boolean equals(Object obj) {
		FormObject fobj = (FormObject)obj;
		return label.getText().trim().equals(fobj.label.getText().trim());
	}
}
