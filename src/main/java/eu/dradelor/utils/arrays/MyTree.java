package eu.dradelor.utils.arrays;

import javax.swing.tree.DefaultMutableTreeNode;

public class MyTree {

	private MyTreeNode rootNode = null;
	
	/**
	 * Constructor for a tree with the given root node.
	 * @param n the root node
	 */
	public MyTree(MyTreeNode n){
		setRootNode(n);
	}
	
	/**
	 * Returns false when no node in the tree has the new node's parent ID, so parents must be
	 * added before their children.
	 */
	public boolean addNode(MyTreeNode n){
		return this.getRootNode().addChild(n);
	}
	
	public String printTree(){
		return this.getRootNode().toString();
	}
	
	public DefaultMutableTreeNode getTree(){
		// Every label has the form "term(id)".
		DefaultMutableTreeNode dmt = new DefaultMutableTreeNode(getRootNode().getMiTerm()+"("+getRootNode().nodeID+")");
		getRootNode().getDefaultMutableTreeNode(dmt);
		return dmt;
	}
	public DefaultMutableTreeNode getBranch(String topNodeID){
		DefaultMutableTreeNode dmt = new DefaultMutableTreeNode(getRootNode().getMiTerm()+"("+getRootNode().nodeID+")");
		// If topNodeID is absent or names a leaf, the result is only the root label with no
		// children.
		getRootNode().getDefaultMutableTreeNodeTest(dmt,topNodeID);
		return dmt;
	}
	
	/**
	 * @return the rootNode
	 */
	public MyTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * @param rootNode the rootNode to set
	 */
	public void setRootNode(MyTreeNode rootNode) {
		this.rootNode = rootNode;
	}
	
	
}
