/*
 * Holds a numeric matrix whose rows and columns each carry one or more levels of string labels,
 * with a map from each level-0 label to its index. Constructors size the label arrays, fill them
 * and the maps through the label setters, then size data from the label counts, so setData and the
 * statistics rely on those counts. Column means and population deviations skip NaN cells, and
 * substractColumnMeans and divideColumnsBySD rewrite data in place from them. getLabelOverlap
 * matches labels of this dataset against another Dataset2 by dimension and level.
 */
package eu.dradelor.datautils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class Dataset2 {

    /**
     * Maps a level-0 row label to its row index; a repeated label keeps the index of its last
     * occurrence, since later puts overwrite.
     */
    HashMap<String, Integer> rowID = null;
    HashMap<String, Integer> colID = null;
    /**
     * Row labels indexed [row][level]; every constructor makes each row the same width.
     */
    String[][] row_labels = null;

    /**
     * Writes the label only; rowID is not updated, so a new level-0 label cannot be found by
     * getRowIDIndex and the old one still maps here.
     */
    public void setRowLabel(String label, int index, int level) {
        row_labels[index][level] = label;
    }

    public void setColumnLabel(String label, int index, int level) {
        column_labels[index][level] = label;
    }
    String[][] column_labels = null;
    /**
     * Values indexed [row][column], sized from the label array lengths.
     */
    double[][] data = null;

    /**
     * Gives one label level with every label null and both maps empty, so labels must be set
     * before any lookup.
     */
    public Dataset2(int rows, int columns) {
        this.rowID = new HashMap<String, Integer>(rows);
        this.colID = new HashMap<String, Integer>(columns);
        this.row_labels = new String[rows][1];
        this.column_labels = new String[columns][1];
        data = new double[row_labels.length][column_labels.length];
    }

    public Dataset2(String[] _row_labels, String[] _column_labels) {
        rowID = new HashMap<String, Integer>(_row_labels.length);
        colID = new HashMap<String, Integer>(_column_labels.length);
        this.row_labels = new String[_row_labels.length][1];
        setRowAndIDLabels(_row_labels);
        this.column_labels = new String[_column_labels.length][1];
        setColumnAndIDLabels(_column_labels);
        data = new double[row_labels.length][column_labels.length];
    }

    /**
     * Each dimension's level count comes from its first label row, so every label row must be at
     * least that long.
     */
    public Dataset2(String[][] _row_labels, String[][] _column_labels) {
        rowID = new HashMap<String, Integer>(_row_labels.length);
        colID = new HashMap<String, Integer>(_column_labels.length);
        this.row_labels = new String[_row_labels.length][_row_labels[0].length];
        setRowAndIDLabels(_row_labels);
        this.column_labels = new String[_column_labels.length][_column_labels[0].length];
        setColumnAndIDLabels(_column_labels);
        data = new double[row_labels.length][column_labels.length];
    }

    /**
     * Copies data_ cell by cell into a new array, so later changes to data_ do not reach this
     * dataset.
     */
    public Dataset2(String[][] _row_labels, String[][] _column_labels, double[][] data_) {
        rowID = new HashMap<String, Integer>(_row_labels.length);
        colID = new HashMap<String, Integer>(_column_labels.length);
        this.row_labels = new String[_row_labels.length][_row_labels[0].length];
        setRowAndIDLabels(_row_labels);
        this.column_labels = new String[_column_labels.length][_column_labels[0].length];
        setColumnAndIDLabels(_column_labels);
        this.data = new double[row_labels.length][column_labels.length];
        setData(data_);
    }

    /**
     * Returns the internal array, so edits change this dataset's labels without updating rowID.
     */
    public String[][] getRowLabels() {
        return row_labels;
    }

    /**
     * Returns the label of every row at the given label level.
     * @param rowLabelLevel index of the label level
     * @return the row labels at that level, in row order
     */
    public  ArrayList<String> getRowLabels(int rowLabelLevel){
    	// rowLabelLevel must be below the level count, or indexing throws
    	// ArrayIndexOutOfBoundsException.
    	ArrayList<String> rowL=new ArrayList<String>();
    	for (int i=0;i<this.row_labels.length;i++)
    		rowL.add(this.row_labels[i][rowLabelLevel]);
    	return rowL;
    	
    }
    
    
    /**
     * The key must be a registered level-0 row label; an unknown key gets null from the map, and
     * unboxing it to int throws NullPointerException.
     */
    public int getRowIDIndex(String key) {
        return rowID.get(key);
    }

    public int getColIDIndex(String key) {
        return colID.get(key);
    }

    /**
     * Uses the first input row's width for all rows and registers only level 0 in rowID. Entries
     * already in rowID are not cleared.
     */
    public void setRowAndIDLabels(String[][] _row_labels) {
        for (int i = 0; i < _row_labels.length; i++) {
            for (int j = 0; j < _row_labels[0].length; j++) {
                this.row_labels[i][j] = _row_labels[i][j];
                if (j == 0) {
                    rowID.put(_row_labels[i][j], i);
                }
            }
        }
    }

    public void setRowAndIDLabels(String[] _row_labels) {
        for (int i = 0; i < _row_labels.length; i++) {
            this.row_labels[i][0] = _row_labels[i];
            rowID.put(_row_labels[i], i);
        }
    }

    public String[][] getColumnLabels() {
        return column_labels;
    }

    public void setColumnAndIDLabels(String[][] _column_labels) {
        for (int i = 0; i < _column_labels.length; i++) {
            for (int j = 0; j < _column_labels[0].length; j++) {
                this.column_labels[i][j] = _column_labels[i][j];
                if (j == 0) {
                    colID.put(_column_labels[i][j], i);
                }
            }
        }
    }

    public void setColumnAndIDLabels(String[] _column_labels) {
        for (int i = 0; i < _column_labels.length; i++) {
            this.column_labels[i][0] = _column_labels[i];
            colID.put(_column_labels[i], i);
        }
    }

    public double[][] getData() {
        return data;
    }

    /**
     * Loops over the label counts, not the argument's size, so a larger argument is cut to fit and
     * a smaller one throws ArrayIndexOutOfBoundsException.
     */
    public void setData(double[][] data) {
        for (int i = 0; i < row_labels.length; i++) {
            for (int j = 0; j < column_labels.length; j++) {
                this.data[i][j] = data[i][j];
            }
        }
    }

    /**
     * limit1 caps columns, limit2 column label levels, limit3 rows, limit4 row label levels. With
     * limit 3, ten columns and two levels, three lines of two column labels print, then per row a
     * label line and a line of three values.
     */
    public void printSample(int limit) {
        int limit1 = Math.min(limit, column_labels.length);
        int limit2 = Math.min(limit, column_labels[0].length);
        int limit3 = Math.min(limit, row_labels.length);
        int limit4 = Math.min(limit, row_labels[0].length);
        for (int j = 0; j < limit1; j++) {
            for (int j2 = 0; j2 < limit2; j2++) {
                System.out.print(column_labels[j][j2] + ",");
            }
            System.out.println();
        }
        for (int i = 0; i < limit3; i++) {
            for (int j = 0; j < limit4; j++) {
                System.out.print(row_labels[i][j] + "\t");
            }
            System.out.println();
            for (int j = 0; j < limit1; j++) {
                System.out.print(data[i][j] + ",");
            }
            System.out.println();
        }
    }

    public void printRowLabels() {
        for (int i = 0; i < row_labels.length; i++) {
            for (int j = 0; j < row_labels[0].length; j++) {
                System.out.print(row_labels[i][j] + "\t");
            }
            System.out.println();
        }
    }

    public void printColumnLabels() {
        for (int i = 0; i < column_labels.length; i++) {
            for (int j = 0; j < column_labels[0].length; j++) {
                System.out.print(column_labels[i][j] + "\t");
            }
            System.out.println();
        }
    }

    /**
     * Dimension 0 compares row labels and 1 column labels, on each side separately. Every equal
     * pair adds the matched label and this dataset's last-level label, so a label found twice in
     * ds gives two entries: this row {a, x} against two ds rows labelled a gives a : x twice.
     */
    public Vector<TwoStrings> getLabelOverlap(Dataset2 ds, int thisDatasetDimension, int labelLevel1
            , int dsDimension, int labelLevel2) {
        int countCommonMirs = 0;
        Vector<TwoStrings> overlap = new Vector<TwoStrings>();
        String[][] thisLabelsToCompare = null;
        String[][] externalLabelstoCompare = null;
        if (thisDatasetDimension == 0) {
            thisLabelsToCompare = row_labels;
        } else if (thisDatasetDimension == 1) {
            thisLabelsToCompare = column_labels;
        }
        if (dsDimension == 0) {
            externalLabelstoCompare = ds.row_labels;
        } else if (dsDimension == 1) {
            externalLabelstoCompare = ds.column_labels;
        }
        for (int i = 0; i < thisLabelsToCompare.length; i++) {
            for (int j = 0; j < externalLabelstoCompare.length; j++) {
                if (thisLabelsToCompare[i][labelLevel1].equals(externalLabelstoCompare[j][labelLevel2])) {
                    int maxLabels1 = thisLabelsToCompare[i].length - 1;
                    int maxLabels2 = externalLabelstoCompare[j].length - 1;
                    overlap.add(new TwoStrings(thisLabelsToCompare[i][labelLevel1],
                            thisLabelsToCompare[i][maxLabels1]));
                    countCommonMirs++;
                }
            }
        }
        return overlap;
    }

    /**
     * Column count comes from the first row, so data needs at least one row. A column with no
     * non-NaN cells gives 0 / 0, so its mean is NaN.
     */
    public double[] getColumnMeans() {
        double[] means = new double[data[0].length];
        double[] stdev = new double[data[0].length];
        // Counts the cells that are not NaN, so column values 2, NaN, 4 give a mean of 6 / 2 = 3.
        double[] rCount = new double[data[0].length];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                if (!Double.isNaN(data[i][j])) {
                    means[j] += data[i][j];
                    rCount[j]++;
                }
            }
        }
        for (int i = 0; i < means.length; i++) {
            means[i] = (means[i] / rCount[i]);
        }
        return means;
    }

    /**
     * Recomputes the means first, then sums squared differences over the same non-NaN cells.
     */
    public double[] getColumnStDev() {
        double[] stdev = new double[data[0].length];
        double[] means = this.getColumnMeans();
        double[] rCount = new double[data[0].length];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                if (!Double.isNaN(data[i][j])) {
                    stdev[j] = stdev[j] + ((data[i][j] - means[j]) * (data[i][j] - means[j]));
                    rCount[j]++;
                }
            }
        }
        for (int i = 0; i < stdev.length; i++) {
            // Population form, dividing by the n cells that are not NaN: values 1 and 3 give mean
            // 2 and a deviation of sqrt(2 / 2) = 1.
            stdev[i] = Math.sqrt(stdev[i] / rCount[i]);
        }
        return stdev;
    }

    /**
     * NaN cells stay NaN; afterwards each column's non-NaN cells average to 0, up to rounding.
     */
    public void substractColumnMeans() {
        double[] means = getColumnMeans();
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                if (!Double.isNaN(data[i][j])) {
                    data[i][j] = data[i][j] - means[j];
                }
            }
        }
    }

    /**
     * After substractColumnMeans this leaves each column with mean 0 and deviation 1. A column
     * whose deviation is 0 turns nonzero cells into infinities and zero cells into NaN.
     */
    public void divideColumnsBySD() {
        double[] stdevs = getColumnStDev();
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                if (!Double.isNaN(data[i][j])) {
                    data[i][j] = data[i][j] / stdevs[j];
                }
            }
        }
    }
}
