/*
 * Holds a named grid of doubles with a label per row and per column, keeping the given arrays as
 * they are. Sizes come from the label arrays, the getters index the arrays directly, and toString
 * prints a small sample.
 */
package eu.dradelor.graphutils;

/**
 * A named table of numeric data with row and column labels
 * 
 *
 */
public class SimpleDataTable {   	
	String name=null;
	String[] rowLabels=null;
	String[] header=null; 
	double [][] data=null;
	int rows = -1;
	int columns= -1;
	/**	
	 * Creates a named table from its row labels, column labels and data
	 */
	public SimpleDataTable(String dataSetName,String[] rowLabels,String[] header, double [][]data ){
		this.name=dataSetName;
		this.rowLabels=rowLabels;
		this.header=header;
		this.data=data;
		// Counts come from the label arrays, not from data, so data must match them; a null label
		// array throws NullPointerException here.
		this.rows=rowLabels.length;
		this.columns=header.length;
	}
	
		
	public String toString(){
		String d="";
		// Shows at most five rows and five columns, so a 10x3 table prints five lines of three
		// tab-separated values.
		for (int i=0;i<Math.min(5, data.length);i++){
			String s="";
			for (int j=0;j<Math.min(5, data[i].length);j++){
				if (j==0){s=data[i][j]+"";}else{	s=s+"\t"+data[i][j];}
			}
			d+=s+"\n";
		}
		return "Dataset:"+this.name+"\nRows:"+this.rowLabels.length+"\nCols:"+this.header.length+"\nData(sample):\n"+d ;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getRowLabel(int r) {
		return this.rowLabels[r];
	}
	public String getColumnLabel(int c) {
		return this.header[c];
	}

	public int getRows() {
		return rows;
	}

	public int getColumns() {
		return columns;
	}
	/**
	 * There is no bounds check, so an out-of-range index throws ArrayIndexOutOfBoundsException.
	 */
	public double getData(int r, int c){
		return data[r][c];
	}
}
