package eu.dradelor.graphutils;

import eu.dradelor.utils.arrays.ArrayUtils;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A node in a graph
 * 
 */
public class Node implements Comparable<Node> {
	 int id;
	 String name;
	 ArrayList<String> aliases= new ArrayList<String>();
	 String aliasesName = "";
	 double x = -1.0;
	 double y = -1.0;
	 double z = -1.0;
	 double size =1.0;
	 /**
	  * h and w start at the default size of 1.0. setSize overwrites both, but setH and setW never
	  * change size.
	  */
	 double h = size;
	 double w = size;
	 String fill= "#AAAAAA";
	 String outline= "#000000";
	 String type ="ellipse";
	 double outline_width=1.5;
	 ArrayList<GraphAttribute> nodeAttributes = new ArrayList<GraphAttribute>();
	
	/**
	 * constructor, create a node with a numerical ID and a name 
	 * @param id
	 * @param name
	 */
	public Node(int id, String name){
		this.id=id;
		this.name=name;
		this.setAliases(new ArrayList<String>(),"");
	}
	public Node(int id, String name,ArrayList<String> aliases, String aliasName ){
		this.id=id;
		this.name=name;
		// With an empty alias list the node keeps its empty default aliases, aliasesName stays ""
		// and no attribute is added.
		if (aliases.size()>0){
			this.setAliases(aliases,aliasName);
			// The aliases are also stored as one string attribute named aliasName, joined with ";"
			// as the separator. It is added with replace true, so it is always appended.
			String[] a = ArrayUtils.arrayList2StringArray(this.aliases);
			String s = ArrayUtils.toString(a,"",";","");
			this.addAttribute(new GraphAttribute(aliasName,"string",s), true);
		}
	
	}
	public Node(int id, String name,ArrayList<String> aliases, ArrayList<GraphAttribute> attr, GraphGraphics gcs){
		this.id=id;
		this.name=name;
		// Size stays at 1.0 here. Only h and w are taken from gcs, and a null attr list adds no
		// attributes.
		this.aliases.addAll(aliases);
		this.h=gcs.h;
		this.w=gcs.w;
		this.x=gcs.x;
		this.y=gcs.y;
		this.fill=gcs.fill;
		this.outline=gcs.outline;
		if (attr!=null){
			this.addAllAttributes(attr,true);
		}
	}
	public Node(int id,String name,double x, double y,double w,double h,String fill,String outline,double outline_width,String type){
		this.id=id;
		this.name=name;
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
		this.fill=fill;
		this.outline=outline;
		this.outline_width=outline_width;
		this.type=type;
	}
	/**
	 * Get the ID of this node
	 * @return	the numeric ID
	 */
	public int getId(){
		return this.id;
	}
	
	/**
	 * set the numeric id of the node
	 * @param id
	 */
	public void setId(int id){
		this.id=id;
	}
	
	public String getName(){
		return this.name;
	}
	public void setName(String name){
		this.name=name;
	}
	/**
	 * This is the node's own list, so changes made through it change the node.
	 */
	public ArrayList<String> getAliases(){
		return this.aliases;
	}
	public String getAliasesName(){
		return this.aliasesName;
	}
	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	public double getZ() {
		return z;
	}
	public void setZ(double z) {
		this.z = z;
		
	}
	public double getSize() {
		return size;
	}
	public void setSize(double size) {
		this.size = size;
		// Resets height and width, so any earlier setH or setW value is lost.
		setH(size);
		setW(size);
	}
	public double getH() {
		return h;
	}
	public void setH(double h) {
		this.h = h;
	}
	public double getW() {
		return w;
	}
	public void setW(double w) {
		this.w = w;
	}
	public String getFill() {
		return fill;
	}
	public void setFill(String fill) {
		this.fill = fill;
	}
	public String getOutline() {
		return outline;
	}
	public void setOutline(String outline) {
		this.outline = outline;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}	
	
	public double getOutline_width() {
		return outline_width;
	}
	public void setOutline_width(double outline_width) {
		this.outline_width = outline_width;
	}
	public ArrayList<GraphAttribute> getNodeAttributes() {
		return nodeAttributes;
	}
	public void setNodeAttributes(ArrayList<GraphAttribute> nodeAttributes) {
		this.nodeAttributes = nodeAttributes;
	} 
	public String toString(){
		return "Vertex/Node Id: "+this.id+"Name:"+this.name;
	}
	
