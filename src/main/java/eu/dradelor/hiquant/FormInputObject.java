/*
 * Pairs a label with one Swing input component so callers can read, set and format it without
 * knowing its kind. Each constructor stores one component and sets type to a short code (list, tb,
 * sp, rb, lb, ta, tf or cb), and getInputObject, getContent, setContent, setMargin and getLabel
 * branch on that code to reach the matching field. The other component fields stay null.
 */
package eu.dradelor.hiquant;

import eu.dradelor.utils.arrays.ArrayUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;

public class FormInputObject extends FormObject implements ActionListener, ItemListener {

    JTextArea textArea = null;
    JTextField textField = null;
    JComboBox<String> comboBox = null;
    /**
     * Set once by the constructor; it decides which component field the accessors use.
     */
    String type = null;
    JList list = null;
    JButton jButton = null;
    JSpinner spinner = null;
    JTable table = null;

    public FormInputObject(JLabel label, JList list,
            String toolTipText) {
        super(label, toolTipText);
        this.list = list;
        type = "list";
    }

    public FormInputObject(JLabel label, JTable table,
            String toolTipText) {
        super(label, toolTipText);
        this.table = table;
        type = "tb";
    }

    public FormInputObject(JLabel label, double value, double min, double max, double step,
            int precision, boolean isInteger, String toolTipText, int labelWidth, int spinnerWidth) {
        super(label, toolTipText);
        this.label.setPreferredSize(new Dimension(labelWidth, this.getHeight()));
        SpinnerNumberModel spm = new SpinnerNumberModel(value, min, max, step);
        if (isInteger) {
            // With isInteger the model holds ints, with value, bounds and step cast toward zero.
            spm = new SpinnerNumberModel((int) value, (int) min, (int) max, (int) step);
        }
        JSpinner spinner = new JSpinner(spm);
        JTextField tf = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        tf.setBackground(new Color(240, 240, 240));
        tf.setBorder(new LineBorder(new Color(184, 207, 229), 1));
        spinner.setBorder(new LineBorder(new Color(153, 153, 153), 1));
        spinner.setFont(new Font("Arial", Font.BOLD, 12));
        // The cast holds because a spinner with a SpinnerNumberModel uses a NumberEditor;
        // precision only sets minimum fraction digits for decimal spinners.
        javax.swing.JSpinner.NumberEditor editor = (javax.swing.JSpinner.NumberEditor) spinner.getEditor();
        if (!isInteger) {
            DecimalFormat format = editor.getFormat();
            format.setMinimumFractionDigits(precision);
        }
        editor.getTextField().setHorizontalAlignment(JTextField.LEFT);
        // A spinnerWidth of 120 gives a decimal spinner 80 pixels and an integer spinner 60.
        if (!isInteger) {
            spinner.setPreferredSize(new Dimension((int) (spinnerWidth / 1.5), this.getHeight()));
        } else {
            spinner.setPreferredSize(new Dimension(spinnerWidth / 2, this.getHeight()));
        }
        // The local spinner is configured fully before it is stored in the field.
        this.spinner = spinner;
        type = "sp";
    }

    public FormInputObject(JLabel label, JButton rB,
            String toolTipText) {
        super(label, toolTipText);
        this.jButton = rB;
        type = "rb";
    }

    public FormInputObject(JLabel label, String toolTipText) {
        super(label, toolTipText);
        this.label.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
        type = "lb";
    }

    public FormInputObject(JLabel label, JTextArea textBox, String toolTipText) {
        super(label, toolTipText);
        this.textArea = textBox;
        this.label.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
        type = "ta";
    }

    public FormInputObject(JLabel label, JTextArea textBox, int labelHeight, String toolTipText) {
        super(label, toolTipText);
        this.textArea = textBox;
        // labelHeight lets the label match a text area taller than the default row height.
        this.label.setPreferredSize(new Dimension(this.getWidth(), labelHeight));
        type = "ta";
    }

    public FormInputObject(JLabel label, JTextField textBox, String toolTipText) {
        super(label, toolTipText);
        this.textField = textBox;
        type = "tf";
    }

