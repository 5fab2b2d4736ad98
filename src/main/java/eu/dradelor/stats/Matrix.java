/*
 * Static helpers on [row][column] double arrays: index sequences, copies of chosen rows, distances
 * between rows, element-wise sums, and printing to standard output.
 */
package eu.dradelor.stats;

/**
 * Small matrix helpers for the validation plots and the heat map. Matrices are [row][column].
 */
public class Matrix {

	/**
	 * start, start+step, ... below endExclusive.
	 */
	public static int[] sequence(int start, int step, int endExclusive) {
		// Ceiling division gives the count: start 0, step 3, end 10 yields (10-0+2)/3 = 4 values
		// 0, 3, 6, 9. An end at or before start gives 0; step 0 throws ArithmeticException.
		int n = Math.max(0, (endExclusive - start + step - 1) / step);
		int[] r = new int[n];
		for(int i = 0; i < n; i++)
			r[i] = start + i * step;
		return r;
	}

	public static double[][] selectRows(double[][] m, int[] rows) {
		double[][] r = new double[rows.length][];
		for(int i = 0; i < rows.length; i++)
			r[i] = m[rows[i]].clone();
		return r;
	}

	/**
	 * Euclidean distances between the rows.
	 */
	public static double[][] euclidean(double[][] m) {
		// Only the upper triangle is computed and mirrored; the diagonal keeps the array's initial
		// 0.
		double[][] d = new double[m.length][m.length];
		for(int i = 0; i < m.length; i++) {
			for(int j = i + 1; j < m.length; j++) {
				double s = 0;
				for(int k = 0; k < m[i].length; k++)
					s += (m[i][k] - m[j][k]) * (m[i][k] - m[j][k]);
				d[i][j] = d[j][i] = Math.sqrt(s);
			}
		}
		return d;
	}

	/**
	 * Element-wise sum of matrices of the same size.
	 */
	public static double[][] add(double[][][] ms) {
		// The result takes its size from the first matrix, so ms needs at least one matrix and
		// each must be at least that size.
		double[][] r = new double[ms[0].length][ms[0][0].length];
		for(double[][] m : ms)
			for(int i = 0; i < r.length; i++)
				for(int j = 0; j < r[i].length; j++)
					r[i][j] += m[i][j];
		return r;
	}

	public static void print(int[] a, String sep) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < a.length; i++)
			sb.append(i > 0 ? sep : "").append(a[i]);
		System.out.println(sb);
	}

	public static void print(double[][] m, String colSep, String rowSep) {
		StringBuilder sb = new StringBuilder();
		for(double[] row : m) {
			for(int j = 0; j < row.length; j++)
				sb.append(j > 0 ? colSep : "").append(row[j]);
			sb.append(rowSep);
		}
		System.out.print(sb);
	}
}
