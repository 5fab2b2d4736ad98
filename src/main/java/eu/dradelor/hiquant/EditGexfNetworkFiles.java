package eu.dradelor.hiquant;

import eu.dradelor.utils.arrays.ArrayUtils;
import eu.dradelor.xml.XMLMethods;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Document;

/*
 * 
 * 	Post-processing of a ksr network files
 *  1. Clean node labels
 *  2. Set edge directions
 *  3. Color the nodes common to both networks
 *  4. Size and color interactor types (known, novel)
 * 	5. Color nodes by time-point
 * 	6. Reassign bait-bait edges
 *  7. Copy the coordinate layouts
 *  
 */

public class EditGexfNetworkFiles {

	public static void main(String[] args) {
		
		String file1 =  "/Users/analyst/Desktop/Work/workspace/MassSpecPreProc/release/MacOS/data/Group1_KSR1_2FC_05.gexf";
		String file2 =   "/Users/analyst/Desktop/Work/workspace/MassSpecPreProc/release/MacOS/data/Group1_KSR2_2FC_05.gexf";
		String coordinate_file1 = "/Users/analyst/Desktop/Work/workspace/MassSpecPreProc/release/MacOS/data/KSR1_coords_v6.gexf";
		String coordinate_file2 = "/Users/analyst/Desktop/Work/workspace/MassSpecPreProc/release/MacOS/data/KSR2_coords_v6.gexf";
		
		Edit_KSR_Graph(file1, file2, coordinate_file1, coordinate_file2 );
		
	}

