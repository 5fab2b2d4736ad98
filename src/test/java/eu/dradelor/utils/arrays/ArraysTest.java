/*
 * Checks three helpers used by the windows. The tests cover ArrayUtils.flagEmptyColumns, the
 * change events of ArrayUtils.ListResponseModel and the conversion of a MyTreeNode tree into Swing
 * tree nodes.
 */
package eu.dradelor.utils.arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * Column flags, list models and trees as the windows use them.
 */
public class ArraysTest {

	@Test
	public void onlyColumnsEmptyInEveryRowAreFlagged() {
		// Column 0 holds 0 and NaN, and column 2 holds NaN and 0, so both are flagged; column 1
		// holds a 1, so it is not.
		double[][] data = { { 0, 1, Double.NaN }, { Double.NaN, 0, 0 } };
		assertArrayEquals(new boolean[] { true, false, true }, ArrayUtils.flagEmptyColumns(data));
	}

	@Test
	public void listViewsHearOfRemovedRows() {
		// Removing both rows at once must fire a single contentsChanged and no intervalRemoved.
		ArrayUtils.ListResponseModel<String> model = new ArrayUtils.ListResponseModel<String>();
		model.add("a");
		model.add("b");
		ArrayList<String> events = new ArrayList<String>();
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
			}

			public void intervalRemoved(ListDataEvent e) {
				events.add("removed");
			}

			public void contentsChanged(ListDataEvent e) {
				events.add("changed");
			}
		});
		model.removeAll(new ArrayList<String>(Arrays.asList("a", "b")));
		assertEquals(Arrays.asList("changed"), events);
	}

	@Test
	public void treeShowsEachLeafOnce() {
		// The nodes' string arguments are passed as they stand; the root has exactly one child.
		MyTreeNode root = new MyTreeNode("1", "root", "0");
		root.addChild(new MyTreeNode("2", "leaf", "1"));
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("root");
		// The root's children are added under top, so the leaf must appear once and have no
		// children of its own.
		root.getDefaultMutableTreeNode(top);
		assertEquals(1, top.getChildCount());
		assertEquals(0, top.getChildAt(0).getChildCount());
	}
}
