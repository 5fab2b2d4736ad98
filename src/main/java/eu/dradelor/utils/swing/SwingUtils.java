/*
 * Provides static helpers that build Swing forms, menus, input dialogs and panel snapshots.
 * createInputPanel turns parallel arrays of captions, values and type tags into a SpringLayout
 * panel of right-aligned rows and records a FormObject for each row in a shared static list. The
 * instance lookups find a row by its caption in that list, so they must run after the panel is
 * built and see only the most recent panel. The dialog helpers show a modal OK/Cancel prompt and
 * return the entered strings, or null when not confirmed.
 */
package eu.dradelor.utils.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.UIManager;

public class SwingUtils {

	/**
	 * Replaced on every createInputPanel call, so it describes only the last panel built and is
	 * shared by all instances.
	 */
	static ArrayList<FormObject> inputs = new ArrayList<FormObject>();
	
	/**
	 * variables, values, type and vgap are read at each index up to variables.length; split is the
	 * index where a second column starts, and width sizes most input components.
	 */
	public static JPanel createInputPanel(String variables[], String values[], String type[], int[] vgap, ActionListener l, int split, int width) {
		inputs = new ArrayList<FormObject>();
		SpringLayout layout = new SpringLayout();
	    JPanel inputPanel = new JPanel(layout);
	    FormObject temp;
        // Rows start 10 pixels in; when the index reaches split the cursor jumps to x 420 and back
        // to y 10, so a split at or beyond the row count keeps a single column.
        int ypointer = 10;
        int xpointer = 10;
		for (int i = 0; i < variables.length; i++) {
			if (i == split){
				xpointer = 420;
				ypointer = 10;
			}
			// Each row gets its own right-aligned flow panel, which SpringLayout then pins at the
			// current cursor.
			JPanel currentPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			if (type[i].equals("ta")) {
				String v = values[i];
				// Without a prefix the row count is the number of lines in the value.
				int h = v.split("\n").length;
				// an optional "<n>" prefix on the value sets the number of rows
				if(v.startsWith("<") && v.indexOf(">") == (v.indexOf("<") + 2)) {
					// The check allows exactly one character between the brackets, so e.g. <3>text
					// gives 3 rows and the value text, while <3> alone leaves an empty area.
					h = Integer.parseInt(v.substring(1, v.indexOf(">")));
					if (v.indexOf(">") == (v.length() - 1)) {
						values[i] = "";
					} else {
						values[i] = values[i].substring(v.indexOf(">")+1);
					}
				}
				JTextArea jtf = new JTextArea(values[i]);
				JLabel jl = new JLabel(variables[i]);
				// Label and scroll pane are both 25 pixels per row tall, e.g. 75 for three rows.
				temp = new FormInputObject(jl, jtf, 25 * h);
				temp.setMargin(new Insets(0, 0, 0, 0));
			    inputs.add(temp);                                     
			    JScrollPane scr = new JScrollPane((JTextArea) temp.getInputObject(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			    scr.setPreferredSize(new Dimension(width, 25 * h));
			    currentPanel.add(temp.label);
			    currentPanel.add(scr);
			    inputPanel.add(currentPanel);
				layout.putConstraint(SpringLayout.WEST, currentPanel, xpointer, SpringLayout.WEST, inputPanel); 
		        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			    // Adds the extra rows' height on top of the normal step at the end of the loop:
			    // with the 30 pixel default height and 3 rows this adds 56.
			    ypointer = ypointer + temp.height * (h-1) - 4;	
			} else if (type[i].equals("tf")) {
				JTextField jtf = new JTextField(values[i]);
				JLabel jl = new JLabel(variables[i]);
				// The FormInputObject constructor sizes this field to the fixed 120 by 30
				// defaults, not to width.
				temp = new FormInputObject(jl, jtf);
			    inputs.add(temp);                                     
			    currentPanel.add(temp.label);
			    currentPanel.add(jtf);
			    inputPanel.add(currentPanel);
				layout.putConstraint(SpringLayout.WEST, currentPanel, xpointer, SpringLayout.WEST, inputPanel); 
		        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			} else if (type[i].equals("cb")) {
				// Choices come from the value split on semicolons; the box is width by 20 and its
				// label width/1.3 truncated, e.g. 153 for width 200.
				String[] vals = values[i].split(";");
				FormComboBoxObject temp_c = new FormComboBoxObject(new JLabel(variables[i]), vals, new Dimension(width, 20), new Dimension((int)(width/1.3), 20));
				temp = temp_c;
			    inputs.add(temp);                                     
			    currentPanel.add(temp.label);
			    currentPanel.add(temp_c.comboBox);
			    inputPanel.add(currentPanel);
				layout.putConstraint(SpringLayout.WEST, currentPanel, xpointer, SpringLayout.WEST, inputPanel); 
		        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			}
			if (type[i].equals("list")) {
				DefaultListModel<String> model = new DefaultListModel<String>();
			    // Entries are split on semicolons or line breaks.
			    String[] vals = values[i].split(";|\n");
			    for (String v : vals)
			    	model.addElement(v);
				JList<String> list = new JList<String>(model);
				JLabel jl = new JLabel(variables[i]);
				
				// clicking toggles an entry instead of replacing the selection
				list.setSelectionModel(new DefaultListSelectionModel() {
					private static final long serialVersionUID = 1L;
					// Set after the first interval of a gesture so further calls in the same drag
					// are ignored until adjusting ends.
					boolean gestureStarted = false;
					
			        @Override
			        public void setSelectionInterval(int index0, int index1) {
			            if(!gestureStarted){
			                // Clicking a selected index deselects it; otherwise the index is added
			                // to the existing selection.
			                if (isSelectedIndex(index0)) {
			                    super.removeSelectionInterval(index0, index1);
			                } else {
			                    super.addSelectionInterval(index0, index1);
			                }
			            }
			            gestureStarted = true;
			        }
			        @Override
			        public void setValueIsAdjusting(boolean isAdjusting) {
			            // Only resets the gesture flag; the superclass method is not called.
			            if (isAdjusting == false) {
			                gestureStarted = false;
			            }
			        }
			    });		 
				// Selected entries keep the normal background, so selection is not shown by a
				// highlight colour.
				list.setSelectionBackground(list.getBackground());
				list.setForeground(Color.lightGray);
				// Horizontal wrap with a visible row count of -1 fills each line with as many
				// entries as the width allows.
				list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
				list.setVisibleRowCount(-1);
				temp = new FormInputObject(jl, list);
				// h is ten times the value's line count, so one line gives a 200 pixel high pane
				// and moves the cursor down 270 before the normal step.
				int h = values[i].split("\n").length * 10;
			    inputs.add(temp);                                     
			    JScrollPane scr = new JScrollPane((JList) temp.getInputObject());
  			    scr.setPreferredSize(new Dimension(width, 20 * h));
			    currentPanel.add(temp.label);
			    currentPanel.add(scr);
			    inputPanel.add(currentPanel);
				// This row is pinned to the panel's left edge rather than to xpointer.
				layout.putConstraint(SpringLayout.WEST, currentPanel, 0, SpringLayout.WEST, inputPanel); 
		        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			    ypointer = ypointer + (temp.height * (h - 1));	
			}
			if (type[i].equals("rb")) {
				// A <pos2> marker in the caption is dropped from the button text and chooses the
				// placement below; the value becomes the tooltip and l receives the clicks.
				JButton rB = new JButton(variables[i].replace("<pos2>", ""));
				rB.addActionListener(l);
				rB.setToolTipText(values[i]);
				JLabel jl = new JLabel();
				temp = new FormInputObject(jl, rB);
				int h = 1;
				double w = 0.8;
			    inputs.add(temp);                                     
			    // Keeps the button's natural width but forces a 20 pixel height.
			    rB.setPreferredSize(new Dimension(rB.getPreferredSize().width, 20 * h));
			    // With <pos2>, the empty label, sized 120 by 30 by FormInputObject, sits before
			    // the button in the row.
			    if (variables[i].contains("<pos2>")) {
			    	currentPanel.add(temp.label);
			    	currentPanel.add(rB);
			    } else {
				    currentPanel.add(rB);
			    }
			    inputPanel.add(currentPanel);
			    if (variables[i].contains("<pos2>")) {
					layout.putConstraint(SpringLayout.WEST, currentPanel, xpointer, SpringLayout.WEST, inputPanel); 
			        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			    } else {
					layout.putConstraint(SpringLayout.WEST, currentPanel, xpointer, SpringLayout.WEST, inputPanel); 
			        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			    }
			}
			
			if (type[i].equals("lb")) {
				JLabel jl = new JLabel(variables[i]);
				// The name is set to the caption because a label row's content and getLabel read
				// the component name, not its text.
				jl.setName(variables[i]);
				temp = new FormObject(jl);
			    inputs.add(temp);                        
				currentPanel.add(temp.label);
			    inputPanel.add(currentPanel);
				layout.putConstraint(SpringLayout.WEST, currentPanel, xpointer, SpringLayout.WEST, inputPanel); 
		        layout.putConstraint(SpringLayout.NORTH, currentPanel, ypointer, SpringLayout.NORTH, inputPanel);
			}

            // Every index advances the cursor by 30 plus its gap, even when its tag matched no
            // branch and nothing was added.
            ypointer = ypointer + 30 + vgap[i];
		}
		// Width is twice the final x cursor, e.g. 20 for one column or 840 once split was reached;
		// height is the final y cursor.
		inputPanel.setPreferredSize(new Dimension(xpointer*2, ypointer));

	    return inputPanel;
	}
	
	/**
	 * Builds a probe FormObject with the caption and relies on FormObject.equals to find the row;
	 * an unknown name gives index -1, which get rejects with an exception.
	 */
	public FormObject getInputObject(String name) {
		JLabel label = new JLabel(name);
		int index = inputs.indexOf(new FormObject(label));
		return inputs.get(index);
	}

	public void formatFormTAInputObject(String name, Font f, Color bg, Color fg) {
		JLabel label = new JLabel(name);
		int index = inputs.indexOf(new FormObject(label));
		FormObject fo = inputs.get(index);
		// Assumes the named row is a text area; the cast fails for other kinds.
		JTextArea ta = (JTextArea)fo.getInputObject();
		ta.setBackground(bg);
		ta.setForeground(fg);
		ta.setFont(f);
	}

	public static void createMenuBar(JMenuBar menuBar, String[] menuBarElements, String[][] menuItemElements, ActionListener al) {
		// These UIManager entries are application-wide defaults read by menus whose UI is
		// installed afterwards.
		UIManager.put("Menu.selectionBackground", new Color(245, 29, 29));
		UIManager.put("Menu.selectionForeground", Color.gray);
		
		// create individual MenuItems for each MenuBar item
		JMenuItem[][] xyMenus = new JMenuItem[menuItemElements.length][];

		// Menu i takes its caption from menuBarElements[i], so that array needs at least as many
		// entries as menuItemElements; all items share the one listener.
		for (int i = 0; i < menuItemElements.length; i++) {
			xyMenus[i] = new JMenuItem[menuItemElements[i].length];
			JMenu jm = new JMenu(menuBarElements[i]);
			for (int j = 0; j < menuItemElements[i].length; j++) {
				xyMenus[i][j] = new JMenuItem(menuItemElements[i][j]);
				xyMenus[i][j].addActionListener(al);
				jm.add(xyMenus[i][j]);
			}			
			// Non-opaque menus let the bar's background show through.
			jm.setOpaque(false);
			menuBar.add(jm);
		}
		
        menuBar.setBorder(null);
	}

	/**
	 * Each row pairs a caption with a text field prefilled from defaultValues, which needs at
	 * least paramNames.length entries.
	 */
	public static String[] createMultipleInputDialog(String[] paramNames, String[] defaultValues) {
		JTextField[] textFields = new JTextField[paramNames.length];
		String[] paramValues = new String[paramNames.length];
		Object[] message = new Object[paramNames.length];

		for(int i = 0; i < paramNames.length; i++) {	
			textFields[i] = new JTextField(defaultValues[i]);
			// JOptionPane lays out a nested Object array as its parts in sequence, showing strings
			// as labels and components as they are.
			message[i] = new Object[] { paramNames[i], textFields[i] };
		}

		int option = JOptionPane.showConfirmDialog(null, message, "", JOptionPane.OK_CANCEL_OPTION);
		
		// Cancel, closing the window or any other result returns null; confirmed values are also
		// printed to standard output.
		if(option == JOptionPane.OK_OPTION){
			for(int i = 0; i < message.length; i++) {	
				// Reads each field back out of its message pair, in caption order.
				paramValues[i] = ((JTextField)((Object[])message[i])[1]).getText();
				System.out.println(paramValues[i]);
			}
		} else {
			System.out.println("Canceled");
			return null;
		}
		
		return paramValues;
	}
	
	public static String[] createMultipleInputDialog(String[] paramNames, String[] defaultValues, int width, int height) {
		JTextField[] textFields = new JTextField[paramNames.length];
		String[] paramValues = new String[paramNames.length];
		Object[] message = new Object[paramNames.length];

		for(int i = 0; i < paramNames.length; i++) {
			textFields[i] = new JTextField(defaultValues[i]);
			// Fixed field size, and the caret at 0 keeps the start of a long default visible.
			textFields[i].setPreferredSize(new Dimension(width, height));
			textFields[i].setCaretPosition(0);
			message[i] = new Object[] { paramNames[i], textFields[i] };
			// A <cb> marker turns the row into a combo box of the semicolon-separated default, and
			// <tb> into a radio button captioned with the default; the text field built above is
			// then left unused.
			if (paramNames[i].contains("<cb>")) {
				message[i] = new Object[] { paramNames[i].replace("<cb>", ""), new JComboBox<String>(defaultValues[i].split(";")) };
			} else if (paramNames[i].contains("<tb>")) {
				message[i] = new Object[] { paramNames[i].replace("<tb>", ""), new JRadioButton(defaultValues[i]) };
			}
		}

		int option = JOptionPane.showConfirmDialog(null, message, "", JOptionPane.OK_CANCEL_OPTION);
		
		if(option == JOptionPane.OK_OPTION){
			for(int i = 0; i < message.length; i++) {
				if (paramNames[i].contains("<cb>")) {
					// Markers are re-checked on the original names so each pair is read with the
					// component type it was built with; <tb> rows yield true or false.
					paramValues[i] = ((JComboBox<?>)((Object[])message[i])[1]).getSelectedItem().toString();
				} else if (paramNames[i].contains("<tb>")) {
					paramValues[i] = ((JRadioButton)((Object[])message[i])[1]).isSelected()+"";
				} else {
					paramValues[i] = ((JTextField)((Object[])message[i])[1]).getText();
				}
			}
		} else {
			System.out.println("Canceled");
			return null;
		}
		
		return paramValues;
	}
	
	/**
	 * Opens a sample dialog with 100 by 30 fields and one combo row, exercising the marker
	 * handling by hand.
	 */
	public static void main(String[] args) {
		SwingUtils.createMultipleInputDialog(new String[]{"Merge Key","Label Column Filter","Data Column Filter",
                "Contamination Column Filter","Contaminant Flag","Output File", "Test<cb>"}, new String[]{"Majority protein IDs","Protein IDs|Majority protein IDs|Protein names|Gene names",
                "Ratio&!count&!normalized&!variability", "Only identified by site|Reverse|Contaminant", "+",
                "mergedExperiments.txt", "Test;Test2;Test3"},100,30);		
	}
	
    /**
     * Paints the panel onto a new RGB image; height comes before width here, the reverse of the
     * BufferedImage constructor.
     */
    public static BufferedImage createImage(JPanel panel, int height, int width) {
    	BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); 
        Graphics2D g = bi.createGraphics();
        panel.paint(g);
    	return bi;
    }
}
