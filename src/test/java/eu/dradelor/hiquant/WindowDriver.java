/*
 * Each test gets a fresh window through the constructor. The constructor disposes every open
 * window, calls Main.main and polls until a visible JFrame titled with "Protein Quantification"
 * appears. All lookups go through waitFor, which repeats a search on the event dispatch thread
 * until it yields a non-null result. find walks component trees and, unlike a plain getComponents
 * walk, enters menus, so click also reaches menu items. The dialog helpers act on whichever
 * JDialog is visible, so a test should have only one dialog open at a time.
 */
package eu.dradelor.hiquant;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the window that Main opens: clicks its buttons and menu items as a user does and answers
 * the dialogs they open.
 */
class WindowDriver {

	/**
	 * Set once by the constructor; click searches only this frame's root pane.
	 */
	JFrame frame;

	WindowDriver() throws Exception {
		// Disposed windows are no longer visible, so the isVisible checks below skip windows left
		// over from earlier tests.
		for(Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		Main.main(new String[0]);
		// Main.main may return before its window is shown, so the frame is polled for rather than
		// read once.
		frame = waitFor(() -> {
			for(Frame f : Frame.getFrames())
				if(f instanceof JFrame && f.isVisible() && f.getTitle().contains("Protein Quantification"))
					return (JFrame)f;
			return null;
		});
	}

	/**
	 * A null result means "not yet" and a non-null one ends the wait, so callers that only test a
	 * condition return true or null, never false. The search runs on the event dispatch thread, so
	 * it sees the components after pending events have run.
	 */
	static <T> T waitFor(Callable<T> find) throws Exception {
		for(int i = 0; i < 200; i++) {
			AtomicReference<T> r = new AtomicReference<T>();
			SwingUtilities.invokeAndWait(() -> {
				try {
					r.set(find.call());
				} catch(Exception e) {
					// invokeAndWait rethrows this from waitFor, wrapped in an
					// InvocationTargetException, so a failing search ends the wait at once.
					throw new RuntimeException(e);
				}
			});
			if(r.get() != null)
				return r.get();
			Thread.sleep(50);
		}
		// Reached after 200 tries with a 50 ms sleep after each, so at least 10 seconds.
		throw new AssertionError("timed out");
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> r = new ArrayList<T>();
		// A JMenu keeps its items in its popup menu, so getComponents on the menu would not list
		// them; getMenuComponents does.
		Component[] children = c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c.getComponents();
		for(Component child : children) {
			if(type.isInstance(child))
				r.add(type.cast(child));
			// A matching container is still searched, so the results list a parent before its
			// matching descendants.
			if(child instanceof Container)
				r.addAll(find((Container)child, type));
		}
		return r;
	}

	/** Clicks the button or menu item with this text without waiting for what it opens. */
	void click(String text) throws Exception {
		List<AbstractButton> buttons = find(frame.getRootPane(), AbstractButton.class);
		for(JMenuBar bar : find(frame.getRootPane(), JMenuBar.class))
			for(Component m : bar.getComponents())
				buttons.addAll(find((Container)m, AbstractButton.class));
		for(AbstractButton b : buttons) {
			// The first match in depth-first order wins, whether it matched by its text or by its
			// action command.
			if(text.equals(b.getText()) || text.equals(b.getActionCommand())) {
				// Running the click later keeps the test thread free when the click opens a modal
				// dialog, so the test can then answer it.
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Clicks and waits until the events it started have run. */
	void clickAndWait(String text) throws Exception {
		click(text);
		// The empty task is queued after the doClick, so this returns only after the click itself
		// has run on the event dispatch thread.
		onEdt(() -> { });
	}

	static JDialog dialog() throws Exception {
		// If several dialogs are visible, the first in Window.getWindows order is returned.
		return waitFor(() -> {
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isVisible())
					return (JDialog)w;
			return null;
		});
	}

	/** The visible dialog, other than a file chooser, that holds a component of this type. */
	static JDialog dialogWith(Class<? extends Component> type) throws Exception {
		return waitFor(() -> {
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isVisible() && find((JDialog)w, JFileChooser.class).isEmpty() && !find((JDialog)w, type).isEmpty())
					return (JDialog)w;
			return null;
		});
	}

	/**
	 * Waits for the visible dialog and takes its first JFileChooser; get(0) throws if that dialog
	 * holds no chooser.
	 */
	static void chooseFile(File f) throws Exception {
		JFileChooser fc = find(dialog(), JFileChooser.class).get(0);
		onEdt(() -> {
			fc.setSelectedFile(f);
			// Approving closes the chooser just as its approve button does.
			fc.approveSelection();
		});
	}

	/** Types into an input dialog and presses OK; with null just closes a message. */
	static void answer(String text) throws Exception {
		JDialog d = dialog();
		JOptionPane pane = find(d, JOptionPane.class).get(0);
		onEdt(() -> {
			if(text != null)
				find(d, JTextField.class).get(0).setText(text);
			// A JOptionPane closes its dialog when its value is set; an input dialog then reads
			// the input value.
			pane.setInputValue(text == null ? JOptionPane.UNINITIALIZED_VALUE : text);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		// Waiting until the dialog is hidden keeps the next dialog() call from finding this one
		// again.
		waitFor(() -> d.isVisible() ? null : d);
	}

	/**
	 * Reads the form entry whose label matches, through Main's static list of inputs.
	 */
	static String field(String label) {
		return Main.inputs.get(Main.getIndexOfFormObjectByLabel(Main.inputs, label)).getContent();
	}

	static void setField(String label, String value) throws Exception {
		onEdt(() -> Main.inputs.get(Main.getIndexOfFormObjectByLabel(Main.inputs, label)).setContent(value));
	}

	/** Chooses a combo item as a mouse does: the action event carries the button's modifier. */
	void select(String label, String item) throws Exception {
		JComboBox<?> box = (JComboBox<?>)Main.inputs.get(Main.getIndexOfFormObjectByLabel(Main.inputs, label)).getInputObject();
		setField(label, item);
		// Listeners run later on the event dispatch thread, so a modal dialog they open does not
		// block the test, which then finds that dialog with dialog().
		SwingUtilities.invokeLater(() -> {
			ActionEvent e = new ActionEvent(box, ActionEvent.ACTION_PERFORMED, "comboBoxChanged", System.currentTimeMillis(), InputEvent.BUTTON1_MASK);
			for(ActionListener l : box.getActionListeners())
				l.actionPerformed(e);
		});
	}

	void close() throws Exception {
		// Every window is disposed, including dialogs a failed test left open.
		for(Window w : Window.getWindows())
			onEdt(w::dispose);
	}
}
