/*
 * Each test opens a fresh window and loads a temporary copy of the SILAC example file through the
 * Open... menu. It then drives form buttons, menus and dialogs as a user does. Results are checked
 * through form field contents, files written into the temporary directory and Main's static state.
 * Because WindowDriver finds dialogs as whichever one is visible, each step waits for its dialog
 * and answers it before the next click.
 */
package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the main window's form and menus, driven as a user does.
 */
public class WindowJobsTest {

	WindowDriver window;
	Path dir;
	/**
	 * A copy inside dir, so files the window writes next to the opened file land in that
	 * directory.
	 */
	File input;

	@Before
	public void openWithExample() throws Exception {
		window = new WindowDriver();
		dir = Files.createTempDirectory("window");
		input = dir.resolve("proteinGroups.txt").toFile();
		Files.copy(new File(PipelineRun.SILAC_DATA).toPath(), input.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// click returns at once, leaving the test free to answer the file chooser it opens.
		window.click("Open...");
		WindowDriver.chooseFile(input);
		// The chooser's approval is handled later on the event dispatch thread, so setup waits
		// until File Name: shows the copy's path.
		WindowDriver.waitFor(() -> input.getPath().equals(WindowDriver.field("File Name:")) ? true : null);
	}

	@After
	public void close() throws Exception {
		window.close();
	}

	@Test
	public void openSetsFileNameAndWorkingDirectory() {
		assertEquals(input.getPath(), WindowDriver.field("File Name:"));
		// Opening a file makes its parent directory Main's working directory.
		assertEquals(dir.toString(), Main.workingDirectory);
	}

	@Test
	public void parseHeaderAndTestExtraction() throws Exception {
		// Parsing the header fills Experimental with the experiment names the file's columns
		// carry, here "Expt1".
		window.clickAndWait("Parse File Header");
		assertEquals("Expt1", WindowDriver.field("Experimental").trim());
		window.clickAndWait("Test Data Extraction");
		String extracted = WindowDriver.field("Primary");
		assertTrue(extracted, extracted.contains("Ratio H/L Expt1_REV2") && !extracted.contains("normalized"));
		// The extraction report ends with its counts, here 4 columns and 1 experiment.
		assertTrue(extracted, extracted.endsWith("Total Columns:4\nTotal Experiments:1"));
	}

	@Test
	public void generatedConfigLoadsBackUnchanged() throws Exception {
		window.clickAndWait("Parse File Header");
		WindowDriver.setField("Minimum Replicates:", "2");
		WindowDriver.setField("Output File Type:", "All Stages");
		WindowDriver.setField("Corr:", "None");
		WindowDriver.setField("Size:", "12");
		window.click("Generate configuration file...");
		// The typed name becomes saved.config in the working directory, written asynchronously,
		// hence the wait for the file.
		WindowDriver.answer("saved");
		File config = dir.resolve("saved.config").toFile();
		WindowDriver.waitFor(() -> config.exists() ? true : null);
		String saved = new String(Files.readAllBytes(config.toPath()));

		window.clickAndWait("Reset Parameter Values");
		// Reset restores the default of 3 that the field held before it was set to 2.
		assertEquals("3", WindowDriver.field("Minimum Replicates:"));
		window.click("Load Configuration file...");
		WindowDriver.chooseFile(config);
		WindowDriver.waitFor(() -> "2".equals(WindowDriver.field("Minimum Replicates:")) ? true : null);
		assertEquals("All Stages", WindowDriver.field("Output File Type:"));
		assertEquals("None", WindowDriver.field("Corr:"));
		assertEquals(input.getPath(), WindowDriver.field("File Name:"));

		window.click("Generate configuration file...");
		WindowDriver.answer("again");
		File again = dir.resolve("again.config").toFile();
		WindowDriver.waitFor(() -> again.exists() ? true : null);
		String reloaded = new String(Files.readAllBytes(again.toPath()));
		// Only the text after each file's first line is compared, so that line may differ between
		// two saves of the same settings.
		assertEquals(saved.substring(saved.indexOf('\n')), reloaded.substring(reloaded.indexOf('\n')));
	}

	@Test
	public void resetKeepsIntegerSpinners() throws Exception {
		// assertEquals with Integer.valueOf(3) fails if reset leaves the spinner holding another
		// Number type, such as the Double 3.0.
		WindowDriver.setField("Minimum Replicates:", "5");
		window.clickAndWait("Reset Parameter Values");
		JSpinner spinner = (JSpinner)Main.inputs.get(Main.getIndexOfFormObjectByLabel(Main.inputs, "Minimum Replicates:")).getInputObject();
		assertEquals(Integer.valueOf(3), spinner.getValue());
	}

	@Test
	public void lfqDataTypeFillsGroupsFromTheRatioDialog() throws Exception {
		// The input is rewritten with two LFQ columns, E1_A and E1_B, so the experiment E1 has the
		// suffixes A and B.
		Files.write(input.toPath(), PipelineRun.lfqData("E1_A", "E1_B").getBytes());
		WindowDriver.setField("Experimental", "E1");
		window.select("Data Type:", "Unlabeled    (e.g. LFQ abundance)");
		JDialog ratios = WindowDriver.dialog();
		// The ratio dialog's first two combo boxes take the two suffixes; setting them to A and B
		// should yield the group name "A_vs_B".
		List<JComboBox> boxes = WindowDriver.find(ratios.getContentPane(), JComboBox.class);
		WindowDriver.onEdt(() -> {
			boxes.get(0).setSelectedItem("A");
			boxes.get(1).setSelectedItem("B");
		});
		for(JButton b : WindowDriver.find(ratios.getContentPane(), JButton.class))
			if(b.getText().equals("Generate Ratios"))
				WindowDriver.onEdt(b::doClick);
		// The groups are filled in after the click has run, so the test polls the Group 1 columns
		// field.
		WindowDriver.waitFor(() -> Main.inputs.get(Main.getIndexOfFormObjectByLabel(Main.inputs, "-columns:", "Group 1")).getContent().equals("A_vs_B") ? true : null);
		JComboBox<?> transform = (JComboBox<?>)Main.inputs.get(Main.getIndexOfFormObjectByLabel(Main.inputs, "Data Cols", "-transform")).getInputObject();
		assertTrue(transform.isEnabled());
		assertEquals("Mean", WindowDriver.field("Merge Replicates:"));
	}

	@Test
	public void parameterDescriptionsListEveryParameter() throws Exception {
		// Both labels must be present, so the list covers parameters from different parts of the
		// form.
		window.click("Parameter Descriptions");
		JDialog help = WindowDriver.dialog();
		List<JLabel> labels = WindowDriver.find(help.getContentPane(), JLabel.class);
		assertTrue(labels.stream().anyMatch(l -> l.getText().contains("Minimum Replicates")));
		assertTrue(labels.stream().anyMatch(l -> l.getText().contains("Missing Value Color")));
		// Every description can be scrolled to: none lies below the panel's end.
		java.awt.Container panel = (java.awt.Container)WindowDriver.find(help.getContentPane(), javax.swing.JScrollPane.class).get(0).getViewport().getView();
		// The search always returns an array, so waitFor ends after one run; it serves to measure
		// the layout on the event dispatch thread.
		int[] bottom = WindowDriver.waitFor(() -> {
			int b = 0;
			for(java.awt.Component label : panel.getComponents())
				b = Math.max(b, label.getY() + label.getHeight());
			return new int[] { b, panel.getHeight() };
		});
		// On failure the message shows the lowest label edge against the panel height, for example
		// "540 > 500".
		assertTrue(bottom[0] + " > " + bottom[1], bottom[0] <= bottom[1]);
		// Closing through answer(null) requires the help dialog to contain a JOptionPane.
		WindowDriver.answer(null);
	}

	@Test
	public void inputColumnNamesWritesEditedCopyAndPointsAtIt() throws Exception {
		// The test runs once with the .txt copy and once with an extensionless copy, because the
		// edited file's name is derived differently for each.
		File bare = dir.resolve("groups").toFile();
		Files.copy(input.toPath(), bare.toPath());
		for(File f : new File[] { input, bare }) {
			WindowDriver.setField("File Name:", f.getPath());
			window.click("Input Column Names...");
			JDialog popup = WindowDriver.dialog();
			// More rows than names to find, then no row: Test and Save still run.
			for(String button : new String[] { "+", "+", "-", "-", "-", "Test", "Save" })
				for(JButton b : WindowDriver.find(popup.getContentPane(), JButton.class))
					if(b.getText().equals(button))
						WindowDriver.onEdt(b::doClick);
			// Removed from the current directory before the dialog is answered, so no file from an
			// earlier run is left there.
			new File("test_bug.txt").delete();
			WindowDriver.answer("edited");
			// "proteinGroups.txt" gives "proteinGroups_edited.txt" in dir, while "groups" gives
			// "groups_Edited".
			String expected = f == input ? dir.resolve("proteinGroups_edited.txt").toString() : bare.getPath() + "_Edited";
			WindowDriver.waitFor(() -> expected.equals(WindowDriver.field("File Name:")) ? true : null);
			// No column names were entered, so the edited copy's header line must match the
			// input's.
			assertEquals(Files.readAllLines(input.toPath()).get(0), Files.readAllLines(new File(expected).toPath()).get(0));
			// The source file keeps the input's size, so saving writes a new file instead of
			// rewriting the chosen one.
			assertEquals(Files.size(input.toPath()), Files.size(f.toPath()));
		}
	}
}
