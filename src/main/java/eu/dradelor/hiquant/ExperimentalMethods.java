/*
 * Reads tab-separated log-ratio tables from a fixed directory into one array per file, and bins
 * numbers into equal-width histograms. getHistogram sorts its input, asks getBins for edges that
 * span the data, and hands both to createHistogram, which counts the values in each bin.
 */
package eu.dradelor.hiquant;

import eu.dradelor.io.IO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ExperimentalMethods {
    public static void main(String[] args) {

        double[][] allOncoValues = null;
        double[][] allNonOncoValues = null;
        File f = new File("E:/data/AnalysisOfEGFRNetworkExpData/ucd/");
        // listFiles returns null for a path that is not a directory, so everything that uses it
        // stays inside this check.
        if (f.isDirectory()) {
            int fileCount = 0;
            int countBaits = 0;
            File[] files = f.listFiles();

            allOncoValues = new double[files.length][];
            allNonOncoValues = new double[files.length][];

            for (File file: files) {

                ArrayList<String> lines = IO.readFile2StrArrayList(file.getAbsolutePath());
                // Sized to the full line count, header included, so slot 0 keeps its default 0.0
                // while line i fills slot i.
                double[] logRatioValuesNonOnco = new double[(lines.size())];
                double[] logRatioValuesOnco = new double[(lines.size())];

                // the first line holds the column headings and is skipped
                for(int i=1;i<lines.size(); i++){
                    System.out.println(lines.get(i));
                    // column 7 holds the non-onco log ratio, column 5 the onco log ratio
                    String[] tokens = lines.get(i).split("\t");
                    // A line with fewer than eight tab fields or with non-numeric text here throws
                    // and ends the run.
                    logRatioValuesNonOnco[i] = Double.parseDouble(tokens[7]);
                    logRatioValuesOnco[i] = Double.parseDouble(tokens[5]);

                }
                allNonOncoValues[fileCount] = logRatioValuesNonOnco;
                allOncoValues[fileCount] = logRatioValuesOnco;
                fileCount++;

            }

        }

    }

    /**
     * Sorting puts the minimum first and the maximum last; an empty array fails at values[0].
     * Edges run from the minimum cast to int up to the maximum cast to int plus one: values 0.2 to
     * 3.7 with binNumber 4 give edges 0,1,2,3,4. The cast truncates toward zero, so a minimum of
     * -2.5 gives a first edge of -2 and -2.5 is not counted.
     */
    public static float[][] getHistogram(Double[] vals, int binNumber) {
        double[] values = new double[vals.length];
        for (int i = 0; i < vals.length; i++) {
            values[i] = vals[i].doubleValue();
        }
        Arrays.sort(values);
        float[] bins = getBins(
                (int) values[0], (int) values[values.length-1] + 1, binNumber);
        float[][] xy = createHistogram("Test Plot", values, bins);
        for (int i = 0; i < xy[0].length; i++) {
            System.out.print(xy[0][i] + ":");
            System.out.println(xy[1][i]);
        }


        return xy;

    }

    /**
     * Returns number+1 evenly spaced edges from start to end; 0, 1 and 4 give 0, 0.25, 0.5, 0.75, 1.
     */
    public static float[] getBins(int start, int end, int number) {
        float currentBin = 0;
        ArrayList<Float> dAL = new ArrayList<Float>();
        for (int i = 0; i < number+1; i++) {

            // The step is computed in float, so edges need not be whole numbers; the last edge
            // equals end.
            currentBin = start + (float) (i) * (end - start) / (float)number;
            dAL.add(currentBin);

        }
        float[] r = new float[dAL.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = dAL.get(i).floatValue();
        }
        return r;
    }

    // sorted bins - lowest index bins delimit lower values
    public static float[][] createHistogram(String name, double[] d, float[] bins) {
        // Row 0 holds each bin's lower edge and row 1 its count, one column per pair of adjacent
        // edges.
        float[][] xy = new float[2][bins.length - 1];
        for (int i = 0; i < (bins.length - 1); i++) {
            int countsInBin = 0;
            for (int j = 0; j < d.length; j++) {
                // Bins are half-open, [lower, upper): edges 0,1,2 with values 0.5, 1 and 2 give
                // counts 1 and 1, and 2 is not counted. Every value is checked against every bin.
                if (d[j] >= bins[i] && d[j] < bins[i + 1]) {
                    countsInBin++;
                }
            }
            xy[0][i] = bins[i];
            xy[1][i] = countsInBin;
        }
        return xy;
    }


}
