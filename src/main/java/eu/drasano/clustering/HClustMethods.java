/*
 * Produces display orders for the rows and columns of a numeric matrix. Clust2D turns NaN into 0
 * and builds one distance matrix between rows and one between columns using the chosen method. It
 * passes each matrix, with its labels, to cluster, which runs complete-linkage clustering and maps
 * the tree's leaf order back to indices. With show set, the trees are collected in dpa, which
 * Clust2D resets on every call and getCurrentDendrograms returns.
 */
package eu.drasano.clustering;

import com.apporiented.algorithm.clustering.Cluster;
import com.apporiented.algorithm.clustering.ClusteringAlgorithm;
import com.apporiented.algorithm.clustering.CompleteLinkageStrategy;
import com.apporiented.algorithm.clustering.DefaultClusteringAlgorithm;

import eu.dradelor.utils.arrays.SortableObject;

import java.util.ArrayList;
import java.util.Collections;

import mdsj.MDSJ;

public class HClustMethods {

	/**
	 * Dendrograms that cluster adds when show is true. Clust2D replaces this with a new empty list
	 * on every call, so it only holds the trees of the latest run; before the first run it is
	 * empty.
	 */
	static ArrayList<Cluster> dpa = new ArrayList<Cluster>();
	
	/**
	 * Demo on an 8 by 7 matrix: gNames labels the rows and tNames the columns, and the last three
	 * rows are identical, so their row distances are 0.
	 */
	public static void main(String args[]) {

		String gNames[] = new String[] { "O1", "O2", "O3", "O4", "O5", "O6", "07", "08" };
		String tNames[] = new String[] { "O1", "O2", "O3", "O4", "O5", "O6", "07" };
		double[][] data2D = new double[][] { { 0, 10, 9, -7, 11, 14, 11 }, { 1, 0, 4, 3, 8, 10, 11 },
				{ 9, -4, 0, 9, 2, 8, 33 }, { 7, 3, 9, 0, -6, 13, 22 }, { 11, -8, 2, 6, 0, 10, 55 },
				{ 14, 99, 8, 13, 10, 0, 0 }, { 14, 99, 8, 13, 10, 0, 0 },{ 14, 99, 8, 13, 10, 0, 0 } };

		// sorting[0] is the row order and sorting[1] the column order.
		int[][] sorting = Clust2D(gNames, tNames, data2D, "dir", true);

		for(int j=0; j<sorting.length; j++) {
			System.out.println(j);
			for(int i=0; i<sorting[j].length; i++)
				System.out.print(sorting[j][i]+", ");
			System.out.println();
		}

	}

