/*
 * Wraps a form label together with one input component and records which kind it holds in a short
 * type tag set by the chosen constructor. The accessors switch on that tag to hand back the
 * component or its current text, reading only the field that matches the tag. SwingUtils builds
 * these while laying out a panel and later reads values back through getContent.
 */
package eu.dradelor.utils.swing;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FormInputObject extends FormObject implements ActionListener, ItemListener{

	JTextArea textArea = null;
	JTextField textField = null;
	JComboBox<String> comboBox = null;
	/**
	 * Tag values set by the constructors are list, rb, lb, ta, tf and cb.
	 */
	String type = null;
	JList list = null;
	JButton rB = null;

	public FormInputObject(JLabel label, JList list) {
		super(label);
		this.list = list;
		this.label.setPreferredSize(new Dimension(width, height));
		this.type = "list";
	}
	
	public FormInputObject(JLabel label, JButton rB) {
		super(label);
		this.rB = rB;
		this.label.setPreferredSize(new Dimension(width, height));
		this.type = "rb";
	}
	
	public FormInputObject(JLabel label) {
		super(label);
		this.label.setPreferredSize(new Dimension(width, height));
		this.type = "lb";
	}

	public FormInputObject(JLabel label, JTextArea textBox) {
		super(label);
		this.textArea = textBox;
		this.label.setPreferredSize(new Dimension(width, height));
		this.type = "ta";
	}

	/**
	 * Lets the caller set the label height, e.g. 25 pixels per text row in SwingUtils, so the
	 * label lines up with a multi-line area.
	 */
	public FormInputObject(JLabel label, JTextArea textBox, int labelHeight) {
		super(label);
		this.textArea = textBox;
		this.label.setPreferredSize(new Dimension(width, labelHeight));
		this.type = "ta";
	}

	public FormInputObject(JLabel label, JTextField textBox) {
		super(label);
		this.textField = textBox;
		this.label.setPreferredSize(new Dimension(width, height));
		this.textField.setPreferredSize(new Dimension(width, height));
		this.type = "tf";
	}

	/**
	 * Fills a new box from the strings in order and registers this object for both action and item
	 * events, which only print to standard output.
	 */
	public FormInputObject(JLabel label, String[] comboBox) {
		super(label);
		this.comboBox = new JComboBox<String>();
		for (int i = 0; i < comboBox.length; i++) {
			this.comboBox.addItem(comboBox[i]);
		}
		this.comboBox.addActionListener(this);
		this.comboBox.addItemListener(this);
		this.label.setPreferredSize(new Dimension(width, height));
		this.comboBox.setPreferredSize(new Dimension(width, height));
		this.type = "cb";
	}

	public String getLabel() {
		return label.getName();
	}
	
	/**
	 * The rb tag has no branch here, so a button wrapper returns null just as an unset tag does.
	 */
	public Object getInputObject() {
		if (this.type != null) {
			if (this.type.equals("ta")) {
				return this.textArea;
			} else if (this.type.equals("tf")) {
				return this.textField;
			} else if (this.type.equals("cb")) {
				return comboBox;
			} else if (this.type.equals("list")) {
				return list;
			} else if (this.type.equals("lb")) {
				return label;
			}			
		}
		return null;
	}

	public Object getInputType() {
		return type;
	}
	
	public String getContent() {
		if (this.type != null) {
			if (this.type.equals("ta")) {
				return this.textArea.getText();
			} else if (this.type.equals("tf")) {
				return this.textField.getText();
			} else if (this.type.equals("cb")) {
				// String concatenation turns a missing selection into the text null rather than a
				// null reference.
				return comboBox.getSelectedItem()+"";
			} else if (this.type.equals("list")) {
				// Joins the selected values with semicolons, e.g. A and B selected gives A;B, and
				// no selection gives an empty string.
				String s = "";
				List selVals = this.list.getSelectedValuesList();
				for (int i = 0; i < selVals.size(); i++) {
					if (i == 0) {
						s = selVals.get(i).toString();
					} else {
						s = s + ";" + selVals.get(i).toString();
					}
				}
				return s+"";
			} else if (this.type.equals("lb")) {
				return label.getName();
			}
		}
		// Returned for the rb tag and for any unset or unknown tag.
		return "-1";
	}

	/**
	 * Only text areas and text fields take the margin; the other kinds ignore it.
	 */
	public void setMargin(Insets i) {
		if (this.type != null) {
			if (this.type.equals("ta")) {
				this.textArea.setMargin(i);
			} else if (this.type.equals("tf")) {
				this.textField.setMargin(i);
			} else if (this.type.equals("cb")) {
	
			} else if (this.type.equals("list")) {
	
			}
		}		
	}
	
	public void actionPerformed(ActionEvent e) {
		System.out.println("action");		
	}

	public void itemStateChanged(ItemEvent e) {
		System.out.println("selection action");
	}

}