	//Edit KSR networks
	public static void Edit_KSR_Graph(String file1, String file2, String coordinate_file1, String coordinate_file2 ){
		
		boolean layoutExpts = true;
		
		// Every later step edits these copies in place; the inputs are only read here. The suffix
		// goes before each ".gexf" in the path, so a path without it yields the same name and the
		// input is overwritten.
		file1 = copyGexf(file1, "_copy2");
		file2 = copyGexf(file2, "_copy2");
		
		//1. Node labels
		//////////////////////////////////////////////////////////////////////////////////
		cleanBaitNodeLabels(file1, "_Experiment", "_", 0); //Protein_Experiment(key1)
		cleanBaitNodeLabels(file2, "_Experiment", "_", 0);
		
		removeNANodeLabels(file1, "NA(", "Majority protein IDs");
		removeNANodeLabels(file2, "NA(", "Majority protein IDs");
		
		shortemNodeLabels(file1, ";|\\s");
		shortemNodeLabels(file2, ";|\\s");
		
		//2. Set edge directions
		//////////////////////////////////////////////////////////////////////////////////
		setEdgeType(file1, "directed");
		setEdgeType(file2, "directed");
		
		//3. Set THE colors
		//////////////////////////////////////////////////////////////////////////////////
		Color timePointColors[] = new Color[]{  new Color(76, 153, 0),  new Color(0, 204, 204),  new Color(204, 0, 0),new Color(204, 0, 204),new Color(0, 102, 204) };
		// Common nodes are matched by label, so this must run after the label cleanup above. It
		// runs in both directions so each file colors its own shared nodes; only the first result
		// is kept, for printing.
		String[] commonNodeList = colorCommonNodes(file1, file2, new Color(192, 192, 192), new Color(250, 250, 250));
		System.out.println(ArrayUtils.Array2ArrayList(commonNodeList));
		colorCommonNodes(file2, file1, new Color(192, 192, 192), new Color(250, 250, 250));
		
		//Set the sizes and colors of the known and novel interactors
		String[] knownInteractorsKSR1 = new String[]{"RAF1", "MAPK1", "MAPK3", "MAP2K2", "MAP2K1", "BRAF", "KRAS", "BRAP", "SFN", "YWHAB", "YWHAE", "YWHAG", "YWHAH", "YWHAQ", "YWHAZ", "CALR", "CANX", "VRK2", "HSP90B","HSP90AB2P", "HSP90AA1", "HSP90AB1", "HSPA4", "NME1", "CDC37", "GPS1", "COPS1", "COPS2", "COPS3", "COPS4", "COPS5", "COPS6", "COPS7", "COPS8"};
		String[] knownInteractorsKSR2 = new String[]{"MAPK1", "MAPK3", "MAP2K2", "MAP2K1", "BRAF", "KRAS", "BRAP", "RAF1", "HSP90B","HSP90AA1", "HSP90AB2P","HSP90AB1", "HSPA4", "MAP3K3", "MAPK1", "SFN", "YWHAB", "YWHAE", "YWHAG", "YWHAH", "YWHAQ", "YWHAZ", "MAP3K8", "PRKAA1", "CDC37", "MAP3K8", "GPS1", "COPS1", "COPS2", "COPS3", "COPS4", "COPS5", "COPS6", "COPS7", "COPS8"};  
		String[] novelInteractorsKSR1 = new String[]{"AMOT", "AMOTL2", "CNKSR1", "ARHGEF26", "PRKAA1", "PRKAA2", "PRKAR1A","PRKAG1", "MED4", "MED8", "MED14", "MED15", "MED16","MED17",  "MED10", "MED20", "MED24", "MED30", "MED22", "ARHGDIA", "MED6", "MED26", "MED21", "MED27", "MED12", "MED13", "MED30", "MED31", "MED23", "RHOA", "RHOC", "MCM1", "MCM2", "MCM3", "MCM4", "MCM5", "MCM6", "MCM7","MCM8" }; 
		String[] novelInteractorsKSR2 = new String[]{"AMOT", "AMOTL2", "CNKSR1", "ARHGEF26", "PRKAA1", "PRKAA2", "PRKAR1A","PRKAG1", "MED4", "MED8", "MED14", "MED15", "MED16","MED17",  "MED10", "MED20", "MED24", "MED30", "MED22", "ARHGDIA", "MED6", "MED26", "MED21", "MED27", "MED12", "MED13", "MED30", "MED31", "MED23", "RHOA", "RHOC", "MCM1", "MCM2", "MCM3", "MCM4", "MCM5", "MCM6", "MCM7","MCM8" };
		
		// The sets drop names that appear in both the known and novel lists or more than once.
		HashSet tempHS1 = new HashSet();
		HashSet tempHS2 = new HashSet();
				
		tempHS1.addAll(ArrayUtils.Array2HashSet(knownInteractorsKSR1));
		tempHS2.addAll(ArrayUtils.Array2HashSet(knownInteractorsKSR2));
		tempHS1.addAll(ArrayUtils.Array2HashSet(novelInteractorsKSR1));
		tempHS2.addAll(ArrayUtils.Array2HashSet(novelInteractorsKSR2));

		// Listed interactors are set to 100 first; the mapping below sends "100" to "100", so they
		// keep that size while 70 and 35 become 160 and 60.
		resizeNodes(file1, tempHS1, 100);
		resizeNodes(file2, tempHS2, 100);
				
		Color knownInteractorColorKSR1 = new Color(255, 255, 100);
		Color knownInteractorColorKSR2 = new Color(255, 255, 100);
		colorNodes(file1, knownInteractorsKSR1, knownInteractorColorKSR1);
		colorNodes(file2, knownInteractorsKSR2, knownInteractorColorKSR2); //Color known interactors of KSR2
		
		Color novelInteractorColorKSR1 = new Color(255, 204, 100);
		Color novelInteractorColorKSR2 = new Color(255, 204, 100);
		// Novel colors are applied after the known ones, so a name in both lists, such as PRKAA1
		// for KSR2, ends with the novel color.
		colorNodes(file1, novelInteractorsKSR1, novelInteractorColorKSR1);
		colorNodes(file2, novelInteractorsKSR2, novelInteractorColorKSR2);
		
		//Resize the nodes by their current size
		HashMap<String, String> size = new HashMap();
		resizeNodes(file1, new String[]{"70", "35", "100"}, new String[]{"160", "60", "100"});
		resizeNodes(file2, new String[]{"70", "35", "100"}, new String[]{"160", "60", "100"});
		
		removeNodes(file1, new String[]{"Ctrl"}, "");
		removeNodes(file2, new String[]{"Ctrl"}, "");
		
		// "0m" gets the first color and "120m" the fifth.
		colorNodes(file1, new String[]{"0m","5m","15m","30m","120m" }, timePointColors);
		colorNodes(file2, new String[]{"0m","5m","15m","30m","120m" }, timePointColors);
		
		//Delete bait proteins, assign to a specified protein
		//------------------------------------------------------------------------------------------------
		
		
		HashSet nodes = new HashSet<String>(); 
		nodes.add("0m"); nodes.add("5m"); nodes.add("15m"); 
		nodes.add("30m"); nodes.add("120m");
		
		
		String baitName = "KSR1";
		// The returned name carries the "_final" suffix, so the layout copy below edits that file,
		// not the "_copy2" one.
		file1 = reassigneBaitBaitEdges(file1, nodes, baitName, "_final" );
		baitName = "KSR2";
		file2 = reassigneBaitBaitEdges(file2, nodes, baitName, "_final" );
		
		//Apply the coordinate layouts
		copyNodeLayout(coordinate_file1, file1);
		copyNodeLayout(coordinate_file2, file2);

	}
	