	/**
	 * 	get a string representation of the node
	 * 	@param	separator the separator that is used between the different fields in the string
	 * 	@return	the string with the node id and name separated by the separator
	 */
	public String toFormattedString(String separator){
		return "Vertex/Node Id:"+separator+this.id+separator+"Name:"+separator+this.name;
	}
	
	
	public String toGMLString() {
		
		/*<b> Node definition:</b><br/>
	   	<b>node [</b><br/>
	   		id one_node_id<br/> 
	   		label "Node label"<br/>
				// the graphic
			graphics [<br/>  
				x 3.0 y 10.0 
				w 75.0 h 75.0 
				type "rectangle" 
				fill "#FFCC00" 
				outline "#000000" 
			]<br/>
	   		node_att_1 value
	   		node_att_2 value
	   	<b>]<br/>*/
		String attributesString = "";
		for (int i=0;i<this.nodeAttributes.size();i++){
			GraphAttribute attr = this.nodeAttributes.get(i);
			String name = attr.name.replace(" ", "");
			String value=attr.value;
			// String values are quoted. Booleans become 1 only for the exact text "true" and 0 for
			// anything else, so "TRUE" gives 0.
			if (attr.type.equals("string")){
				value="\""+value+"\"";
			}else if(attr.type.equals("boolean")){
				if (value.equals("true")){
					value="1";
				}else{
					value="0";
				}
			}
			attributesString=attributesString+"\t"+name+"\t"+value+"\n";
		}
		return "\tnode\t["+
	   	"\n\t\tid\t"+this.id+""+
	 	"\n\t\tgraphics\t[\n" +
		  		"\t\t\tx\t"+this.x+"\n" +
		  		"\t\t\ty\t"+this.y+"\n" +
		  		"\t\t\tw\t"+this.w+"\n" +
		  		"\t\t\th\t"+this.h+"\n" +
				"\t\t\tfill\t\""+this.fill+"\"\n"+
				"\t\t\ttype\t\""+this.type+"\"\n"+
				"\t\t\toutline\t\""+this.outline+"\"\n" +
				"\t\t\toutline_width\t"+this.outline_width+"\n" +
				"\t\t]\n"+
				"\t\tlabel\t\""+this.name+"\"\n"+
				attributesString+
				"\t]";
	   	
	}
	/**
	 * get true if vertex/node is equal to vertex having this name, ignoring case 
	 * @param vertex	A Vertex
	 * @return	True if vertex has the same name as this one, ignoring case 
	 */
	public boolean equals(Object vertex) {
		// Equality and ordering use only the name, ignoring case. The id is not compared.
		return (this.name.toUpperCase()).equals(((Node)vertex).name.toUpperCase());
	}


	public void setAliases(ArrayList<String> aliases, String aName) {
		// Copies into a fresh list, so later changes to the caller's list do not reach this node.
		this.aliases=new ArrayList<String>();
		this.aliases.addAll(aliases);
		this.aliasesName=aName;
	}
	public void setAliases(String a, String aName) {
		this.aliases=new ArrayList<String>();
		this.aliases.add(a);
		this.aliasesName=aName;
	}
	
	
	/**
	 * 	Compares two vertex/node according to their name
	 * @param	vertex	A node.
	 * @return	the result of the comparison
	 */
	public int compareTo(Node vertex){
		return this.name.toUpperCase().compareTo(vertex.name.toUpperCase());
	}
	
	
	/**
	 * 	get the hash code of this vertex/node, this hash code is the hashcode of the name, ignoring
	 * case as equals does
	 * @return	the hascode based on the name
	 */
	public int hashCode(){
		return this.name.toUpperCase().hashCode(); 
	}
	
	public Node getCopy() {
		Node n = new Node(this.getId(),this.getName(),this.getAliases(),this.getAliasesName());
		// The copy holds its own GraphAttribute objects, the alias attribute among them once, so
		// merging values on one node leaves the other as it is.
		n.nodeAttributes.clear();
		for (GraphAttribute a : this.getNodeAttributes())
			n.nodeAttributes.add(new GraphAttribute(a.id, a.type, a.value));
		n.setFill(fill);
		n.type = this.type;
		n.outline_width = this.outline_width;
		n.z = this.z;
		// Must come before setH and setW, because setSize overwrites both.
		n.setSize(size);
		n.setOutline(this.outline);
		n.setH(this.h);
		n.setW(this.w);
		n.setX(this.x);
		n.setY(this.y);
		return n;
	}
	public String toXGMMLString() {
		String out="<node id=\""+this.id+"\" name=\""+this.name+"\" label=\""+this.name+"\">";
		for (int i=0;i<this.nodeAttributes.size();i++){
			GraphAttribute current = this.nodeAttributes.get(i);
			// The attribute type is lower-cased here, while the graphics type below is
			// upper-cased.
			out+="\n<att name=\""+current.name+"\" type=\""+current.type.toLowerCase()+"\" value=\""+current.value+"\"/>";
		}
		String hexFill = this.fill;
		String hexOutline = this.outline;	
		out+="\n<graphics fill=\""+hexFill+"\" outline=\""+hexOutline+"\" "
			+"h=\""+this.h+"\" w=\""+this.w+"\" x=\""+this.getX()+"\" y=\""+this.getY()+"\" type=\""+this.type.toUpperCase()+"\">\n"
			+ " <att name=\"NODE_VISIBLE\" value=\"true\" type=\"string\"/>\n"
			+ "<att name=\"NODE_LABEL_COLOR\" value=\"#0000FF\" type=\"string\"/>\n"
			+ "<att name=\"NODE_LABEL_FONT_FACE\" value=\"SansSerif,bold,16\" type=\"string\"/>"
			+"\n</graphics>\n";
		out+="\n</node>";
		return out;
	}
	
