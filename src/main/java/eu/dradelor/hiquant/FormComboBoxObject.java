/*
 * Builds a combo-box form field from a list of strings, replacing the combo box the superclass
 * constructor made with a new box of the same items and setting the preferred sizes of box and
 * label.
 */
package eu.dradelor.hiquant;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FormComboBoxObject extends FormInputObject {

    public FormComboBoxObject(JLabel label, String[] combobox, String toolTipText) {
        super(label, combobox, toolTipText);
        this.comboBox = new JComboBox<String>();
        for (int i = 0; i < combobox.length; i++) {
            this.comboBox.addItem(combobox[i]);
        }
        // Box and label both take the default width and height from FormObject.
        this.comboBox.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
        this.label.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
    }

    public FormComboBoxObject(JLabel label, String[] combobox,
            ActionListener l, String toolTipText, Dimension boxDimensions,
            Dimension labelDimensions) {
        super(label, combobox, toolTipText);
        this.comboBox = new JComboBox<String>();
        // The label's name becomes the action command, so a listener shared by several fields can
        // tell which box fired; the recorded width is box plus label width.
        this.comboBox.setActionCommand(label.getName());
        for (int i = 0; i < combobox.length; i++) {
            this.comboBox.addItem(combobox[i]);
        }
        this.setWidth((int) (boxDimensions.getWidth() + labelDimensions.getWidth()));
        this.comboBox.setPreferredSize(boxDimensions);
        this.label.setPreferredSize(labelDimensions);
        this.comboBox.addActionListener(l);
    }
}