	//Copy the node layout of one gexf file into a similary form to another gexf file
	public static void copyNodeLayout(String gexfFileTemplate, String gexfFileToEdit){
		
		HashMap<String, String> nodeCoords = XMLMethods.getNodeCoords(gexfFileTemplate);  
		
		Document d = XMLMethods.setNodeCoords(gexfFileToEdit, nodeCoords); 
		//Write the document to file
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		
	}
	
	//Set the node layout of the nodes in a gexf file
	public static void setNodeLayout(HashMap<String, String> nodeCoords, String gexfFileToEdit){ 
		
		Document d = XMLMethods.setNodeCoords(gexfFileToEdit, nodeCoords); 
		//Write the document to file
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		
	}

	/**
	 * Returns the new name so later steps work on the copy.
	 */
	public static String copyGexf(String gexfFileToEdit, String newKey){
		Document d = XMLMethods.readXMLFile(gexfFileToEdit);
		String newName = gexfFileToEdit.replace(".gexf", newKey+".gexf");
		XMLMethods.writeXMLDocumentToFile(newName, d);
		return newName;
	}
	
	/**
	 * retainAll leaves nodeNames1 holding only labels present in both files; that intersection is
	 * colored and returned. Only gexfFileToEdit is rewritten.
	 */
	public static String[] colorCommonNodes(String gexfFileTemplate, String gexfFileToEdit, Color c1, Color c2){

		//Get the node names
		HashSet<String> nodeNames1 = XMLMethods.getNodeNames(gexfFileTemplate, "node", "label");
		HashSet<String> nodeNames2 = XMLMethods.getNodeNames(gexfFileToEdit, "node", "label");
		nodeNames1.retainAll(nodeNames2);
		
		Document d = XMLMethods.setNodeColor(gexfFileToEdit, nodeNames1, c1, c2 );
		
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		String[] out = new String[nodeNames1.size()];
		
		nodeNames1.toArray(out);
		
		return out;
		
	}
	
	//Color an array of nodes with a list of colors
	public static void colorNodes(String gexfFileToEdit, String[] nodeNames, Color[] c){

		//Map the node names to their colors
		HashMap<String, Color> nodes = new HashMap();
		
		for(int i=0; i<nodeNames.length; i++){
			nodes.put(nodeNames[i], c[i]);
		}
		
		Document d = XMLMethods.setNodeColors(gexfFileToEdit, nodes);
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		
	}

	/**
	 * Repeated names, as in the KSR2 list, collapse into one map entry.
	 */
	public static void colorNodes(String gexfFileToEdit, String[] nodeNames, Color c){

		//Map the node names to the color
		HashMap<String, Color> nodes = new HashMap();
		
		for(int i=0; i<nodeNames.length; i++){
			nodes.put(nodeNames[i], c);
		}
		
		Document d = XMLMethods.setNodeColors(gexfFileToEdit, nodes);
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		
	}
	
	/**
	 * afterSize must be at least as long as beforeSize.
	 */
	public static void resizeNodes(String gexfFileToEdit, String[] beforeSize, String[] afterSize){

		//Map the old sizes to the new sizes
		HashMap nodes = new HashMap();
		

		for(int i=0; i<beforeSize.length; i++){
			nodes.put(beforeSize[i], afterSize[i]);
		}
		
		Document d = XMLMethods.setNodeSizes(gexfFileToEdit, nodes);
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		
	}
	
