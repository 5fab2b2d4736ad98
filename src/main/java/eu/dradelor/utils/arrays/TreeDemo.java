/*
 * Builds a tree rooted at value0 and adds four nodes one at a time, printing the tree and whether
 * each add found its parent. value4 attaches under value1, which was added just before it.
 */
package eu.dradelor.utils.arrays;

import java.util.ArrayList;

public class TreeDemo {

	public static void main(String[] args) {
		ArrayList<MyTreeNode> nodes = new ArrayList<MyTreeNode>();
		nodes.add(new MyTreeNode("value1", "value0"));
		nodes.add(new MyTreeNode("value2", "value0"));
		nodes.add(new MyTreeNode("value3", "value0"));
		nodes.add(new MyTreeNode("value4", "value1"));

		MyTree t = new MyTree(new MyTreeNode("value0", "value0"));
		
		boolean result = false;
		for(int i=0;i<nodes.size();i++){
			result = t.addNode(nodes.get(i));
			System.out.println(t.printTree());
			System.out.println(result);
		}
	}

}
