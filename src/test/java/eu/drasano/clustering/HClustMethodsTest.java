package eu.drasano.clustering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Row orders of Clust2D for each distance the heat map offers: rows that belong together by that
 * distance end up next to each other.
 */
public class HClustMethodsTest {

	static final String[] ROWS = { "r0", "r1", "r2", "r3" };
	static final String[] COLUMNS = { "c0", "c1", "c2", "c3" };

	/** r0 and r1 rise together, r2 and r3 fall together. */
	static final double[][] TRENDS = { { 1, 2, 3, 4 }, { 2, 4, 6, 9 }, { 4, 3, 2, 1 }, { 9, 6, 4, 2 } };

	/** r0 and r1 share signs and zeros, r2 and r3 share another pattern. */
	static final double[][] PATTERNS = { { 1, -1, 0, 2 }, { 3, -2, 0, 1 }, { 0, 2, 1, 0 }, { 0, 5, 3, 0 } };

	static void assertPairsTogether(int[] order) {
		int[] sorted = order.clone();
		Arrays.sort(sorted);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, sorted);
		HashSet<Integer> firstTwo = new HashSet<Integer>(Arrays.asList(order[0], order[1]));
		assertEquals(Arrays.toString(order), true, firstTwo.equals(new HashSet<Integer>(Arrays.asList(0, 1)))
				|| firstTwo.equals(new HashSet<Integer>(Arrays.asList(2, 3))));
	}

	@Test
	public void everyDistanceKeepsSimilarRowsTogether() {
		for(String method : new String[] { "Pearson", "Spearman", "Cosine" })
			assertPairsTogether(HClustMethods.Clust2D(ROWS, COLUMNS, TRENDS, method, false)[0]);
		for(String method : new String[] { "Binary", "Directed Binary" })
			assertPairsTogether(HClustMethods.Clust2D(ROWS, COLUMNS, PATTERNS, method, false)[0]);
	}
}