	public static void resizeNodes(String gexfFileToEdit, HashSet<String> nodes, int size){

		Document d = XMLMethods.setNodeSizes(gexfFileToEdit, nodes, size);
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d);
		
	}
	
	
	/**
	 * Output goes to the name with newFileKey before ".gexf", which is the input itself when the
	 * key is empty, as the Ctrl removal above uses.
	 */
	public static void removeNodes(String gexfFileToEdit, String[] nodeNames, String newFileKey){
	
		HashSet nodes = new HashSet<String>();
		for(int i=0; i<nodeNames.length; i++){
			nodes.add(nodeNames[i]);
		}
		//Generate new name
		String nf = gexfFileToEdit.replace(".gexf", newFileKey+".gexf");
		
		Document d = XMLMethods.removeNodes(gexfFileToEdit, nodes);
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(nf, d);

	}
	
	//Annotate common nodes based on their overlap with another file (masterFile) with oute an array of excluded terms - they are left unannotated
	public static String annotateCommonNodes(String gexfFileTemplate, String gexfFileToEdit, String[] exclude, String attrName, String attrValue, String attrNotValue, String outputKey){  
		
		//Get the node names
		HashSet<String> names = XMLMethods.getNodeNames(gexfFileTemplate, "node", "label");
		for(int i=0; i<exclude.length; i++){
			names.remove(exclude[i]);
		}
		
		String newFileName = gexfFileToEdit.replace(".gexf", outputKey+".gexf");
		
		Document d = XMLMethods.setNodeAttribute(gexfFileToEdit, names, attrName, attrValue, attrNotValue);
		
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(newFileName, d);
		
		return newFileName;
	}
	
	//Set the edge type
	public static void setEdgeType(String gexfFile, String type){
		Document d = XMLMethods.setAttribute(gexfFile, "edge", "type", type);
	
		//Re-write into a file and return
		XMLMethods.writeXMLDocumentToFile(gexfFile, d);
	}
	
	
	public static void removeNANodeLabels(String gexfFileToEdit, String match, String replace){
		
		Document d = XMLMethods.findReplaceNodeLabels(gexfFileToEdit, match, replace, false);
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d); 
		
	}
	
	public static void replaceNodeLabels(String gexfFileToEdit, String match, String replace){
		
		Document d = XMLMethods.findReplaceNodeLabels(gexfFileToEdit, match, replace, true);
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d); 
		
	}
	
	//Get the part of the label between some two tags
	public static void cleanBaitNodeLabels(String gexfFileToEdit, String match, String split, int index){
		
		Document d = XMLMethods.replaceNodeLabels(gexfFileToEdit, match, split, index);
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d); 
	}
	
	public static void shortemNodeLabels(String gexfFileToEdit, String match){
		
		Document d = XMLMethods.shortenNodeLabels(gexfFileToEdit, match);
		XMLMethods.writeXMLDocumentToFile(gexfFileToEdit, d); 
	}
	
	
	/**
	 * Reads the file once, edits in memory and writes only to a new name with fileNameKey before
	 * ".gexf", leaving the input as it is. For each time-point name found as a node, a lone edge
	 * named node_bait is renamed node_node with its target set to its source, and the first
	 * matching node is renamed bait(node). With "5m" and "KSR1", edge "5m_KSR1" becomes "5m_5m"
	 * and the node becomes "KSR1(5m)".
	 */
	public static String reassigneBaitBaitEdges(String fileName, HashSet<String> nodes, String baitName, String fileNameKey ){
		
		String nodeToRemove = baitName;
		
		Document d = XMLMethods.readXMLFile(fileName);
		//Now process nodes and remove the ne that is the center
		for (String node:  nodes){			
			String[] nodeIds = XMLMethods.getNodesByAttributeValue(d, "name", node);
			
			if (nodeIds.length>0){
				
				System.out.println( Arrays.toString(nodeIds) );
				
				String attrType = "name";
				
				String attrValue = node + "_" + nodeToRemove;
				String[] edgeIds = XMLMethods.getEdgesByAttributeValue(d, attrType, attrValue);
				System.out.println("Edge ID:"+ Arrays.toString(edgeIds));
				
				//If exactly one such edge is found, rename it and point its target at its source
				if (edgeIds.length==1){

					String[] val1 = XMLMethods.getAttributeValue(d, "edge", edgeIds[0], "source");
					String[] val2 = XMLMethods.getAttributeValue(d, "edge", edgeIds[0], "target");
					System.out.println("Edge source value: "+ Arrays.toString(val1));
					System.out.println("Edge target value: "+ Arrays.toString(val2));
					
					XMLMethods.setAttributeValue(d, "edge", edgeIds[0], "name", node + "_" + node);
					XMLMethods.setAttributeValue(d, "edge", edgeIds[0], "label", node + "_" + node);
					XMLMethods.setAttributeValue(d, "edge", edgeIds[0], "target", val1[0]);
					
				}
				
				XMLMethods.setAttributeValue(d, "node", nodeIds[0], "name", nodeToRemove+"("+node+")");
				XMLMethods.setAttributeValue(d, "node", nodeIds[0], "label", nodeToRemove+"("+node+")");
				XMLMethods.removeNode(d, nodeToRemove);
			}
		}
		
		String outfile = fileName.replace(".gexf", fileNameKey+".gexf");
		
		XMLMethods.writeXMLDocumentToFile(fileName.replace(".gexf", fileNameKey+".gexf"), d);
		
		return outfile;
	}
	
}
