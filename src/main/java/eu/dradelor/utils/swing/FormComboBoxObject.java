/*
 * Builds a labelled combo box of the given strings for a form row, sized either to the inherited
 * 120 by 30 defaults or to caller-supplied dimensions.
 */
package eu.dradelor.utils.swing;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FormComboBoxObject extends FormInputObject {

	public FormComboBoxObject(JLabel label, String[] combobox) {
		super(label, combobox);
		// Replaces the box the superclass constructor built, so this one carries none of that
		// box's action or item listeners.
		comboBox = new JComboBox<String>();
		for (int i = 0; i < combobox.length; i++) {
			comboBox.addItem(combobox[i]);
		}
		comboBox.setPreferredSize(new Dimension(width, height));
		this.label.setPreferredSize(new Dimension(width, height));
	}
	
	public FormComboBoxObject(JLabel label, String[] combobox, Dimension boxDimensions, Dimension labelDimensions) {
		super(label, combobox);
		comboBox = new JComboBox<String>();
		for (int i = 0; i < combobox.length; i++) {
			comboBox.addItem(combobox[i]);
		}
		comboBox.setPreferredSize(boxDimensions);
		this.label.setPreferredSize(labelDimensions);
	}

}
