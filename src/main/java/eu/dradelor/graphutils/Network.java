/*
 * Holds a graph as two lists, nodes and edges, where each edge names its endpoints by integer
 * source and target ids and also by an underscore-joined name such as A_B. Lookups mostly build a
 * throwaway probe Node or Edge from a name and search the lists with equals, so membership follows
 * those classes' equality rather than list position or id. Networks are filled from tab-separated
 * rows, by adding nodes and edges directly, or by merging edges from another network whose
 * endpoints already exist here. Styling methods change node sizes, coordinates and edge fill
 * colors in place, and the writers walk the same lists to emit GML, XGMML, GEXF, JSON or
 * tab-delimited text through IO.
 */
package eu.dradelor.graphutils;

import eu.dradelor.io.IO;
import eu.dradelor.utils.arrays.SortableObject;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * getNodes and getEdges return the live lists, and setNodes and setEdges adopt the caller's lists,
 * so changes made by either side are seen by both.
 */
public class Network {

	/**
	 * Node ids need not match list positions: getNode(int) indexes by position, while
	 * getNodeWithId scans for a matching id.
	 */
	ArrayList<Node> nodes = null;
	ArrayList<Edge> edges = null;
	public String networkName = "NA";
	String bgColor = "#FFFFFF";
	/**
	 * Written as the GEXF defaultedgetype; the XGMML writer does not read it.
	 */
	String graphType = "directed";
	double defaultNodeSize = 1.0;

	public Network(String networkName) {

		this.networkName = networkName;
		nodes = new ArrayList<Node>();
		edges = new ArrayList<Edge>();
	}

	/**
	 * Copies the argument lists' contents into new lists, so later adds or removes on the
	 * arguments leave this network's lists alone, though the Node and Edge objects themselves are
	 * shared.
	 */
	public Network(String networkName, ArrayList<Node> nodes, ArrayList<Edge> edges) {

		this.networkName = networkName;
		this.nodes = new ArrayList<Node>();
		this.edges = new ArrayList<Edge>();

		this.nodes.addAll(nodes);
		this.edges.addAll(edges);
	}

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String toString() {

		return (networkName + " " + getNodeCount() + " " + getEdgeCount());
	}

	// get all neighbour nodes of a node
	public HashSet<Node> getNodeNeighbours(Node n) {
		// Checks every edge, so the cost grows with edge count. A match at either end adds the
		// other endpoint, and the set collapses parallel edges into one neighbour. A self-loop
		// adds n itself, and an endpoint id with no node adds null.
		HashSet<Node> neighbours = new HashSet<Node>();

		for (int i = 0; i < getEdgeCount(); i++) {
			Edge e = getEdge(i);
			if (e.getSource() == n.getId()) {
				neighbours.add(getNodeWithId(e.getTarget()));
			} else if (e.getTarget() == n.getId()) {
				neighbours.add(getNodeWithId(e.getSource()));
			}
		}
		return neighbours;
	}

	// get node based on name

	public Node getNode(Node n) {
		// indexOf uses equals, so the result is the stored instance, which can differ from n in id
		// or attributes; null when no stored node is equal.
		if (nodes.indexOf(n) == -1) {
			return null;
		} else {
			return nodes.get(nodes.indexOf(n));
		}
	}

	public Node getNode(int index) {
		return nodes.get(index);
	}

	public Node getNode(String name) {
		// The probe carries only the name, with id -1 and no aliases; whichever stored node equals
		// it is returned, or null.
		Node a = new Node(-1, name, new ArrayList<String>(), "");
		return getNode(a);
	}

	/**
	 * Linear scan that returns the first node with this id, or null.
	 */
	public Node getNodeWithId(int id) {
		for (int i = 0; i < getNodeCount(); i++) {
			Node n = getNode(i);
			if (n.getId() == id)
				return n;
		}
		return null;
	}

	public Edge getEdge(Edge e) {
		if (edges.indexOf(e) != -1) {
			return edges.get(edges.indexOf(e));
		} else {
			return null;
		}
	}

	public Edge getEdge(int index) {
		return edges.get(index);
	}

	/**
	 * Appends without checking for duplicates, unlike addNodeSafe and addNodesSafe.
	 */
	public boolean addNodes(ArrayList<Node> nodes) {
		return this.nodes.addAll(nodes);

	}

	/**
	 * Returns the stored instance, so when an equal node already exists the caller gets that one
	 * and the argument is not added.
	 */
	public Node addNodeSafe(Node node) {
		if (!nodes.contains(node)) {
			nodes.add(node);
		}

		int index = this.nodes.indexOf(node);
		return nodes.get(index);
	}

	public boolean addEdges(ArrayList<Edge> Edges) {
		return edges.addAll(Edges);
	}

