/*
 * Turns a tab-separated association matrix into an XGMML network file. readAssociationMatrix
 * parses the labelled matrix into a SimpleDataTable. The converter then makes a node for each row
 * label and each column label, reusing a node the network already contains, and adds a directed
 * edge weighted by the cell for each cell whose absolute value exceeds the threshold. Finally it
 * lays the nodes out on a grid and writes the file. main runs the conversion on a fixed input with
 * threshold 0 and an empty matrix type, so the whole matrix is used.
 */
package eu.dradelor.graphutils;

import eu.dradelor.io.IO;
import eu.dradelor.utils.arrays.ArrayUtils;
import eu.dradelor.xml.XMLMethods;

import java.io.File;
import java.util.ArrayList;

public class Importer {
	public static void main(String[] args){
		convertAssociationMatrixToXGMML("data/r_matrix_drugs.txt", "data/test_data_matrix.xgmml", 0, "");
	}
	
	/**
	 * If the type is either "top" or "bottom" only the top or bottom triangle is used, respectively.  
	 * Otherwise the entire matrix is used.
	 * This will convert an association matrix such as Pearson correlation into a network graph file of the XGMML format.
	 * Requires a tab delimited file. 
	 */
	public static void convertAssociationMatrixToXGMML(String inFile, String outFile, double associationThreshold, String matrixType){
		// Header at file row 0, row labels in column 0, numeric data from row 1 and column 1.
		SimpleDataTable dataset = readAssociationMatrix(inFile, "\t", 0, 0, 1, 1);
		System.out.println(ArrayUtils.toString(dataset.rowLabels));
		System.out.println(ArrayUtils.toString(dataset.header));
		System.out.println(dataset.toString());
		ArrayList<Node> nodes = new ArrayList<Node>();
		ArrayList<Edge> edges = new ArrayList<Edge>();
		Network net = new Network(dataset.name, nodes, edges);
		String edgeType = "directed";
		int edgeCount = 0;
		int nodeCount = 0;
		for(int i=0;i<dataset.getRows();i++){
			String label = dataset.getRowLabel(i);
			System.out.println(label);
			if(label.contains("DDT")){
				System.out.println(label);
				label = XMLMethods.replaceXMLCharacters(label);
				System.out.println(label);
			}else{
				label = XMLMethods.replaceXMLCharacters(label);
			}
			// New nodes take the current nodeCount as their id, and the counter moves only when a
			// node is added, so ids stay consecutive; when an equal node already exists, that node
			// and its id are used instead.
			Node temp1 = new Node(nodeCount, label);
			temp1.setSize(30);
			temp1.fill = "#993333";
			if(net.containsNode(temp1)){
				temp1 = net.getNode(temp1);
			}else{
				net.addNode(temp1);
				nodeCount++;
			}
			for(int j=0;j<dataset.getColumns();j++){
				String label2 = dataset.getColumnLabel(j);
				if(label2.contains("DDT")){
					System.out.println(label2);
					label2 = XMLMethods.replaceXMLCharacters(label2);
					System.out.println(label2);
				}else{
					label2 = XMLMethods.replaceXMLCharacters(label2);
				}
				Node temp2 = new Node(nodeCount, label2);
				temp2.setSize(60);
				temp2.fill = "#339933";
				if(net.containsNode(temp2)){
					temp2 = net.getNode(temp2);
				}else{
					net.addNode(temp2);
					nodeCount++;
				}
				// The test is strictly greater than the threshold, so with 0 only non-zero cells
				// pass. With "top", cell (2,1) is skipped because i > j.
				if(Math.abs(dataset.getData(i, j))>associationThreshold){
					System.out.println(dataset.getData(i, j));
					if(matrixType.equals("top")){
						if(i<=j){
							net.addEdge(new Edge(edgeCount, temp1.name+"_"+temp2.name, temp1.id, temp2.id, dataset.getData(i, j), edgeType));
						}
					}else if(matrixType.equals("bottom")){
						if(i>=j){
							net.addEdge(new Edge(edgeCount, temp1.name+"_"+temp2.name, temp1.id, temp2.id, dataset.getData(i, j), edgeType));
						}
					}else{
						net.addEdge(new Edge(edgeCount, temp1.name+"_"+temp2.name, temp1.id, temp2.id, dataset.getData(i, j), edgeType));
					}
					edgeCount++;
				}
			}
		}
		net.setBgColor("#FFFFFF");
		net.setGridLayout(300);
		net.toXGMMLFile(outFile);
		System.out.println("Output to: " + outFile);
	}
	
	/**
	 * The data array holds one row per line from dataIndexStartRow onward, and rows may differ in
	 * length. Lines before that start row other than the header are ignored, and a non-numeric
	 * cell makes Double.parseDouble throw NumberFormatException.
	 */
	public static SimpleDataTable readAssociationMatrix(String fileName, String sep, int headerIndex, int rowLabelIndex, int dataIndexStartRow, int dataIndexStartCol){
		String[] header = null;
		String[] rowLabels = null;
		ArrayList<String> lines = IO.readFile2StrArrayList(fileName);
		double[][] data = new double[lines.size() - dataIndexStartRow][];
		rowLabels = new String[lines.size() - dataIndexStartRow];
		boolean trimLine = true;
		int fileRowCount = 0;
		int columnCount = 0;
		for(String line : lines){
			trimLine = true;
			// strip leading and trailing separators from the first line
			while(fileRowCount==0 && trimLine){
				// A header such as "\tA\tB" has an empty top-left cell; stripping it makes
				// header[0] "A", which lines up with data column 0.
				if(line.startsWith(sep)){
					line = line.substring(1);
				}else if(line.endsWith(sep)){
					line = line.substring(0,line.length()-sep.length());
				}else{
					trimLine = false;
				}
			}

			String[] tokens = line.split(sep);
			if(fileRowCount == headerIndex){
				header = new String[tokens.length];
				for(int h=0;h<tokens.length;h++){
					header[h] = tokens[h].trim();
				}
			}else if(fileRowCount < dataIndexStartRow){

			}else{
				// With dataIndexStartRow 1, file row 3 fills data row 2.
				int n = fileRowCount-dataIndexStartRow;
				rowLabels[n] = tokens[rowLabelIndex].trim();
				data[n] = new double[(tokens.length-dataIndexStartCol)];
				columnCount = dataIndexStartCol;
				while(columnCount<tokens.length){
					// With dataIndexStartCol 1, token 4 goes to data column 3.
					int m = columnCount-dataIndexStartCol;
					data[n][m] = Double.parseDouble(tokens[columnCount].trim());
					columnCount++;
				}
			}	
			fileRowCount++;
		}
		return new SimpleDataTable(new File(fileName).getName(), rowLabels, header, data);
	}
	
}
