/*
 * Builds a labelled form input whose combo box holds the given strings in array order, filling the
 * label and comboBox fields inherited from FormInputObject. One constructor sizes label and box to
 * this object's getWidth and getHeight at construction; the other takes explicit dimensions.
 */
package eu.dradelor.utils.arrays;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FormComboBoxObject extends FormInputObject{

 public FormComboBoxObject(JLabel label, String[] combobox) {
  super(label, combobox);
  comboBox = new JComboBox<String>();
  for(int i = 0; i < combobox.length; i++){
   comboBox.addItem(combobox[i]);}
  comboBox.setPreferredSize(new Dimension(getWidth(), getHeight()));
  this.label.setPreferredSize(new Dimension(getWidth(), getHeight()));
 }
 
 public FormComboBoxObject(JLabel label, String[] combobox, Dimension boxDimensions, Dimension labelDimensions) {
  super(label, combobox);
  comboBox = new JComboBox<String>();
  for(int i = 0; i < combobox.length; i++){
   comboBox.addItem(combobox[i]);}
  comboBox.setPreferredSize(boxDimensions);
  this.label.setPreferredSize(labelDimensions);
 }

}
