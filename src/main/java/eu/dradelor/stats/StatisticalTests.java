package eu.dradelor.stats;

import eu.dradelor.utils.arrays.SortableObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.inference.OneWayAnova;

/**
 * Row statistics used by the pipeline, the box plots and the multiple group statistics. NaN
 * values are skipped everywhere.
 */
public class StatisticalTests {

	/**
	 * One-sample t-test of x against mean 0. sides is "right" (mean above 0), "left" (mean below 0)
	 * or "two". Fewer than two values left after dropping NaN gives NaN.
	 */
	public static double oneSampleTTest(double[] x, String sides) {
		double[] v = removeNaN(x);
		int n = v.length;
		if(n < 2)
			return Double.NaN;

		double m = mean(v);
		double ss = 0;
		for(double d : v)
			ss += (d - m) * (d - m);
		double se = Math.sqrt(ss / (n - 1) / n);
		double t = m / se;
		if(Double.isNaN(t))
			return Double.NaN;

		TDistribution td = new TDistribution(n - 1);
		if(sides.equals("right"))
			return 1 - td.cumulativeProbability(t);
		else if(sides.equals("left"))
			return td.cumulativeProbability(t);
		return 2 * td.cumulativeProbability(-Math.abs(t));
	}

	public static double mean(double[] x) {
		double[] v = removeNaN(x);
		if(v.length == 0)
			return Double.NaN;
		double sum = 0;
		for(double d : v)
			sum += d;
		return sum / v.length;
	}

	public static double mean(Double[] x) {
		return mean(toPrimitive(x));
	}

	/**
	 * The middle value; with an even count, the average of the two middle values.
	 */
	public static double median(double[] x) {
		double[] v = removeNaN(x);
		if(v.length == 0)
			return Double.NaN;
		Arrays.sort(v);
		int h = v.length / 2;
		return v.length % 2 == 1 ? v[h] : (v[h - 1] + v[h]) / 2;
	}

	public static double grandMean(ArrayList<double[]> values, boolean ignoreNaN) {
		return mean(pool(values, ignoreNaN));
	}

	public static double grandMedian(ArrayList<double[]> values, boolean ignoreNaN) {
		return median(pool(values, ignoreNaN));
	}

	/**
	 * Benjamini-Hochberg: the smallest p x m / rank at this rank or above, capped at 1. NaN
	 * p-values stay NaN and are not counted in m.
	 */
	public static double[] correctForMultipleComparisons(String type, String[] names, double[] p) {
		double[] r = new double[p.length];
		Arrays.fill(r, Double.NaN);
		if(!type.toLowerCase().equals("benjamini-hochberg"))
			return p.clone();

		ArrayList<SortableObject> pvals = new ArrayList<SortableObject>();
		for(int i = 0; i < p.length; i++) {
			if(!Double.isNaN(p[i]))
				pvals.add(new SortableObject(names[i], p[i], i));
		}
		Collections.sort(pvals);
		double min = 1;
		for(int i = pvals.size() - 1; i >= 0; i--) {
			min = Math.min(min, pvals.get(i).value * (pvals.size() / (i + 1d)));
			r[pvals.get(i).rank] = min;
		}
		return r;
	}

	/**
	 * p-value of a one-way ANOVA over the groups; NaN where it cannot be computed.
	 */
	public static double oneWayANOVATest(ArrayList<double[]> groups) {
		ArrayList<double[]> g = new ArrayList<double[]>();
		for(double[] d : groups)
			g.add(removeNaN(d));
		try {
			return new OneWayAnova().anovaPValue(g);
		} catch(Exception e) {
			return Double.NaN;
		}
	}

	private static double[] pool(ArrayList<double[]> values, boolean ignoreNaN) {
		int n = 0;
		for(double[] d : values)
			n += d.length;
		double[] all = new double[n];
		int k = 0;
		for(double[] d : values)
			for(double v : d)
				all[k++] = v;
		if(!ignoreNaN)
			for(double v : all)
				if(Double.isNaN(v))
					return new double[] { Double.NaN };
		return all;
	}

	public static double[] removeNaN(double[] x) {
		return Arrays.stream(x).filter(d -> !Double.isNaN(d)).toArray();
	}

	private static double[] toPrimitive(Double[] x) {
		double[] r = new double[x.length];
		for(int i = 0; i < x.length; i++)
			r[i] = x[i] == null ? Double.NaN : x[i];
		return r;
	}
}
