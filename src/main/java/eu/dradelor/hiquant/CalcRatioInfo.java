/*
 * A modal Swing dialog collects named ratio comparisons. Each row pairs a numerator box filled
 * from items with a denominator box filled from items2, and the dialog stores
 * "numerator_vs_denominator" in groupRatios under the row's group name. The constructor builds one
 * row per column through addComparisonRow, and getPane lays the rows out. Every "+" or "-"
 * rebuilds the whole pane from the two combo-box lists, whose sizes must stay equal to
 * columnsToMatch. The dialog is application-modal and made visible last, so the constructor
 * returns only once it is closed, and callers then read groupRatios.
 */
package eu.dradelor.hiquant;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/*
 * 	Get the info for calculating some ratios
 */

public class CalcRatioInfo extends JDialog implements ActionListener{

	public static void main(String[] args) {
		new CalcRatioInfo( new String[]{"Normal","Control","Disease"}, new String[]{"Normal","Control","Disease"},4, null);
	}
	
	/**
	 * Denominator boxes, built from dropDown1. Index i in this list and in header1Array belongs to
	 * row i.
	 */
	ArrayList<JComboBox<String>> headerArray = new ArrayList<JComboBox<String>>();
	ArrayList<JComboBox<String>> header1Array = new ArrayList<JComboBox<String>>();
	HashMap<String, String> groupRatios = new HashMap();
	/**
	 * A fresh list is made on every getPane call, so each rebuild gives new fields with the
	 * default text "GroupN".
	 */
	ArrayList<JTextField> grpNamePointers = new ArrayList<JTextField>();
	String[] dropDown1 = null;
	String[] dropDown2 = null;
	int columnsToMatch = -1;
	int[][] defaultIndexes = null;
	ButtonGroup rButtons = null;
	JRadioButton r1Button = null;
	JRadioButton r2Button = null;
	public CalcRatioInfo(String[] items, String[] items2, int numberOfCols, int[][] defaultSelectedIndex){

		this.setTitle("Experimental conditions to be compared (up to 3 groups):");
		columnsToMatch = numberOfCols;
		dropDown1 = items2;
		dropDown2 = items;
		defaultIndexes = defaultSelectedIndex;
		
		//Iterate through the columns, adding each group item
		int count = items2.length;
		// Because count starts at items2.length, r equals i % items2.length. With 3 items and 4
		// rows the rows start at indices 0, 1, 2, 0. items2 must not be empty, or the modulo
		// divides by zero.
		for (int i=0; i<columnsToMatch; i++) {
			int r = count%items2.length;
			addComparisonRow(r, r); //initial values in the combo boxes
			count++;
		}
		
		add(getPane(), BorderLayout.CENTER);
		
		pack();
		
		// A fixed size replaces the packed size, and the dialog is centred on the screen from it.
		int w = 600; int h = 200;
		this.setSize(new Dimension(w, h) );
		this.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - w) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - h) / 2);
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL); 
		this.setVisible(true);
		
	}
	
	public GridBagConstraints setConstraints(GridBagConstraints c, int x, int y, int gridWidth, int gridHeight){
	    Insets insets = new Insets(0,0,0,0);
	    // The passed-in c is ignored and a new constraints object is returned each time; callers
	    // then override weightx.
	    return new GridBagConstraints(x, y, gridWidth, gridHeight, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		if (event.getActionCommand().equals("Generate Ratios")) {
			System.out.println("import columns");
			for (int i=0; i<columnsToMatch; i++) {
				// The group name's text is the map key, so two rows with the same name leave only
				// the later ratio.
				System.out.println(grpNamePointers.get(i).getText() + " -> " +    header1Array.get(i).getSelectedItem().toString() + "_vs_" + headerArray.get(i).getSelectedItem().toString()   );
				groupRatios.put(grpNamePointers.get(i).getText(), header1Array.get(i).getSelectedItem().toString() + "_vs_" + headerArray.get(i).getSelectedItem().toString());
			}
			dispose();
		}else if (event.getActionCommand().equals("+")) {
			System.out.println("add row");
			// The start index follows the constructor's rule. The count rises only after the row
			// is added, so the lists and columnsToMatch match when getPane runs.
			addComparisonRow(columnsToMatch%dropDown1.length ,columnsToMatch%dropDown1.length );
			columnsToMatch++;
			this.setContentPane(getPane());
			this.revalidate();
		}else if (event.getActionCommand().equals("-")) {
			// With no rows left, nothing is removed, but the pane is still rebuilt.
			if (columnsToMatch>0) {
				headerArray.remove(headerArray.get(columnsToMatch-1));
				header1Array.remove(header1Array.get(columnsToMatch-1));
				columnsToMatch--;
			}
			this.setContentPane(getPane());
			this.revalidate();
		}else if (event.getActionCommand().equals("Cancel")) {
			dispose();
		}
	}
	
	public JPanel getPane() {
		
		LayoutManager lm = new GridBagLayout();
		JPanel pane = new JPanel();
		grpNamePointers = new ArrayList<JTextField>();
		pane.setLayout( lm );
		setLayout(new BorderLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		System.out.println(columnsToMatch);
		for (int i=0; i<columnsToMatch; i++) {
		
			JTextField jtf = new JTextField("Group" + (i+1));
			// Rows start at gridy 1. The button bar goes below them at columnsToMatch+1 and spans
			// 6 cells.
			c = setConstraints(c, 0, i+1, 1, 1);
			c.weightx = 1.0D;
			grpNamePointers.add(jtf);
			pane.add(jtf, c);
			
			
			c = setConstraints(c, 1, i+1, 1, 1);
			c.weightx = 1.0D;
			pane.add(header1Array.get(i), c);
			
			c = setConstraints(c, 2, i+1, 1, 1);
			c.weightx = 0D;
			JLabel label = new JLabel("/");
			pane.add(label, c);
			
			c = setConstraints(c, 3, i+1, 1, 1);
			c.weightx = 1D;
			pane.add(headerArray.get(i), c);
		}
		
	
		JButton addButton = new JButton("+");
		addButton.addActionListener(this);
		JButton removeButton = new JButton("-");
		removeButton.addActionListener(this);
		JButton importButton = new JButton( "Generate Ratios" );
		importButton.addActionListener(this);
		JButton cancelButton = new JButton( "Cancel" );
		cancelButton.addActionListener(this);
	
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(cancelButton);
		buttonPanel.add(removeButton);
		buttonPanel.add(addButton);
		buttonPanel.add(importButton);

		c = setConstraints(c, 0, columnsToMatch+1, 6, 1);
		
		pane.add(buttonPanel, c);
		
		return pane;
	}
	
	/**
	 * r1 selects in the denominator box and r2 in the numerator box. If both show the same text,
	 * the denominator moves one entry on and wraps. For example, "Normal" against "Normal" at
	 * index 0 becomes "Normal" against "Control". Only one step is taken.
	 */
	private void addComparisonRow(int r1, int r2) {
		JComboBox<String> temp = new JComboBox(dropDown1);
		headerArray.add( temp );
		temp.setSelectedIndex(r1);  

		
		JComboBox<String> temp2 = new JComboBox(dropDown2);
		temp2.setSelectedIndex(r2); 
		
		if (temp.getSelectedItem().toString().equals(temp2.getSelectedItem().toString())) 
			temp.setSelectedIndex((temp.getSelectedIndex()+1)%dropDown1.length); 
	
		header1Array.add(temp2);
	}
	
}
