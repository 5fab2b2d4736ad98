/*
 * Holds one graph edge: its endpoints both as integer node ids and as node names, a weight, a
 * capacity, display fill and shape, a list of GraphAttribute entries and a map of parallel edges.
 * Every constructor increments the shared static edgeCount, so the counter also counts the copies
 * made by getSimpleCopy and getCopy. Attribute lookups build a probe GraphAttribute and rely on
 * its equals through ArrayList.indexOf, and addAttribute merges repeated string attributes into
 * one comma-separated value. The serializers write the edge as GML, XGMML, GEXF or JSON text by
 * string concatenation. Equality and hashing use only the name.
 */
package eu.dradelor.graphutils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is a basic edge object for graph manipulation.
 */
public class Edge{
	/**
	 * Raised by every constructor and never lowered here; setEdgeCount is the only way to reset
	 * it.
	 */
	public static int edgeCount = 0;
	double capacity;
	double weight;
	int id;
	/**
	 * Keyed by a caller-chosen string id; storing a second edge under the same id replaces the
	 * first.
	 */
	HashMap<String, Edge> parrallelEdges = new HashMap<String, Edge>();
	int source;//referencing node
	int target;//referencing node
	/**
	 * Start and end default to "0" and are only read or written through the accessors.
	 */
	String spellStart = "0";
	String spellEnd = "0";
	String sourceName; //referencing node string name
	String targetName; //referencing node string name
	int repeatEdgeCount = 0;
	String name;
	/**
	 * Must be a string that Color.decode accepts, because toGEXFString decodes it to get the
	 * colour channels.
	 */
	String fill = "#000000";
	String type = "undirected";
	String shape = "solid";	
	ArrayList<GraphAttribute> edgeAttributes = new ArrayList<GraphAttribute>();
	
	/**
	 * Name-based endpoints only; the integer source and target stay 0 until setSource or setTarget
	 * is called.
	 */
	public Edge(int id, String name, String sourceName, String targetName, double weight, String type){
		edgeCount++;
		this.weight = weight;
		this.id = id;
		this.name = name;
		this.sourceName = sourceName;
		this.targetName = targetName;
		this.type = type;
	}
	
	/**
	 * Weight defaults to 1 and type to "undirected".
	 */
	public Edge(int id, String name, String sourceName, String targetName){
		edgeCount++;
		this.weight = 1;
		this.id = id;
		this.name = name;
		this.sourceName = sourceName;
		this.targetName = targetName;
		type = "undirected";
	}
	
	/**
	 * Id-based endpoints only; sourceName and targetName stay null, so toString and toJSONString
	 * print "null" for them.
	 */
	public Edge(int id, String name, int source, int target, double weight, String type){
		edgeCount++;
		this.weight = weight;
		this.id = id;
		this.name = name;
		this.source = source;
		this.target = target;
		this.type = type;
	}
	
	/**
	 * This constructor does not add any edge attributes.
	 */
	public Edge(int id, String name, String sourceName, String targetName, int source, int target, double weight, String type){
		edgeCount++;
		this.weight = weight;
		this.id = id;
		this.name = name;
		this.sourceName = sourceName;
		this.targetName = targetName;
		this.source = source;
		this.target = target;
		this.type = type;
	}
	
	public String toString(){
		return("Edge Id: " +id + " Edge Name: "+ name + "\tSource Name: "+sourceName+"\tTarget Name: "+targetName+"\tSource: "+source+"\tTarget: "+target+"\tType: "+type+"\tWidth: "+weight);
	}

	public static int getEdgeCount() {
		return edgeCount;
	}

	public static void setEdgeCount(int edgeCount) {
		Edge.edgeCount = edgeCount;
	}

	public double getCapacity() {
		return capacity;
	}