	public boolean removeEdge(Edge edge) {
		return edges.remove(edge);
	}

	public boolean removeNode(Node node) {
		return nodes.remove(node);
	}

	public boolean removeNodes(ArrayList<Node> nodes) {
		return this.nodes.removeAll(nodes);
	}

	/**
	 * Copies edges from network2 into this network when both endpoint names are already nodes here
	 * and the edge is not present here in either orientation; returns how many were added.
	 */
	public int addEdgesOnly(Network network2, boolean addAttributes) {
		int countAdded = 0;
		HashSet<Edge> currentEdgesHash = new HashSet<Edge>();
		currentEdgesHash.addAll(getEdges());

		HashSet<Node> currentNodesHash = new HashSet<Node>();
		currentNodesHash.addAll(getNodes());

		HashSet<Edge> newEdgesHash = new HashSet<Edge>();
		newEdgesHash.addAll(network2.getEdges());
		Iterator<Edge> newEdgesIterator = newEdgesHash.iterator();

		// New ids continue from the current edge count, so with 5 edges here the first added edge
		// gets id 5 and the next 6.
		int edgeId = currentEdgesHash.size();
		while (newEdgesIterator.hasNext()) {
			Edge newEdge = newEdgesIterator.next().getCopy();
			Edge newEdgeRec = null;
			// Endpoint names come from splitting the edge name on underscores, so A_B yields A and
			// B.
			String[] nodeNames = newEdge.getName().split("_");
			if (!nodeNames[0].contains("_") && !nodeNames[1].contains("_")) {
				// The reversed probe B_A lets the containment test below also reject an edge
				// stored with the opposite orientation.
				newEdgeRec = new Edge(-1, nodeNames[1] + "_" + nodeNames[0], nodeNames[0], nodeNames[1], -1, -1, 1.0,
						"undirected");
			}

			Node a = new Node(-1, nodeNames[0], new ArrayList<String>(), "");
			Node b = new Node(-1, nodeNames[1], new ArrayList<String>(), "");
			if (currentNodesHash.contains(a) && currentNodesHash.contains(b) && !currentEdgesHash.contains(newEdge) && !currentEdgesHash.contains(newEdgeRec)) {

				newEdge.id = edgeId;
				// Ids are remapped to this network's nodes, since ids taken from network2 need not
				// agree with the ids here.
				newEdge.source = getNode(a).id; // update the source and target
												// ID
				newEdge.target = getNode(b).id;

				if (!addAttributes) {
					// Replaces the copy's attribute list with an empty one before it is added.
					newEdge.edgeAttributes = new ArrayList<GraphAttribute>();
				}

				addEdge(newEdge);
				edgeId++;
				countAdded++;

			}

		}

		return countAdded;
	}

	/**
	 * Builds the clone from getCopy of each edge and node, names it networkName_Copy_id and prints
	 * its counts; any exception during copying returns null instead of a partial network.
	 */
	public Network getCopy(String id) {

		try {

			ArrayList<Node> nodesCopy = new ArrayList<Node>();
			ArrayList<Edge> edgesCopy = new ArrayList<Edge>();

			for (int i = 0; i < edges.size(); i++) {
				edgesCopy.add(edges.get(i).getCopy());
			}

			for (int i = 0; i < nodes.size(); i++) {
				nodesCopy.add(nodes.get(i).getCopy());
			}
			Network clone = new Network(networkName + "_Copy_" + id, nodesCopy, edgesCopy);

			System.out.println("Clone of Network");
			System.out.println(networkName);
			System.out.println(clone.getEdgeCount());
			System.out.println(clone.getNodeCount());
			return clone;

		} catch (Exception e) {

			return null;

		}

	}

	public int getNodeCount() {
		return nodes.size();
	}

	public int getEdgeCount() {
		return edges.size();
	}

	public boolean addNode(Node n) {
		return nodes.add(n);

	}

	/**
	 * Null means n was added; a non-null result is the stored equal node, meaning nothing was
	 * added.
	 */
	public Node addNode(Node n, boolean check) {
		// check node's existence
		if (!containsNode(n)) {
			nodes.add(n);
			return null;
		} else {
			return getNode(n); // node already exists
		}
	}

	public boolean addEdge(Edge e) {
		return edges.add(e);
	}

	public boolean containsNode(Node n) {
		return nodes.contains(n);
	}

	public boolean containsNode(String nodeName) {
		// Only the name matters to the probe; id 1 and the empty alias list are placeholders for
		// the constructor.
		Node t = new Node(1, nodeName, new ArrayList<String>(), "");
		return nodes.contains(t);
	}

	public boolean containsEdge(Edge e) {
		return edges.contains(e);
	}

	public boolean containsEdge(String s, String t) {

		// The probe is named s_t, so the order of s and t decides which stored edge can match.
		Edge e = new Edge(1, s + "_" + t, s, t, -1, -1, 1.0, "undirected");
		return edges.contains(e);
	}

