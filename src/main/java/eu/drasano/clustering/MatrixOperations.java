/*
 * Builds square similarity or distance matrices from a data matrix, orders items by nonzero
 * counts, and offers small helpers on commons-math matrices. In every builder, computeColSim false
 * compares columns and true compares rows. The Pearson and Spearman builders transpose on true
 * because the library correlates columns. The cosine and binary builders transpose on false
 * because their loops compare rows.
 */
package eu.drasano.clustering;

import eu.dradelor.utils.arrays.SortableObject;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.math.linear.RealMatrix;
import org.apache.commons.math.linear.RealVector;
import org.apache.commons.math.stat.correlation.PearsonsCorrelation;
import org.apache.commons.math.stat.correlation.SpearmansCorrelation;

public class MatrixOperations {

	public static double[][] transpose(double[][] data) {
		double[][] transpose = new double[data[0].length][data.length];
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < data[i].length; j++) {
				transpose[j][i] = data[i][j];
			}
		return transpose;
	}

	public static double[][] createSpearCorrelationMatrix(double[][] data,
			boolean computeColSim) {
		if (computeColSim)
			data = transpose(data);
		SpearmansCorrelation sp = new SpearmansCorrelation();
		RealMatrix r = sp.computeCorrelationMatrix(data);
		return r.getData();
	}
	
	public static double[][] createCosineSimilarityMatrix(double[][] data,
		boolean computeColSim) {
		
		if (!computeColSim)
			data = transpose(data);

		// Both halves are filled, so the result is symmetric.
		double[][] simData = new double[data.length][data.length];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data.length; j++) {
				simData[i][j] = cosineSimilarity(data[i], data[j]);

			}
		}
		return simData;
			
	}
	
	public static  double[][] createBinaryDistanceMatrix(double[][] data, boolean computeColSim, boolean dir) {
		if (!computeColSim)
			data = transpose(data);

		double[][] simData = new double[data.length][data.length];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data.length; j++) {
				simData[i][j] = BinaryDist(data[i], data[j], dir);

			}
		}
		return simData;
	}
	
	/**
	 * Counts nonzero entries per row after the optional transpose and returns indices in the
	 * reverse of the sorted order. For example, rows {0,2,0} and {1,1,1} count 1 and 3. NaN is not
	 * counted, because Math.abs(NaN) > 0 is false.
	 */
	public static int[] sortMatrixByEntrySum(double[][] data, boolean computeColSim) {
		if (!computeColSim)
			data = transpose(data);
		
		int[] sum = new int[data.length];
		
		for(int i=0; i<data.length; i++)
			for(int j=0; j<data[i].length; j++)
				if(Math.abs(data[i][j]) > 0)
					sum[i]++;
		
		ArrayList<SortableObject> sobs = new ArrayList<SortableObject>();
		for(int j=0; j<sum.length; j++)
			sobs.add(new SortableObject(j+"", (double) sum[j], j));
		
		Collections.sort(sobs);
		Collections.reverse(sobs);
		int[] rank = new int[sobs.size()];
		for(int j=0; j<sobs.size(); j++)
			rank[j] = sobs.get(j).rank;
		
		return rank;
	}

	public static double[][] createPearsonsCorrelationMatrix(double[][] data,
			boolean computeColSim) {
		if (computeColSim)
			data = transpose(data);
		PearsonsCorrelation sp = new PearsonsCorrelation();
		RealMatrix r = sp.computeCorrelationMatrix(data);
		return r.getData();
	}

	/**
	 * {1,0} and {1,1} give 1 / (1 × √2) ≈ 0.707; an all-zero vector gives 0/0, which is NaN.
	 */
	public static double cosineSimilarity(double[] vectorA, double[] vectorB) {
		double dotProduct = 0.0;
		double normA = 0.0;
		double normB = 0.0;
		for (int i = 0; i < vectorA.length; i++) {
			dotProduct += vectorA[i] * vectorB[i];
			normA += Math.pow(vectorA[i], 2);
			normB += Math.pow(vectorB[i], 2);
		}
		return dotProduct / (Math.sqrt(normA) * Math.sqrt(normB));
	}
	

	/**
	 * Each non-NaN position hits one branch: −1 when both sides agree on positive versus
	 * non-positive, +1 otherwise. The result is therefore twice the mismatch count; with n = 3 and
	 * one mismatch, 3 - 2 + 1 = 2.
	 */
	public static double entrySimilarity(double[] vectorA, double[] vectorB) {
		int count = vectorA.length;
		for (int i = 0; i < vectorB.length; i++) {
			if(vectorA[i] > 0 && vectorB[i] > 0)
				count--;
			else if(vectorA[i] <= 0 && vectorB[i] <= 0)
				count--;
			else if(vectorA[i] > 0 && vectorB[i] <= 0)
				count++;
			else if(vectorA[i] <= 0 && vectorB[i] > 0)
				count++;
		}
		return count;
	}
	
	/**
	 * Removes one per agreeing position from the length, leaving the disagreements. Rows
	 * {0,10,9,-7,11,14,11} and {1,0,4,3,8,10,11} agree by sign at four positions, giving 3 with
	 * direction. They are both nonzero at five positions, giving 2 without.
	 */
	public static double BinaryDist(double[] vectorA, double[] vectorB, boolean direction) {
		int count = vectorA.length;
		
		if(direction) {
		for (int i = 0; i < vectorB.length; i++) {
			if(vectorA[i] > 0 && vectorB[i] > 0)
				count--;
			else if(vectorA[i] < 0 && vectorB[i] < 0)
				count--;
			else if(vectorA[i] == 0 && vectorB[i] == 0)
				count--;
		}
		} else {
			for (int i = 0; i < vectorB.length; i++) {
				if(Math.abs(vectorA[i]) > 0 && Math.abs(vectorB[i]) > 0)
					count--;
				else if(Math.abs(vectorA[i]) == 0  &&  Math.abs(vectorB[i]) == 0)
					count--;

			}
		}
		return count;
	}

	/**
	 * 1 - |r|: r = 1 and r = -1 both give 0, while r = 0 gives 1.
	 */
	public static double[][] corr2AbsDist(double[][] data) {
		double[][] dist = new double[data.length][data[0].length];
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < data[i].length; j++)
				dist[i][j] = -(Math.abs(data[i][j]) - 1);
		return dist;
	}
	
	public static double[][] corr2Dist(double[][] data) {
		double[][] dist = new double[data.length][data[0].length];
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < data[i].length; j++)
				dist[i][j] = -(data[i][j] - 1);
		return dist;
	}

	public static RealMatrix createCorrelationMatrix(double data[][]) {
		SpearmansCorrelation sp = new SpearmansCorrelation();
		RealMatrix r = sp.computeCorrelationMatrix(data);
		for (int i = 0; i < r.getRowDimension(); i++) {
		}

		getLowestCoords(r);

		return r;

	}

	/**
	 * Scans row by row and keeps the last entry not above the running minimum, so ties go to the
	 * later position. Null results when every entry exceeds 1.
	 */
	public static Pair getLowestCoords(RealMatrix r) {
		double min = 1;
		Pair p = null;
		for (int i = 0; i < r.getRowDimension(); i++) {
			for (int j = 0; j < r.getColumnDimension(); j++) {
				if (r.getEntry(i, j) <= min) {
					min = r.getEntry(i, j);
					p = new Pair(i, j, min);
				}
			}
		}
		return p;

	}

	public static Pair getHighestCoords(RealMatrix r) {
		double max = -1;
		Pair p = null;
		for (int i = 0; i < r.getRowDimension(); i++) {
			for (int j = 0; j < r.getColumnDimension(); j++) {
				if (r.getEntry(i, j) >= max) {
					max = r.getEntry(i, j);
					p = new Pair(i, j, max);
				}
			}
		}
		return p;
	}

	/**
	 * Value v at row x and column y; toString prints e.g. "0.5 (2, 3)".
	 */
	private static class Pair {
		double v;
		int x;
		int y;

		public Pair(int x, int y, double value) {
			v = value;
			this.x = x;
			this.y = y;
		}

		@Override
		public String toString() {
			return v + " (" + x + ", " + y + ")";
		}
	}

	/**
	 * Element-wise mean: rows {2,4} and {4,8} sum to {6,12} and give {3,6}. A repeated index
	 * counts twice, and an empty array leaves rV null, so getDimension throws.
	 */
	public static RealVector getAverageOfRows(RealMatrix r, int rIndexes[]) {

		RealVector rV = null;

		// sum of the selected rows
		for (int i = 0; i < rIndexes.length; i++) {
			rV = rV == null ? r.getRowVector(rIndexes[i]) : rV.add(r.getRowVector(rIndexes[i]));

		}

		// division
		for (int i = 0; i < rV.getDimension(); i++) {
			rV.setEntry(i, rV.getEntry(i) / rIndexes.length);
		}

		return rV;
	}

	// returns a new matrix, where the row and column at position r are excluded
	public static RealMatrix delete(RealMatrix rM, int r) {

		// Expects a square matrix and a valid r. rCount and cCount index the smaller matrix, so
		// deleting 1 from a 3 by 3 keeps rows and columns 0 and 2.
		RealMatrix rNew = rM.createMatrix(rM.getRowDimension() - 1,
				rM.getColumnDimension() - 1);
		int rCount = 0;
		for (int i = 0; i < rM.getRowDimension(); i++) {
			int cCount = 0;
			if (i != r) {
				for (int j = 0; j < rM.getColumnDimension(); j++) {
					if (j != r) {
						rNew.setEntry(rCount, cCount, rM.getEntry(i, j));
						cCount++;
					}

				}

				rCount++;
			}
		}

		return rNew;

	}

}