	public void setCapacity(double capacity) {
		this.capacity = capacity;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String getSpellStart() {
		return spellStart;
	}

	public void setSpellStart(String spellStart) {
		this.spellStart = spellStart;
	}

	public String getSpellEnd() {
		return spellEnd;
	}

	public void setSpellEnd(String spellEnd) {
		this.spellEnd = spellEnd;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public int getRepeatEdgeCount() {
		return repeatEdgeCount;
	}

	public void setRepeatEdgeCount(int repeatEdgeCount) {
		this.repeatEdgeCount = repeatEdgeCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFill() {
		return fill;
	}

	public void setFill(String fill) {
		this.fill = fill;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public ArrayList<GraphAttribute> getEdgeAttributes() {
		return edgeAttributes;
	}

	public void setEdgeAttributes(ArrayList<GraphAttribute> edgeAttributes) {
		this.edgeAttributes = edgeAttributes;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public void addParallelEdge(String id, Edge e){
		parrallelEdges.put(id, e);
	}

	public boolean hasParallelEdges(){
		if(parrallelEdges.size()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * containsValue compares with Edge.equals, so any stored edge with the same name counts as a
	 * match.
	 */
	public boolean containsParallelEdge(Edge e){
		if(parrallelEdges.containsValue(e)){
			return true;
		}
		return false;
	}

	public int getParallelEdgeCount(){
		return parrallelEdges.size();
	}

	public HashMap<String, Edge> getParallelEdges(){
		return parrallelEdges;
	}
	
	/**
	 * A simple copy of the edge and its attributes, without fill, shape or parallel edges.
	 */
	public Edge getSimpleCopy(){
		Edge e = new Edge(id, name, this.sourceName, this.targetName, source, target, weight, type);
		// Each attribute is rebuilt from its name, type and value, so a later merge on the copy's
		// entries leaves the original's values as they were.
		for(int i=0;i<edgeAttributes.size();i++){
			e.edgeAttributes.add(new GraphAttribute(edgeAttributes.get(i).getName(), edgeAttributes.get(i).getType(), edgeAttributes.get(i).getValue()));
		}
		return e;
	}

	public Edge getCopy(){
		Edge e = new Edge(id, name, this.sourceName, this.targetName, source, target, weight, type);
		e.setFill(fill);
		e.setShape(shape);
		for(int i=0;i<edgeAttributes.size();i++){
			e.edgeAttributes.add(new GraphAttribute(edgeAttributes.get(i).getName(), edgeAttributes.get(i).getType(), edgeAttributes.get(i).getValue()));
		}
		// The map is new but its Edge values are the same objects as in this edge, so both edges
		// see changes made to those parallel edges.
		Iterator<String> keys = parrallelEdges.keySet().iterator();
		while(keys.hasNext()){
			String k = keys.next();
			e.parrallelEdges.put(k, parrallelEdges.get(k));
		}
		return e;
	}
	
	/**
	 * Requires an exact match of the whole stored value, so after a merge to "A, B", a query for
	 * "A" returns false, while attributeValueContains returns true.
	 */
	public boolean hasAttributeValue(String attrId, String value){
		int index = edgeAttributes.indexOf(new GraphAttribute(attrId, null, value));
		if(index==-1){
			return false;
		}else if(edgeAttributes.get(index).value.equals(value)){
			return true;
		}
		return false;
	}

	public boolean hasAttribute(String attrId){
		int index = edgeAttributes.indexOf(new GraphAttribute(attrId, null, null));
		if(index==-1){
			return false;
		}
		return true;
	}

	public int indexOfAttribute(String attrId){
		return edgeAttributes.indexOf(new GraphAttribute(attrId, null, null));
	}

	public String getAttributeValue(String attrId){
		// Returns null when no stored attribute matches the probe.
		int index = edgeAttributes.indexOf(new GraphAttribute(attrId, "", ""));
		if(index==-1){
			return null;
		}
		return edgeAttributes.get(index).value;
	}
	
	public boolean attributeValueContains(String attrId, String value){
		int index = edgeAttributes.indexOf(new GraphAttribute(attrId, null, value));
		if(index==-1){
			return false;
		}else if(edgeAttributes.get(index).value.contains(value)){
			return true;
		}
		return false;
	}

	
	public double getWeight(){
		return weight;
	}
	
	/**
	 * Builds a GML edge block: spaces are removed from attribute names, string values are quoted,
	 * boolean values become 1 for "true" and 0 for any other text, and other types are written
	 * raw. The endpoints are the integer ids, so they must match the ids of the written nodes.
	 */
	public String toGMLString(){
		String attributesString = "";
		for(int i=0;i<edgeAttributes.size();i++){
			GraphAttribute attr = edgeAttributes.get(i);
			String name = attr.name.replace(" ", "");
			String value = attr.value;
			if(attr.type.equals("string")){
				value="\""+value+"\"";
			}else if(attr.type.equals("boolean")){
				if(value.equals("true")){
					value = "1";
				}else{
					value = "0";
				}
			}
			attributesString = attributesString + "\t\t"+name+"\t"+value+"\n";
		}
		return "\tedge\t[\n" +
			"\t\tsource\t"+ source+"\n" +
			"\t\ttarget\t"+ target+"\n" +
			"\t\tgraphics\t[\n" +
			"\t\t\twidth\t"+ weight+"\n" +
			"\t\t\tfill\t\""+fill+"\"\n" +
			"\t\t\ttype\t\""+type+"\"\n" +
			"\t\t\tLine\t[\n" +
			"\t\t\t]\n" +
			"\t\t\tsource_arrow\t0\n" +
			"\t\t\ttarget_arrow\t0\n" +
			"\t\t]\n" +
			"\t\tlabel\t\""+name+"\"\n" +
			attributesString+
			"\t]";
	}
	
	/**
	 * The fill colour serves as both fill and outline; each attribute becomes an att element
	 * carrying its name, type and value.
	 */
	public String toXGMMLString(){
		String out = "<edge id=\""+id+"\" name=\""+name+"\" label=\""+name+"\" source=\""+source+"\" target=\""+target+"\" weight=\""+weight+"\">";
		for(int i=0;i<edgeAttributes.size();i++){
			GraphAttribute current = edgeAttributes.get(i);
			out = out + "\n<att name=\""+current.name+"\" type=\""+current.type+"\" value=\""+current.value+"\"/>";
		}
		String hexFill = fill;
		String hexOutline = fill;
		out = out + "\n<graphics fill=\""+hexFill+"\" outline=\""+hexOutline+"\" type=\""+type+"\">\n"+"<att name=\"EDGE_STROKE_SELECTED_PAINT\" value=\"#FFE600\" type=\"string\"/>\n"+"<att name=\"EDGE_VISIBLE\" value=\"true\" type=\"string\"/>\n"+"</graphics>";
		out = out + "\n</edge>";
		return out;
	}
	
	/**
	 * Only names are compared, so two edges with different endpoints but the same name are equal;
	 * hashCode uses the name as well, keeping the two consistent.
	 */
	public boolean equals(Object obj){
		Edge edge = (Edge)obj;
		if(name.equals(edge.name)){
			return true;
		}
		return false;
	}
	
	public int hashCode(){
		return name.hashCode();
	}
	
	/**
	 * Only attributes whose type exactly equals the given type are passed on; the comparison is
	 * case-sensitive.
	 */
	public void addAllAttributes(ArrayList<GraphAttribute> graphAttributes, String type){
		for(int i=0;i<graphAttributes.size();i++){
			GraphAttribute gA = graphAttributes.get(i);
			if(gA.type.equals(type)){
				addAttribute(gA);//Adds the attribute (if necessary)
			}
		}
	}
	
	
	/**
	 * A new attribute is stored as the object passed in. When a matching entry exists, only a
	 * string-typed incoming attribute is merged, with its type checked case-insensitively: its
	 * value is appended after ", " unless it equals one of the tokens already present. Example:
	 * "A, B" plus "B" stays "A, B"; plus "C" becomes "A, B, C". Other types leave the entry
	 * unchanged.
	 */
	public void addAttribute(GraphAttribute attr){
		int index = edgeAttributes.indexOf(attr);
		if(index==-1){//new attribute
			edgeAttributes.add(attr);
		}else{
			if(attr.type.toLowerCase().equals("string")){
				String oldDataId = edgeAttributes.get(index).name;
				String newDataId = attr.name;
				String oldValue = edgeAttributes.get(index).value;
				String newValue = attr.value;
				String[] tokens = oldValue.split(", ");
				boolean add = true;
				for(int i=0;i<tokens.length;i++){
					if(oldDataId.equals(newDataId)){
						if(tokens[i].equals(newValue)){
							add  = false;
						}
					}
				}
				if(add){
					edgeAttributes.get(index).value = edgeAttributes.get(index).value + ", " + attr.value;
					if(edgeAttributes.get(index).value.equals("UCD, EKUT, EKUT")){
						System.out.println(oldDataId);
						System.out.println(newDataId);
						System.out.println(oldValue);
						System.out.println(newValue);
						System.out.println(toString());
					}
				}
			}
		}
	}
	
	/**
	 * If the attribute does not exist then it is added to the list.
	 */
	public void replaceAttribute(String id, String value){
		// An existing entry keeps its type and only its value is overwritten; a new entry is
		// stored as a string.
		GraphAttribute attr = new GraphAttribute(id, "string", value);
		int indexOf = edgeAttributes.indexOf(attr);
		if(indexOf==-1){
			edgeAttributes.add(attr);
		}else{
			edgeAttributes.get(indexOf).value = attr.value;
		}
	}
	
	/**
	 * Color.decode yields an opaque colour, so the alpha written is 255/255.0, that is 1.0. Each
	 * attvalue refers to the attribute's id field rather than its name.
	 */
	public String toGEXFString(){
		String out = "<edge id=\""+id+"\" source=\""+source+"\" target=\""+target+"\" type=\""+type+"\" name=\""+name+"\" label=\""+name+"\"  weight=\""+weight+"\">";
		out = out +"\n<viz:color r=\""+Color.decode(fill).getRed()+"\" g=\""+Color.decode(fill).getGreen()+"\" b=\""+Color.decode(fill).getBlue()+"\" a=\""+Color.decode(fill).getAlpha()/255.0+"\"/>";
		out = out +"\n<viz:thickness value=\""+weight+"\"/>";
		out = out +"\n<viz:shape value=\""+shape+"\"/>";
		out = out + "\n<attvalues>";
		for(int i=0;i<edgeAttributes.size();i++){
			GraphAttribute current = edgeAttributes.get(i);
			out = out + "\n<attvalue for=\""+current.id+"\" value=\""+current.value+"\"/>";
		}
		out = out + "\n</attvalues>";
		out = out + "\n</edge>";
		return out;
	}
	
	/**
	 * Every value, numbers included, is written as a quoted string. A comma follows each attribute
	 * except the last, so an empty list gives {}.
	 */
	public String toJSONString(){
		String attrString = "{";
		for(int i=0;i<edgeAttributes.size();i++){
			if(i!=edgeAttributes.size()-1){
				attrString = attrString + "\""+edgeAttributes.get(i).name+"\":\""+edgeAttributes.get(i).value+"\", ";
			}else{
				attrString = attrString + "\""+edgeAttributes.get(i).name+"\":\""+edgeAttributes.get(i).value+"\"";
			}
		}
		attrString = attrString + "}";
		return "{\"id\":\""+id+"\", \"label\":\""+name+"\", \"source\":\""+source+"\", \"target\":\""+target+"\", \"sourceName\":\""+sourceName+"\", \"targetName\":\""+targetName+"\", \"weight\":\""+weight+"\", \"fill\":\""+fill+"\", \"type\":\""+type+"\", \"attibutes\":"+attrString+"}";
		
	}
}
