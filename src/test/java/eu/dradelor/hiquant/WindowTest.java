/*
 * Opens the window through Main.main, lets the event dispatch thread run once and then takes the
 * visible frame whose title contains "Protein Quantification". Unlike WindowDriver it does not
 * poll, so the frame must already be shown after that single pass. Its find walks only
 * getComponents, so it finds the top-level JMenus but never enters their items.
 */
package eu.dradelor.hiquant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The window as Main opens it with no argument.
 */
public class WindowTest {

	static JFrame openWindow() throws Exception {
		Main.main(new String[0]);
		// The empty task runs only after the events Main.main queued before it, so a window those
		// events show is visible by now.
		SwingUtilities.invokeAndWait(() -> { });
		for(Frame f : Frame.getFrames())
			if(f instanceof JFrame && f.isVisible() && f.getTitle().contains("Protein Quantification"))
				return (JFrame)f;
		throw new AssertionError("main window not shown");
	}

	static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> r = new ArrayList<T>();
		for(Component child : c.getComponents()) {
			if(type.isInstance(child))
				r.add(type.cast(child));
			if(child instanceof Container)
				r.addAll(find((Container)child, type));
		}
		return r;
	}

	@Test
	public void windowOpensWithMenusAndTabs() throws Exception {
		JFrame frame = openWindow();
		try {
			List<String> menus = new ArrayList<String>();
			// The menus are searched in the content pane, so this test expects the menu bar to be
			// placed there.
			for(JMenu m : find(frame.getContentPane(), JMenu.class))
				menus.add(m.getText());
			// Depth-first order matches the left-to-right order of the menus on the bar.
			assertEquals(java.util.Arrays.asList("File", "Edit", "Tools", "Help"), menus);

			JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class).get(0);
			assertEquals(3, tabs.getTabCount());
			assertEquals("Input", tabs.getTitleAt(0));
			assertEquals("Set Parameters", tabs.getTitleAt(1));
			assertEquals("Analyze", tabs.getTitleAt(2));
			assertNotNull(frame.getIconImage());
		} finally {
			// Disposing in finally closes the window even when an assertion fails, so later tests
			// start without it.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
