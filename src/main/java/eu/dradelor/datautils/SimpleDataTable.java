/*
 * Holds a named matrix with one label per row and one per column, keeping the given arrays as they
 * are, so callers and the table share them. Row and column counts are fixed from the label arrays
 * at construction, not from data.
 */
package eu.dradelor.datautils;

public class SimpleDataTable {

    String name = null;
    String[] rowLabels = null;
    String[] header = null;
    double[][] data = null;
    int rows = -1;
    int columns = -1;

    public SimpleDataTable(String dataSetName, String[] rowLabels, String[] header, double[][] data) {
        this.name = dataSetName;
        this.rowLabels = rowLabels;
        this.header = header;
        this.data = data;
        this.rows = rowLabels.length;
        this.columns = header.length;
    }

    /**
     * Shows at most the first five rows and five columns of data, plus the label counts.
     */
    public String toString() {
        String d = "";
        for (int i = 0; i < Math.min(5, data.length); i++) {
            String s = "";
            for (int j = 0; j < Math.min(5, data[i].length); j++) {
                if (j == 0) {
                    s = "" + data[i][j];
                } else {
                    s = s + "\t" + data[i][j];
                }
            }
            d = d + s + "\n";
        }
        return "Dataset:" + this.name + "\nRows:" + this.rowLabels.length + "\nCols:" + this.header.length
                + "\nData(sample):\n" + d;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRowLabel(int r) {
        return rowLabels[r];
    }

    public String getColumnLabel(int c) {
        return header[c];
    }

    public int getRowCount() {
        return rows;
    }

    public int getColumnCount() {
        return columns;
    }

    public double getData(int r, int c) {
        return data[r][c];
    }

    public double[][] getData() {
        return data;
    }

    public String[] getRowLabels() {
        return rowLabels;
    }

    public String[] getColumnLabels() {
        return header;
    }

    /**
     * Each subset row is the same array as its source row, so cell edits show in both; indexes may
     * repeat or come in any order, and the header array is shared.
     */
    public SimpleDataTable getRowSubset(int[] indexes) {
        String[] rowLabels = new String[indexes.length];
        double[][] data = new double[indexes.length][this.getColumnCount()];
        for (int i = 0; i < indexes.length; i++) {
            rowLabels[i] = this.getRowLabel(indexes[i]);
            data[i] = this.getData()[indexes[i]];
        }
        return new SimpleDataTable(this.getName() + "_Subset", rowLabels, getColumnLabels(), data);
    }

}
