package eu.dradelor.hiquant;

import eu.dradelor.charts.InteractiveHeatMap;
import eu.dradelor.datautils.MultiGroupDataSet;
import eu.dradelor.graphutils.Edge;
import eu.dradelor.graphutils.GraphAttribute;
import eu.dradelor.graphutils.Network;
import eu.dradelor.graphutils.Node;
import eu.dradelor.io.IO;
import eu.dradelor.mztab.MzTab;
import eu.dradelor.stats.Matrix;
import eu.dradelor.stats.StatisticalTests;
import eu.dradelor.utils.arrays.ArrayUtils;
import eu.dradelor.utils.arrays.FileChooserClass;
import eu.dradelor.utils.arrays.Utils;
import eu.dradelor.utils.swing.SwingUtils;
import eu.dradelor.www.david.DAVID;
import eu.dradelor.xml.XMLMethods;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.ColorUIResource;

/**
 * One instance listens to every button, combo box, menu item and the tab pane; the constructor
 * shows the frame field, while this JFrame itself is only passed as the parent of dialogs.
 */
public class Main extends JFrame implements ActionListener, MenuListener, ChangeListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Gates console messages in the command-line path; main sets it true and a second argument can
	 * turn it off.
	 */
	static boolean verbose1 = true;
	/**
	 * Read by main only when importConfigFile has left inputs null, to decide whether to print the
	 * abort message.
	 */
	static boolean errors = false;
	/**
	 * Empty until Open... stores the value of fc.getFileParentDirectory(); when non-empty it
	 * prefixes generated config files and network exports and is handed to InteractiveHeatMap.
	 */
	static String workingDirectory = "";
	/**
	 * All seven replicate-test names, the union of the one-sample tests offered for labeled data
	 * and the two-sample tests offered for unlabeled data; importConfigFile loads this list into
	 * the three replicate-test combos so a saved choice of either kind is among their items.
	 */
	static String[] replicateStatsValues = {
			"Two Sample Two Sided T-test",
			"Two Sample Left Sided T-test",
			"Two Sample Right Sided T-test",
			"One Sample Right Sided T-test",
			"One Sample Left Sided T-test",
			"One Sample Two Sided T-test",
			"None"
		};

	/**
	 * With arguments the program runs headless: the first argument must contain "config" and name
	 * the file to import, and a successful import runs the whole pipeline once and writes the
	 * report lines to Report_<millis>.txt in the current directory. Without arguments the form is
	 * built on the Swing event thread through invokeLater.
	 */
	public static void main(String[] args) {
		if (args.length > 0) {
			// Attempt command line version of HiQuAnT
			verbose1 = true;
			
			if (args[0].contains("config")) {
				String fileName = args[0];
				if (verbose1) System.out
						.println("Importing config file: " + fileName);
				// A second argument containing "silent", or exactly "-s" or "s", turns off later
				// console messages; the import message above has already printed by then.
				if (args.length > 1) {
					if (args[1].contains("silent") | args[1].equals("-s") |
							args[1].equals("s")){
					verbose1 = false;
					}
				}
				// With true, importConfigFile builds a fresh inputs list holding one text-area
				// object per config line, and sets inputs to null when the experiment names, the
				// column names or all three group column lists are empty, which skips the run
				// below.
				importConfigFile(fileName, true);

				if (inputs != null) {
					// One millisecond timestamp serves as both the Parameters id and the report
					// file suffix.
					String id = System.currentTimeMillis() + "";
					params = new Parameters(inputs, id + "");
					// The command line has no validation step, so the selected-column list handed
					// on is empty.
					params.columnIdsSelectedInValidationStep = ArrayUtils.arrayList2StringArray(new ArrayList<String>());
					params.runValidationStepOnly = false;

					// Run Processing
					Result analysisResult = DataProcessingFloat.RunProcessing(
							params, false, false, false);
					
					// Write Report
					IO.writeArrayList2File("Report_" + id + ".txt",
							analysisResult.report, false);
				} else if (errors) {
					System.out
							.println("Process aborted. Insufficient parameters.");
				}

			} else {
				// Without a config argument nothing runs; with verbose output on, the given
				// arguments are echoed one per line.
				if (verbose1) {
					System.out
							.println("Incorrect arguments: No '*.config' file for first argument.");
					for (int i = 0; i < args.length; i++) {
						System.out.println(args[i]);
					}
				}
			}
		} else {

			// Start Graphical User Interface
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new Main(null);
				}
			});
		}
	}

	/**
	 * Shown in the frame's title bar and reused as the prefix of the report dialog title.
	 */
	String title = "HiQuAnT (High-throughput Protein Quantification Analysis Tool) V0.8";
	/**
	 * The window actually displayed; menu, form and side margins are added to it in the
	 * constructor.
	 */
	JFrame frame = new JFrame(title);
	/**
	 * The three arrays below are parallel with the constructor's type codes: entry i of each
	 * describes the i-th form field, in display order.
	 */
	String[] defaultVarValues = null;

	String[] variableLabels = null;

	String[] toolTipText = null;

	DataProcessingFloat ext = null;
	/**
	 * Rebuilt from inputs at the start of each dispatched action, so every handler sees the
	 * current field contents; main sets it once for the headless run.
	 */
	static Parameters params = null;

	JPanel content = null;
	/**
	 * One FormObject per form field, appended in the same order as the label array, so
	 * inputs.get(i) matches defaultVarValues[i], which resetParameterValues depends on. Static so
	 * main, importConfigFile and the other static helpers share one list.
	 */
	static ArrayList<FormObject> inputs = null;
	/**
	 * Filled from the report of Validate Replicates and handed to the next Run Analysis as the
	 * selected columns; it stays an empty list until a validation has run.
	 */
	ArrayList<String> columnIds = new ArrayList<String>();

	/**
	 * Gains an entry per dispatched action plus each run report for as long as the window lives;
	 * Run Analysis appends the whole list to a HiQuAnTLog file.
	 */
	ArrayList<String> log = new ArrayList<String>();
	/**
	 * Placeholders until the constructor reads the screen size; used to size the frame and the
	 * report panel at a third of the screen.
	 */
	int sysWidth = 500;
	int sysHeight = 500;

	/**
	 * Candidate experiment and control tokens gathered when the unlabeled data type is chosen;
	 * both sets are replaced on each choice and passed sorted to CalcRatioInfo.
	 */
	HashSet<String> lfqSecondTokensExpt = new HashSet<String>();
	HashSet<String> lfqSecondTokensCtrl = new HashSet<String>();

	/**
	 * Set by Run Analysis and read by Generate Visualization, whose button is enabled only after a
	 * run completes.
	 */
	Result analysisResult = null;
	JButton validate = null;
	/**
	 * Loaded by Parse File Header; once set, the unlabeled-data branch takes the header from it
	 * instead of reading the file named in File Name.
	 */
	DataObjectFloat dataSet1 = null;
	/**
	 * Header string read by Input Column Names, checked for null before its tab-separated cells
	 * are offered for editing.
	 */
	String fileHeader = null;

	/**
	 * Builds the whole window: the field description arrays, the tabbed form, global tooltip
	 * styling and the menu bar, then sizes and centres the frame. The ext argument is only stored.
	 */
	public Main(DataProcessingFloat ext) {
		this.ext = ext;

		IO io = new IO();
		frame.setIconImage(io.readImageInJAR("/primes.gif"));
		// Closing the window ends the whole process.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Label text is also the lookup key for getIndexOfFormObjectByLabel, so rewording a label
		// means checking every query that matches it. Prefixes such as "Group 1" wrapped in a
		// #eeeeee font are drawn in a very pale grey yet stay in the text, letting queries like
		// ("-columns:", "Group 1") tell the three groups apart. A ";Disabled" suffix makes
		// createInputPanel create that button disabled.
		variableLabels = new String[] {
				"<HTML><h3>Input Data:",
				"File Name:",
				"<html> Experimental <br> Names:",
				"Parse File Header",
				"Data Type:",
				
				"<HTML><h3>Remove Contaminant Rows:",
				"<HTML><p>Remove rows containing '+' in columns:",
				
				"<HTML><h3>Define Dataset:",
				"Column Names:",
				"<html><font color='#eeeeee'>-columns <br> extracted <br> Primary:</font>",
				"Test Data Extraction",
				
				"<HTML><h3>Pre-processing:</h3>",
				"Zero replacement:",
				"Normalization:",
				"Columns To Invert:",
				"Minimum Replicates:",
				"Merge Replicates:",
				
				"<HTML><h3>Define Experimental Sub-groups:</h3>",
				"Group 1 Name:",
				"<html><font color='#eeeeee'>Group 1</font>-columns:",
				"<html><font color='#eeeeee'>Group 1</font>-replicate test:",
				"<html><font color='#eeeeee'>Group 1</font>-signif. A test:",
				
				"Group 2 Name:",
				"<html><font color='#eeeeee'>Group 2</font>-columns:",
				"<html><font color='#eeeeee'>Group 2</font>-replicate test:",
				"<html><font color='#eeeeee'>Group 2</font>-signif. A test:",
				
				"Group 3 Name:",
				"<html><font color='#eeeeee'>Group 3</font>-columns:",
				"<html><font color='#eeeeee'>Group 3</font>-replicate test:",
				"<html><font color='#eeeeee'>Group 3</font>-signif. A test:",
				
				"Validate Replicates",
				
				"<HTML><h3>Set Output Parameters:",
				"T-test Cut-off:",
				"Corr:",
				"Signif. A Cut-off:",
				"Fold Change Cut-off:",
				
				
				"<HTML>Append Label Columns:</HTML>",
				"Append Data Columns:",
				"<html><font color='#eeeeee'>Data Cols</font>-transform:",
				"Output File Name:",
				"Output File Type:",
				"Run Analysis",

				"<HTML><h3>Output Visualization:",
				"Visualization Type:",
				"Size:",
				"Protein Label Type:",
				"High Color:",
				"Low Color:",
				"Missing Value Color:",
				"Generate Visualization;Disabled"
		};

		// Indexed like the labels, with empty strings for headings. Besides serving as tooltips,
		// every entry, empty ones included, is rendered again by the Parameter Descriptions help
		// window.
		toolTipText = new String[] {
				"",
				"<html><p width=300><b>File Name:</b>\t<br>Select input file via 'File>Open..' or alternatively type in the full (or relative) file path and name directly into the text field."
				+ "Expects a plain text tab delimited file, such as the MaxQuant 'proteinGroups.txt' file, "
				+ "or supports conversion from mzTab (see HiQuant User Manual).",
				"<html><p width=300><b>Experimental Names: </b><br><br>"
				+ "Type in one strings(word) per line to distinguish each Experiment in the input file." +
				"<br><br><b>E.g. for column headers:</b><br><i>" +
				"'Expt1_CondA_Rep1',<br>" +
				"'Expt1_CondB_Rep1',<br>" +
				"'Expt2_CondA_Rep1',<br>" +
				":<br>" +
				"'ExptX_CondY_RepZ'" +
				"</i><br><br><b>One might enter:<br> </b><i>" +
				"Expt1<br>" +
				"Expt2<br>" +
				":<br>" +
				"ExptX" +
				"</i><br><br>Also hit 'Parse File Header:' to fill with Experiment Names (MaxQuant)<br> "
				+ "or all unique file header tokens (generic text file)."
				+ "May be left blank if the file only contains one experiment." +
				"<br><br>(" +
				"<i>Note: Make sure to 'Test Data Extraction' to ensure that correct data will be passed through to the next 'Set Parameters' stage.</i>" +
				")" +
				"</p></html>",
				"<html><p width=300><b>Parse File Header:</b><br><br><b>MaxQuant (proteinGroups.txt (tab delimted) text file):</b><br>" +
				"Experiment name will be taken from first token of" +
				"the 'Peptides ' headers for MaxQuant label ratio files<br><br>" +
				"<b>Generic (tab delimted) text files:</b>" +
				"This button will extract all unique words/tokens from headers. And populate 'Experiment Names'" +
				"text box. Tokens not representing an 'Experiment Name' should then be removed.<br><br>(<i>Note: file headers are split " +
				"by white spaces(' '), underscore('_') and dash('-') characters so these characters" +
				"must NOT appear in a Experiment Name.</i>)",
				"<html><p width=300><b>Data Type:</b><br><br>Select: <br><b>Labeled</b> (relative quantifaction ratios) <br>or<br> <b>Unlabeled</b> (absolute quantification) data type.</p></html>",
				"",
				"<html><p width=300><b>Rows containing '+' in the columns: <br><br></b>Remove rows that contain the '+' " +
				"flags in the columns listed in this box.</p></html>",
				"",
			
				"<html><p width=300><b>Column Names: </b><br>Define which data columns from the file are to be extracted and analyzed." +
				"Specify a 'pattern' of strings that the data column headers ," +
				"must (&) contain or must not (&!) contain, e.g. e.g. Ratio&!normalized&!counts&...<br><br>(<i>Note: Test this by hitting 'Test Data Extraction' and checking the " +
				"names of columns extracted.</i>)</p></html>",
				"",
				"<html><p width=300><b>Test Data Extraction: </b>" +
				"Test Data Extraction. Prints column headers of columns that will be extracted</p></html>",
				"",
				
				"<html><p width=300><b>Zero replacement: </b>" +
				"When zero's are present and the data is tansformed by log2 or " +
				"log10 etc. the zero is replaced with 1 so that the efective " +
				"result of the transformation is '0' i.e. logX(1)=0</p></html>",
				"<html><p width=300><b>Normalization: </b>Each data column is corrected using this method.</p></html>",
				"<html><p width=300><b>Columns To Invert: </b>Define columns with ratio values that need " + 
				"to be inverted by entering strings that match the columns in input file." +
				"These string descriptions must changed to correspond to the " +
				"custom sample names/column headers in the input file.This parameters is " +
				"relevant to SILAC data processing. e.g.<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&FOR'<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&REV'<br>" +
				"which matches to data columns that have headers/labels that contain " +
				"'M/L' AND 'FOR' OR 'M/L' AND 'REV'" +
				"</p></html>",
				"<html><p width=300><b>Minimum Replicates: </b>The minimum number of valid replicates values per group needed consider this row sample in the the analysis.</p></html>",
				"<html><p width=300><b>Merge Replicates: : </b>How replicates within each sample condtion (Disease, Control etc.) are to be merged to produce a representative value for that condition for each protein/peptide group.</p></html>",
				
				"",
				"<html><p width=300><b>Group 1 Name: </b>the name of the group of columns e.g. may relate to Sample Class (Disease or Normal)</p></html>",
				"<html><p width=300><b>Group 1 select columns: </b><br>Define columns/replicates to group together by entering strings that match the columns headers." +
				"<br>These string descriptions must changed to correspond to the " +
				"custom sample names/column headers in the input file.e.g. for SILAC:<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&FOR'<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&REV'<br>" +
				"which matches to data columns that have headers/labels that contain. " +
				"'M/L' AND 'FOR' OR 'M/L' AND 'REV'<br>" +
				"<br>For LFQ. First go to the first 'Input' tab and select 'Unlabelled' under Data Type." +
				"Then define the column groups that should be compared to generate the ratio <br>" +
				" If there is only one control experiement in the study then select the option ending with (One Control Experiment)." +
				"When complete hit 'Generate Ratios' and this box will be populated with a strig of the " +
				"form 'ExptGrp_vs_Ctrl(One Control Experiment)' see HiQuant User Manual and Demo config files.",
				"<html><p width=300><b>Group 1 T-test: </b>" +
				"performs either one sample (SILAC) or two sample T-test (LFQ) with of without correction for multiple comparisons" +
				"based on the step-down Benjamini-Hochberg '(BH Corrected)' method.</p></html>",
				"<html><p width=300><b>Group 1 A Test</b>: " +
				" to generate signficance value (p-value) for each log2(ratio) value in the Group 1" +
				" median column/distribution.</p></html>",
				"<html><p width=300><b>Group 2 Name: </b>the name of the group of columns e.g. may relate to Sample Class (Disease or Normal)</p></html>",
				"<html><p width=300><b>Group 2 select columns: </b><br>Define columns/replicates to group together by entering strings that match the columns headers." +
				"<br>These string descriptions must changed to correspond to the " +
				"custom sample names/column headers in the input file.e.g. for SILAC:<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&FOR'<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&REV'<br>" +
				"which matches to data columns that have headers/labels that contain. " +
				"'M/L' AND 'FOR' OR 'M/L' AND 'REV'<br>" +
				"<br>For LFQ. First go to the first 'Input' tab and select 'Unlabelled' under Data Type." +
				"Then define the column groups that should be compared to generate the ratio <br>" +
				" If there is only one control experiement in the study then select the option ending with (One Control Experiment)." +
				"When complete hit 'Generate Ratios' and this box will be populated with a strig of the " +
				"form 'ExptGrp_vs_Ctrl(One Control Experiment)' see HiQuant User Manual and Demo config files.",
				"<html><p width=300><b>Group 2 T-test: </b>" +
				"performs either one sample (SILAC) or two sample T-test (LFQ) with of without correction for multiple comparisons" +
				"based on the step-down Benjamini-Hochberg '(BH Corrected)' method.</p></html>",
				"<html><p width=300><b>Group 2 A Test</b>: " +
				" to generate signficance value (p-value) for each log2(ratio) value in the Group 2" +
				" median column/distribution.</p></html>",
				"<html><p width=300><b>Group 3 Name: </b>the name of the group of columns e.g. may relate to Sample Class (Disease or Normal)</p></html>",
				"<html><p width=300><b>Group 3 select columns: </b><br>Define columns/replicates to group together by entering strings that match the columns headers." +
				"<br>These string descriptions must changed to correspond to the " +
				"custom sample names/column headers in the input file.e.g. for SILAC:<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&FOR'<br>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'M/L&REV'<br>" +
				"which matches to data columns that have headers/labels that contain. " +
				"'M/L' AND 'FOR' OR 'M/L' AND 'REV'<br>" +
				"<br>For LFQ. First go to the first 'Input' tab and select 'Unlabelled' under Data Type." +
				"Then define the column groups that should be compared to generate the ratio <br>" +
				" If there is only one control experiement in the study then select the option ending with (One Control Experiment)." +
				"When complete hit 'Generate Ratios' and this box will be populated with a strig of the " +
				"form 'ExptGrp_vs_Ctrl(One Control Experiment)' see HiQuant User Manual and Demo config files.",
				"<html><p width=300><b>Group 3 T-test: </b>" +
				"performs either one sample (SILAC) or two sample T-test (LFQ) with of without correction for multiple comparisons" +
				"based on the step-down Benjamini-Hochberg '(BH Corrected)' method.</p></html>",
				"<html><p width=300><b>Group 3 A Test</b>: " +
				" to generate signficance value (p-value) for each log2(ratio) value in the Group 3" +
				" median column/distribution.</p></html>",
				
				"<html><p width=300><b>Validate Replicates: </b>Click here to generate box plots to highlight any outlying replicates.</p></html>",
				
				"",
				"<html><p width=300><b>T-test Cut-off: </b> Maxmimum T-test P-value threshold for final result file.</p></html>",
				"<html><p width=300><b>Correction for Multiple comparisons:</b> Correct the P-values with the Benjamini-Hochberg " +
				"step-down method prior to applying this cut-off.</p></html>",
				"<html><p width=300><b>Signif. A Cut-off: </b> Maxmimum Signficiance A P-value threshold for final result file.</p></html>",
				"<html><p width=300><b>Fold Change Cut-off: </b> Minimum Fold Change ratio threshold for final result file. " +
				"(e.g. '1.5' means up or down 1.5 fold.)" +
				"</p></html>," ,
				"<html><p width=300><b>Append Label Columns: </b>" +
				"Column names of row labels in input file to append to rows in output file.</p></html>",
				"<html><p width=300><b>Append Data Columns: </b>" +
				"Column names of data in input file to append end of output file.</p></html>",
				"<html><p width=300><b>-transform: </b>" +
				"Simple transform to perform on data appended data columns.</p></html>",
				
				"<html><p width=300><b>Output File Name: </b>String to be appended to start of output file name.</p></html>",
				"<html><p width=300><b>Output File Type: </b>Output file type.</p></html>",
				"<html><p width=300><b>Run Analysis</b>" +
				"Click here to run the processing pipeline, output report and result files.</p></html>",
				
				"",
				
				"<html><p width=300><b>Visualization type: </b>Select type of visualization. Currently heatmap " +
				"and netwotk export is available." +
				"</p></html>",
				"<html><p width=300><b>Size: </b>Select visualization. For heatmap this sets the cell size. " +
				"This may be necessary to reduce if heatmap is too large to show " +
				"and scroll in view pane or export.(also try reducing cut-off thresholds on Analyze tab)." +
				"</p></html>",
				"<html><p width=300><b>Protein Label Type: </b>Select Row label for heatmap." +
				"</p></html>",
				"<html><p width=300><b>High color: </b>Select heatmap colour for high values." +
				"</p></html>",
				"<html><p width=300><b>Low color: </b>Select heatmap colour for low values." +
				"</p></html>",
				"<html><p width=300><b>Missing Value Color: </b>Select heatmap colour for missing values." +
				"</p></html>",
				
				"<html><p width=300><b>Generate Visualization: </b>Click here to run visualization.</p></html>"
		};

		// Each entry's format depends on the field type: "w;h" sizes a heading, ";"-separated
		// items fill a combo box, "value;min;max;step;n;isInteger" configures a spinner, a number
		// gives a button's indent in spaces, and a text area may begin with "<n>" for its height
		// in rows and contain ReadOnly. createInputPanel rewrites the "<n>" and ReadOnly entries
		// of this array in place, so later readers such as resetParameterValues find "" for
		// Experimental Names and the extracted-columns box.
		defaultVarValues = new String[] {
				"300;20",
				"<Go to 'File' to load data or config>",
				"<4>",
				"36",
				"<Select>;Labeled     (e.g. SILAC ratios);Unlabeled    (e.g. LFQ abundance)",
				
				"300;20",
				"<4>Only identified by site\nReverse\nContaminant",
				
				"Define data columns to be processed:",
				"Ratio&!type&!normalized&!variability&!count",
				"<5>ReadOnly",
				"36",
				
				"300;20;", // Pre-processing heading
				"1;NaN",
				"Divide By Median;None;Subtract Mean And Divide By Standard Deviation;Subtract Mean;Subtract Median And Divide By Standard Deviation;Subtract Median",
				"M/L&FOR\nM/L&REV\nH/L&FOR",
				"3;1;20;1;1;true",
				"Median;Mean",

				"300;20",
				"Oncogenic",
				"M/L&FOR\nH/M&REV",
				"One Sample Right Sided T-test;One Sample Left Sided T-test;One Sample Two Sided T-test;None;",
				
				"None;1 Sided Signif. A;2 Sided Signif. A",
				"NonOncogenic",
				"M/L&REV\nH/M&FOR",
				"One Sample Right Sided T-test;One Sample Left Sided T-test;One Sample Two Sided T-test;None;",

				"None;1 Sided Signif. A;2 Sided Signif. A",
				"OncogenicVsNonOncogenic",
				"H/L&FOR\nH/L&REV",
				"One Sample Two Sided T-test;One Sample Right Sided T-test;One Sample Left Sided T-test;None;",
				"None;1 Sided Signif. A;2 Sided Signif. A",
				"0",
				
				"300;20",
				
				
				"0.05;0.001;1.000;0.001;2;false",
				"Benjamini-Hochberg;None",

				"0.05;0.001;1.000;0.001;2;false",
				"1.50;1.00;1000000.00;0.01;2;false",
				"Gene names\nMajority protein IDs\nProtein IDs\nid\nProtein names",
				"Intensity", // Append data columns
				"Log10(Sum);log(Mean);Sum;Mean;",
				"Result", // Output file name
				
				 "Final results (Stage 4);Pre-processed replicates (Stage 1);Minimal replicates (Stage 2);Replicate medians (Stage 3);"
				 	+ "All Stages",// Output File Type:
				 "0",
				 
				 "300;20",
				 "Heatmap;Network(Cytoscape);Network(Gephi)",
				 
				 "7;1;20;1;0;true",
				 "Gene names;Majority protein IDs;Protein IDs;id;Protein names",
				 "red;green;blue;black;gray;cyan;magenta;orange;yellow;light gray;white",
				 "green;red;yellow;blue;cyan;magenta;orange;black;white;gray;light gray",
				 "white;gray;light gray;black",
				 "0",
				 
		};

		// Codes choosing the widget createInputPanel builds for each field: lb heading, ta text
		// area, cb combo box, sp spinner, rb button; createInputPanel also accepts tf and list. A
		// code it does not handle adds no entry to inputs and so shifts every later index.
		String[] types = new String[] {
				"lb", // Input Data heading
				"ta", // File Name
				"ta", // Experimental Names
				"rb", // Parse File Header
				"cb", // Data Type
				
				"lb", // Remove Contaminant Rows heading
				"ta", // Rows containing '+'
				
				"lb", // Define Dataset heading
				"ta", // Column Names
				"ta", // Columns extracted
				"rb", // Test Data Extraction
				
				"lb", // Pre-processing heading
				
				"cb",// Zero rep
				"cb",// Normalise
				"ta",// Columns to Invert
				"sp", // Minim reps
				"cb", // Merge replicates
				
				"lb", // Sub-groups heading
				"ta", // Group Name
				"ta", // Columns
				"cb", // replicate test
				"cb", // signif. A test
	
				"ta", // Group Name
				"ta", // Columns
				"cb", // replicate test
				"cb", // signif. A test
				
				"ta", // Group Name
				"ta", // Columns
				"cb", // replicate test
				"cb", // signif. A test
				
				"rb", // Validate Replicates
				
				"lb", // Output Parameters heading
				
				"sp", // pvalue threshold
				"cb", // T test Corr
				"sp", // Sig A
				"sp", // Fold Change
				
				"ta", // Append columns
				"ta", // Append data columns
				"cb", // Data extraction method
				
				"ta", // Output File Name
				"cb", // Output File Type
				"rb", // Run Analysis
				
				"lb", // Output Visualization heading
				
				"cb", // Visualization Type
				"sp", // Size
				"cb", // Protein Label Type
				"cb", // High Color
				"cb", // Low Color
				"cb", // Missing Value Color
				"rb" // Generate viz

		};
		
		// Extra vertical gap added after each field, indexed like the labels; unset entries stay 0
		// and negative ones pull the next field up. For example the T-test Cut-off spinner at
		// index 32 advances the row by 25 - 25 = 0, so the Corr combo after it shares its row.
		int [] postSpacerValues = new int[50];
		postSpacerValues[0] = 5;
		postSpacerValues[1] = 15;
		postSpacerValues[2] = -28;
		postSpacerValues[3] = 30;
		postSpacerValues[4] = 30;
		
		postSpacerValues[5] = 5;
		postSpacerValues[6] = 15;
		
		postSpacerValues[7] = 10;
		postSpacerValues[8] = 5;
		postSpacerValues[9] = -35;
		
		postSpacerValues[11] = 5;
		
		postSpacerValues[14] = -15;
		postSpacerValues[15] = 5;
		postSpacerValues[16] = 25;
		
		
		postSpacerValues[19] = -10;
		postSpacerValues[20] = -1;
		postSpacerValues[21] = 15;
		
		postSpacerValues[23] = -10;
		postSpacerValues[24] = -1;
		postSpacerValues[25] = 15;
		
		postSpacerValues[27] = -10;
		postSpacerValues[28] = -1;
		postSpacerValues[29] = 15;

		postSpacerValues[30] = -50;
		
		postSpacerValues[31] = 5;
		postSpacerValues[32] = -25;
		postSpacerValues[33] = 5;
		postSpacerValues[34] = 5;
		postSpacerValues[35] = 5;
		postSpacerValues[36] = -25;
		
		postSpacerValues[37] = 5;
		postSpacerValues[38] = 25;
		
		postSpacerValues[39] = 5;
		postSpacerValues[40] = 5;
		postSpacerValues[41] = 25;
		postSpacerValues[42] = 5;
		
		postSpacerValues[43] = 5;
		postSpacerValues[44] = 5;
		postSpacerValues[45] = 5;
		postSpacerValues[46] = 5;
		postSpacerValues[47] = 5;
		postSpacerValues[48] = 5;
		postSpacerValues[49] = 5;
		int[] postSpacers = postSpacerValues;
		
		// Horizontal offset per field. Only the Corr combo at index 33 is moved, to x = 10 + 220 =
		// 230, and createInputPanel narrows a combo by half its offset, giving widths of 242 - 110
		// = 132 and 146 - 110 = 36 pixels.
		int [] xSpacerValues = new int[50];
		xSpacerValues[33] = 220;
		int[] xSpacers = xSpacerValues;
		
		// These locals point at the same arrays as the fields, so the in-place edits
		// createInputPanel makes to the values array are seen later through this.defaultVarValues.
		String[] variableLabels = this.variableLabels;
		String[] defaultVarValues = this.defaultVarValues;
		String[] toolTipText = this.toolTipText;

		String[] tabLabels = {
				"Input",
				"Set Parameters", 
				"Analyze"};

		// Index of the first field of each following tab: fields 0-10 go to Input, 11-30 to Set
		// Parameters and 31-49 to Analyze. The last entry must be at least the field count; a
		// smaller one makes createInputPanel index past the panel and split arrays.
		int[] split = { 11, 31, 50 };
		// A false entry greys out its tab; only the first tabLabels.length entries are read.
		boolean[] tabsEnabled = { true, true, true, false };
		
		// This instance is passed as both the action listener and the tab-change listener; the
		// call also replaces the static inputs list.
		content = createInputPanel(variableLabels, defaultVarValues,
				toolTipText, types, postSpacers, xSpacers, this, tabLabels,
				tabsEnabled, split, this);

		// Tooltips appear after half a second and stay ten seconds so the long HTML help can be
		// read; the UIManager keys restyle every tooltip in the application.
		ToolTipManager.sharedInstance().setDismissDelay(10000);
		ToolTipManager.sharedInstance().setInitialDelay(500);
		UIManager.put("ToolTip.background", new ColorUIResource(255, 247, 200));
		Border border = BorderFactory.createLineBorder(new Color(255, 247, 200));
		UIManager.put("ToolTip.border", border);

		JPanel buttonPanel = new JPanel();

		JButton run = new JButton("Run Analysis");
		run.addActionListener(this);

		// Held in a field so Run Analysis can disable it during a run and enable it afterwards.
		validate = new JButton("Validate Replicates");
		validate.addActionListener(this);

		MyJMenuBar menuBar = new MyJMenuBar();
		menuBar.setCustomColor(Color.decode("#eeeeee"));
		// actionPerformed dispatches on these exact item strings, so renaming an item needs the
		// matching comparison changed there too; the Help link item is matched only by the "http"
		// in its text.
		SwingUtils.createMenuBar(
				menuBar,
				new String[] { "File", "Edit", "Tools", "Help" },
				new String[][] { { "Open...", "Load Configuration file...",
						"Generate configuration file..." },
						{ "Input Column Names...", "Reset Parameter Values" },
						{ "Convert mzTab files...",
							"Merge multiple quantification files...",
							"Multiple Group Statistics...",
							"DAVID Functional Annotation..."
						},
						{ "Parameter Descriptions", "<html><url>http://hiquant.example" } },
				this);

		JPanel menuPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		
		// The border set here is cleared again right after the menu bar is added, so the menu
		// panel ends up without one.
		menuPanel.setBorder(new LineBorder(Color.lightGray));
		menuPanel.add(menuBar);
		menuPanel.setBorder(null);

		frame.add(menuPanel, BorderLayout.NORTH);
		frame.add(buttonPanel, BorderLayout.SOUTH);
		frame.add(content, BorderLayout.CENTER);
		// Empty east and west panels act as side margins around the form.
		frame.add(new JPanel(), BorderLayout.EAST);
		frame.add(new JPanel(), BorderLayout.WEST);

		sysWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		sysHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		// Frame size is the form's preferred size plus margins, capped at screen width / 1.75 and
		// height / 1.5; on a 1920 x 1080 screen a 480-pixel form gives min(1097, 530) = 530 pixels
		// of width.
		int frameWidth = Math.min((int) (sysWidth / 1.75),
				content.getPreferredSize().width + 50);
		int frameHeight = Math.min((int) (sysHeight / 1.5),
				content.getPreferredSize().height + 100);

		frame.setPreferredSize(new Dimension(frameWidth, frameHeight));
		// Centres the frame by subtracting half its size from the screen midpoint, e.g. 1920 / 2 -
		// 530 / 2 = 695 pixels from the left.
		frame.setLocation(sysWidth / 2 - (frameWidth / 2),
				sysHeight / 2 - (frameHeight / 2));
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Builds one JPanel per tab with a shared SpringLayout, putting each field's label and widget
	 * in a small right-aligned row pinned at x = 10 + hgap[i] and the current yPointer. yPointer
	 * starts at 10 on each tab and grows by 25 + vgap[i] per field, plus the extra height of
	 * multi-row text areas; the largest value on any tab becomes every panel's height. Side
	 * effects: inputs is replaced with one FormObject per handled field in order, and some values
	 * entries are rewritten in place.
	 */
	public static JPanel createInputPanel(String[] variables, String[] values,
			String[] toolTipText, String[] type, int[] vgap, int[] hgap,
			ActionListener actionListener, String[] tabLabels,
			boolean tabsEnabled[], int[] split, ChangeListener changeListener) {

		// Replacing the list means a second call discards the objects of the previous form.
		inputs = new ArrayList<FormObject>();

		SpringLayout layout = new SpringLayout();

		JPanel[] inputPanel = new JPanel[split.length];

		for (int i = 0; i < inputPanel.length; i++) {
			inputPanel[i] = new JPanel(layout);
		}

		int yPointer = 10;
		int xPointer = 10;
		int splitCount = 0;
		// Records the lowest row reached on any tab, which later becomes the common height of all
		// panels.
		int maxHeight = 0;

		for (int i = 0; i < variables.length; i++) {

			// Reaching the first field of the next tab moves output to the next panel and restarts
			// the vertical position at 10.
			if (i == split[splitCount]) {
				yPointer = 10;
				splitCount++;
			}

			// Right-aligned flow with no gaps keeps each label flush against its widget.
			JPanel currentPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,
					0, 0));

			if (type[i].equals("ta")) {

				String v = values[i];
				// Without a size prefix the height is the number of lines:
				// "M/L&FOR\nM/L&REV\nH/L&FOR" gives 3 rows.
				int h = v.split("\n").length;

				// A leading "<n>" sets the text area height in rows
				if ((v.startsWith("<") && v.indexOf(">") == v.indexOf("<") + 2)) {
					// Only one character fits between the brackets, since ">" must sit two places
					// after "<": "<4>" sets h = 4, while "<12>" or a placeholder like "<Go to
					// 'File' ...>" stays as text. "<4>" alone leaves an empty value and
					// "<5>ReadOnly" leaves "ReadOnly"; both results are written back into values.
					h = Integer.parseInt(v.substring(v.indexOf("<") + 1,
							v.indexOf(">")));
					if ((v.indexOf(">") == v.length() - 1)) {
						values[i] = "";
					} else {
						values[i] = values[i].substring(v.indexOf(">") + 1);
					}
				}

				JTextArea jtf = new JTextArea(values[i]);

				// The ReadOnly marker is removed from the stored value and the area is rebuilt
				// without it, non-editable and grey; the extracted-columns output box is made this
				// way.
				if (values[i].contains("ReadOnly")) {
					values[i] = values[i].replace("ReadOnly", "");
					jtf = new JTextArea(values[i]);
					jtf.setEditable(false);
					jtf.setBackground(Color.decode("#eeeeee"));
				}

				JLabel jl = new JLabel(variables[i]);
				// The object is given 17 pixels per row, or 20 for a single-row area, matching the
				// scroll pane sizes set below.
				FormObject temp = new FormInputObject(jl, jtf, h * 17,
						toolTipText[i]);

				if (h == 1) {
					temp = new FormInputObject(jl, jtf, 20, toolTipText[i]);
				}

				temp.setMargin(new Insets(-2, 0, 0, 0));
				inputs.add(temp);
				// A vertical scroll bar appears only when text overflows; no horizontal bar is
				// ever shown.
				JScrollPane scr = new JScrollPane(
						(JTextArea) temp.getInputObject(),
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				// Width is fixed at 240, so "<4>" gives a 240 x 68 viewport.
				if (h > 1) {
					scr.setPreferredSize(new Dimension(240, h * 17));
				} else {
					scr.setPreferredSize(new Dimension(240, 20));
				}
				currentPanel.add(temp.label);
				currentPanel.add(scr);
				inputPanel[splitCount].add(currentPanel);

				layout.putConstraint(SpringLayout.WEST, currentPanel, xPointer
						+ hgap[i], SpringLayout.WEST, inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);
				// Multi-row areas push later rows down by temp.height for every extra row, less 4
				// pixels; a single-row area only subtracts the 4.
				yPointer = yPointer + (temp.height * (h - 1)) - 4;

			} else if (type[i].equals("tf")) {
				JTextField jtf = new JTextField(values[i]);
				JLabel jl = new JLabel(variables[i]);
				FormObject temp = new FormInputObject(jl, jtf, toolTipText[i]);
				inputs.add(temp);
				currentPanel.add(temp.label);
				currentPanel.add(jtf);
				inputPanel[splitCount].add(currentPanel);

				layout.putConstraint(SpringLayout.WEST, currentPanel, xPointer
						+ hgap[i], SpringLayout.WEST, inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);

			} else if (type[i].equals("cb")) {
				// Items come from the ";"-separated default; a trailing ";" yields no empty item
				// because String.split drops trailing empty strings. Both sizes shrink by half of
				// hgap so a shifted combo still fits its row.
				String[] vals = values[i].split(";");
				FormComboBoxObject temp = null;

				temp = new FormComboBoxObject(new JLabel(variables[i]), vals,
						actionListener, toolTipText[i], new Dimension(
								242 - (hgap[i] / 2), 25), new Dimension(
								146 - (hgap[i] / 2), 25));

				inputs.add(temp);

				currentPanel.add(temp.label);
				currentPanel.add(temp.comboBox);
				inputPanel[splitCount].add(currentPanel);

				layout.putConstraint(SpringLayout.WEST, currentPanel, xPointer
						+ hgap[i], SpringLayout.WEST, inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);
			}

			// Builds a toggle-selection list from items split on ";" or newlines; its height uses
			// 10 units per line of the value, so two lines give h = 20 and a 240 x 400 scroll
			// pane.
			if (type[i].equals("list")) {
				DefaultListModel<String> model = new DefaultListModel<String>();

				for (String v : values[i].split(";|\n"))
					model.addElement(v);
				JList list = new JList<String>(model);

				JLabel jl = new JLabel(variables[i]);
				// Clicking toggles an item's selection instead of replacing it
				list.setSelectionModel(new DefaultListSelectionModel() {
					private static final long serialVersionUID = 1L;
					// True from the first selection call of a gesture until
					// setValueIsAdjusting(false) ends it, so dragging across items toggles only
					// the item where the gesture began.
					boolean gestureStarted = false;

					@Override
					public void setSelectionInterval(int index0, int index1) {
						if (!gestureStarted) {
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
						if (!isAdjusting) {
							gestureStarted = false;
						}
					}
				});

				list.setSelectionBackground(list.getBackground());
				list.setForeground(Color.lightGray);
				// HORIZONTAL_WRAP with a visible row count of -1 lets items flow across as many
				// rows as the width allows.
				list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
				list.setVisibleRowCount(-1);

				FormObject temp = new FormInputObject(jl, list, toolTipText[i]);

				int h = values[i].split("\n").length * 10;

				inputs.add(temp);
				JScrollPane scr = new JScrollPane(
						(JList) temp.getInputObject());
				scr.setPreferredSize(new Dimension(240, 20 * h));
				currentPanel.add(temp.label);
				currentPanel.add(scr);

				inputPanel[splitCount].add(currentPanel);

				// Lists are pinned at x = 0, ignoring xPointer and hgap, and their row growth has
				// no -4 adjustment.
				layout.putConstraint(SpringLayout.WEST, currentPanel, 0,
						SpringLayout.WEST, inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);
				yPointer = yPointer + (temp.height * (h - 1));
			}

			if (type[i].equals("rb")) {                                             
				// Button, indented by the number of spaces given in the value
				String labelSpace = "";
				// A value that is not a number leaves the label empty; "36" puts 36 spaces before
				// the button, "0" none.
				try {
					for (int j = 0; j < Integer.parseInt(values[i]); j++) {
						labelSpace += " ";
					}
				} catch (Exception e) {
				}
				JLabel jl = new JLabel(labelSpace);
				JButton rB = new JButton(variables[i]);
				// A label such as "Generate Visualization;Disabled" gives a button titled with the
				// first part that starts disabled; any other text after ";" is ignored.
				if (variables[i].contains(";")) {
					String[] tokens = variables[i].split(";");
					rB = new JButton(tokens[0]);
					
					if (tokens.length > 1) {
						if (tokens[1].equals("Disabled")) {
							rB.setEnabled(false);
						}
					}
				}
				// A JButton's action command defaults to its text, which is how Run Analysis,
				// Validate Replicates and the other buttons are recognised in actionPerformed.
				rB.addActionListener(actionListener);

				rB.setToolTipText(toolTipText[i]);
				FormObject temp = new FormInputObject(jl, rB, toolTipText[i]);

				int h = 1;
				double w = 0.8;
				inputs.add(temp);

				currentPanel.add(temp.label);
				currentPanel.add(rB);
				inputPanel[splitCount].add(currentPanel);

				layout.putConstraint(SpringLayout.WEST, currentPanel, xPointer
						+ hgap[i], SpringLayout.WEST, inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);

			}

			if (type[i].equals("lb")) {
				// Label
				JLabel jl = new JLabel(variables[i]);
				// Two ";" parts fix the heading size, e.g. "300;20" gives 300 x 20; "Define data
				// columns to be processed:" has one part and keeps its natural size.
				String[] vals = values[i].split(";");
				if (vals.length > 1) {
					jl.setPreferredSize(new Dimension(
							Integer.parseInt(vals[0]), Integer
									.parseInt(vals[1])));
				}
				// The label text is also stored as the component name.
				jl.setName(variables[i]);
				FormObject temp = new FormObject(jl, toolTipText[i]);
				inputs.add(temp);

				currentPanel.add(temp.label);
				inputPanel[splitCount].add(currentPanel);

				layout.putConstraint(SpringLayout.WEST, currentPanel, xPointer
						+ hgap[i], SpringLayout.WEST, inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);

			} else if (type[i].equals("sp")) {
				String[] vals = values[i].split(";");
				FormInputObject temp = null;

				// Spinner default "3;1;20;1;1;true" opens at 3 within 1 to 20 in steps of 1; the
				// fifth part is parsed as an int and the sixth as a boolean, so a value with fewer
				// than six parts throws here.
				temp = new FormInputObject(new JLabel(variables[i]), Double
						.parseDouble(vals[0]), Double.parseDouble(vals[1]),
						Double.parseDouble(vals[2]),
						Double.parseDouble(vals[3]),
						Integer.parseInt(vals[4]), Boolean
								.parseBoolean(vals[5]), toolTipText[i], 150, 100);

				inputs.add(temp);
				currentPanel.add(temp.label);
				currentPanel.add(temp.spinner);
				inputPanel[splitCount].add(currentPanel);

				// Spinners are offset by twice hgap; every spinner in this form has hgap 0, so all
				// sit at x = 10.
				layout.putConstraint(SpringLayout.WEST, currentPanel, xPointer
						+ hgap[i] + hgap[i], SpringLayout.WEST,
						inputPanel[splitCount]);
				layout.putConstraint(SpringLayout.NORTH, currentPanel, yPointer,
						SpringLayout.NORTH, inputPanel[splitCount]);

			}

			// Every field advances the row by 25 pixels plus its post spacer: the single-row File
			// Name area subtracts 4, adds 25 + 15, and so moves the next row down by 36.
			yPointer = yPointer + 25 + vgap[i];

			if (yPointer > maxHeight) {
				maxHeight = yPointer;
			}

		}

		// All panels get the same 480 x maxHeight size and lose their border before being wrapped
		// in scroll panes.
		for (int j = 0; j < inputPanel.length; j++) {
			// Set inner panel size
			inputPanel[j].setPreferredSize(new Dimension(480, maxHeight));
			inputPanel[j].setBorder(null);
		}

		// The JTabbedPane contains the entire GUI
		JTabbedPane mainPane = new JTabbedPane(JTabbedPane.TOP,
				JTabbedPane.SCROLL_TAB_LAYOUT);
		// The tab pane is 50 pixels taller than the panels; its change events are what
		// stateChanged receives.
		mainPane.setPreferredSize(new Dimension(480, maxHeight + 50));
		mainPane.setMaximumSize(new Dimension(480, maxHeight + 50));
		mainPane.addChangeListener(changeListener);
		for (int j = 0; j < tabLabels.length; j++) {

			// A label with no matching panel gets an empty tab.
			if (j < inputPanel.length) {
				JScrollPane scollPane = new JScrollPane(inputPanel[j],
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scollPane.setBorder(null);

				mainPane.addTab(tabLabels[j], scollPane);
			} else {
				mainPane.addTab(tabLabels[j], null);
			}

			// Disabled tabs also get grey text; Run Analysis later enables every tab and turns the
			// text black.
			if (tabsEnabled[j] == false) {
				mainPane.setEnabledAt(j, tabsEnabled[j]);
				mainPane.setForegroundAt(j, Color.gray);
			}
		}

		JPanel out = new JPanel(new BorderLayout());

		out.add(mainPane, BorderLayout.CENTER);
		// The wrapper copies the tab pane's preferred size as both preferred and maximum size,
		// which the constructor then uses to size the frame.
		out.setPreferredSize(mainPane.getPreferredSize());
		out.setMaximumSize(mainPane.getPreferredSize());
		return out;
	}

	/**
	 * Single dispatcher for all buttons, menu items and combo boxes. The first branch reacts to a
	 * user choice of data type; the second rebuilds params from the form, logs the action and
	 * picks a handler by comparing the action command with the button and menu texts. Commands in
	 * neither list, such as other combo changes, are only printed.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand() != null)
			System.out.println("Action: " + e.getActionCommand());

		// A JComboBox's toString includes its selected item, so choosing either data type (the
		// labeled item mentions SILAC, the unlabeled one LFQ) enters here; the modifier test
		// admits only events that carry input modifiers, as a mouse choice does.
		if ((e.getModifiers() != 0)
				&& ((e.getSource().toString().contains("SILAC")) || (e
						.getSource().toString().contains("LFQ")))) {
				System.out.println(e.getSource());
				
				// Fresh sets each time, so tokens from an earlier choice or file do not carry
				// over.
				lfqSecondTokensExpt = new HashSet<String>();
				lfqSecondTokensCtrl = new HashSet<String>();

				// A new snapshot supplies params.startDelimeters for the header token splitting
				// further down.
				params = new Parameters(inputs, System.currentTimeMillis()
						+ "");

				// Expt. type value
				int indexDT = getIndexOfFormObjectByLabel(inputs, "Data Type:");
				
				// Anything other than the unlabeled item, in practice the labeled one, restores
				// the labeled-data defaults below.
				if (!inputs.get(indexDT).getContent().contains("LFQ")) {
					
					// SILAC VALUES . ........................................
					
					JTextArea dataColumnTextArea = null;
					JTextArea dataColumnTextArea2 = null;
					JComboBox<String> dataColumnCb = null;

					// Each row pairs a group's name field with its columns field, for Group 1, 2
					// and 3 in turn.
					int[][] indexesToFill = {
							// Disease
							{ getIndexOfFormObjectByLabel(inputs,
									"Group 1 Name:"),
									getIndexOfFormObjectByLabel(inputs,
											"-columns:", "Group 1") },
							// Control
							{ getIndexOfFormObjectByLabel(inputs,
									"Group 2 Name:"),
									getIndexOfFormObjectByLabel(inputs,
											"-columns:", "Group 2"), },
							// Normal
							{ getIndexOfFormObjectByLabel(inputs,
									"Group 3 Name:"),
									getIndexOfFormObjectByLabel(inputs,
											"-columns:", "Group 3"), } };

					// Clear the extracted primary column list
					int indexPDoutput = getIndexOfFormObjectByLabel(inputs,
							"-columns", "Primary");
					((JTextArea) inputs.get(indexPDoutput).getInputObject())
							.setText(null);

					// Set raw data column names
					int indexPData = getIndexOfFormObjectByLabel(inputs,
							"Column Names:");
					dataColumnTextArea = ((JTextArea) inputs.get(indexPData)
							.getInputObject());
					// Restores the default ratio column rule; setCaretPosition(0) scrolls the area
					// back to its start.
					dataColumnTextArea
							.setText("Ratio&!type&!normalized&!variability&!count");
					dataColumnTextArea.setCaretPosition(0);

					// Set appended data column names
					int indexADC = getIndexOfFormObjectByLabel(inputs,
							"Append Data Columns:");
					dataColumnTextArea2 = ((JTextArea) inputs.get(indexADC)
							.getInputObject());
					dataColumnTextArea2.setText("Intensity");
					dataColumnTextArea2.setCaretPosition(0);
					
					int indexADCT = getIndexOfFormObjectByLabel(inputs,
							"Data Cols", "-transform");
					// The transform choice for appended data columns is disabled for labeled data
					// and enabled again for unlabeled data.
					dataColumnCb = ((JComboBox) inputs.get(indexADCT)
							.getInputObject());
					dataColumnCb.setEnabled(false);

					int indexStand = getIndexOfFormObjectByLabel(inputs,
							"Normalization:");
					JComboBox<String> Normalization = (JComboBox<String>) inputs
							.get(indexStand).getInputObject();
					// Selects the first item of the stored default list: "Divide By Median" here
					// and "Median" for Merge Replicates.
					Normalization.setSelectedItem(defaultVarValues[indexStand]
							.split(";")[0]);

					int indexGMeth = getIndexOfFormObjectByLabel(inputs,
							"Merge Replicates:");
					JComboBox<String> groupingMethod = (JComboBox<String>) inputs
							.get(indexGMeth).getInputObject();
					groupingMethod.setSelectedItem(defaultVarValues[indexGMeth]
							.split(";")[0]);

					// Set Up Stats Delineation Parameters
					int indexInvert = getIndexOfFormObjectByLabel(inputs,
							"Invert");
					// The first label containing "Invert" is Columns To Invert.
					JTextArea invertSILAC = (JTextArea) inputs.get(indexInvert)
							.getInputObject();
					// This default had no "<n>" prefix, so createInputPanel left it holding the
					// three original rules.
					invertSILAC.setText(defaultVarValues[indexInvert]);

					// Restores names and column rules of all three groups. Afterwards the Columns
					// To Invert area is enabled again and the three replicate-test combos get the
					// items of entry 20: the three one-sample tests and None, since the trailing
					// ";" adds no empty item.
					for (int i = 0; i < indexesToFill.length; i++) {
						JTextArea grpName = (JTextArea) inputs.get(
								indexesToFill[i][0]).getInputObject();
						grpName.setText(defaultVarValues[indexesToFill[i][0]]);

						JTextArea grpRatios = (JTextArea) inputs.get(
								indexesToFill[i][1]).getInputObject();
						grpRatios.setText(defaultVarValues[indexesToFill[i][1]]);
					}
					
					// Enable Columns To Invert
					((JTextArea) inputs.get(indexInvert).getInputObject())
							.setEnabled(true);
					
					// Update Stats drop down boxes
					updateStatsDropDown(defaultVarValues[20].split(";"));

				} else {

					// LFQ VALUES
					// .........................................................
					
					JTextArea dataColumnTextArea = null;
					JTextArea dataColumnTextArea2 = null;
					JComboBox<String> dataColumnCb = null;

					int indexDC = getIndexOfFormObjectByLabel(inputs,
							"Column Names:");
					dataColumnTextArea = ((JTextArea) inputs.get(indexDC)
							.getInputObject());
					// Unlabeled data uses the LFQ intensity columns both as analysed data and as
					// appended data columns.
					dataColumnTextArea.setText("LFQ&intensity");
					dataColumnTextArea.setCaretPosition(0);
					
					// Set appended data column names
					int indexADC = getIndexOfFormObjectByLabel(inputs,
							"Append Data Columns:");
					dataColumnTextArea2 = ((JTextArea) inputs.get(indexADC)
							.getInputObject());
					dataColumnTextArea2.setText("LFQ&intensity");
					dataColumnTextArea2.setCaretPosition(0);
					
					dataColumnCb = ((JComboBox) inputs.get(getIndexOfFormObjectByLabel(inputs,
							"Data Cols", "-transform")).getInputObject());
					dataColumnCb.setEnabled(true);

					// Set Normalisation to None
					int indexStand = getIndexOfFormObjectByLabel(inputs,
							"Normalization:");
					JComboBox<String> Normalization = (JComboBox<String>) inputs
							.get(indexStand).getInputObject();
					// Unlabeled data defaults to no normalization and to the mean of replicates.
					Normalization.setSelectedItem("None");

					// Set groupingMethod to Mean
					int indexGM = getIndexOfFormObjectByLabel(inputs,
							"Merge Replicates:");
					JComboBox<String> groupingMethod = (JComboBox<String>) inputs
							.get(indexGM).getInputObject();
					groupingMethod.setSelectedItem("Mean");

					// Get the values entered in 'Experimental Names'.
					int expNameParamIndex = Parameters.getIndexOfFormObjectByLabel(
							inputs, "Experimental", "Names");
					FormObject value = inputs.get(expNameParamIndex);
					// One experiment name per line; an empty area yields a single empty name.
					String[] expNames = value.getContent().split("\n");

					// Split the column name rules into include and exclude terms
					String[][] selectionCriteria =
							Parameters.chopString(dataColumnTextArea.getText().trim(), "&", "!");

					// Read the header from the file if no dataset has been parsed yet
					String[] fileHeader = null;
					// The header comes from dataSet1 once Parse File Header has loaded it,
					// otherwise from the file named in File Name; if that file is missing
					// fileExists shows an error and fileHeader stays null, which skips everything
					// below.
					if (dataSet1 == null) {

						int indexFN2 = getIndexOfFormObjectByLabel(inputs,
								"File Name:");

						if (fileExists(inputs.get(indexFN2).getContent())) {
							fileHeader = IO.readFileLine(inputs.get(indexFN2)
									.getContent(), 0).split("\t");
						}

					} else {
						fileHeader = dataSet1.header;
					}

					if (fileHeader != null) {

						// Collects one message per experiment name with no matching column; they
						// are shown together in a single error dialog.
						ArrayList<String> errors = new ArrayList<String>();

						// Check each experiment name matches columns in the file header
						for (int i = 0; i < expNames.length; i++) {

							// Header columns matching the column name rules
							// for this experiment
							ArrayList<String> tokens = DataProcessingFloat.getMatchingIndexes(
									fileHeader,
									selectionCriteria[0],
									selectionCriteria[1],
									expNames[i],
									params.startDelimeters,
									params.endDelimeters);
							
							// A message such as "CONTAINS: Expt1 AND (...)" names the experiment
							// and the include and exclude terms that found nothing.
							if (tokens.size() == 0) {
								errors.add("CONTAINS: "
										+ expNames[i]
										+ " AND ("
										+ ArrayUtils.toString(selectionCriteria,
												" AND NOT ", " AND ") + ")");
							}

							for (int j = 0; j < tokens.size(); j++) {
								// Each matched header is split with a pattern built from the start
								// delimiters. Tokens other than the experiment name become
								// experiment candidates; the experiment name itself is stored with
								// "(One Control Experiment)" appended, and every token lands in
								// the control set. If a header "LFQ intensity Expt1_CondA" splits
								// into LFQ, intensity, Expt1 and CondA, the control set gains
								// "Expt1(One Control Experiment)" and CondA enters both sets.
								String[] tokens2 = tokens.get(j).split(
										ArrayUtils.getRegexORString(params.startDelimeters));							
								// Collect candidate experiment and control names
								
								for (int k = 0; k < tokens2.length; k++) {
									
									if (tokens2[k].equals(expNames[i]) == false){
										lfqSecondTokensExpt.add(tokens2[k]);
									} else{
										tokens2[k] = tokens2[k] + "(One Control Experiment)"; 			
									}
									lfqSecondTokensCtrl.add(tokens2[k]);
								}
							}
						}
							
						if (errors.size() > 0){
							reportError("Data Extracton Error:", 
									"No columns found matching the criteria:\n" +
							errors.toString().replace(", ", "\n") + "\n" +
							"Check the 'Data Type:' and 'Column Names:' parameters are correct.");
						}
						
						lfqSecondTokensExpt
								.add("All Assays in Experiment");

						// Every include and exclude term of the column rule is removed from both
						// sets, so words of the rule itself are not offered as experiment or
						// control names.
						for (int i = 0; i < selectionCriteria.length; i++) {
							for (int j = 0; j < selectionCriteria[i].length; j++) {
								// Selection terms are not experiment names
								lfqSecondTokensExpt
										.remove(selectionCriteria[i][j]);
								lfqSecondTokensCtrl
										.remove(selectionCriteria[i][j]);
							}
						}

						// The ratio dialog opens only when both sets hold candidates, which needs
						// at least one matched header with a token outside the column rule.
						if ((lfqSecondTokensCtrl.size() > 0)
								&& (lfqSecondTokensExpt.size() > 0)) {
							CalcRatioInfo frame = new CalcRatioInfo(
									ArrayUtils
											.toSortedArray(lfqSecondTokensExpt),
									ArrayUtils
											.toSortedArray(lfqSecondTokensCtrl),
									1, null);

							int[][] indexesToFill = {
									// Disease
									{ getIndexOfFormObjectByLabel(inputs,
											"Group 1 Name:"),
											getIndexOfFormObjectByLabel(inputs,
													"-columns:", "Group 1") },
									// Control
									{ getIndexOfFormObjectByLabel(inputs,
											"Group 2 Name:"),
											getIndexOfFormObjectByLabel(inputs,
													"-columns:", "Group 2"), },
									// Normal
									{ getIndexOfFormObjectByLabel(inputs,
											"Group 3 Name:"),
											getIndexOfFormObjectByLabel(inputs,
													"-columns:", "Group 3"), } };

							int count = 0;
							// Clear Sub-group ratio boxes before adding to
							// them.
							// Fill Group1, Group 2 and Group 3 only. 
							for (int i = 0; i < indexesToFill.length; i++) {
								// Every group name and columns box is first reset to "<NA>";
								// groups the dialog does not fill keep it, and the network export
								// skips group names starting with "<NA".
								if (count < 3) {
									((JTextArea) inputs.get(
											indexesToFill[count][0])
											.getInputObject()).setText("<NA>");
									((JTextArea) inputs.get(
											indexesToFill[count][1])
											.getInputObject()).setText("<NA>");
								}
								count++;
							}

							int count1 = 0;
							// Each key of frame.groupRatios becomes a group name and its value
							// that group's columns text; only the first three keys in iteration
							// order are placed and the rest are dropped.
							for (String key : frame.groupRatios.keySet()) {
								// Only three groups are filled; further
								// groups need to be filled manually.
								if (count1 < 3) {
									((JTextArea) inputs.get(
											indexesToFill[count1][0])
											.getInputObject()).setText(key);
		
									((JTextArea) inputs.get(
											indexesToFill[count1][1])
											.getInputObject())
											.setText(frame.groupRatios.get(key));
								}
								count1++;
							}

							// Clear Columns To Invert as it is not
							// applicable to LFQ data
							int indexCTI = getIndexOfFormObjectByLabel(inputs,
									"Columns To Invert:");
							((JTextArea) inputs.get(indexCTI).getInputObject())
									.setText("<NA - SILAC only>");
							((JTextArea) inputs.get(indexCTI).getInputObject())
									.setEnabled(false);

							// Update Stats drop down boxes
							String[] testOptionsGrpItems = {
									"Two Sample Two Sided T-test",
									"Two Sample Left Sided T-test",
									"Two Sample Right Sided T-test",
									"None" };
							// Unlabeled data offers only the two-sample tests and None; just
							// before this, Columns To Invert was set to "<NA - SILAC only>" and
							// disabled.
							updateStatsDropDown(testOptionsGrpItems);
							
							
							// The extracted-columns output is cleared, since earlier test output
							// no longer matches the new column rule.
							int indexPDoutput = getIndexOfFormObjectByLabel(inputs,
									"-columns", "Primary");
							((JTextArea) inputs.get(indexPDoutput).getInputObject())
									.setText(null);
						}
					}
				}

				// Called for its error dialog when params.fileName does not exist; the result is
				// not used.
				fileExists(params.fileName);

		} else if ((e.getActionCommand() != null)
				&& ((e.getActionCommand().equals("Open..."))
						|| (e.getActionCommand().equals(
								"Generate configuration file..."))
						|| (e.getActionCommand()
								.equals("Load Configuration file...")) || (e
						.getActionCommand().equals("Run Analysis"))
						|| (e.getActionCommand().equals("Validate Replicates"))
						|| (e.getActionCommand().equals("Parse File Header"))
						|| (e.getActionCommand()
								.equals("Generate Visualization"))
								|| (e
										.getActionCommand()
										.contains("Test Data Extraction"))
										|| (e
												.getActionCommand()
												.contains("Reset Parameter Values"))
												|| (e
														.getActionCommand()
														.contains("Input Column Names..."))
														|| (e.getActionCommand().contains("http"))
														|| (e
																.getActionCommand()
																.contains("Parameter Descriptions"))
																|| (e
																		.getActionCommand()
																		.contains("Convert mzTab files..."))
																		|| (e
																				.getActionCommand()
																				.contains("Merge multiple quantification files..."))
																				|| (e
																						.getActionCommand()
																						.contains("Multiple Group Statistics..."))
																						|| (e
																								.getActionCommand()
																								.contains("DAVID Functional Annotation...")))) {

			// A fresh snapshot of every field, taken before any handler below reads params.
			params = new Parameters(inputs, System.currentTimeMillis() + "");

			JTextArea textArea = (JTextArea) null;
			int indexSN = getIndexOfFormObjectByLabel(inputs, "Experimental",
					"Names:");

			// Text area used to hold items added to 'Experimental Names' via the
			// 'Parse File Header' button
			textArea = (JTextArea) inputs.get(indexSN).getInputObject();

			JTextArea fileTextArea = (JTextArea) null;

			int indexFN = getIndexOfFormObjectByLabel(inputs, "File Name:");
			// The File Name area is fetched so Open... can write the chosen path into it.
			fileTextArea = (JTextArea) inputs.get(indexFN).getInputObject();

			// Collects unique header tokens for Parse File Header; as a HashSet it drops
			// duplicates.
			HashSet<String> record = new HashSet<String>();

			// Every matched command and the full parameter dump are logged, even for actions that
			// stop early.
			log.add("Action:" + e.getActionCommand() + "\n");
			log.add(params.toString());

			// File Selection window of file to use as input
			if (e.getActionCommand().equals("Open...")) {
				// Opens File Chooser
				FileChooserClass fc = new FileChooserClass();
				// Gets File Path Name
				String fileName = fc.getFileName();

				// A null file name leaves both the field and workingDirectory unchanged.
				if ((fileName != null)) {
					fileTextArea.setText(fileName);
					workingDirectory = fc.getFileParentDirectory();
				}

			} else if (e.getActionCommand().equals(
					"Generate configuration file...")) {

				// Ask for the config file name
				Object[] message = { "File name:" };
				String option = (String) null;
				option = JOptionPane.showInputDialog(null, message, "Add New",
						JOptionPane.QUESTION_MESSAGE);
				// Cancelling the name prompt returns null and writes nothing.
				if (option == null) {
					System.out.println("Cancel is clicked..");
					return;
				} else {
					System.out.println(option + " is entered by user");
				}

				long timeStamp = System.currentTimeMillis();
				Parameters temp = new Parameters(inputs, timeStamp + "");

				// The .config suffix is added when missing, e.g. "run1" becomes "run1.config";
				// main requires "config" in the name it is given.
				if (!option.endsWith(".config")) {
					option = option + ".config";
				}
				System.out.println("writing config file to "
						+ option
						+ "...");
				// Written into workingDirectory when Open... has set it, otherwise relative to the
				// process's current directory.
				if (workingDirectory.length() > 0 ){
					IO.writeStr2File(workingDirectory + "/" + option, temp.toString(),
							false);
				}else{
					IO.writeStr2File(option, temp.toString(),
							false);
				}
				System.out.println("Finished.");
			} // Import configuration file
			else if (e.getActionCommand()
					.equals("Load Configuration file...")) {
				// Opens File Chooser
				FileChooserClass fc = new FileChooserClass("config");
				// Gets File Path Name
				String fileName = fc.getFileName();

				// Unlike the command-line import, this writes values into the existing form
				// fields.
				importConfigFile(fileName, false);
			}
			// Perform the selected Pipeline steps on the select input data for
			// each column/experiment group
			else if (e.getActionCommand().equals("Run Analysis")) {
				boolean fileIsReal = true;
				// params was just rebuilt, so the existence check always runs and shows an error
				// dialog for a missing input file.
				if (params != null) {
					fileIsReal = fileExists(params.fileName);
				}
				if (fileIsReal) {
					
					int index = Parameters.getIndexOfFormObjectByLabel(inputs,
							"Generate", "Visualization");
					JButton viz = (JButton) inputs.get(index).getInputObject();
					// Visualization and validation are blocked during the run and enabled again
					// once the modal report dialog is closed.
					viz.setEnabled(false);

					validate.setEnabled(false);
					// Columns picked by an earlier Validate Replicates run restrict the analysis;
					// without a validation the list is empty.
					params.columnIdsSelectedInValidationStep = ArrayUtils
							.arrayList2StringArray(columnIds);
					params.runValidationStepOnly = false;

					analysisResult = DataProcessingFloat.RunProcessing(
							params, false, false, false);

					// Report
					log.add("Report: " + analysisResult.report + "\n");

					// The report panel takes a third of the screen in each direction.
					JPanel reportPanel = getReportPanel(
							analysisResult.report, params, (int)(sysWidth*0.33),
							(int)(sysHeight*0.33));
					IO io = new IO();
					Image iconImage = io.readImageInJAR("/primes.gif");
					
					ImageIcon icon = new ImageIcon(iconImage);
					JOptionPane.showMessageDialog(this, reportPanel, this.title
									+ "- Report",
							JOptionPane.INFORMATION_MESSAGE, icon);
					
					
					// Make visualise enabled if results available
					viz.setEnabled(true);
					
					// Enable tabs
					JTabbedPane mainP = (JTabbedPane) content.getComponent(0);
					// A completed run enables every tab, including any that started disabled.
					for (int i = 0; i < mainP.getTabCount(); i++) {
						mainP.setEnabledAt(i, true);
						mainP.setForegroundAt(i, Color.black);
					}

					validate.setEnabled(true);


					// Add Append columns to list
					int indexLabelColumns = Parameters.getIndexOfFormObjectByLabel(
							inputs,
							"Append Label Columns:");
					// Protein Label Type is refilled with the Append Label Columns lines in order,
					// so its selected index is taken as the position of a field within each
					// tab-separated row ID by the heatmap and network code.
					String[] values = ((JTextArea) inputs.get(indexLabelColumns).getInputObject())
							.getText().split("\n");
					int index2 = Parameters.getIndexOfFormObjectByLabel(inputs,
							"Protein Label Type");
					JComboBox<String> cb = (JComboBox<String>) inputs.get(index2).getInputObject();
					cb.removeAllItems();
					for (int i = 0; i < values.length; i++) {
						cb.addItem(values[i]);
					}
					
					// write log
					IO.writeArrayList2File(
							Utils.getFilePathExtension(params.fileName)
									+ "/HiQuAnTLog_" + params.timeStamp
									+ ".txt", log, true);
				}
			} // Run the validation step only
			else if (e.getActionCommand().equals("Validate Replicates")) {
				// A validation-only run; its report becomes columnIds for the next Run Analysis,
				// so validation has to come first for its selection to apply.
				params.runValidationStepOnly = true;

				Result r = DataProcessingFloat.RunProcessing(params, false,
						false, false);

				// Report
				columnIds = r.report;
				log.add("Report: " + columnIds.toString() + "\n");
			} // Test which columns in the input file will be selected and
				// ordered for analysis.
			else if (e.getActionCommand().contains("Test Data Extraction")) {
				// Here RunProcessing gets true as its first flag, where the other runs pass false;
				// headers are listed from the even-numbered entries of its result data.
				params.runValidationStepOnly = true;

				boolean fileIsReal = false;
				if (params != null) {
					fileIsReal = fileExists(params.fileName);
				}
				if (fileIsReal) {

					Result r = DataProcessingFloat.RunProcessing(params, true,
							false, false);

					DataObjectFloat[] data = r.resultData;
					String headers1 = "\n";
					int countCols = 0;
					int countData = 0;

					// Only every other entry is counted: with entries 0 and 2 holding 3 and 2
					// columns, the box ends with "Total Columns:5" and "Total Experiments:2".
					for (int i = 0; i < data.length; i = i + 2) {
						headers1 += ArrayUtils.toString(data[i].header, "\n",
								true);
						countCols += +data[i].columns;
						countData++;
					}

					// Output goes into the read-only extracted-columns box on the Input tab.
					int indexOutput1 = Parameters.getIndexOfFormObjectByLabel(
							inputs, "Primary", "-columns");
					((JTextArea) inputs.get(indexOutput1).getInputObject())
							.setText(headers1 + "Total Columns:" + countCols
									+ "\nTotal Experiments:" + countData);
				}

			} // Pops up help information
			else if (e.getActionCommand().contains("Parameter Descriptions")) {

				 JPanel helpTextArea = new JPanel(new FlowLayout(FlowLayout.LEFT));

				IO io = new IO();
				Image iconImage = io.readImageInJAR("/primes.gif");
				ImageIcon icon = new ImageIcon(iconImage);

				// Each tooltip is enlarged and a line break inserted after every colon so the
				// descriptions read as headed paragraphs.
				for (int i = 0; i < toolTipText.length; i++) {
					String temp = toolTipText[i];
					temp = temp.replaceAll("<html>", "<html><font size='3'>");
					temp = temp.replaceAll(":", ":<br>");
					temp = temp.replaceAll("</p></html>", "<br><br></p></html>");
					helpTextArea.add(new JLabel (temp));
				}
				// One description a row: the panel is as high as they are together.
				int helpHeight = 5;
				// Panel height is 5 pixels plus each label's preferred height and 5 more per
				// label: labels of 100 and 60 pixels give 5 + 105 + 65 = 175.
				for (java.awt.Component label : helpTextArea.getComponents())
					helpHeight += label.getPreferredSize().height + 5;
				helpTextArea.setPreferredSize(new Dimension(600, helpHeight));

				// The 600-pixel-wide panel sits in a 400 x 400 view with a permanent vertical
				// scroll bar and no horizontal one.
				JScrollPane helpScrollPane = new JScrollPane(helpTextArea,
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				helpScrollPane.setPreferredSize(new Dimension(400, 400));
				
				JOptionPane.showMessageDialog(this, helpScrollPane, "",
						JOptionPane.INFORMATION_MESSAGE, icon);
			} else if (e.getActionCommand().contains("http")) {
				// Opens the fixed project address, not the menu item's text.
				openInBrowser("http://hiquant.example");
			} else if (e.getActionCommand().equals("Reset Parameter Values")) {
				// Resets by position from defaultVarValues, whose "<n>" and ReadOnly markers
				// createInputPanel has already stripped.
				resetParameterValues(defaultVarValues);
			} // Tools
			else if (e.getActionCommand().equals("Convert mzTab files...")) {
				MzTab.runMzTabConverter();
			} // Tools
			else if (e.getActionCommand().equals(
					"Merge multiple quantification files...")) {
				ProteomicsTools.MergeQuantFiles();
			} // Tools
			else if (e.getActionCommand().equals(
					"Multiple Group Statistics...")) {

				JOptionPane
						.showMessageDialog(
								this,
								"<HTML>Select the appropriate HiQuant results files <br>"
										+ "(i.e. 'Output File Type: Minimal replicates (Stage 2)') <br>"
										+ "that contain the sample groups to be compared.");
				
				JFileChooser jfc = new JFileChooser();
				jfc.setDialogTitle("Select result 'Stage 2' files...");
				jfc.setMultiSelectionEnabled(true);
				jfc.showOpenDialog(null);
				// With no file picked the selection is empty, and the dialog below opens with
				// empty file and header choices.
				File[] selectedfiles = jfc.getSelectedFiles();
				String folder = jfc.getCurrentDirectory().toString();
				String fileNames = "";
				String allHeaders = "";
				String dropDownOptions = "";
				
				if (selectedfiles.length > 0) {
					String headers = "";
					for (int i = 0; i < selectedfiles.length; i++) {
						if (i == 0) {
							fileNames = selectedfiles[i].getName();
						} else {
							fileNames += ", " + selectedfiles[i].getName();
						}
						// Header strings of all chosen files are concatenated; unique
						// tab-separated cells feed the Row ID Label choices, and cells split
						// further on whitespace, "-" and "_" feed the experiment and sub-group
						// choices.
						headers += IO.readFileLine(folder + File.separator
								+ selectedfiles[i].getName(), 0);
					}
					allHeaders = ArrayUtils.toString(
							ArrayUtils.uniqueSameOrder(headers.split("\t")), ";", false);
					
					String[] allHeaderTokens = headers.split("\t|\\s|-|_");
					allHeaderTokens = ArrayUtils
							.uniqueSameOrder(allHeaderTokens);
					dropDownOptions = ArrayUtils.toString(allHeaderTokens, ";",
							false);
				}

				// Dialog rows and the defaults passed below share positions, so response[0] is the
				// test, [1] the correction, [3] the experiment name, [4] the sub-group, [5] the
				// missing-value choice, [6] the row label column and [7] the result file prefix.
				String[] parameterValues = { "Statitical Test Type:<cb>",
						"Correction for Mutiple Comparisons:<cb>",
						"File Names:",
						"Experiment Names:<cb>",
						"Sub-group Names:<cb>",
						"Replace missing values:<cb>",
						"Row ID Label<cb>",
						"Result File:"
				};
				
				String[] response = SwingUtils.createMultipleInputDialog(parameterValues,
						new String[] { "One-Way ANOVA",
								"Benjamini-Hochberg;None",
								fileNames,
								dropDownOptions,
								"<Select if applicable>;"+dropDownOptions,
								"NaN;0.0",
								allHeaders,
								"StatsResult"
						}, 350, 30);
				
				if (response != null) {

					// A chosen sub-group is joined with "&" to the experiment name, e.g. Expt1 and
					// CondA give "Expt1&CondA", which getIndexesAND then applies to each file's
					// header.
					if (response[4].length() > 0 && !response[4].equals("<Select if applicable>")) {
						response[3] += "&" + response[4];
					}
					
					int groupNumber = 0;
					
					MultiGroupDataSet dataset;
					// Choosing "NaN" builds the data set with false, choosing "0.0" with true.
					if (response[5].equals("NaN")){
					dataset = new MultiGroupDataSet(false);
					}else{
					dataset = new MultiGroupDataSet(true);
					}
					
					// Each chosen file that exists becomes one group named from its position, the
					// pattern and the file name: the first file result_A.txt with pattern
					// Expt1&CondA gives "Group-0_Expt1&CondA_File-result_A".
					for (String fileP : fileNames.split(", ")) {
						String fullPath = folder + File.separator + fileP;
						if (new File(fullPath).exists()) {
					String[] currentHeader = IO.readFileLine(
							fullPath, 0).split("\t");
					
					// The row label and value columns are located again in each file's own header,
					// so the files may order their columns differently.
					int rowLabelIndex = ArrayUtils.indexOfValue(currentHeader, response[6]);
					int[] valueColumns = ProteomicsTools.getIndexesAND(
							currentHeader, response[3]);
					
					 HashMap<String, Double[]> dataMap = IO.readFile2HashMap2D(
							fullPath,
							1,
							"\t",
							rowLabelIndex,
							valueColumns, ";", -1);
					 
						dataset.addDataGroup("Group-" + groupNumber + "_" + response[3]
								+ "_File-" + fileP.replace(".txt", ""), dataMap);
						groupNumber++;
						}
					}
					
					String[] allProteins = dataset.getProteinNames();
					String testType = response[0].toLowerCase();
				
					// Calculate Stats
					for (int i = 0; i < allProteins.length; i++){
						// For each protein the values are gathered per group, and a one-way ANOVA
						// p-value is stored when the test name contains "anova", as the only
						// offered test does.
						ArrayList<double[]> groupValues = dataset.getProteinValuesInGroups(allProteins[i]);
						
						if (testType.contains("anova")){
							dataset.addPvalueForProtein(allProteins[i], 
									testType, StatisticalTests.oneWayANOVATest(groupValues));
						}else if (response[0].toLowerCase().contains("kruskall-wallis")){
						}
					}
					
					// Benjamini-Hochberg adjusted p-values are added only when that correction was
					// chosen.
					if (response[1].toLowerCase().equals("benjamini-hochberg")){
						dataset.generateCorrectedPValues("benjamini-hochberg", testType);  
					}
					String timestamp= System.currentTimeMillis()+"";
					// Output lands in the chosen folder, e.g. StatsResult_One-Way
					// ANOVA_Benjamini-Hochberg_<millis>.txt.
					IO.writeArrayList2File(folder + File.separator
							+ response[7] + "_" + response[0] + "_" + response[1]
									+ "_" + timestamp + ".txt", 
									dataset.getResult(), 
							false);
				}
			} // Tools
			else if (e.getActionCommand().equals(
					"DAVID Functional Annotation...")) {
				JOptionPane
						.showMessageDialog(
								this,
								"<HTML>Select the appropriate HiQuant results files <br>"
										+ "(i.e. 'Output File Type: Final Result (Stage 4)') <br>"
										+ "that contain the final significant peptideGroup/protein list.");
				
				JFileChooser jfc = new JFileChooser();
				jfc.setDialogTitle("Select result 'Stage 4' files...");
				jfc.setMultiSelectionEnabled(true);
				jfc.showOpenDialog(null);
				File[] selectedfiles = jfc.getSelectedFiles();

				String folder = jfc.getCurrentDirectory().toString();
				
				System.out.println("folder" + folder);
				
				String fileNames = "";
				String allHeaders = "";
				String dropDownOptions = "";
				if (selectedfiles.length > 0) {
					String headers = "";
					for (int i = 0; i < selectedfiles.length; i++) {
						if (i == 0) {
							fileNames = selectedfiles[i].getName();
						} else {
							fileNames += ", " + selectedfiles[i].getName();
						}
						headers += IO.readFileLine(folder + File.separator
								+ selectedfiles[i].getName(), 0);
					}
					allHeaders = ArrayUtils.toString(
							ArrayUtils.uniqueSameOrder(headers.split("\t")), ";", false);

					}

				// These ";"-separated lists become the choices of the ID Type, Annotation and
				// Functional Analysis Type combos.
				String idTypes = "UNIPROT_ACCESSION;ENSEMBL_GENE_ID;ENTREZ_GENE_ID;IPI_ID;MGI_ID;GENE_SYMBOL;UNIPROT_ID";
				String annotations = "KEGG_PATHWAY;GOTERM_BP_ALL;GOTERM_BP_FAT;GOTERM_CC_ALL;GOTERM_CC_FAT;GOTERM_MF_ALL;GOTERM_MF_FAT;PFAM;CHROMOSOME;CYTOBAND;BIND;DIP;HIV_INTERACTION_CATEGORY;HIV_INTERACTION;MINT;NCICB_CAPATHWAY;TRANSFAC_ID;PUBMED_ID;GENETIC_ASSOCIATION_DB_DISEASE;OMIM_DISEASE";
				String analysisType = "chartReport;gene2gene;term2term;summary;chartReport;annotationReport;list;geneReport;geneReportFull";

				String[] parameters = { "File Name:",
						"ID Column in File:<cb>",
						"ID Type:<cb>",
						"Annotation:<cb>",
						"Functional Analysis Type:<cb>",
						"Preview Query:<tb>"
				};
				// Response indexes follow these rows: [1] ID column, [2] ID type, [3] annotation,
				// [4] analysis type and the last entry the preview text.
				String[] parameterValues = {fileNames, allHeaders, idTypes, annotations, analysisType, ""};

				String[] response = SwingUtils.createMultipleInputDialog(parameters,
								parameterValues, 350, 30);
				
				HashMap<String, String> davidSearchParams = new HashMap<String, String>();
				
				// One search per selected file with a header and at least one data row; the
				// parameter map is reused and overwritten for each file.
				for (int i = 0; i < selectedfiles.length; i++) {
					String in = folder
							+ File.separator
							+ selectedfiles[i].getName();
					ArrayList<String> lines = IO.readFile2StrArrayList(in);
					if (lines.size() > 1) {
						String headerLine = lines.get(0);
						System.out.println(headerLine);
						String[] headerTokes = headerLine.split("\t");
						String[] ids = new String[lines.size() -1];
						for (int j = 0; j < headerTokes.length; j++){
							System.out.println(headerTokes[j]);
							System.out.println(response[1]);
							// The ID column is matched case-insensitively; if no header matches,
							// ids keeps null entries.
							if (headerTokes[j].toLowerCase().equals(response[1].toLowerCase())){
								for (int l =1; l < lines.size(); l++){
									ids[l-1] = lines.get(l).split("\t")[j];
									// Both ";" and "|" end up as "_": "P12345;Q67890" becomes
									// "P12345|Q67890" and then "P12345_Q67890".
									ids[l-1] = ids[l-1].replaceAll(";", "|").replaceAll("\\|", "_");
								}
							}
						}
						
						String[] urlParams = {"ids","type","annot","tool"};
						String idString = ArrayUtils.toString(ids, ",", false);
						System.out.println("ids to search: " + idString);
						// The four query keys take the joined IDs and then response[2] to
						// response[4] in order, for type, annot and tool.
						for (int p = 0; p < urlParams.length; p++){
							if (p!=0){
								davidSearchParams.put(urlParams[p], response[p + 1]);
							}else{
								davidSearchParams.put(urlParams[p], idString);
							}
						}
						
						// Boolean.parseBoolean gives true only for the text "true" in any case, so
						// any other preview entry runs DAVID.doSearch with false.
						Boolean preview = Boolean.parseBoolean(response[response.length-1]);
						if (preview != null){
							try{
								DAVID.doSearch(davidSearchParams, preview);
							}catch(Exception e1){
								// A failed search shows the query map, the preview flag and the
								// exception in a dialog, then continues with the next file.
								JOptionPane.showMessageDialog(this, "<HMTL>"+ davidSearchParams.toString() + "<br> preview 2" + 
										preview +
										"<br> error " + e1);
							}
						}
					}
				}
			}
			else if (e.getActionCommand().equals("Input Column Names...")) {
				 
				int index = -1;
				// Searches by exact label text; the last field labelled "File Name:" wins, and no
				// match leaves index at -1.
				for (int j = 0; j < inputs.size(); j++)
				{
					if (inputs.get(j).getLabel().equals("File Name:"))
					{
						index = j;
					}
				}
				
				String fileName = inputs.get(index).getContent();
				fileHeader = IO.readFileLine(fileName,0);
				
				if (fileHeader != null) {
				 String[] tokens = fileHeader.split("\t");
				 int countPepCols = 0;
				 int countNonPepCols = 0;
				 for (int i = 0; i < tokens.length; i++){
					 // Headers beginning with "Peptides " decide the mode: if any exist, only
					 // those are offered, minus the prefix, as find and replace text; otherwise
					 // every header cell is. "Peptides Expt1" is offered as "Expt1".
					 if (tokens[i].startsWith("Peptides ")){
						 countPepCols++;
					 }else{
						 countNonPepCols++;
					 }
				 }
				 
				 String[] findRep = null;
				 if (countPepCols > 0 ){
				 findRep = new String[countPepCols];
				 }else{
					 findRep = new String[countNonPepCols];
				 }
				 
				 
				 
				 int count2 = 0;
				 if (countPepCols > 0 ){
					 for (int i = 0; i < tokens.length; i++){
						 if (tokens[i].startsWith("Peptides ")){
							 findRep[count2] = tokens[i].replace("Peptides ", "");
							 count2++;
						 } 
					 }
				 }else{
					 for (int i = 0; i < tokens.length; i++){
						 findRep[count2] = tokens[i];
						 count2++;
					 
				 }
				 }
				 
				// Shows all header cells alongside the find and replace lists, both starting as
				// the same array.
				FindReplacePopUp frp = new FindReplacePopUp (
						"Edit Column Headers Before Processing",
						tokens,
						findRep,
						findRep,
						1);
				
				if (frp.valid) {
				
				String outFile = null;
				String extension = Utils.getExtension(new File(fileName));
				String fileExt = extension == null ? "" : "." + extension;
				
				// A cancelled or empty name falls back to "new".
				String newfileName = JOptionPane.showInputDialog("Enter a name for the newly edited file (this file will then load automatically):");
				if (newfileName == null || newfileName.length() == 0) {
					newfileName = "new";
				}
				

				// The edited copy keeps the extension: "/data/input.txt" with the name "v2"
				// becomes "/data/input_v2.txt"; a file with no extension gets "_Edited" appended
				// and the entered name is not used.
				if (fileExt.length() > 0) {
					outFile = fileName.replace(fileExt,
						"_" + newfileName + fileExt);
				} else {
					outFile = fileName + "_Edited";
				}

				IO.replaceFileLine(fileName, outFile, 0, frp.getNewHeaders("\t"));
				
				// File Name is set to the edited copy's path.
				inputs.get(index).setContent(outFile);
				
				}
				
				} else {
					// A null header reuses the popup to show an error message with nothing to
					// edit.
					new FindReplacePopUp (
							"Edit Column Headers Before Processing",
							new String [] {"Error: file does not exist. Check path in 'File Name:' text field."},
							new String[0],
							new String[0],
							0);
				}
			}
			
			
			else if (e.getActionCommand().equals("Generate Visualization")) {
				
			// Each colour array follows the order of its combo's default items, so the selected
			// index maps straight to a Color; reordering either side needs the other changed too.
			Color [] colorsLow = {
					Color.green,
					Color.red,
					Color.yellow,
					Color.blue,
					Color.cyan,
					Color.magenta,
					Color.orange,
					Color.black,
					Color.white,
					Color.gray,
					Color.lightGray};
			
			Color [] colorsHigh = {
					Color.red,
					Color.green,
					Color.blue,
					Color.black,
					Color.gray,
					Color.cyan,
					Color.magenta,
					Color.orange,
					Color.yellow,
					Color.lightGray,
					Color.white};
			
			Color [] nanColors = {
					Color.white,
					Color.gray,
					new Color(220,220,220),
					Color.black
					};
			
			int indexVis = Parameters.getIndexOfFormObjectByLabel(inputs,
					"Visualization Type:");
			int indexSize = Parameters.getIndexOfFormObjectByLabel(inputs,
					"Size:");
			
			int indexLabel = Parameters.getIndexOfFormObjectByLabel(inputs,
					"Protein Label Type:");
			
			int indexHigh = Parameters.getIndexOfFormObjectByLabel(inputs,
					"High Color:");
			int indexLow = Parameters.getIndexOfFormObjectByLabel(inputs,
					"Low Color:");
			int indexNan = Parameters.getIndexOfFormObjectByLabel(inputs,
					"Missing Value Color:");

			String vizType = inputs.get(indexVis).getContent();
			
			// Position of the label field within each tab-separated row ID, chosen through Protein
			// Label Type.
			int idType = ((JComboBox<String>)inputs.get(indexLabel).getInputObject()).getSelectedIndex();
			
			Color highColor = colorsHigh[((JComboBox<String>)inputs.get(indexHigh).getInputObject()).getSelectedIndex()];
			Color lowColor = colorsLow[((JComboBox<String>)inputs.get(indexLow).getInputObject()).getSelectedIndex()];
			Color naNValueColor = nanColors[((JComboBox<String>)inputs.get(indexNan).getInputObject()).getSelectedIndex()];

			if (vizType.equals("Heatmap")) {
				
				
				String title = "Protein Log2(Ratio) Heatmap";
				
				// Cell size falls back to 9 when the Size field is not an integer; text is 1.25
				// times the cell, e.g. 7 gives (int) 8.75 = 8.
				int pixelCellSize = 9;
				try {
					pixelCellSize = Integer.parseInt(inputs.get(indexSize).getContent());
				} catch(Exception e1) {}
				int textSize = (int)(1.25 * pixelCellSize);

				// Every protein name in Result.totalProteinNames becomes a heatmap row, in its
				// iteration order.
				Iterator<String> it = Result.totalProteinNames.iterator();
				String[] totalRowIDs = new String[Result.totalProteinNames.size()];
				int rCount = 0;
				while (it.hasNext()){
					
					totalRowIDs[rCount] = it.next();
					rCount++;
				}
				int rows = totalRowIDs.length;
				String[][] totalData = new String[rows][Result.totalColumnNames.size()];
				String[] yAxisValues = new String[rows];
				
				ArrayList<String> xAxisValuesAL = new ArrayList<String>();
				
				// Collect Data for Heatmap Values and rows names
				int columnCount = 0;
				// Results are laid side by side: each result row is copied into the total row
				// whose label field matches, starting at the running column offset. With results
				// of 4 and 3 columns, the second fills columns 4 to 6.
				for (int i = 0; i < analysisResult.resultData.length; i++){
					DataObjectFloat currentResult = analysisResult.resultData[i];
					for (int j = 0; j < currentResult.rows; j++){
						String currRowId = currentResult.rowIDs[j].split("\t")[idType];
						int rowIndex = -1;
						for (int j2 = 0; j2 < totalRowIDs.length; j2++){
							String totalRowId = totalRowIDs[j2].split("\t")[idType];
							if (i == 0 && j == 0) {
								yAxisValues[j2] = totalRowId;
							}
							if (currRowId.equals(totalRowId)){
								rowIndex = j2;
								break;
							}
						}
						// A result row whose label field matches no total row is dropped.
						if (rowIndex != -1){
											System.arraycopy(currentResult.data[j], 0, totalData[rowIndex],
										columnCount, currentResult.data[j].length);
						}
					}
					// The offset advances by the result's own column count whether or not any of
					// its rows matched.
					columnCount += currentResult.columns;
				}
				
				// columnFlags is indexed like Result.totalColumnNames, so that list and the
				// columns of totalData must line up.
				boolean [] columnFlags = ArrayUtils.flagEmptyColumns(totalData);

				// Get column names for actual data columns
				for (int j2 = 0; j2 < Result.totalColumnNames.size(); j2++){
					// LFQ
					if (params.dataType.contains("LFQ") == true) {
						// Unlabeled data keeps only log2 columns, labeled data keeps all but
						// Intensity columns; both drop T-test, Signif. A, "N/A" and empty columns.
						// The cell-copy loop below must apply the identical filter so values line
						// up with these column labels.
						if ( Result.totalColumnNames.get(j2).contains("T-test")  == false &&  
								Result.totalColumnNames.get(j2).contains("log2") == true &&
								Result.totalColumnNames.get(j2).contains("Signif. A") == false &&
								Result.totalColumnNames.get(j2).equals("N/A") == false  &&
								columnFlags[j2] == false 
								) {
							xAxisValuesAL.add(Result.totalColumnNames.get(j2));
						}
					}else{
					// Not LFQ
						if (Result.totalColumnNames.get(j2).contains("T-test")  == false && 
								Result.totalColumnNames.get(j2).contains("Signif. A") == false && 
								Result.totalColumnNames.get(j2).contains("Intensity") == false &&
								Result.totalColumnNames.get(j2).equals("N/A") == false &&
								columnFlags[j2] == false) {
							xAxisValuesAL.add(Result.totalColumnNames.get(j2));
						}	
					}
				}
				String[] xAxisValues = new String[xAxisValuesAL.size()];
				xAxisValuesAL.toArray(xAxisValues);

				double [][] data = new double[totalData.length][xAxisValues.length];

				for (int i = 0; i < data.length; i++){
					int columnCounter = 0;

					for (int j = 0; j < Result.totalColumnNames.size(); j++){
						// LFQ
						if (params.dataType.contains("LFQ") == true) {
							if (Result.totalColumnNames.get(j).contains("T-test")  == false &&  
									Result.totalColumnNames.get(j).contains("log2") == true &&
									Result.totalColumnNames.get(j).contains("Signif. A") == false &&
									Result.totalColumnNames.get(j).equals("N/A") == false &&
									columnFlags[j] == false) {
								
								// Kept cells become doubles; null or NaN cells stay NaN for the
								// missing-value colour.
								if (totalData[i][j] != null && !Double.isNaN(Double.parseDouble(totalData[i][j]))){
								data[i][columnCounter] = Double.parseDouble(totalData[i][j]);
								}else{
									data[i][columnCounter] = Double.NaN;
								}
								columnCounter++;
							}
						}else{
						// Not LFQ
							if (Result.totalColumnNames.get(j).contains("T-test")  == false && 
									Result.totalColumnNames.get(j).contains("Signif. A") == false && 
									Result.totalColumnNames.get(j).contains("Intensity") == false &&
									Result.totalColumnNames.get(j).equals("N/A") == false &&
									columnFlags[j] == false){
								if (totalData[i][j] != null && !Double.isNaN(Double.parseDouble(totalData[i][j]))){
								data[i][columnCounter] = Double.parseDouble(totalData[i][j]);
								}else{
									data[i][columnCounter] = Double.NaN;
								}
								columnCounter++;
							}	
						}
					}
				}
			// Get Y axis labels				
			for (int i = 0; i < yAxisValues.length; i++){
				String totalRowId = (totalRowIDs[i].split("\t")[idType]);
				yAxisValues[i] = totalRowId;
			}

			// Rows are selected through flagEmptyRows and getIndexes, and the same index list is
			// applied to labels and data so both stay aligned.
			int[] indexes = ArrayUtils.getIndexes(
					ArrayUtils.flagEmptyRows(totalData, false), true);
			
			yAxisValues = 
					ArrayUtils.selectSubArray(yAxisValues, indexes);
			data = Matrix.selectRows(data, indexes);
			
			new InteractiveHeatMap(
			title,
			data,
			xAxisValues,
			yAxisValues,
			textSize,
			pixelCellSize,
			10,
			highColor,
			lowColor,
			naNValueColor,
			workingDirectory);

			} else if (vizType.contains("Network")) {
				
				// Slots 0 to 2 hold a network for groups 1 to 3; a group whose name is null, empty
				// or starts with "<NA" leaves its slot null, and the loops below skip null slots.
				Network [] networks = new Network[3];

				// One network per named group
				if (params.group1Name != null && !params.group1Name.startsWith("<NA") && params.group1Name.length() > 0){
					networks[0] = new Network(params.group1Name);
				}
				if (params.group2Name != null && !params.group2Name.startsWith("<NA") && params.group2Name.length() > 0){
					networks[1] = new Network(params.group2Name);
				}
				if (params.group3Name != null && !params.group3Name.startsWith("<NA") && params.group3Name.length() > 0){
					networks[2] = new Network(params.group3Name);
				}
				System.out.println(networks.toString());
				
				// Next free node and edge id for each network; these numeric ids last until all
				// rows are added and are then replaced by name hashes.
				int[] nodeCounts = new int[networks.length];
				int[] edgeCounts = new int[networks.length];
		
				
				// fill up networks with nodes and edges referenced to the baits
				for (int i = 0; i < analysisResult.resultData.length; i++){
					int[] baitIds = new int [networks.length];
					
					// Each bait starts with the id it would get if added now; if its network
					// already holds that bait, the existing id replaces it.
					System.arraycopy(nodeCounts, 0, baitIds, 0, nodeCounts.length);
					String resultId = analysisResult.resultNames[i];
					int rows = analysisResult.resultData[i].rows;
					
					String[] header = analysisResult.resultData[i].header;
					String[] rowIDs = analysisResult.resultData[i].rowIDs;
					String[][] data = analysisResult.resultData[i].data;
					
					for (int j = 0; j < networks.length; j++){
						if (networks[j] != null){
						// add bait node								
								Node bait = new Node(baitIds[j], resultId);
								
								// A bait node named after the result stands for one experiment and
								// is tagged NodeType Experiment, which the renaming step reads.
								bait.setW(10);
								bait.setH(5);
								bait.setOutline("#555555");
								bait.setFill("#FF7722");
								bait.addAttribute(new GraphAttribute("NodeType", "string","Experiment"), true);

								// Meeting the same result name again reuses the existing node and
								// refreshes its style and attributes instead of adding a
								// duplicate.
								if (networks[j].containsNode(bait)){
									Node temp =networks[j].getNode(bait);
									bait.setId(temp.getId());
									baitIds[j] = bait.getId();
									// Update existing bait node in the network
									temp.setW(10);
									temp.setH(5);
									temp.setOutline("#555555");
									temp.setFill("#FF7722");
									temp.addAllAttributes(bait.getNodeAttributes(), true);
									
									
								}else{
									networks[j].addNode(bait);
									nodeCounts[j]++;
								}
							}
						}
					
					for (int r = 0; r < rows; r++){
						
						String peptideId = analysisResult.resultData[i].rowIDs[r].split("\t")[idType];

						// aliasArray holds the row's label fields; the aliases list passed to each
						// node stays empty.
						String[] aliasArray = rowIDs[r].split("\t");
						ArrayList<String> aliases = new ArrayList<String>();
						
						// countNetwork counts the non-null networks handled so far for this row
						// and selects the row of analysisResult.groupIndexes; with group 1
						// unnamed, networks[1] uses groupIndexes[0].
						int countNetwork = -1;
						
						for (int j = 0; j < networks.length; j++){
							if (networks[j] != null){ 
							countNetwork ++;
							// The id a new row node would get; replaced by the existing id when
							// the node is reused.
							int nodeId = nodeCounts[j];
								Node tempNode = new Node(nodeId,
									peptideId,
									aliases,
									"RowIDs");	
								
								tempNode.setW(5);
								tempNode.setH(3);
								tempNode.setFill("#1D7CF2");
								tempNode.setOutline("#555555");
								
								boolean newNode = true;
								
								// Reuse an existing node with the same name
								if (networks[j].containsNode(tempNode)){
									// A row node with the same name in this network is reused,
									// keeping its id for the edge.
									tempNode = networks[j].getNode(tempNode);
									nodeId = tempNode.getId();
									newNode = false;
								}
								
								for (int j2 = 0; j2 < aliasArray.length; j2++){
									// Adds one string attribute per label field, named by
									// params.columnsToAppend at the same position, so that array
									// needs at least as many entries as the row ID has fields.
									tempNode.addAttribute(new GraphAttribute(params.columnsToAppend[j2],"string",aliasArray[j2]), false);
								}
								
								if (newNode){
									// Add new node. 
									networks[j].addNode(tempNode);
									nodeCounts[j]++;
								}
								
								// Add edge from bait node 

								int index = countNetwork;
								// The edge id is the network's edge counter and its name joins
								// result and row label, e.g. "ExptA_P12345"; it runs from the bait
								// to the row node with starting weight 1.0.
								Edge tempEdge = new Edge(
										edgeCounts[j],
										resultId + "_" +  peptideId,
										baitIds[j],
										 nodeId,
										1.0,
										"undirected");
							
								
								int [][] grpStartIndexes = analysisResult.groupIndexes;

								
								boolean weightAssigned = false;
								// Walks this group's columns from the start index to the end index
								// inclusive; each label is the header name with the result name
								// removed, passed through XMLMethods.replaceXMLCharacters.
								for (int k = grpStartIndexes[index][0];
										k <= grpStartIndexes[index][1];k++) {
										int currentIndex = k;
										String value = data[r][currentIndex];
										
										String label = header[currentIndex].replaceAll(resultId, "");
										
										label = XMLMethods.replaceXMLCharacters(label);
										
										value = XMLMethods.replaceXMLCharacters(value);

										// P-value columns become -log10 attributes, so 0.001 gives
										// 3.0; values that do not parse are skipped.
										if (label.contains("T-test")
												|| label.contains("Signif. A test")) {
											try {
												double v = Double.parseDouble(value);
												v = -Math.log10(v);
												tempEdge.addAttribute(new GraphAttribute(
														"-log10(" + label + ")", "real",v+""));
											} catch (Exception e1) {
											}
										} else if (label.contains("log2") &&
												weightAssigned == false)
											{
											// Only the first log2 column styles the edge: a
											// positive value takes the high colour, zero or
											// negative the low colour, and the value becomes the
											// weight, e.g. -1.5 gives the low colour and weight
											// -1.5.
											weightAssigned=true;

											try {
												if (Double.parseDouble(value) > 0){
												
												tempEdge.setFill(Utils.rgbToHex(highColor));
												
												tempEdge.setWeight(Double.parseDouble(value));
												}else {
													tempEdge.setFill(Utils.rgbToHex(lowColor));
													
													tempEdge.setWeight(Double.parseDouble(value));
												}
												
											} catch (Exception e1) {
											}
										} else {
											// Any other column is attached as a real-valued
											// attribute under its label.
											tempEdge.addAttribute(new GraphAttribute(
													label, "real",value));
										}

										// The edge is added on the first column only; later
										// columns find it already present.
										if (networks[j].containsEdge(tempEdge) == false){
											networks[j].addEdge(tempEdge);
											edgeCounts[j]++;
										}
								}
								
							}
						}
					}
				}

				// change node ids from numeric to names

				for (int i = 0; i < networks.length; i++){
					if (networks[i] != null){

				// Replaces each node's numeric id with its name's hashCode and rewrites every edge
				// end that used the old id.
				for (int k = 0; k < networks[i].getNodeCount(); k++){
					
					int formerNumericId
					= networks[i].getNode(k).getId();
					String nodeName = networks[i].getNode(k).getName();
					// add Experiment label to Experiment Nodes
					
					int newId = nodeName.hashCode();
					// Experiment nodes are first renamed "<name>_Experiment_<timestamp>", so an
					// experiment node and a row node sharing a name get different ids.
					if (networks[i].getNode(k).getAttributeValue("NodeType") != null && 
							networks[i].getNode(k).getAttributeValue("NodeType").equals("Experiment")) {
						String nN = nodeName + "_Experiment_" + params.timeStamp;
						newId = nN.hashCode();
						networks[i].getNode(k).setName(nN);
						
					}
					// update node id with name
					networks[i].getNode(k).setId(newId);
					
					
					// update edge info using this new node id
					for (int currentEdge = 0; currentEdge < networks[i].getEdgeCount(); currentEdge++){
						Edge tempEdge = networks[i].getEdge(currentEdge);
						if (tempEdge.getSource() == formerNumericId){
							tempEdge.setSource(newId);
						}
						if (tempEdge.getTarget() == formerNumericId){
							tempEdge.setTarget(newId);
						}
					}
				} } }

				// A cancelled prompt returns null and ends the export before any file is written.
				String s = JOptionPane.showInputDialog(
						"<HTML>Export HiQuAnt result as " + vizType.replace("Network(", "").replace(")", "") + " compatible " +
						"<br>experiment network file. Enter file name:"
						);
				// A cancelled name exports nothing.
				if (s == null) {
					return;
				}
				// Without a .xgmml or .gexf ending, the GEXF option adds ".gexf" and the other
				// network option ".xgmml": "out" becomes "out.gexf" or "out.xgmml".
				if (s != null && !s.endsWith(".xgmml") && !s.endsWith(".gexf")){
					if (vizType.contains("Gephi")) {
						s = s + ".gexf";
					} else {
						s = s + ".xgmml";
					}
				}
				
				// Node size is read from the Size field, falling back to 1 when it is not an
				// integer.
				int size = 1;
				try {
					size = Integer.parseInt(inputs.get(indexSize).getContent());
				} catch(Exception e1){
				}

				try {
					String fileNames = "";
					for (int k = 0; k < networks.length; k++){
						if (networks[k] != null){
						// Every network gets a 200-unit grid layout, the chosen node size and the
						// missing-value colour as background.
						networks[k].setGridLayout(200);
					networks[k].changeNodeSize(size);
					networks[k].setBgColor(Utils.rgbToHex(naNValueColor));
						
					// One file per network, named "<dir>/<group name>_<entered name>", in the
					// current directory when the input file has no folder.
					String outFileName = (workingDirectory.length() > 0 ? workingDirectory + "/" : "") + networks[k].networkName + "_" + s;
					// One file per network, named "<group name>_<entered name>" inside
					// workingDirectory when it is set; the dialog lists the names without the
					// folder.
					if (vizType.contains("Gephi")) networks[k].toGEXF(
							outFileName, 
							Utils.rgbToHex(naNValueColor), 
							"static", 
							"HiQuant");
				else networks[k].toXGMMLFile(
						outFileName);

				fileNames += networks[k].networkName + "_" + s + "<br>";
				}
					}
				
				JOptionPane.showMessageDialog(this,
						"<HTML>Result Exported to:<br> " + fileNames);
				
			
				
				} catch (Exception e2) {
					// Any exception during layout or writing is shown in a dialog; files written
					// before it remain on disk.
					JOptionPane.showMessageDialog(this,
							"<HTML>Error Exporting Result:<br>" + e2);
				}
			}

		} else if (e.getActionCommand().equals("Parse File Header")) {
				// The Experimental Names area is cleared first, so a missing file leaves it empty.
				textArea.setText("");
				
				int indexFN2 = getIndexOfFormObjectByLabel(inputs,
						"File Name:");

				// Open file
				if (fileExists(inputs.get(indexFN2).getContent())) {
				
					
					// The parsed data set is kept in dataSet1 and later reused by the unlabeled
					// data-type branch.
					dataSet1 = DataProcessingFloat.readDataSet(inputs.get(indexFN2)
							.getContent(), 
							IO.readFile2StrArrayList(inputs.get(indexFN2)
							.getContent()), 0, 
							new String [0], 1);
					
					String [] h = dataSet1.header;
					
					String filterStr = "";
					// MaxQuant files have 'Peptides ' columns
					if (ArrayUtils.toString(h, "\t").contains("\tPeptides ")) {
						// When the header text built from h contains "\tPeptides ", the prefix
						// mode is used; otherwise filterStr stays empty and every header passes
						// the startsWith tests below.
						filterStr = "Peptides ";
					}

					for (int i = 0; i < h.length; i++){
					
						if (h[i].startsWith(filterStr)
								||
								h[i].startsWith(filterStr.replace(" ", "_"))
								||
								h[i].startsWith(filterStr.replace(" ", "-"))){

							String s = "";
							if (filterStr.length() > 0){
								s = h[i].substring(h[i].indexOf(filterStr) + filterStr.length());
							} else{
								s = h[i];
							}
							// Splits the header text after the prefix with the start-delimiter
							// pattern from params.
							String[] tokens = s.split(ArrayUtils.getRegexORString(params.startDelimeters));

						if (!filterStr.equals("Peptides ")) {
								for (int j = 0; j < tokens.length; j++) {
									// In generic mode every token longer than two characters after
									// trimming is kept.
									if (tokens[j].trim().length() > 2){
										record.add(tokens[j].trim());
									}
								}
							} else {
								// MaxQuant LFQ tokens
								String firstToken = "";
								// In prefix mode only the first token after "Peptides " is kept:
								// if "_" is among the delimiters, "Peptides Expt1_CondA"
								// contributes "Expt1".
								if (tokens.length > 0){
									firstToken = tokens[0];
								}

								if (!record.contains(firstToken) &&
										firstToken.trim().length() > 0){
									record.add(firstToken);
								}
							}
						}
					}
				
					// Add to text box ...
					ArrayList<String> tokes = new ArrayList<String>();
					tokes.addAll(record);
					// Sorted alphabetically and written one per line, ready to be pruned by hand.
					Collections.sort(tokes);

					for (String t : tokes) {
						textArea.append(t.trim() + "\n");
					}
				}
		} 
	}
	}

	
	// return a JPanel containing a report pane from the ArrayList of strings
	public static JPanel getReportPanel(ArrayList<String> list,
			Parameters p, int width, int height) {

		// Builds a scrolling HTML table: a header row of the three group names, three rows
		// repeating the replicate, p-value and ratio thresholds under each group, then one row per
		// report line split on tabs. Rows alternate between color1 and color2, starting with
		// color1 at index 0; a line "out.txt\t120\t30\t25\t10" becomes five cells.
		JPanel jp = new JPanel(new BorderLayout());
		
		String headerColor = "#F0F8FF";
		String color1 = "#CFDBC5";
		String color2 = "#FFFFFF";
		JEditorPane jep = new JEditorPane();
		jep.setEditable(false);
		StringBuffer tmp = new StringBuffer();
		tmp.append("<HTML><b>Pre-processing Complete. Output Files:</b><br>");
		tmp.append("<table border=0>");
		tmp = tmp.append(new StringBuilder("<tr  bgcolor='").append(headerColor)
				.append("'><td>File name</td><td>Lines</td>" +
				"<td>").append(p.group1Name)
				.append("</td><td>").append(p.group2Name)
				.append("</td><td>").append(p.group3Name)
				.append("</td></tr>").toString());
		
		tmp = tmp.append(new StringBuilder("<tr  bgcolor='").append(headerColor)
				.append("'><td></td><td></td><td>Replicates&ge;")
				.append(p.replicateThreshold)
				.append("</td><td>")
				.append("Replicates&ge;")
				.append(p.replicateThreshold)
				.append("</td><td>Replicates&ge;")
				.append(p.replicateThreshold)				
				.append("</td></tr>").toString());
		

		tmp = tmp.append(new StringBuilder("<tr bgcolor='").append(headerColor)
				.append("'><td></td><td></td><td>(P-value&le;")
				.append(p.pvalueThreshold)
				.append(")</td><td>(P-value&le;")
				.append(p.pvalueThreshold)
				.append(")</td><td>(P-value&le;")
				.append(p.pvalueThreshold)				
				.append(")</td></tr>").toString());
		
		tmp = tmp.append(new StringBuilder("<tr bgcolor='").append(headerColor)
				.append("'><td></td><td></td><td>(Ratio&ge;")
				.append(p.ratioThreshold)
				.append(")</td><td>(Ratio&ge;")
				.append(p.ratioThreshold)
				.append(")</td><td>(Ratio&ge;")
				.append(p.ratioThreshold)
				.append(")</td></tr>").toString());
		
		for (int i = 0; i < list.size(); i++) {
			String[] cells = list.get(i).split("\t");
			String row = "<tr>";
			
			for (int j = 0; j < cells.length; j++) {
				if (i % 2 == 0) {
				row = new StringBuilder(row).append("<td bgcolor='").append(color1).append("'>")
						.append(cells[j]).append("</td>").toString();
				} else {
				row = new StringBuilder(row).append("<td bgcolor='").append(color2).append("'>")
						.append(cells[j]).append("</td>").toString();
				}
			}
			row = new StringBuilder(row).append("</tr>").toString();
			tmp = tmp.append(row);
		}

		tmp.append("</table>");
		tmp.append("</HTML>");

		jep.setContentType("text/html");
		jep.setText(tmp.toString());
		// The editor is sized to the requested width and height; the always-present vertical
		// scroll bar covers longer reports.
		jep.setPreferredSize(new Dimension(width, height));
		
		JScrollPane jsp = new JScrollPane(jep,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		jp.add(jsp, BorderLayout.CENTER);
		return jp;
	}

	/**
	 * The menu listener callbacks do nothing; menu items reach the code through actionPerformed.
	 */
	public void menuSelected(MenuEvent e) {
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}

	/**
	 * Returns the first field whose label contains both query strings, or -1. Matching is by
	 * substring, so a new label placed earlier that contains an existing query would capture that
	 * query.
	 */
	public static int getIndexOfFormObjectByLabel(
			ArrayList<FormObject> inputs, String query1, String query2) {
		for (int i = 0; i < inputs.size(); i++) {
			if ((inputs.get(i).getLabel().contains(query1))
					&& (inputs.get(i).getLabel().contains(query2))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Single-query form: first label containing query, or -1. Callers pass the result straight to
	 * inputs.get, so the label must exist for those calls to succeed.
	 */
	public static int getIndexOfFormObjectByLabel(
			ArrayList<FormObject> inputs, String query) {
		for (int i = 0; i < inputs.size(); i++) {
			if (inputs.get(i).getLabel().contains(query)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * This method opens the browser and goes to the specified URL
	 */
	public static void openInBrowser(String url) {

		// Does nothing when the platform offers no desktop browsing; any failure, including a
		// malformed address, is printed instead of thrown.
		try {

			URI uri = new URL(url).toURI();
			Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop()
					: null;
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
				desktop.browse(uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a config file whose lines hold ">"-separated labels followed by a tab and the value;
	 * the second token is the field label and the third the value. In GUI mode values go into the
	 * existing fields; in command-line mode each line first creates its own text-area field.
	 * Afterwards it warns about empty experiment names, column names or group columns, and in
	 * command-line mode sets inputs to null to stop the run.
	 */
	private static void importConfigFile(
			String configFileName, boolean commandLineVersion) {
		
		if (commandLineVersion){
			inputs = new ArrayList<FormObject>();
		}

		ArrayList<String> lines = IO.readFile2StrArrayList(configFileName);

		if (!commandLineVersion){
			// Update Stats drop down boxes
		updateStatsDropDown(replicateStatsValues);
		}

		for (int i = 0; i < lines.size(); i++) {
			// A line such as "Input>File Name:\t/data/input.txt" splits into Input, File Name: and
			// the path; a label of the form "Experimental;Names:" is looked up by both of its
			// parts.
			String[] tokens = lines.get(i).split(">|\t");
			if (tokens.length > 2) {
				String paramLabel = tokens[1].trim();
				String paramValue = tokens[2].trim();
				
				if (commandLineVersion){
					// Each line adds its own field first, so the lookup finds that field or an
					// earlier one whose label also contains the text.
					inputs.add (new FormInputObject(new JLabel(paramLabel), new JTextArea(""), ""));
				}

				// First try and match the full label string with a form object
				int index = Parameters.getIndexOfFormObjectByLabel(
						inputs, paramLabel);
				
				// If the label contains a ";" then it is made up of two parts
				// that must both be present in the given form object:
				// [State1][;][State2]
				if (paramLabel.contains(";") & paramLabel.split(";").length == 2) {
					String[] parts = paramLabel.split(";");
					
					index = Parameters.getIndexOfFormObjectByLabel(
							inputs, parts[0], parts[1]);
					
				}

				// Lines whose label matches no field are skipped without a message.
				if (index != -1) {
					
					String content = paramValue;
					
					 // Bracketed values are lists: "[Expt1, Expt2]" becomes "Expt1\nExpt2", and an
					 // empty "[]" becomes an empty string, which the checks at the end treat as
					 // missing.
					 if (content.contains("[") | content.contains("]")) {
					 // Strip the square brackets and the whitespace around them
						content = content.replaceAll("(\\s*\\[\\s*)|(\\s*\\]\\s*)", "");
						
						if (content.contains(",")){
									content = content.replaceAll("(\\s*,\\s*)",
											"\n");
								} else if (content.contains("&!")){
									//  split string to keep filter flags as well
									String [] subTokens = content.split("\\s*(\\&\\!)\\s*");
									
// With one "&!" split, include terms keep "&" and exclude terms gain "!": "[Ratio & H/L &! type &
// count]" becomes "Ratio&H/L&!type&!count". With three or more parts the bracket-stripped text is
// kept as is.
if (subTokens.length == 2){
									String s1 = "";
									if (subTokens[0].trim().length() > 0){
										s1 = subTokens[0].replaceAll("^\\s*", "").replaceAll("\\s*\\&\\s*", "&");
									}
									String s2 = "";
									if (subTokens[1].trim().length() > 0){
										s2 = subTokens[1].replaceAll("^\\s*", "!").replaceAll("\\s*\\&\\s*", "&!");
									}
									content = s1 + "&" + s2;
} else if (subTokens.length == 1){
	String s1 = subTokens[0].replaceAll("^\\s*", "").
			replaceAll("\\s*\\&\\s*", "&");

	content = s1;
}
								} else if (content.contains("&")){
									
									// Plain "&" lists use "|" between alternatives: "[M/L & FOR |
									// M/L & REV]" becomes "M/L&FOR\nM/L&REV".
									content = content.replaceAll("\\s*\\|\\s*",
											"\n").replaceAll("\\s*\\&\\s*", "&");
								}
								
						}
					
					 if (commandLineVersion){
							inputs.get(index).setContent(content);
						} else{
							inputs.get(index).setContent(content);
					}
					
						
					}
			} else if (tokens.length == 2){
				// A line with a label but no value sets the field to a single space, which the
				// trimmed emptiness checks below still count as empty.
				String paramLabel = tokens[1].trim();
				
				if (commandLineVersion){
					inputs.add (new FormInputObject(new JLabel(paramLabel), new JTextArea(""), ""));
				}

				// First try and match the full label string with a form object
				int index = Parameters.getIndexOfFormObjectByLabel(
						inputs, paramLabel);
				
				// If the label contains a ";" then it is made up of two parts
				// that must both be present in the given form object:
				// [State1][;][State2]
				if (paramLabel.contains(";") & paramLabel.split(";").length == 2) {
					String[] parts = paramLabel.split(";");
					
					index = Parameters.getIndexOfFormObjectByLabel(
							inputs, parts[0], parts[1]);
				}
				
				if (index != -1) {
					inputs.get(index).setContent(" ");
				}
				
			} else {
				// Report error for configuration file
				if (i != 0) {
					// Lines with fewer than two tokens are reported, except the first line of the
					// file.
					System.out
							.println("Error: Insufficient values after parsing: "
									+ tokens.length
									+ " (should be 3 values after parsing.)");
					System.out.println("Line: " + i + " : "
							+ lines.get(i));
				}
			}
		}

		
		
		int indexEN = Parameters.getIndexOfFormObjectByLabel(inputs, "Experimental",
				"Names:");
		// In command-line mode an empty experiment list stops the import; in GUI mode only the
		// warning is printed.
		if (inputs.get(indexEN).getContent().trim().length() < 1){
			System.out.println("Warning no experiment names selected." +
					" Line 3 \"Input>Experimental;Names:\" has an empty list. \"[]\"");
			if (commandLineVersion){
				System.out.println("Command line version cannot continue.");
				inputs = null;
				return;
			} 
		}
		
		int indexCN = Parameters.getIndexOfFormObjectByLabel(inputs, "Column", "Names:");
		if (inputs.get(indexCN).getContent().trim().length() < 1){
			System.out.println("Warning no columns names selected." +
					" Line 6 \"Input>Column Names:\" has an empty list. \"[]\"");
			if (commandLineVersion){
				System.out.println("Command line version cannot continue.");
				inputs = null;
				return;
			} 
		}
		
		int indexG1 = Parameters.getIndexOfFormObjectByLabel(inputs, "Group 1", "-columns:");
		int indexG2 = Parameters.getIndexOfFormObjectByLabel(inputs, "Group 2", "-columns:");
		int indexG3 = Parameters.getIndexOfFormObjectByLabel(inputs, "Group 3", "-columns:");
		
		// The run is stopped only when all three group column lists are empty; one filled group is
		// enough.
		if (inputs.get(indexG1).getContent().trim().length() < 1 &&
				inputs.get(indexG2).getContent().trim().length() < 1 &&
				inputs.get(indexG3).getContent().trim().length() < 1){
			System.out.println("Warning no experiment Groups selected." +
					" Line 15-17 \"Set Parameters>Group *;-columns:\" are empty lists. \"[]\"");
			if (commandLineVersion){
				System.out.println("Command line version cannot continue.");
				inputs = null;
			} 
		}

	}

	/**
	 * Whenever the Analyze tab is selected the Generate Visualization button is disabled, so after
	 * leaving and returning to that tab a new Run Analysis is needed to enable it.
	 */
	public void stateChanged(ChangeEvent e) {

		JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
		int index = sourceTabbedPane.getSelectedIndex();

		if ((sourceTabbedPane.getTitleAt(index).equals("Analyze")) &&
				(inputs != null)
		) {
			int index1 = Parameters.getIndexOfFormObjectByLabel(inputs,
					"Generate", " Visualization");
			JButton viz = (JButton) inputs.get(index1).getInputObject();
			viz.setEnabled(false);
		}

	}
	
	/**
	 * Modal error dialog with no parent window.
	 */
	public static void reportError(String title, String msg) {
		JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows an error dialog and returns false for a null name or a path that does not exist; a
	 * relative path is resolved against the directory the program was started from.
	 */
	public static boolean fileExists(String fileName) {

		if (fileName == null) {
			reportError("Input Data Read Error.",
					"<html>Enter Input File Name (above) or check existence of file.<br>" +
					"(File Name: ' " + fileName +
					" ')<br>" +
					"If file path is relative check that this<br>" +
					"path file/folder exist where the HiQuant application is launched.");
			return false;
		}
		// Check file exists
		File f = new File(fileName);
		if (!f.exists()) {
			reportError("Input Data Read Error.",
					"<html>Enter Input File Name (above) or check existence of file.<br>" +
					"(File Name: ' " + fileName +
					" ')<br>" +
					"If file path is relative check that this<br>" +
					"path file/folder exist where the HiQuant application is launched.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Walks inputs by position against defaultVarValues, so both must list the fields in the same
	 * order. Text fields and areas get their default text, combos their first item, and spinners a
	 * new model built from "value;min;max;step;n;isInteger"; headings and buttons are left alone.
	 * Experimental Names is cleared at the end.
	 */
	public static void resetParameterValues(String[] defaultVarValues) {

				for (int i = 0; i < defaultVarValues.length; i++) {

					FormObject currentInputObject = inputs.get(i);
					String type = currentInputObject.getObjectType();
					if (type.equals("tf")) {
						JTextField tf = ((JTextField) currentInputObject
								.getInputObject());
						tf.setText(defaultVarValues[i]);
						tf.setCaretPosition(0);

					} else if (type.equals("ta")) {
						JTextArea ta = ((JTextArea) currentInputObject
								.getInputObject());
						ta.setText(defaultVarValues[i]);
						ta.setCaretPosition(0);

					} else if (type.equals("cb")) {
						JComboBox<String> cb = ((JComboBox<String>) currentInputObject
								.getInputObject());
						// Resetting a combo selects its current first item, not a stored choice;
						// for Data Type that is "<Select>".
						cb.setSelectedIndex(0);

					} else if (type.equals("sp")) {

						JSpinner spinner = (JSpinner) currentInputObject
								.getInputObject();

						SpinnerNumberModel spnm = (SpinnerNumberModel)
								spinner.getModel();

						String[] values = defaultVarValues[i].split(";");

						double value = Double.parseDouble(values[0]);
						double min = Double.parseDouble(values[1]);
						double max = Double.parseDouble(values[2]);
						double step = Double.parseDouble(values[3]);
						boolean isInteger = Boolean.parseBoolean(values[5]);
						
						// Integer spinners get an int model, so "3;1;20;1;1;true" gives 3 within 1
						// to 20 in steps of 1; others keep doubles, e.g. 0.05 within 0.001 to 1.0
						// in steps of 0.001.
						if (isInteger) {
							spnm = new SpinnerNumberModel((int) value,
									(int) min, (int) max, (int) step);
						} else {
							spnm = new SpinnerNumberModel(
									value, min, max, step);
						}

						// setModel gives the spinner a new default editor, so the colours,
						// borders, font and alignment below must be applied again after each
						// reset.
						spinner.setModel(spnm);

						JTextField tf = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
						tf.setBackground(new Color(240, 240, 240));
						tf.setBorder(new LineBorder(new Color(184,207,229), 1));
						spinner.setBorder(new LineBorder(new Color(153,153,153), 1));
						spinner.setFont(new Font("Arial",Font.BOLD,12));
						
						JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
						
						// Decimal spinners show at least two fraction digits, so 1.5 displays as
						// 1.50.
						if (!isInteger){
							DecimalFormat format = editor.getFormat();
							format.setMinimumFractionDigits(2);
						}
						
						editor.getTextField().setHorizontalAlignment(JTextField.LEFT);
						
					}
				}

				// Clear the experiment names
				int indexSNTemp = getIndexOfFormObjectByLabel(inputs,
						"Experimental", "Names:");
				((JTextArea) inputs.get(indexSNTemp).getInputObject())
						.setText("");
				
	}
	
	/**
	 * Replaces the items of the three replicate-test combos, found by labels containing
	 * "-replicate test:" and the group number, with the given list in order. Each combo's earlier
	 * selection is lost, and the first item added becomes selected.
	 */
	public static void updateStatsDropDown(String [] testOptionsGrpItems){
		// Update Stats drop down boxes
		
		int indexrepTestGrp1 = getIndexOfFormObjectByLabel(
					inputs,
					"-replicate test:",
					"Group 1");
				JComboBox<String> testOptionsGrp1 = (JComboBox<String>) inputs
						.get(indexrepTestGrp1).getInputObject();
				int indexrepTestGrp2 = getIndexOfFormObjectByLabel(
						inputs,
						"-replicate test:",
						"Group 2");
				JComboBox<String> testOptionsGrp2 = (JComboBox<String>) inputs
						.get(indexrepTestGrp2).getInputObject();
				int indexrepTestGrp3 = getIndexOfFormObjectByLabel(
						inputs,
						"-replicate test:",
						"Group 3");
				JComboBox<String> testOptionsGrp3 = (JComboBox<String>) inputs
						.get(indexrepTestGrp3).getInputObject();

				testOptionsGrp1.removeAllItems();
				testOptionsGrp2.removeAllItems();
				testOptionsGrp3.removeAllItems();

				for (int i = 0; i < testOptionsGrpItems.length; i++) {
					testOptionsGrp1
							.addItem(testOptionsGrpItems[i]);
					testOptionsGrp2
							.addItem(testOptionsGrpItems[i]);
					testOptionsGrp3
							.addItem(testOptionsGrpItems[i]);
				}
	}

	/**
	 * Keeps only the last segment of inputName, split on this platform's file separator, and
	 * places it in the folder of configName: "/data/run/a.config" with "/old/place/in.txt" gives
	 * "/data/run/in.txt". A config path with no folder leaves just "in.txt".
	 */
	public static String setInputFileName(String configName, String inputName){
		// Builds the input file path from the directory of the config file
		// and the file name part of inputName.

		File f = new File(configName);
		// The folder is what remains of the config path once its file name is removed, trailing
		// separator included.
		String parentDir = f.getPath().replace(f.getName(), "");
		System.out.println(parentDir);
		
		String[] tokens = inputName.split(Pattern.quote(System.getProperty("file.separator")));
		String inputFileName = tokens[tokens.length-1];
		System.out.println(inputFileName);

		inputFileName = parentDir + inputFileName;
		System.out.println(inputFileName);
		
		return inputFileName;
	}
}