	/**
	 * Returns getCopy of the matching stored edge rather than the stored edge itself, or null when
	 * none matches.
	 */
	public Edge getEdgeCopy(String s, String t) {

		Edge e = new Edge(1, s + "_" + t, s, t, -1, -1, 1.0, "undirected");
		Edge e2 = getEdge(e);
		if (e2 != null) {
			return e2.getCopy();
		} else {
			return null;
		}
	}

	public ArrayList<Node> getNodes() {
		return nodes;
	}

	public void setNodes(ArrayList<Node> nodes) {
		this.nodes = nodes;
	}

	public ArrayList<Edge> getEdges() {
		return edges;
	}

	public void setEdges(ArrayList<Edge> edges) {
		this.edges = edges;
	}

	/**
	 * Acts as a counter. The first call adds attrId with value 1 and returns -1; later calls add
	 * one and return the new count, e.g. stored 3 becomes 4 and 4 is returned. currentEdge must
	 * equal a stored edge, or edgeRef is null and the call throws.
	 */
	public int addEdgeAttrIterateInt(Edge currentEdge, String attrId) {

		int newValue = -1;

		Edge edgeRef = getEdge(currentEdge);
		GraphAttribute ga = new GraphAttribute(attrId, "integer", "1");
		int attrIndex = edgeRef.edgeAttributes.indexOf(ga);
		if (attrIndex == -1) {
			edgeRef.edgeAttributes.add(ga);
		} else {
			int oldValue = Integer.parseInt(edgeRef.edgeAttributes.get(attrIndex).value);
			newValue = oldValue + 1;
			edgeRef.edgeAttributes.get(attrIndex).value = newValue + "";
		}

		return newValue;

	}

	/**
	 * Stores the smaller of the old and new values as text. It returns true only when newValue is
	 * below the previous value, e.g. stored 0.5 and new 0.2 store 0.2 and return true. On first
	 * insertion oldValue stays -1.
	 */
	public boolean addEdgeAttrMinDouble(Edge currentEdge, String attrId, double newValue) {

		double oldValue = -1;
		Edge edgeRef = getEdge(currentEdge);
		GraphAttribute ga = new GraphAttribute(attrId, "real", newValue + "");
		int attrIndex = edgeRef.edgeAttributes.indexOf(ga);
		if (attrIndex == -1) {
			edgeRef.edgeAttributes.add(ga);
		} else {
			oldValue = Double.parseDouble(edgeRef.edgeAttributes.get(attrIndex).value);
			edgeRef.edgeAttributes.get(attrIndex).value = Math.min(oldValue, newValue) + "";
		}

		if (newValue < oldValue) {
			return true;
		}
		return false;

	}

