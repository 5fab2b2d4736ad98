/*
 * Tests the network behaviour the files rely on: distinct node ids from tab-separated rows, node
 * identity that ignores case, attribute copies, edge attribute storage and GML output, and
 * XMLMethods edits on a parsed GEXF document.
 */
package eu.dradelor.graphutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import eu.dradelor.xml.XMLMethods;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The rules the network files rest on: node identity, copies, edge attributes, and GEXF edits.
 */
public class GraphTest {

	@Test
	public void networkFromRowsGivesEachNodeItsOwnId() {
		// Rows A-B and A-C share node A, so three nodes result.
		Network net = new Network("n", new ArrayList<String>(Arrays.asList("A\tB\t0.5", "A\tC\t0.1")), 0, 0, 1, 2, new int[0], "undirected");
		assertEquals(3, net.getNodeCount());
		assertEquals(3, new HashSet<Integer>(Arrays.asList(net.getNode(0).getId(), net.getNode(1).getId(), net.getNode(2).getId())).size());
		// Edge 1 comes from the second row; its source and target resolve through getNode back to
		// A and C.
		Edge ac = net.getEdge(1);
		assertEquals("A", net.getNode(ac.getSource()).getName());
		assertEquals("C", net.getNode(ac.getTarget()).getName());
		// Names differing in case are one node, in lists and in hashed sets alike.
		assertEquals(1, new HashSet<Node>(Arrays.asList(new Node(1, "abc"), new Node(2, "ABC"))).size());
	}

	@Test
	public void copiesAndEdgeAttributesKeepTheirOwnValues() {
		Node n = new Node(1, "A", new ArrayList<String>(Arrays.asList("a1", "a2")), "Aliases");
		Node copy = n.getCopy();
		// The two aliases form one attribute; changing the copy's value must leave the original's
		// joined a1;a2, so the copy holds its own attribute.
		assertEquals(1, copy.nodeAttributes.size());
		copy.nodeAttributes.get(0).value = "changed";
		assertEquals("a1;a2", n.getAttributeValue("Aliases"));

		Network net = new Network("n");
		Edge e = new Edge(1, "A_B", "A", "B");
		net.addEdge(e);
		// The edge is added to the network first, then the attribute is set through the network; a
		// fresh attribute keeps the value given.
		net.addEdgeAttrMinDouble(e, "p", 0.25);
		assertEquals(0.25, Double.parseDouble(e.getAttributeValue("p")), 0);
		e.replaceAttribute("label", "x y");
		// A value with a space is written quoted, after the key and a tab.
		assertNotEquals(-1, e.toGMLString().indexOf("label\t\"x y\""));
	}

	@Test
	public void gexfEditsReachEveryMatchingNode() throws Exception {
		// Nodes 2 and 3 share label B, so removing by label must drop both; node 4 alone remains,
		// with its w attribute.
		String gexf = "<gexf><nodes>\n <node id=\"1\" label=\"A\"/>\n <node id=\"2\" label=\"B\"/>\n <node id=\"3\" label=\"B\"/>\n"
				+ " <node id=\"4\" label=\"C\">\n  <attvalues>\n   <attvalue for=\"w\" value=\"1\"/>\n  </attvalues>\n </node>\n</nodes></gexf>";
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(gexf.getBytes()));
		XMLMethods.removeNodes(d, new HashSet<String>(Arrays.asList("A", "B")));
		assertEquals(1, d.getElementsByTagName("node").getLength());
		// w is set and read back through the remaining node's attvalue child.
		XMLMethods.setGexfAttributeValue(d.getElementsByTagName("node").item(0), "w", "2");
		assertEquals("2", XMLMethods.getGexfAttributeValue(d.getElementsByTagName("node").item(0), "w"));
	}
}