	public void addAllAttributes(ArrayList<GraphAttribute> attr,boolean replace) {
		for (int i=0;i<attr.size();i++){
			this.addAttribute(attr.get(i),replace);
		}
	}
	public boolean hasAttributeValue(String attrId, String value){
		int index=this.nodeAttributes.indexOf(new GraphAttribute(attrId,null,value));
		if (index==-1){
			return false;
		}else{
			// A match needs the entry found by the lookup to hold exactly this value.
			if (this.nodeAttributes.get(index).value.equals(value)){
				return true;
			}else{
				return false;
			}
		}
	}
	
	public boolean hasAttribute(String attrId){
		int index=this.nodeAttributes.indexOf(new GraphAttribute(attrId,null,null));
		if (index==-1){
			return false;
		}else{
			return true;
		}
	}
	
	public String getAttributeValue(String attrId) {
		int index=this.nodeAttributes.indexOf(new GraphAttribute(attrId,null,null));
		if (index==-1){
			return null;
		}else{
			return this.nodeAttributes.get(index).value;
		}
	}
	public void addAttribute(GraphAttribute attr,boolean replace) {
		// With replace true the attribute is always appended and any earlier equal entry stays
		// first, so lookups by index still find the earlier one. With replace false a duplicate of
		// a non-string type is dropped.
		if (this.nodeAttributes.contains(attr) && (!replace)){
			if (attr.type.equals("string")){
				int index = this.nodeAttributes.indexOf(attr);
				// String duplicates are merged into one ", "-separated value, skipping values
				// already present. "A, B" plus "C" gives "A, B, C", and plus "B" stays "A, B".
				String[] attrValues= this.nodeAttributes.get(index).value.split(", ");
				boolean add=true;
				for (int i=0;i<attrValues.length;i++){
					if ((attr.name.equals(attr.name)) && (attrValues[i].equals(attr.value))){
						add=false;
					}
				}
				if (add){
					this.nodeAttributes.get(index).value+=", "+attr.value;
				}
				return;
			}
		} else {
			this.nodeAttributes.add(attr);
		}
	}
	
	public String toGEXFString() {
		 
		String out="<node id=\""+this.id+"\" name=\""+this.name+"\" label=\""+this.name+"\" weight=\""+this.w+"\">";
		// Color.decode throws NumberFormatException for a fill that is not a numeric colour. It
		// always gives alpha 255, so a is written as 1.0, and "#AAAAAA" gives r=g=b=170.
		out+="\n<viz:color r=\""+Color.decode(this.fill).getRed()+"\" g=\""+Color.decode(this.fill).getGreen()+"\" b=\""+Color.decode(this.fill).getBlue()+"\" a=\""+Color.decode(this.fill).getAlpha()/255D+"\"/>";
		out+="\n<viz:position x=\""+this.x+"\" y=\""+this.y+"\" z=\""+this.z+"\"/>";
		out+="\n<viz:size value=\""+this.w+"\"/>";
		out+="\n<viz:shape value=\""+type+"\"/>";
		out+="\n<attvalues>";	
		for (int i=0;i<this.nodeAttributes.size();i++){
			GraphAttribute current = this.nodeAttributes.get(i);
			out+="\n<attvalue for=\""+current.id+"\" value=\""+current.value+"\"/>";
		}
		out+="\n</attvalues>";
		out+="\n</node>";
		return out;
	}
	
	public String toJSONString() {
		String attrString="{";
		for (int i=0;i<this.nodeAttributes.size();i++){
			// Every entry but the last gets a trailing ", ". No attributes gives "{}".
			if(i!=(this.nodeAttributes.size()-1)){
				attrString+= "\""+this.nodeAttributes.get(i).name+"\":\""+this.nodeAttributes.get(i).value+"\", ";
			}else{
				attrString+= "\""+this.nodeAttributes.get(i).name+"\":\""+this.nodeAttributes.get(i).value+"\"";
			}
		}
		attrString+="}";
		// All values, numbers included, are written as quoted strings.
		return "{\"id\":\""+this.id+"\", \"label\":\""+this.name+"\", \"x\":\""+this.x+"\", \"y\":\""+this.y+"\", \"z\":\""+this.z+"\", " +
				"\"height\":\""+this.h+"\", \"width\":\""+this.w+"\", \"fill\":\""+this.fill+"\", \"outline\":\""+this.outline+"\", " +
				"\"type\":\""+this.type+"\", \"attributes\":"+attrString+"}";
	}
	
	public static ArrayList<Node> deepCopyNodeList(ArrayList<Node> source){
		ArrayList<Node> dest = new ArrayList<Node>();
		for (Node node:source){
			dest.add(node.getCopy());
		}
		return dest;
	}
}
