package mdsj;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Stand-in for the MDSJ library, which no package registry serves: classical (Torgerson)
 * multidimensional scaling on commons-math3's eigen decomposition.
 */
public class MDSJ {

	public static double[][] classicalScaling(double[][] distances) {
		return classicalScaling(distances, 2);
	}

	/**
	 * Returns [dim][n] coordinates whose distances approximate the given n x n distances.
	 */
	public static double[][] classicalScaling(double[][] distances, int dim) {
		int n = distances.length;
		double[][] b = new double[n][n];
		double[] rowMean = new double[n];
		double total = 0;
		for(int i = 0; i < n; i++) {
			for(int j = 0; j < n; j++) {
				b[i][j] = -0.5 * distances[i][j] * distances[i][j];
				rowMean[i] += b[i][j] / n;
			}
			total += rowMean[i] / n;
		}
		// Double centring: B = -1/2 J D^2 J
		for(int i = 0; i < n; i++)
			for(int j = 0; j < n; j++)
				b[i][j] = b[i][j] - rowMean[i] - rowMean[j] + total;

		RealMatrix m = new Array2DRowRealMatrix(b, false);
		EigenDecomposition eig = new EigenDecomposition(m);
		double[] values = eig.getRealEigenvalues();
		Integer[] order = new Integer[n];
		for(int i = 0; i < n; i++)
			order[i] = i;
		java.util.Arrays.sort(order, (x, y) -> Double.compare(values[y], values[x]));

		double[][] r = new double[dim][n];
		for(int d = 0; d < dim && d < n; d++) {
			double scale = Math.sqrt(Math.max(values[order[d]], 0));
			double[] v = eig.getEigenvector(order[d]).toArray();
			for(int i = 0; i < n; i++)
				r[d][i] = v[i] * scale;
		}
		return r;
	}
}