	/**
	 * The first insertion stores 1 and returns false because both values stay -1. Otherwise
	 * currentEdge must carry attrId itself; the larger value is stored and true means the stored
	 * value beat currentEdge's, e.g. stored 3 against 2 keeps 3 and returns true.
	 */
	public boolean addEdgeAttrMaxDouble(Edge currentEdge, String attrId) {

		double newValue = -1;

		double oldValue = -1;
		Edge edgeRef = getEdge(currentEdge);
		GraphAttribute ga = new GraphAttribute(attrId, "integer", "1");
		int attrIndex = edgeRef.edgeAttributes.indexOf(ga);
		if (attrIndex == -1) {
			edgeRef.edgeAttributes.add(ga);
		} else {
			oldValue = Double.parseDouble(edgeRef.edgeAttributes.get(attrIndex).value);
			newValue = Double.parseDouble(currentEdge.edgeAttributes.get(currentEdge.edgeAttributes.indexOf(ga)).value);
			edgeRef.edgeAttributes.get(attrIndex).value = Math.max(oldValue, newValue) + "";
		}

		if (newValue < oldValue) {
			return true;
		}
		return false;

	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * Wraps the node strings and then the edge strings in one graph block, so every node precedes
	 * every edge in the file.
	 */
	public void toGMLFile(String fileName) {
		ArrayList<String> outLines = new ArrayList<String>();

		outLines.add("graph\t[\n");
		for (int i = 0; i < nodes.size(); i++) {
			outLines.add(nodes.get(i).toGMLString());
		}

		for (int i = 0; i < edges.size(); i++) {
			outLines.add(edges.get(i).toGMLString());
		}

		outLines.add("\t]");

		IO.writeArrayList2File(fileName, outLines, false);
	}

	// creates file for Cytoscape
	public void toXGMMLFile(String fileName) {

		ArrayList<String> xgmmlOut = new ArrayList<String>();
		xgmmlOut.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xgmmlOut.add("<graph label=\"" + networkName + "\"");
		xgmmlOut.add("xmlns:dc=\"http://purl.org/dc/elements/1.1/\"");
		xgmmlOut.add("xmlns:xlink=\"http://www.w3.org/1999/xlink\"");
		xgmmlOut.add("xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"");
		xgmmlOut.add("xmlns:cy=\"http://www.cytoscape.org\"");
		xgmmlOut.add("xmlns=\"http://www.cs.rpi.edu/XGMML\"");
		// Declared undirected whatever graphType holds; the background color follows as a graph
		// attribute.
		xgmmlOut.add("directed=\"0\">");
		xgmmlOut.add("<att type =\"string\" name=\"backgroundColor\" value=\"" + bgColor + "\"/>");

		// node output
		for (int i = 0; i < nodes.size(); i++) {
			xgmmlOut.add(nodes.get(i).toXGMMLString());

		}

		// edges
		for (int i = 0; i < edges.size(); i++) {
			xgmmlOut.add(edges.get(i).toXGMMLString());
		}

		xgmmlOut.add("</graph>");
		IO.writeStrArrayList2File(fileName, xgmmlOut, false);
	}

	//write network as gexf
	public void toGEXF(String fileName,String bgColor, String graphMode, String author) {

		ArrayList<String> gexfOut = new ArrayList<String>();
		gexfOut.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		gexfOut.add("<gexf xmlns=\"http://www.gexf.net/1.2draft\" xmlns:viz=\"http://www.gexf.net/1.2draft/viz\" version=\"1.2\">");
		// The lastmodifieddate is written as the current time in epoch milliseconds.
		gexfOut.add("<meta lastmodifieddate=\""+new Date(System.currentTimeMillis()).getTime()+"\">");
		gexfOut.add("<creator>"+author+"</creator>");
		gexfOut.add("<description>" + networkName + "</description>\n</meta>");
		// graphMode comes from the caller and defaultedgetype from the graphType field.
		gexfOut.add("<graph mode=\""+graphMode+"\" defaultedgetype=\""+graphType+"\" timeformat=\"date\">"); 

		
		// write a list of all node and edge attributes in the network
		ArrayList<GraphAttribute> nodesAttributes = getNetworkNodeAttributes(); // retrieve attributes for all nodes
		ArrayList<GraphAttribute> edgesAttributes = getNetworkEdgeAttributes();
		gexfOut.add("<attributes class=\"node\">");
		for (int i = 0; i < nodesAttributes.size(); i++) {
			String type = nodesAttributes.get(i).type;
			// The attribute type real is written as double for GEXF, and other types pass through
			// unchanged; the lists hold each distinct attribute once, in first-seen order.
			if(type.equals("real")) {
				type = "double";
			}
			gexfOut.add("<attribute id=\"" + nodesAttributes.get(i).id + "\" title=\"" + nodesAttributes.get(i).name + "\" type=\""+type+"\"/>");
		}
		gexfOut.add("</attributes>");
		
		gexfOut.add("<attributes class=\"edge\">");
		for (int i = 0; i < edgesAttributes.size(); i++) {
			String type = edgesAttributes.get(i).type;
			if(type.equals("real")) {
				type = "double";
			}
			gexfOut.add("<attribute id=\"" + edgesAttributes.get(i).id + "\" title=\"" + edgesAttributes.get(i).name + "\" type=\""+type+"\"/>");
		}
		gexfOut.add("</attributes>");
		
		//nodes and edges sections
		gexfOut.add("\n<nodes>");
		for (int i = 0; i < nodes.size(); i++) {
			gexfOut.add(nodes.get(i).toGEXFString());
		}
		gexfOut.add("\n</nodes>");	

		gexfOut.add("\n<edges>");
		for (int i = 0; i < edges.size(); i++) {
			gexfOut.add(edges.get(i).toGEXFString());
		}
		gexfOut.add("\n</edges>");
		
		gexfOut.add("</graph>");
		gexfOut.add("</gexf>");

		IO.writeStrArrayList2File(fileName, gexfOut,false);
		

	}
	

	// write all network edges as a tab delimited file, line per edge, the
	// first columns are the two node names of the edge
	public void writeEdges2SimpleTxt(String fileName) {

		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < getEdgeCount(); i++) {

			// The third column is Yes only when the edge has an attribute equal to the Public
			// probe and its value starts with Yes; otherwise it is No.
			int ind = getEdge(i).edgeAttributes.indexOf(new GraphAttribute("Public", "string", "Yes"));
			String col3 = "No";

			if (ind != -1) {

				if (getEdge(i).edgeAttributes.get(ind).value.startsWith("Yes")) {
					col3 = "Yes";
				}

			}

			// replaceFirst turns just the first underscore into a tab, so an edge named A_B_C
			// prints A, then B_C.
			out.add(getEdge(i).name.replaceFirst("_", "\t") + "\t" + col3);
		}

		IO.writeStrArrayList2File(fileName, out, false);

	}

	// write all network edges as a tab delimited matrix
	public void toAsymmetrixMatrix(String fileName, String nodeAttributeId, String nodeAttributeValue, String edgeAttributeId, String nullValue) {

		System.out.println("writing asymm data");

		HashSet<String> baits = new HashSet<String>();
		HashSet<String> prey = new HashSet<String>();
		HashMap<String, String> edgeValue = new HashMap<String, String>();

		for (int i = 0; i < getEdgeCount(); i++) {
			Edge tempEdge = getEdge(i);
			String srcNode = tempEdge.getSourceName();
			String tarNode = tempEdge.getTargetName();

			String weight = tempEdge.getAttributeValue(edgeAttributeId);

			System.out.println(srcNode);
			System.out.println(tarNode);

			// Rows are baits and columns are prey. When the source node has nodeAttributeId with
			// nodeAttributeValue the source is the bait; when it has the attribute with another
			// value the target is the bait; without the attribute the edge adds no names. getNode
			// must find srcNode or this throws.
			if (getNode(srcNode).hasAttribute(nodeAttributeId)) {
				if (getNode(srcNode).hasAttributeValue(nodeAttributeId, nodeAttributeValue)) {
					baits.add(srcNode);
					prey.add(tarNode);
				} else {
					baits.add(tarNode);
					prey.add(srcNode);
				}
			}

			// Weights are keyed as source_target, while cells are looked up as bait_prey; a pair
			// with no such key prints nullValue.
			edgeValue.put(srcNode + "_" + tarNode, weight);

		}

		String[] baitNames = new String[baits.size()];
		String[] preyNames = new String[prey.size()];
		System.out.println(baitNames.toString());
		System.out.println(preyNames.toString());

		// Row and column order follow HashSet iteration, so it is unspecified and can differ
		// between runs.
		baits.toArray(baitNames);
		prey.toArray(preyNames);

		ArrayList<String> lines = new ArrayList<String>();
		String header = "Row Names";

		for (int i = 0; i < baitNames.length; i++) {

			String weights = baitNames[i];

			for (int j = 0; j < preyNames.length; j++) {

				// The header is built during the first row and written just before it. For
				// example, bait P with prey X and Y gives the header Row Names, X, Y, then P
				// followed by the weight or nullValue for each. With no baits no lines are
				// written.
				if (i == 0) {
					header += "\t" + preyNames[j];
				}

				String w = edgeValue.get(baitNames[i] + "_" + preyNames[j]);

				if (w == null) {
					weights += "\t" + nullValue;
				} else {
					weights += "\t" + w;
				}

			}

			if (i == 0) {
				lines.add(header);
			}
			lines.add(weights);
		}

		System.out.println("to file" + fileName);
		IO.writeArrayList2File(fileName, lines, false);

	}

	// write all network edges as a tab delimited file, line per edge
	public void writeEdges2SimpleTxt(String fileName, String[] attrs) {

		ArrayList<String> out = new ArrayList<String>();

		for (int i = 0; i < getEdgeCount(); i++) {

			// One column per requested attribute, matched by id through a probe, with NA when the
			// edge lacks it.
			String vals = "";
			for (int j = 0; j < attrs.length; j++) {

				int ind = getEdge(i).edgeAttributes.indexOf(new GraphAttribute(attrs[j], "", ""));
				String val = "NA";

				if (ind != -1) {

					val = getEdge(i).edgeAttributes.get(ind).value;

				}

				vals += "\t" + val;

			}

			out.add(getEdge(i).name.replaceFirst("_", "\t") + vals);
		}

		IO.writeStrArrayList2File(fileName, out, false);

	}

	// write all network edges as a tab delimited file starting with bait_prey
	public void writeEdges2SimpleTxt(String fileName, String[] attrs, String sortByNoeAttr) {

		ArrayList<String> out = new ArrayList<String>();

		for (int i = 0; i < getEdgeCount(); i++) {

			String vals = "";

			Edge e = getEdge(i);
			String[] nodeNames = e.getName().split("_");

			// sort bait prey - bait is first
			Node a = new Node(-1, nodeNames[0], new ArrayList<String>(), "");
			Node b = new Node(-1, nodeNames[1], new ArrayList<String>(), "");

			// getNode must find the first-named node or this throws. The pair is ordered so that
			// node comes first when it carries a Bait attribute, and swapped otherwise.
			int indexA = getNode(a).nodeAttributes.indexOf(new GraphAttribute("Bait", "", ""));
			String nodesCols = "";

			if (indexA != -1) {

				// Joined with an underscore, unlike the tab separator the other overloads write.
				nodesCols = a.name + "_" + b.name;
			} else {

				nodesCols = b.name + "_" + a.name;
			}

			for (int j = 0; j < attrs.length; j++) {

				int ind = e.edgeAttributes.indexOf(new GraphAttribute(attrs[j], "", ""));
				String val = "NA";

				if (ind != -1) {

					val = e.edgeAttributes.get(ind).value;

				}

				vals += "\t" + val;

			}

			out.add(nodesCols + vals);
		}

		IO.writeStrArrayList2File(fileName, out, false);

	}	

	// write network as JSON
	public void toJSON(String fileName) {

		ArrayList<String> out = new ArrayList<String>();
		out.add("{\"nodes\":[");
		for(int i=0; i<nodes.size(); i++) {
			// A comma follows each element except the last, so empty lists give empty arrays.
			if (i!=nodes.size()-1) {
				out.add(nodes.get(i).toJSONString()+", ");
			} else {
				out.add(nodes.get(i).toJSONString());
			}
		}

		out.add("], ");
		out.add("\"edges\":[");
		for(int i=0; i<edges.size(); i++) {
			if(i!=edges.size()-1){
				out.add(edges.get(i).toJSONString()+", ");		
			} else {
				out.add(edges.get(i).toJSONString());
			}
		}
		out.add("]}");
		IO.writeStrArrayList2File(fileName, out, false);
	}

	/**
	 * Sets both height and width, so every node becomes a square of this size.
	 */
	public void setNodeSize(double size) {

		for(Node node: this.nodes) {

			node.h = size;
			node.w = size;
		}

	}
	
	public void changeNodeSize(double oldSize, double newSize) {

		for(Node node: this.nodes) {
			// Matches on height alone, by exact double equality.
			if (node.h==oldSize) {
				node.h = newSize;
				node.w = newSize;
			}
		}

	}
	
	public void changeNodeSize(double multiple) {
		for(Node node: this.nodes) {
			node.h = node.h*multiple;
			node.w = node.w*multiple;
		}
	}

	public void setNodeSize(ArrayList<Node> inNodes, double size) {

		for(Node node: inNodes) {
			// Resizes the stored equal node rather than the argument; a node not in this network
			// makes getNode return null and the call throws.
			getNode(node).w=size;
			getNode(node).h=size;	
		}

	}

	/**
	 * Places nodes on a grid whose rows are spaced by scale. maxWidth is ceil(sqrt(count)), e.g. 9
	 * nodes give 3.
	 */
	public void setGridLayout(double scale) {
		int nodeCount = nodes.size();
		double maxWidth = Math.ceil(Math.sqrt(nodeCount));
		int xCount = 0;
		int yCount = 0;

		for(Node node: this.nodes) {
			node.x = xCount*scale;
			node.y = yCount*scale;
			xCount ++;
			// The wrap happens when xCount exceeds maxWidth, so each row holds maxWidth + 1 nodes:
			// with 9 nodes, x runs 0 to 3 and the rows hold 4, 4 and 1.
			if (xCount > maxWidth) {
				xCount = 0;
				yCount ++;
			}
		}	
	}

	/**
	 * Coordinates are looked up by node name as x:y strings, e.g. 10.5:20 sets x 10.5 and y 20.
	 */
	public void setLayout(HashMap<String, String> layout) {
		for(Node node: this.nodes) {
			String coords = layout.get(node.getName());
			try {
				// A missing name gives null coords and a malformed entry throws on split or parse;
				// either way the catch prints the name and the node keeps its position.
				String x = coords.split(":")[0];
				String y = coords.split(":")[1];
				node.setX(Double.parseDouble(x));
				node.setY(Double.parseDouble(y));
			}catch(Exception e) {

				System.out.println(node.getName()+" --------not in union");
			}

		}	
	}


	public void addNodesSafe(ArrayList<Node> newNodes) {

		// New nodes are rebuilt with ids continuing from the current node count, copying name,
		// aliases, type and attributes, while nodes already present are skipped.
		int currentId = nodes.size();
		for(int i=0; i<newNodes.size(); i++) {
			Node n = newNodes.get(i);
			if(!nodes.contains(n)) {

				Node temp = new Node(currentId, n.name, n.aliases, n.aliasesName);
				temp.type = n.type;
				temp.addAllAttributes(n.nodeAttributes, false);
				nodes.add(temp);
				currentId++;
			}
		}
	}

	/**
	 * Collects each distinct attribute by equals, keeping the first-seen instance; the returned
	 * objects are the ones held by the nodes, not copies.
	 */
	public ArrayList<GraphAttribute> getNetworkNodeAttributes() {
		ArrayList<GraphAttribute> attr = new ArrayList<GraphAttribute>();

		for(Node node: nodes) {
			ArrayList<GraphAttribute> temp = node.nodeAttributes;
			for(int i =0; i<temp.size(); i++) {
				if(!attr.contains(temp.get(i))) {
					attr.add(temp.get(i));
				}
			}
		}

		return attr;
	}
	
	public ArrayList<GraphAttribute> getNetworkEdgeAttributes() {
		ArrayList<GraphAttribute> attr = new ArrayList<GraphAttribute>();

		for(Edge edge: edges) {
			ArrayList<GraphAttribute> temp = edge.edgeAttributes;
			for(int i =0; i<temp.size(); i++) {
				if(!attr.contains(temp.get(i))) {
					attr.add(temp.get(i));
				}
			}
		}

		return attr;
	}
	
	//calculate the edge color based on score quantiles
	public void formatEdgesByAttr(String attrName, String hexLowColor, String hexHighColor, String hexBgColor, double percentTop, double percentBottom) {
		// Every edge must carry attrName as a numeric string; a missing attribute gives index -1
		// and the get call throws.
		ArrayList<Double> edgeValues = new ArrayList<Double>();

		for (int i =0; i<edges.size(); i++) {
			Edge e = edges.get(i);		
			int index = e.edgeAttributes.indexOf(new GraphAttribute(attrName, "", ""));

			edgeValues.add(Double.parseDouble(e.edgeAttributes.get(index).value));
		}
		Collections.sort(edgeValues);

		double top10pcVal = edgeValues.get(edgeValues.size()-1);
		if(percentTop>0){
			// Top cut-off index is round(n*(1-percentTop/100)) - 1. With 20 edges and 10 percent
			// that is 17, the 18th smallest value, and only values strictly above it get the high
			// color.
			int top10pcIndex = (int) Math.round(edges.size()*(1-(percentTop/100)));
			top10pcVal = edgeValues.get(top10pcIndex-1);
		}
		double low10pcVal = edgeValues.get(0);

		// Printed before the bottom cut-off is recomputed, so this line shows the minimum value.
		System.out.println("low "+percentBottom+" pc cut-off Val:"+low10pcVal);
		System.out.println("top "+percentTop+" pc cut-off Val"+top10pcVal);

		if(percentBottom>0){
			// Bottom cut-off index is round(n*percentBottom/100); with 20 edges and 10 percent
			// that is 2, the third smallest, and only values strictly below it get the low color.
			int bottom10pcIndex = (int) Math.round(edges.size()*(percentBottom/100));
			low10pcVal = edgeValues.get(bottom10pcIndex);
		}

		int countTop = 0;
		int countBottom = 0;
		for (int i =0; i<edges.size(); i++) {
			Edge e = edges.get(i);		
			int index = e.edgeAttributes.indexOf(new GraphAttribute(attrName, "", ""));


			// Values equal to a cut-off fall into the background branch.
			if (Double.parseDouble(e.edgeAttributes.get(index).value) < low10pcVal) {
				countBottom++;
				e.fill =  hexLowColor;
			} else if (Double.parseDouble(e.edgeAttributes.get(index).value) > top10pcVal) {
				countTop ++;
				e.fill = hexHighColor;
			} else {
				e.fill = hexBgColor;
			}

		}
		// Each cut-off is also printed as 2 raised to that value.
		System.out.println("Top:"+percentTop+" percent cut-off:"+top10pcVal+"("+Math.pow(2, top10pcVal)+")Count:"+countTop);
		System.out.println("Bottom:"+percentBottom+" percent cut-off:"+low10pcVal+"("+Math.pow(2, low10pcVal)+")Count:"+countBottom);

	}


	//calculate the edge color based on score quantiles - split by sign
	public void formatEdgesByAttrs(String sortingAttr, String filterAttr, String hexLowColor, String hexHighColor, String hexBgColor, double percentTop, double percentBottom) {

		ArrayList<SortableObject> upEdges = new ArrayList<SortableObject>();
		ArrayList<SortableObject> downEdges = new ArrayList<SortableObject>();

		for (int i =0; i<edges.size(); i++) {
			Edge e = edges.get(i); 
			// Every edge is first reset to the background color, so only the highlighted ones end
			// up colored.
			e.fill = hexBgColor;

			int index1 = e.edgeAttributes.indexOf(new GraphAttribute(sortingAttr, "", ""));
			int index2 = e.edgeAttributes.indexOf(new GraphAttribute(filterAttr, "", ""));
			double attr1 = Double.parseDouble(e.edgeAttributes.get(index1).value);
			// Both attributes must be present and numeric. Edges with a negative filter value go
			// to the down list, and zero or positive ones to the up list, keyed by the sorting
			// value with the edge's list index kept as rank.
			double attr2 = Double.parseDouble(e.edgeAttributes.get(index2).value);
			
			// filter up and down edges
			if (attr2<0) {
				downEdges.add(new SortableObject( e.getName(), attr1, i));
			}else {
				upEdges.add(new SortableObject( e.getName(), attr1, i));    
			}

		}

		Collections.sort(downEdges);
		Collections.sort(upEdges);

		
		
		// Counts are taken per list, e.g. 30 up edges at 10 percent highlight 3.
		int upNumber = (int) Math.round((upEdges.size()*(percentTop/100)));
		int downNumber = (int) Math.round((downEdges.size()*(percentBottom/100)));

		// Walks from the end of the list sorted by SortableObject's ordering, coloring the last
		// upNumber entries via their stored edge index; the bounds check keeps each step inside
		// the list.
		for(int i=0; i<upNumber; i++) { 

				int lastIndexUp = upEdges.size() - 1;
				
				//highlight positive scoring edges
				if(( (lastIndexUp-i)>=0  ) && (lastIndexUp-i)<upEdges.size()){
					int indexEdge2 = upEdges.get(lastIndexUp-i).rank;
					Edge e2 = edges.get(indexEdge2);
					e2.fill = hexHighColor;
				}
		}
		
		for(int i=0; i<downNumber; i++) { 
			
				int lastIndexDown = downEdges.size() - 1;
				//highlight negative scoring edges
				if(((lastIndexDown-i)>=0) && (lastIndexDown-i) < downEdges.size()) {
					int indexEdge1 = downEdges.get((lastIndexDown-i)).rank;
					Edge e1 = edges.get(indexEdge1);
					e1.fill = hexLowColor;
					}
		}
	}


	/**
	 * Builds the network from tab-separated rows, skipping the first rowSkip rows. A weight that
	 * fails to parse is printed and left at 1.0, and NaN also becomes 1.0.
	 */
	public Network(String name, ArrayList<String> nonOnco, int rowSkip, int baitIndex, int preyIndex, int weightIndex, int[] attributeIndexes, String type) {

		networkName = name;
		nodes = new ArrayList<Node>();
		edges = new ArrayList<Edge>();
		for(int i = rowSkip; i<nonOnco.size(); i++) {		
			String[] tokens = nonOnco.get(i).split("\t");

			Double pv = 1.0;

			try {
				pv = Double.parseDouble(tokens[weightIndex]);
				if(pv.isNaN()) pv = 1.0;
			}catch(Exception e) {
				System.out.println(tokens[weightIndex]);
			}

			//create 2 nodes, a new node's id is the node count before it
			GraphGraphics g1 = new GraphGraphics("ellipse", Math.random()*1000, Math.random()*1000, Math.random()*1000, 40.0, 40.0, 40.0, "#AA0000", "#000000");
			// The id is the node count at creation, which matches list position while nodes are
			// only added. Coordinates are random, and an existing equal node replaces this one so
			// the edge uses its id.
			Node n1 = new Node(nodes.size(), tokens[baitIndex], new ArrayList<String>(), null, g1);//source node

			if(!containsNode(n1)) {
				addNode(n1);	
			}else {
				n1 = getNode(n1);
			}

			GraphGraphics g2 = new GraphGraphics("ellipse",  Math.random()*1000, Math.random()*1000, Math.random()*1000, 20.0, 20.0, 20.0, "#00AA00", "#000000");
			Node n2 = new Node(nodes.size(), tokens[preyIndex], new ArrayList<String>(), null, g2);//target node

			if(!containsNode(n2)) {
				addNode(n2);
			}else {
				n2 = getNode(n2);
			}



			//create edge
			Edge e = new Edge(i, tokens[baitIndex]+"_"+tokens[preyIndex], tokens[baitIndex], tokens[preyIndex], n1.id, n2.id, pv, type);

			// The edge id is the row index. Attributes named att0, att1 and so on come from the
			// given columns, and a repeated edge keeps the first row's values.
			if(!containsEdge(e)) {
				addEdge(e);

				//add attributes
				for(int j=0; j<attributeIndexes.length; j++) {
					e.addAttribute(new GraphAttribute("att"+j, "string", tokens[attributeIndexes[j]]));
				}
			}else {

				e=getEdge(e);
			}
		}
	}

	//remove nodes that have no conections to other nodes
	public void removeUnconnectedNodes() {

		// Unconnected nodes are gathered first and removed afterwards, because removing from nodes
		// inside the for-each loop would throw ConcurrentModificationException.
		ArrayList<Node> unconnectedNodes = new ArrayList<Node>();
		for(Node n:nodes) {

			if(getNodeNeighbours(n).size()==0) {
				unconnectedNodes.add(n);
			}
		}

		// Edges are left unchanged, and a node whose only edge is a self-loop counts as connected.
		for(Node n:unconnectedNodes) {
			removeNode(n);
		}
	}

}
