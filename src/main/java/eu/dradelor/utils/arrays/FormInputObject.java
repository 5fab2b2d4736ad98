/*
 * Pairs a label with at most one Swing input component and records which kind it is in the type
 * code that each constructor sets. getInputObject, getContent and setMargin branch on that code to
 * reach the matching component, so the code and the field that is set must agree. Labels, text
 * fields and combo boxes get the inherited 120 by 20 size, except that one text-area constructor
 * takes its own label height.
 */
package eu.dradelor.utils.arrays;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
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
import javax.swing.border.Border;

public class FormInputObject extends FormObject implements ActionListener,ItemListener{
	JTextArea textArea = null;
	JTextField textField = null;
	JComboBox<String> comboBox = null;
	/**
	 * Holds the component code "list", "rb", "lb", "ta", "tf" or "cb"; the branching methods
	 * compare against these exact strings.
	 */
	String type = null;
	JList list = null;
	JButton rB = null;
	
	public FormInputObject(JLabel label,JList list){
		super(label);
		this.list = list;
		label.setPreferredSize(new Dimension(getWidth(),getHeight()));
		type = "list";
	}
	public FormInputObject(JLabel label,JButton rB) {
		super(label);
		
		this.rB = rB;
        // A radius of 5 gives the button insets of 6 at the top, 6 on the left, 7 at the bottom
        // and 5 on the right.
        rB.setBorder(new RoundedBorder(5));
		label.setPreferredSize(new Dimension(getWidth(),getHeight()));
		type = "rb";
	}
	public FormInputObject(JLabel label) {
		super(label);
		label.setPreferredSize(new Dimension(getWidth(),getHeight()));
		type = "lb";
	}
	public FormInputObject(JLabel label,JTextArea textBox) {
		super(label);
		textArea = textBox;
		label.setPreferredSize(new Dimension(getWidth(),getHeight()));
		type = "ta";
	}
	public FormInputObject(JLabel label,JTextArea textBox,int labelHeight) {
		super(label);
		textArea = textBox;
		label.setPreferredSize(new Dimension(getWidth(),labelHeight));
		type = "ta";
	}
	public FormInputObject(JLabel label,JTextField textBox) {
		super(label);
		textField = textBox;
		label.setPreferredSize(new Dimension(getWidth(),getHeight()));
		textField.setPreferredSize(new Dimension(getWidth(),getHeight()));
		type = "tf";
	}
	public FormInputObject(JLabel label,String[] comboBox) {
		super(label);
		this.comboBox = new JComboBox<String>();
		for(int i=0;i<comboBox.length;i++)
			this.comboBox.addItem(comboBox[i]);
		// Both listeners only print a line to standard output, and an empty array yields an empty
		// combo box.
		this.comboBox.addActionListener(this);
		this.comboBox.addItemListener(this);
		label.setPreferredSize(new Dimension(getWidth(),getHeight()));
		this.comboBox.setPreferredSize(new Dimension(getWidth(),getHeight()));
		type = "cb";
	}
	
	public String getLabel(){
		// Returns the label's component name, not its displayed text.
		return label.getName();
	}
	public Object getInputObject(){
		if(type!=null)
			if(type.equals("ta"))
				return textArea;
			else if(type.equals("tf"))
				return textField;
			else if(type.equals("cb"))
				return comboBox;
			else if(type.equals("list"))
				return list;
			else if(type.equals("lb"))
				return label;
		return null;
	}
	public Object getInputType(){
		return type;
	}
	public String getContent(){
		if(type!=null)
			if(type.equals("ta"))
				return textArea.getText();
			else if(type.equals("tf"))
				return textField.getText();
			else if(type.equals("cb"))
				return comboBox.getSelectedItem()+"";
			else if(type.equals("list")){
				// Joins the selected values with semicolons, so A and B give "A;B" and no
				// selection gives an empty string.
				String s = "";
				List selVals = list.getSelectedValuesList();
				for(int i=0;i<selVals.size();i++){
					if(i==0)
						s = selVals.get(i).toString();
					else
						s = s+";"+selVals.get(i).toString();
				}
				return s+"";
			}else if(type.equals("lb"))
				return label.getName();
		// Reached when no branch matches, which includes the "rb" code.
		return "-1";
	}
	public void setMargin(Insets i){
		// Only text areas and text fields take the insets, and every other code ignores them.
		if(type!=null)
			if(type.equals("ta"))
				textArea.setMargin(i);
			else if(type.equals("tf"))
				textField.setMargin(i);
			else if(type.equals("cb"))
				;
			else if(type.equals("list"))
				;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("action");
		
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		System.out.println("selection action");
		
	}
	/**
	 * Draws a rounded outline one pixel inside the bounds, with corner arcs equal to the radius;
	 * the insets are radius+1 at the top and left, radius+2 at the bottom and radius at the right.
	 */
	private static class RoundedBorder implements Border {

	    private int radius;

	    RoundedBorder(int radius) {
	        this.radius = radius;
	    }

	    public Insets getBorderInsets(Component c) {
	        return new Insets(this.radius+1, this.radius+1, this.radius+2, this.radius);
	    }

	    public boolean isBorderOpaque() {
	        return true;
	    }

	    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
	        g.drawRoundRect(x, y, width-1, height-1, radius, radius);
	    }
	}
}
