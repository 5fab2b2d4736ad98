/*
 * Shows a modal dialog in which the user builds an ordered list of find/replace pairs from
 * editable combo boxes and applies them to column headers. findTokens and replaceTokens are
 * parallel lists of those boxes, of which only the first columnsToMatch are laid out and applied;
 * oldHeaders keeps the original headers and newHeaders the working copy. Test previews the result
 * in the text area and restores newHeaders, while Save keeps it, sets valid and closes. The
 * constructor shows the dialog, so it returns only after the dialog closes, when the caller can
 * read valid and the getters.
 */
package eu.dradelor.hiquant;

import eu.dradelor.io.IO;
import eu.dradelor.utils.arrays.ArrayUtils;

import java.awt.BorderLayout;
import java.awt.Color;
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FindReplacePopUp extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Entry i holds the replacement for the find box at entry i of findTokens; entries past
     * columnsToMatch exist but are hidden.
     */
    ArrayList<JComboBox<String>> replaceTokens = new ArrayList<JComboBox<String>>();
    ArrayList<JComboBox<String>> findTokens = new ArrayList<JComboBox<String>>();
    HashMap<String, String> groupRatios = new HashMap<String, String>();
    ArrayList<JTextField> grpNamePointers = new ArrayList<JTextField>();
    String[] find = null;
    String[] replace = null;
    int columnsToMatch = -1;
    int[][] defaultIndexes = null;
    /**
     * Set only by Save, so it stays false when the dialog is cancelled or closed.
     */
    boolean valid = false;
    String[] newHeaders = null;
    String[] oldHeaders = null;
    JTextArea testResult = null;
    JRadioButton regex = null;
    JScrollPane jsc = null;

    public FindReplacePopUp(String title, String[] headerString, String[] find,
            String[] replace, int numberOfComparisons) {

        setTitle(title);
        columnsToMatch = numberOfComparisons;
        this.find = find;
        this.replace = replace;

        // Creates one pair per find value for each comparison, preselecting item j: the test in
        // main, with three values and one comparison, creates three pairs and shows one. The
        // extras are what + later reveals.
        for (int i = 0; i < columnsToMatch; i++) {
            for (int j = 0; j < find.length; j++) {
                addComparisonRow(j);
            }
        }
        // The arrays must exist before setTextArea fills them, and testResult before getPane wraps
        // it.
        newHeaders = new String[headerString.length];
        oldHeaders = new String[headerString.length];
        setTextArea(headerString);
        add(getPane(), BorderLayout.CENTER);
        pack();
        int w = 450;
        int h = 300;
        setSize(new Dimension(w, h));
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - w) / 2,
                (Toolkit.getDefaultToolkit().getScreenSize().height - h) / 2);

        // Set before setVisible so that call blocks until dispose.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setVisible(true);
    }

    public static void main(String[] args) {

        new FindReplacePopUp("Test", new String[]{"Axe", "Bucks", "Cooks"}, new String[]{"A", "B", "C"}, new String[]{"A", "B", "C"}, 1);

    }

    /**
     * The passed constraints are ignored; a fresh object gets zero insets, fill BOTH and weights
     * 0.1, which callers then adjust.
     */
    public GridBagConstraints setConstraints(GridBagConstraints c, int x, int y, int gridWidth, int gridHeight) {
        Insets insets = new Insets(0, 0, 0, 0);
        c = new GridBagConstraints(x, y, gridWidth, gridHeight, 0.1, 0.1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets,
                0, 0);
        return c;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        testResult.setText(null);

        if (e.getActionCommand().equals("Save")) {
            findReplace(false, regex.isSelected());
            valid = true;
            this.dispose();
        } else if (e.getActionCommand().equals("Test")) {
            findReplace(true, regex.isSelected());
        } else if (e.getActionCommand().equals("+")) {
            // Appends a pair preselecting item columnsToMatch-1; addComparisonRow adds nothing
            // when that index is beyond the find values.
            addComparisonRow(columnsToMatch - 1);
            // A row shows only once the lists hold one for it.
            if (columnsToMatch < findTokens.size()) {
                columnsToMatch++;
            }
            // setTextArea builds a fresh text area and refills both header arrays from oldHeaders,
            // and getPane must follow so the new pane wraps it; the whole pane is rebuilt because
            // the grid rows depend on columnsToMatch.
            setTextArea(oldHeaders);
            this.setContentPane(getPane());
            this.validate();
            this.repaint();
            IO.writeStr2File("test_bug.txt", "revalidated\n", true);

        } else if (e.getActionCommand().equals("-")) {
            if (columnsToMatch > 0) {
                // Removes the last shown pair; a hidden pair after it moves down one index and
                // stays hidden since columnsToMatch drops too.
                replaceTokens.remove(replaceTokens.get(columnsToMatch - 1));
                findTokens.remove(findTokens.get(columnsToMatch - 1));
                columnsToMatch--;
            }
            setTextArea(oldHeaders);
            this.setContentPane(getPane());
            this.validate();
            this.repaint();
        } else if (e.getActionCommand().equals("Cancel")) {
            this.dispose();
        }

    }

    public void resetHeaders() {

        // Each findReplace starts from the original headers, not from a previous run's output.
        for (int j = 0; j < newHeaders.length; j++) {
            newHeaders[j] = oldHeaders[j];
        }

    }

    public JPanel getPane() {

        JPanel outerPane = new JPanel(new BorderLayout());
        LayoutManager lm = new GridBagLayout();

        JPanel pane = new JPanel();
        grpNamePointers = new ArrayList<JTextField>();

        pane.setLayout(lm);
        this.setLayout(new BorderLayout());
        GridBagConstraints c = new GridBagConstraints(0, 0, 10, 2, 1, 1,
                0, GridBagConstraints.NONE,
                null, 0, 0);

        // Row i puts a label in grid column 0, the find box across columns 1 to 3, " with:" in
        // column 4 and the replace box across columns 7 to 9; only the boxes get weightx to
        // stretch. Both lists must hold at least columnsToMatch boxes.
        for (int i = 0; i < columnsToMatch; i++) {

            c = setConstraints(c, 0, i, 1, 1);
            c.weightx = 0;
            JLabel label = new JLabel(" Replace:");
            if (i > 0) {
                label = new JLabel("Then replace:");
            }
            pane.add(label, c);
            c = setConstraints(c, 1, i, 3, 1);
            c.weightx = 1.0;
            pane.add(findTokens.get(i), c);
            c = setConstraints(c, 4, i, 1, 1);
            c.weightx = 0;
            JLabel withLabel = new JLabel(" with:");
            pane.add(withLabel, c);
            c = setConstraints(c, 7, i, 3, 1);
            c.weightx = 1.0;
            pane.add(replaceTokens.get(i), c);

        }
        JButton addButton = new JButton("+");
        addButton.setPreferredSize(new Dimension(30, 30));
        addButton.addActionListener(this);

        JButton removeButton = new JButton("-");
        removeButton.setPreferredSize(new Dimension(30, 30));
        removeButton.addActionListener(this);

        JButton importButton = new JButton("Test");
        importButton.addActionListener(this);

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);

        JButton saveButton = new JButton("Save");
        saveButton.addActionListener(this);

        // Recreated on each rebuild, so after + or - the regex option is unselected again.
        regex = new JRadioButton("Regex:");
        regex.setSelected(false);
        regex.setToolTipText("<HTML>Use regular expressions:<br>"
                + " e.g.: '.' matches any character <br>"
                + " '\\s' matches whitespace <br>"
                + " etc...");
        regex.setHorizontalTextPosition(SwingConstants.LEFT);

        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(removeButton);
        buttonPanel.add(addButton);
        buttonPanel.add(regex);
        buttonPanel.add(importButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(saveButton);
        c = setConstraints(c, 0, columnsToMatch + 1, 10, 1);

        pane.add(buttonPanel, c);

        jsc = new JScrollPane(testResult, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsc.setPreferredSize(new Dimension(450, 200));

        testResult.setBackground(Color.LIGHT_GRAY);
        pane.setPreferredSize(new Dimension(450, 100));
        outerPane.add(pane, BorderLayout.CENTER);
        outerPane.add(jsc, BorderLayout.SOUTH);
        
        return outerPane;

    }

    /**
     * The box listing find values goes into findTokens and the one listing replace values into
     * replaceTokens; both preselect item i, which must also exist in replace.
     */
    private void addComparisonRow(int i) {

        JComboBox<String> temp;
        // Only indices below find.length get a pair; otherwise both lists stay unchanged.
        if (find.length > i) {
            temp = new JComboBox<String>(find);
            temp = new JComboBox<String>(find);
            temp.setEditable(true);
            temp.setSelectedIndex(i);
            findTokens.add(temp);
            JComboBox<String> temp2 = new JComboBox<String>(replace);
            temp2.setEditable(true);
            temp2.setSelectedIndex(i);
            replaceTokens.add(temp2);
        }

    }

    public void findReplace(boolean test, boolean regex) {
        ArrayList<Object> testText = new ArrayList<Object>(newHeaders.length);

        resetHeaders();
        int startLines = 1;
        testText.add("File Column Headers:");

        for (int j = 0; j < newHeaders.length; j++) {
            // write old column names in test area, also when no row is left
            testText.add(oldHeaders[j] + "->");
        }

        // Pairs are applied in order to every header, so a later pair sees earlier output: header
        // "Axe" with A→B then B→C becomes "Bxe" and then "Cxe".
        for (int i = 0; i < columnsToMatch; i++) {

            for (int j = 0; j < newHeaders.length; j++) {

                // The find text is a Java regular expression and $ and \ in the replacement are
                // special; an invalid pattern throws PatternSyntaxException out of the button
                // handler. String.replace below swaps every literal occurrence.
                if (regex) {
                    newHeaders[j] = newHeaders[j].replaceAll(findTokens.get(i).getSelectedItem().toString(), replaceTokens.get(i).getSelectedItem().toString());
                } else {
                    newHeaders[j] = newHeaders[j].replace(findTokens.get(i).getSelectedItem().toString(), replaceTokens.get(i).getSelectedItem().toString());
                }

            }

        }

        if (test) {
            for (int j = 0; j < newHeaders.length; j++) {
                // write results in test area
                if (newHeaders[j].equals(oldHeaders[j])) {
                    // startLines skips the heading entry, so entry startLines + j belongs to
                    // header j and reads old->new or old->No Change.
                    testText.set(startLines + j, testText.get(startLines + j) + "No Change");
                } else {
                    testText.set(startLines + j, testText.get(startLines + j) + newHeaders[j]);
                }
            }
            testResult.setText(ArrayUtils.toString(testText, "\n", ""));
            testResult.setCaretPosition(0);
            // A test leaves newHeaders equal to the originals; only Save keeps the result.
            resetHeaders();
        }

    }

    public String[] getNewHeaders() {

        // Returns a copy, so callers cannot change the dialog's working headers through it.
        String[] temp = new String[newHeaders.length];

        for (int i = 0; i < newHeaders.length; i++) {
            temp[i] = newHeaders[i];
        }

        return temp;
    }

    public String getNewHeaders(String sep) {

        String temp = "";

        // Joins the headers with sep between them and none at the end; no headers give an empty
        // string.
        for (int i = 0; i < newHeaders.length; i++) {

            if (i == 0) {
                temp = newHeaders[i];
            } else {
                temp += sep + newHeaders[i];
            }

        }

        return temp;
    }

    public HashMap<String, String> getHeaderMapping() {

        HashMap<String, String> temp = new HashMap<String, String>(newHeaders.length);

        for (int i = 0; i < newHeaders.length; i++) {
            // Only changed headers are mapped; if two columns share an old name, the later one's
            // new name wins.
            if (!newHeaders[i].equals(oldHeaders[i])) {
                temp.put(oldHeaders[i], newHeaders[i]);
            }
        }

        return temp;

    }

    private void setTextArea(String[] headerString) {

        // Each call replaces testResult with a new text area, so a pane built earlier still shows
        // the old one; headerString must be no longer than the header arrays.
        testResult = new JTextArea(5, 20);
        testResult.append("File Column Headers:\n");
        for (int i = 0; i < headerString.length; i++) {
            newHeaders[i] = headerString[i];
            oldHeaders[i] = headerString[i];
            testResult.append(oldHeaders[i] + "\n");
        }
        testResult.setCaretPosition(0);

    }
}