	/**
	 * Orders rows, then columns, by their count of nonzero entries, with NaN counted as zero.
	 */
	public static int[][] sortBySum(double[][] data) {

		double[][] dataFixed = new double[data.length][data[0].length];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				if (Double.isNaN(data[i][j]))
					dataFixed[i][j] = 0;
				else
					dataFixed[i][j] = data[i][j];
			}
		}

		int[] order1 = MatrixOperations.sortMatrixByEntrySum(dataFixed, true);
		int[] order2 = MatrixOperations.sortMatrixByEntrySum(dataFixed, false);
		return new int[][] { order1, order2 };
		
	}
	
	/**
	 * genes labels the rows and tests the columns, so their lengths must match the matrix. With
	 * pear, spear and cos, both axes use 1 minus similarity; with dir and bin, columns use 1 minus
	 * Pearson and rows a mismatch count.
	 */
	public static int[][] Clust2D(String genes[], String tests[], double[][] data, String clustMethod, boolean show) {
        
		// A new list rather than clear(), so a list fetched earlier keeps the trees of its own
		// run.
		dpa = new ArrayList<Cluster>();
		
		// NaN becomes 0 so every measure sees only numbers, and the caller's array stays
		// unchanged; rows must be as long as the first row.
		double[][] dataFixed = new double[data.length][data[0].length];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				if (Double.isNaN(data[i][j]))
					dataFixed[i][j] = 0;
				else
					dataFixed[i][j] = data[i][j];
			}
		}

		double[][] corrData1 = null;
		double[][] corrData2 = null;

		double[][] dist1 = null;
		double[][] dist2 = null;

		if (clustMethod.toLowerCase().startsWith("pear")) {
			 // With false the library correlates columns (tests by tests); true transposes first
			 // (genes by genes).
			 corrData1 = MatrixOperations.createPearsonsCorrelationMatrix(dataFixed, false);
			 corrData2 = MatrixOperations.createPearsonsCorrelationMatrix(dataFixed, true);
			 // 1 - r: r = 1 gives 0, r = 0 gives 1, r = -1 gives 2.
			 dist1 = MatrixOperations.corr2Dist(corrData1);
			 dist2 = MatrixOperations.corr2Dist(corrData2);
		} else if (clustMethod.toLowerCase().startsWith("spear")) {
			 corrData1 = MatrixOperations.createSpearCorrelationMatrix(dataFixed, false);
			 corrData2 = MatrixOperations.createSpearCorrelationMatrix(dataFixed, true);
			 dist1 = MatrixOperations.corr2Dist(corrData1);
			 dist2 = MatrixOperations.corr2Dist(corrData2);
		} else if (clustMethod.toLowerCase().startsWith("cos")) {
			 corrData1 = MatrixOperations.createCosineSimilarityMatrix(dataFixed, false);
			 corrData2 = MatrixOperations.createCosineSimilarityMatrix(dataFixed, true);
			 dist1 = MatrixOperations.corr2Dist(corrData1);
			 dist2 = MatrixOperations.corr2Dist(corrData2);
		} else if (clustMethod.toLowerCase().startsWith("dir")) {
			 corrData1 = MatrixOperations.createPearsonsCorrelationMatrix(dataFixed, false);
			 // Counts positions whose sign class (positive, negative, zero) differs; this is
			 // already a distance.
			 corrData2 = MatrixOperations.createBinaryDistanceMatrix(dataFixed, true, true);
			 dist1 = MatrixOperations.corr2Dist(corrData1);
			 dist2 = corrData2;
		} else if (clustMethod.toLowerCase().startsWith("bin")) {
			 corrData1 = MatrixOperations.createPearsonsCorrelationMatrix(dataFixed, false);
			 corrData2 = MatrixOperations.createBinaryDistanceMatrix(dataFixed, true, false);
			 dist1 = MatrixOperations.corr2Dist(corrData1);
			 dist2 = corrData2;
		} 

		int order1[] = null, order2[] = null;

		// dist2 holds row distances and dist1 column distances; with show set, the row tree enters
		// dpa first.
		order1 = cluster(genes, dist2, show);
		order2 = cluster(tests, dist1, show);

		return new int[][] { order1, order2 };
		

	}
	
	/**
	 * Complete linkage sets the distance between two groups to the largest pairwise distance;
	 * distances must be square with one row per name.
	 */
	public static int[] cluster(String[] names, double[][] distances, boolean show) {

		ClusteringAlgorithm alg = new DefaultClusteringAlgorithm();
		Cluster cluster = alg
				.performClustering(
						distances,
						names,
						new CompleteLinkageStrategy());

		int[] order = new int[names.length];
		int count = 0;
		// Leaves are matched back by name, so with distinct names each index appears exactly once.
		ArrayList<String> leafOrder = getLeafOrder(cluster, new ArrayList<String>());
		for (int j = 0; j < leafOrder.size(); j++) {

			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(leafOrder.get(j))) 
					order[count++] = i;
			}
		}
		
		if(show)
			dpa.add(cluster);
		
		return order;
	}

	/**
	 * Leaf names in the order the dendrogram draws them, top to bottom: depth first through the
	 * children.
	 */
	static ArrayList<String> getLeafOrder(Cluster c, ArrayList<String> order) {
		if (c.isLeaf())
			order.add(c.getName());
		for (Cluster child : c.getChildren())
			getLeafOrder(child, order);
		return order;
	}

	public static int[] mds(String[] names, double[][] distances, boolean show) {

		// One dimension gives a single row of coordinates, so r[0][i] belongs to names[i].
		double[][] r = MDSJ.classicalScaling(distances, 1);
		ArrayList<SortableObject> list = new ArrayList<SortableObject>();
		for (int i = 0; i < names.length; i++) {
			list.add(new SortableObject(names[i], r[0][i], i));
		}
		Collections.sort(list);
		int[] order = new int[names.length];
		// order[i] takes the rank field of the i-th sorted entry, each built with its original
		// index i.
		for (int i = 0; i < list.size(); i++) {
			order[i] = list.get(i).rank;
		}
		
		return order;
	}
	
	/**
	 * This returns the shared list itself, which is empty before the first Clust2D call.
	 */
	public static ArrayList<Cluster> getCurrentDendrograms() {
		return dpa;
	}
	
}
