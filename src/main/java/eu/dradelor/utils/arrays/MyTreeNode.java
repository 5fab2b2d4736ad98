/*
 * Builds a tree whose links are string IDs: each node stores its own ID and its parent's ID, and
 * addChild walks down from a node to attach a new node under the node whose ID equals that parent
 * ID. Nodes sort by lower-cased term but are equal by ID alone, so the contains checks treat nodes
 * with the same ID as duplicates. The other methods walk children recursively to collect leaf
 * copies, fill Swing DefaultMutableTreeNode trees, or write an indented outline to standard output
 * or to the shared static treeOut vector.
 */
package eu.dradelor.utils.arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class MyTreeNode implements Comparable<Object>{
	ArrayList<MyTreeNode> children = new ArrayList<MyTreeNode>();
	String  nodeID = "";
	String parentNodeID = "";
	private String miTerm="";
	/**
	 * Shared by every node; printTreeToVector only appends to it, so lines from earlier calls stay
	 * until something clears the vector.
	 */
	public static Vector<String> treeOut = new Vector<String>();
	
	/**
	 * Constructor for node objects.
	 * @param value  node identifier.
	 * @param parent  parent node identifier.
	 */
	public MyTreeNode(String value,String parent){
		this.nodeID = value;
		this.parentNodeID = parent;
	}
	
	public MyTreeNode(String value,String name,String parent){
		this.nodeID = value;
		this.parentNodeID = parent;
		setMiTerm(name);
	}
	
	public boolean addChild(MyTreeNode n){
		//ID(parent) for child found ID(node) for parent
		if(n.parentNodeID.equals(this.nodeID)){
			// A node whose ID is already among the children is not added again, but the call still
			// reports true.
			if(!children.contains(n))
				children.add(n);
			return true;
		}
		//search for the position in the tree
		else if(children.size()>0){
			boolean bool = false;
			// Sorting reorders this node's children by term as a side effect of every search that
			// passes through it.
			Collections.sort(children);
			// Every child is tried without stopping at the first match, so the result is true if
			// any subtree accepted the node.
			for(int i=0;i<children.size();i++)
				if(children.get(i).addChild(n))
					bool = true;
			return bool;
		}
		//there is no such parent in the tree
		else
			return false;
	}
	
	
	public String toString(){
		if(children.size()==0)
			return getMiTerm()+" ("+nodeID+")";
		else
			return getMiTerm()+" ("+nodeID+")"+children.toString();
	}
	
	/**
	 * Collects childless copies of the leaves into the given list, skips IDs already present, and
	 * returns that same list.
	 */
	public ArrayList<MyTreeNode> getLeaves(ArrayList leaves){
		if(children.size()==0){
			MyTreeNode temp = this.getCopy();
			if(!leaves.contains(temp))
				leaves.add(temp);
		}else
			for(int i=0;i<children.size();i++)
				children.get(i).getLeaves(leaves);
		return leaves;
	}
	
	public ArrayList<MyTreeNode> getLeaves(String nodeID,boolean getLeaves,ArrayList leaves){
		// Once a node matches, the flag stays true for its whole subtree but not for its siblings,
		// because the flag is passed by value.
		if(this.nodeID.equals(nodeID))
			getLeaves = true;
		if(children.size()==0 && getLeaves){
			MyTreeNode temp = this.getCopy();
			if(!leaves.contains(temp))
				leaves.add(temp);
		}else
			for(int i=0;i<children.size();i++)
				children.get(i).getLeaves(nodeID,getLeaves,leaves);
		return leaves;
	}
	
	public void getDefaultMutableTreeNode(DefaultMutableTreeNode dmt){
		// A leaf adds its own label under dmt; an inner node adds only its children, since dmt
		// already stands for it. A leaf child's new node already carries its label.
		if(children.size()==0){
			dmt.add(new DefaultMutableTreeNode(getMiTerm()+"("+nodeID+")"));
		}else{
			for(int i=0;i<children.size();i++){
				DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(children.get(i).getMiTerm()+"("+children.get(i).nodeID+")");
				if(children.get(i).children.size()>0)
					children.get(i).getDefaultMutableTreeNode(newNode);
				dmt.add(newNode);
			}
		}
	}
	
	/**
	 * Looks for topNodeID; a matching inner node relabels dmt and fills it with its own subtree,
	 * while a matching leaf leaves dmt unchanged.
	 */
	public void getDefaultMutableTreeNodeTest(DefaultMutableTreeNode dmt,String topNodeID){
		boolean returnTree = false;
		if(nodeID.equals(topNodeID))
			returnTree = true;
		
		if(children.size()==0)
			return;
		else{
			if(returnTree){
				dmt.setUserObject(getMiTerm()+"("+nodeID+")");
				getDefaultMutableTreeNode(dmt);					
			}else{
				for(int i=0;i<children.size();i++){
					children.get(i).getDefaultMutableTreeNodeTest(dmt, topNodeID);
				}				
			}
		}
	}
	
	/**
	 * For printTree(id,false,"",0), the matched node prints with no indent, its children print
	 * upper-case at level 1, grandchildren get three spaces and each deeper level adds three more.
	 */
	public void printTree(String id,boolean printTree,String prefix,int level){
		// The copy is used only to read the node ID.
		MyTreeNode temp = this.getCopy();

		
		if(printTree){
			level++;
			if(level==0)prefix="";
			else if(level==1)prefix="";
			else if(level==2)prefix="   ";
			else if(level>2)prefix=prefix+"   ";
		}
		if(temp.nodeID.equals(id))printTree=true;
			
    	if(children.size()==0){
    		if (printTree)
        		if(level==1)
        			System.out.println(prefix+getMiTerm().toUpperCase()+"("+nodeID+")");
        		else
        			System.out.println(prefix+getMiTerm()+"("+nodeID+")");
    	}else{
    		if(printTree)
        		if(level==1)
        			System.out.println(prefix+getMiTerm().toUpperCase()+"("+nodeID+") :");
        		else
        			System.out.println(prefix+getMiTerm()+"("+nodeID+") :");
    		
    		for(int i=0;i<children.size();i++){
    			children.get(i).printTree(id, printTree, prefix, level);
    		}
    	}
	}
	
	/**
	 * Performs the same walk and indentation as printTree, but appends lines ending in a newline
	 * to treeOut.
	 */
	public void printTreeToVector(String id,boolean printTree,String prefix,int level){
		MyTreeNode temp = this.getCopy();

		
		if(printTree){
			level++;
			if(level==0)prefix="";
			else if(level==1)prefix="";
			else if(level==2)prefix="   ";
			else if(level>2)prefix=prefix+"   ";
		}
		if(temp.nodeID.equals(id))printTree=true;
			
    	if(children.size()==0){
    		if (printTree)
        		if(level==1)
        			treeOut.add(prefix+getMiTerm().toUpperCase()+"("+nodeID+")\n");
        		else
        			treeOut.add(prefix+getMiTerm()+"("+nodeID+")\n");
    	}else{
    		if(printTree)
        		if(level==1)
        			treeOut.add(prefix+getMiTerm().toUpperCase()+"("+nodeID+") :\n");
        		else
        			treeOut.add(prefix+getMiTerm()+"("+nodeID+") :\n");
    		
    		for(int i=0;i<children.size();i++){
    			children.get(i).printTreeToVector(id, printTree, prefix, level);
    		}
    	}
	}
	
	/**
	 * Keeps the ID, term and parent ID but not the children.
	 */
	public MyTreeNode getCopy(){
		return new MyTreeNode(nodeID, getMiTerm(), parentNodeID);
	}
	
	@Override
	public int compareTo(Object o) {
		// Compares the terms ignoring case, so "apple" sorts before "Banana".
		return this.getMiTerm().toLowerCase().compareTo(((MyTreeNode)o).getMiTerm().toLowerCase());
	}
	public boolean equals(Object o){
		if(this.nodeID.equals(((MyTreeNode)o).nodeID))
			return true;
		return false;
	}

	public int getChildCount(){
		return 0;
	}

	/**
	 * @return the name
	 */
	public String getMiTerm() {
		return miTerm;
	}

	/**
	 * @param name the name to set
	 */
	public void setMiTerm(String name) 
	{
		this.miTerm = name;
	}
}