    public FormInputObject(JLabel label, String[] comboBox, String toolTipText) {
        super(label, toolTipText);
        this.comboBox = new JComboBox<String>();
        for (int i = 0; i < comboBox.length; i++) {
            this.comboBox.addItem(comboBox[i]);
        }

        // This object listens to its own combo box; both handlers only print a line.
        this.comboBox.addActionListener(this);
        this.comboBox.addItemListener(this);
        type = "cb";
    }

    @Override
    public Object getInputObject() {
        // Returns the component matching type, the label for lb, and null for an unknown code.
        if (type != null) {
            if (type.equals("ta")) {
                return textArea;
            } else if (type.equals("tf")) {
                return textField;
            } else if (type.equals("cb")) {
                return comboBox;
            } else if (type.equals("list")) {
                return list;
            } else if (type.equals("lb")) {
                return label;
            } else if (type.equals("sp")) {
                return spinner;
            } else if (type.equals("tb")) {
                return table;
            } else if (type.equals("rb")) {
                return jButton;
            }
        }
        return null;
    }

    @Override
    public String getObjectType() {
        return type;
    }

    @Override
    public String getContent() {
        if (type != null) {
            if (type.equals("ta")) {
                return textArea.getText();
            } else if (type.equals("tf")) {
                return textField.getText();
            } else if (type.equals("cb")) {
                // Concatenation turns a null selection into the text "null".
                return comboBox.getSelectedItem() + "";
            } else if (type.equals("list")) {
                // Selected values are joined with ';', as in "a;b"; no selection gives an empty
                // string.
                String s = "";
                List selVals = list.getSelectedValuesList();
                for (int i = 0; i < selVals.size(); i++) {
                    if (i == 0) {
                        s = selVals.get(i).toString();
                    } else {
                        s = s + ";" + selVals.get(i).toString();
                    }
                }
                return s + "";
            } else if (type.equals("lb")) {
                return label.getText();
            } else if (type.equals("sp")) {
                return spinner.getModel().getValue().toString();
            } else if (type.equals("tb")) {
                // Reads the table model, not the view, so the text follows model row and column
                // order.
                String[][] tableCopy = new String[table.getModel().getRowCount()][table.getModel().getColumnCount()];
                for (int k = 0; k < tableCopy.length; k++) {
                    for (int col = 0; col < tableCopy[k].length; col++) {
                        // An empty cell gives empty text.
                        Object cell = table.getModel().getValueAt(k, col);
                        tableCopy[k][col] = cell == null ? "" : cell.toString();
                    }
                }
                return ArrayUtils.toString(tableCopy);
            }
        }
        // Types without a branch here, such as rb, give null.
        return null;
    }

    @Override
    public void setContent(String content) {
        // Only ta, cb and sp react; other types ignore the call.
        if (type.equals("ta")) {
            textArea.setText(content);
        } else if (type.equals("cb")) {
            ActionListener[] al = comboBox.getActionListeners();
            // remove actionListener to prevent loop
            for (int i = 0; i < al.length; i++) {
                comboBox.removeActionListener(al[i]);
            }
            // On a non-editable box, a value not in the list leaves the selection unchanged.
            comboBox.setSelectedItem(content);
            // re-add actionListener
            for (int i = 0; i < al.length; i++) {
                comboBox.addActionListener(al[i]);
            }
        } else if (type.equals("sp")) {
            // Blank content leaves the spinner as it is; other text must parse as a number, kept
            // whole for an integer spinner.
            if (content.trim().length() > 0) {
                double value = Double.parseDouble(content);
                // The current value's class picks the boxed type: an integer spinner given "3.7"
                // is set to 3.
                spinner.getModel().setValue(spinner.getModel().getValue() instanceof Integer ? (Object) (int) value : (Object) value);
            }
        }
    }

    @Override
    public void setMargin(Insets i) {
        // Only text areas and text fields take margins; the other types do nothing.
        if (type != null) {
            if (type.equals("ta")) {
                textArea.setMargin(i);
            } else if (type.equals("tf")) {
                textField.setMargin(i);
            } else if (type.equals("cb")) {
            } else if (type.equals("list")) {
            }
        }
    }

    @Override
    public String getLabel() {
        // A button field reports its button text and the others their label text, whereas
        // FormObject returns the label's name.
        if (type.equals("rb")) {
            return jButton.getText();
        } else {
            return label.getText();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("action");
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        System.out.println("selection action");
    }
}
