/*
 * Reads GEXF-style and XGMML graph files into DOM Documents, queries or edits their node and edge
 * elements, and writes Documents back to disk. Most file-based methods call readXMLFile and walk
 * the live NodeList returned by getElementsByTagName for "node" or "edge". Many of them key each
 * element by its label attribute, change attributes in place and return the edited Document.
 * Nothing is saved until the caller passes that Document to writeXMLDocumentToFile. The
 * Document-based overloads let a caller chain several edits on one parsed tree. GEXF values held
 * in attvalue children are reached through getGexfAttributeValue and its siblings, while the other
 * lookups read XML attributes of the element itself.
 */
package eu.dradelor.xml;

import eu.dradelor.utils.arrays.ArrayUtils;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no fields, so calls share no state and can run in any order; each
 * file-based call parses its own fresh Document.
 */
public class XMLMethods {

                    
    /**
     * Runs getAllAttrAndValuesForAllGexfEdges on a fixed GEXF file and getNodeCoordsXGMML on a
     * fixed XGMML file, and prints both maps to standard output; a missing file makes readXMLFile
     * throw a NullPointerException.
     */
    public static void main(String[] args) {
    
        // Checking any XML manipulation methods that require checking
        String queryFile = "/Users/sample.user/Desktop/Work/Projects/AnalysisOfEGFRNetworkExpData/results/05_pow_0/HCT_vs_HKE3_CombinedGEXF_1454464141785.gexf";
        HashMap<String,HashMap<String,String>> edgeAtts = XMLMethods.getAllAttrAndValuesForAllGexfEdges(queryFile);
        System.out.println(edgeAtts);
        
        HashMap<String,String> map = getNodeCoordsXGMML("/Users/sample.user/Desktop/Work/Projects/AnalysisOfEGFRNetworkExpData/results/05_pow_0/DyNet_HCT116_HKE3_Union.xgmml");
        System.out.println(map);
    }
    
    /**
     * Maps each node's label attribute to "x:y", taken from its viz:position child; x="12.5"
     * y="-3" gives "12.5:-3.0". A node without viz:position maps to "0.0:0.0", and a node with
     * several takes the last one. A later node with the same label overwrites an earlier one.
     * Every node needs a label attribute and every viz:position needs x and y, or getNamedItem
     * returns null and the chained call throws.
     */
    public static HashMap<String,String> getNodeCoords(String gexfFile){
        HashMap<String, String> nodeCoords = new HashMap<>();
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            NodeList nl2 = nl.item(i).getChildNodes();
            double x = 0;
            double y = 0;
            for (int j = 0; j < nl2.getLength(); j++) {
                String name = nl2.item(j).getNodeName();
                // Only direct children are scanned; whitespace text nodes are named #text and fail
                // this test.
                if (name.equals("viz:position")){
                    x = Double.parseDouble(nl2.item(j).getAttributes().getNamedItem("x").getNodeValue());
                    y = Double.parseDouble(nl2.item(j).getAttributes().getNamedItem("y").getNodeValue());
                }
            }
            // setNodeCoords splits this same string form on ':' to write positions back.
            nodeCoords.put(label,x+":"+y);
        }
        return nodeCoords;
    }
    
    // Same as getNodeCoords, but reads the coordinates from the XGMML "graphics" elements
    public static HashMap<String,String> getNodeCoordsXGMML(String xgmml){
        HashMap<String, String> nodeCoords = new HashMap<>();
        Document d = readXMLFile(xgmml);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            NodeList nl2 = nl.item(i).getChildNodes();
            double x = 0;
            double y = 0;
            for (int j = 0; j < nl2.getLength(); j++) {
                String name = nl2.item(j).getNodeName();
                // XGMML keeps x and y as attributes of a graphics child rather than of a
                // namespaced viz element; the number parsing, the defaults and the "x:y" result
                // match getNodeCoords.
                if (name.equals("graphics")){
                    x = Double.parseDouble(nl2.item(j).getAttributes().getNamedItem("x").getNodeValue());
                    y = Double.parseDouble(nl2.item(j).getAttributes().getNamedItem("y").getNodeValue());
                }
            }
            nodeCoords.put(label,x+":"+y);
        }
        return nodeCoords;
    }    
    
    /**
     * Collects the value of attribute label from every element named tagName, so tagName "edge"
     * with label "id" returns the set of edge ids. Duplicates collapse in the set, and an element
     * lacking the attribute makes the chained getNodeValue throw.
     */
    public static HashSet<String> getNodeNames(String gexfFile, String tagName, String label) {
        HashSet<String> nodeNames = new HashSet<>();
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName(tagName);
        for (int i = 0; i < nl.getLength(); i++) {
            String l = nl.item(i).getAttributes().getNamedItem(label).getNodeValue();
            nodeNames.add(l);
        }
        return nodeNames;
    }

    /**
     * Serialises the Document to outFle with a default identity Transformer, overwriting the file.
     * Errors are printed, not thrown. If no Transformer can be made, transformer stays null and
     * the transform call throws a NullPointerException. A failed transform gives the caller no
     * signal beyond the printed stack trace.
     */
    public static void writeXMLDocumentToFile(String outFle, Document d) {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = transformerFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            ex.printStackTrace();
        }
        DOMSource source = new DOMSource(d);
        StreamResult result = new StreamResult(new File(outFle));

        try {
            transformer.transform(source, result);
        } catch (TransformerException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes positions from nodeCoords, keyed by label, back into each node's viz:position x and y
     * attributes; nodes with no entry keep their current position.
     */
    public static Document setNodeCoords(String gexfFile, HashMap<String,String> nodeCoords) {
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");

        for (int i = 0; i < nl.getLength(); i++) {

            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            NodeList nl2 = nl.item(i).getChildNodes();
            double x = 0;
            double y = 0;
            for (int j = 0; j < nl2.getLength(); j++) {
                String name = nl2.item(j).getNodeName();
                if (name.equals("viz:position") && nodeCoords.containsKey(label)) {
                    
                    // The value must hold a colon: "10.0:20.0" splits into "10.0" and "20.0",
                    // while a value with no colon leaves coords with length 1, so coords[1]
                    // throws.
                    String[] coords = nodeCoords.get(label).split(":");
                    nl2.item(j).getAttributes().getNamedItem("x").setNodeValue(coords[0]);
                    nl2.item(j).getAttributes().getNamedItem("y").setNodeValue(coords[1]);
                }
            }

        }
        return d;
    }

    /**
     * Recolours every node that has a viz:color child. Labels in nodeNames get c1's red, green and
     * blue, and all other labels get c2's. Alpha is never written. With c1 = Color.RED, a listed
     * node ends with r=255 g=0 b=0.
     */
    public static Document setNodeColor(String gexfFile, HashSet<String> nodeNames, Color c1, Color c2) {

        Document d = readXMLFile(gexfFile);
        HashSet<String> commonNodes = new HashSet<>();
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {

            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            NodeList nl2 = nl.item(i).getChildNodes();

            for (int j = 0; j < nl2.getLength(); j++) {
                String name = nl2.item(j).getNodeName();
                if (name.equals("viz:color")) {

                    if (nodeNames.contains(label)) {
                        // Components are written as decimal strings in 0..255 through string
                        // concatenation.
                        nl2.item(j).getAttributes().getNamedItem("r").setNodeValue(c1.getRed() + "");
                        nl2.item(j).getAttributes().getNamedItem("g").setNodeValue(c1.getGreen() + "");
                        nl2.item(j).getAttributes().getNamedItem("b").setNodeValue(c1.getBlue() + "");
                        commonNodes.add(label);
                    } else {
                        nl2.item(j).getAttributes().getNamedItem("r").setNodeValue(c2.getRed() + "");
                        nl2.item(j).getAttributes().getNamedItem("g").setNodeValue(c2.getGreen() + "");
                        nl2.item(j).getAttributes().getNamedItem("b").setNodeValue(c2.getBlue() + "");
                    }
                }
            }

        }
        nodeNames = commonNodes;
        return d;
    }

    /**
     * Works like setNodeColor but with a colour per label taken from the map. Nodes whose label is
     * absent keep their existing viz:color values.
     */
    public static Document setNodeColors(String gexfFile, HashMap<String, Color> nodeNames) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {

            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            NodeList nl2 = nl.item(i).getChildNodes();

            for (int j = 0; j < nl2.getLength(); j++) {
                String name = nl2.item(j).getNodeName();
                if (name.equals("viz:color") && nodeNames.containsKey(label)) {
                    nl2.item(j).getAttributes().getNamedItem("r").setNodeValue(nodeNames.get(label).getRed() + "");
                    nl2.item(j).getAttributes().getNamedItem("g").setNodeValue(nodeNames.get(label).getGreen() + "");
                    nl2.item(j).getAttributes().getNamedItem("b").setNodeValue(nodeNames.get(label).getBlue() + "");
                }
            }

        }
        return d;
    }

    /**
     * Uses each node's weight attribute as the lookup key into nodeSizes. The mapped value must
     * parse as an int, and it becomes both the viz:size value and the new weight. Nodes without a
     * viz:size child are left untouched.
     */
    public static Document setNodeSizes(String gexfFile, HashMap<String, String> nodeSizes) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");

        for (int i = 0; i < nl.getLength(); i++) {
            NodeList nl2 = nl.item(i).getChildNodes();
            for (int j = 0; j < nl2.getLength(); j++) {
                String name = nl2.item(j).getNodeName();
                if (name.equals("viz:size")) {
                    // The cast truncates toward zero, so weight "3.7" looks up key "3" and "-0.5"
                    // looks up "0". A node without a weight attribute throws here.
                    int current = (int) Double.parseDouble(nl.item(i).getAttributes().getNamedItem("weight").getNodeValue());
                    // A missing key makes Integer.parseInt(null) throw NumberFormatException, so
                    // every truncated weight present must be mapped.
                    String val = Integer.parseInt(nodeSizes.get(current + "")) + "";
                    nl2.item(j).getAttributes().getNamedItem("value").setNodeValue(val);
                    // Weight is overwritten as well, so a second run looks up the new size as its
                    // key.
                    nl.item(i).getAttributes().getNamedItem("weight").setNodeValue(val);
                }
            }

        }
        return d;
    }

    /**
     * Gives one fixed size to every node whose label is in nodes, writing it to both the viz:size
     * value and the node's weight attribute. Unlike the other node loops, it skips nodes without a
     * label instead of throwing. A listed node that has viz:size but no weight attribute still
     * throws.
     */
    public static Document setNodeSizes(String gexfFile, HashSet<String> nodes, int size) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");

        for (int i = 0; i < nl.getLength(); i++) {
            NodeList nl2 = nl.item(i).getChildNodes();
            Node label = nl.item(i).getAttributes().getNamedItem("label");

            if (label != null && nodes.contains(label.getNodeValue())){
                
                for (int j = 0; j < nl2.getLength(); j++) {
                    
                    String name = nl2.item(j).getNodeName();
                    
                    if (name.equals("viz:size")) {
                    String val = size + "";
                    nl2.item(j).getAttributes().getNamedItem("value").setNodeValue(val);
                    nl.item(i).getAttributes().getNamedItem("weight").setNodeValue(val);
                    }
                }
            }
        }
        return d;
    }

    /**
     * Sets attribute edgeAttr to edgeAttrValue on every element named type that already carries
     * it. Elements without it are left alone rather than given the attribute. type may be any tag
     * name, such as node or edge.
     */
    public static Document setAttribute(String gexfFile, String type, String edgeAttr, String edgeAttrValue) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName(type);
        for (int i = 0; i < nl.getLength(); i++) {

            if (nl.item(i).hasAttributes()) {
                Node n = nl.item(i).getAttributes().getNamedItem(edgeAttr);
                if (n != null) {
                    n.setNodeValue(edgeAttrValue);

                }
            }
        }
        return d;
    }
    
    /**
     * Applies the same bulk update to an already parsed Document and edits it in place. For each
     * changed element it also prints two lines to standard output, the old value and then the new
     * one.
     */
    public static void setAttribute(Document d, String type, String edgeAttr, String edgeAttrValue) {

        NodeList nl = d.getElementsByTagName(type);
        for (int i = 0; i < nl.getLength(); i++) {

            if (nl.item(i).hasAttributes()) {
                Node n = nl.item(i).getAttributes().getNamedItem(edgeAttr);
                if (n != null) {
                    System.out.println(n.getNodeValue());
                    System.out.println(edgeAttrValue);
                    n.setNodeValue(edgeAttrValue);

                }
            }
        }
    }
    
    /**
     * Changes attrType only on elements of tag type whose id equals the given id, and updates all
     * elements that share that id. A missing attrType is skipped. Every element of that tag that
     * has attributes must carry an id, because getNamedItem("id") is dereferenced without a null
     * check.
     */
    public static void setAttributeValue(Document d, String type, String id, String attrType, String newAttrValue) {
        NodeList nl = d.getElementsByTagName(type);
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).hasAttributes()) {
                if (nl.item(i).getAttributes().getNamedItem("id").getNodeValue().equals(id)){
                    Node n = nl.item(i).getAttributes().getNamedItem(attrType);
                    if (n != null) {
                        n.setNodeValue(newAttrValue);
                    }
                }
            }
        }
    }
    
    /**
     * Returns the values of edgeAttr, in document order, from each element of tag type whose id
     * matches, converted by ArrayUtils.ArrayList2Array. Elements lacking edgeAttr add nothing, and
     * the id rule of setAttributeValue applies here too.
     */
    public static String[] getAttributeValue(Document d, String type, String id, String edgeAttr) {
        NodeList nl = d.getElementsByTagName(type);
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).hasAttributes()) {                
                if (nl.item(i).getAttributes().getNamedItem("id").getNodeValue().equals(id)){
                    Node n = nl.item(i).getAttributes().getNamedItem(edgeAttr);
                    if (n != null) {
                        al.add(n.getNodeValue());
                    }
                }
            }
        }            
        return ArrayUtils.ArrayList2Array(al);
    }

    /**
     * File-based variant that targets one id. Here an element without an id attribute is skipped,
     * so element sets where only some carry ids are handled.
     */
    public static Document setAttribute(String gexfFile, String type, String id, String edgeAttr, String edgeAttrValue) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName(type);
        for (int i = 0; i < nl.getLength(); i++) {

            if (nl.item(i).hasAttributes()) {
                Node np = nl.item(i).getAttributes().getNamedItem("id");
                if (np != null && np.getNodeValue().equals(id)) {
                    Node n = nl.item(i).getAttributes().getNamedItem(edgeAttr);
                    if (n != null) {
                        n.setNodeValue(edgeAttrValue);
                    }
                }

            }
        }
        return d;
    }

    /**
     * Finds the ids of edges written from source to target. Direction matters, so an edge stored
     * as target-to-source is not returned. Parallel edges give several ids in document order. Each
     * edge with attributes needs source, target and id, or a NullPointerException follows.
     */
    public static String[] getEdgeId(String gexfFile, String source, String target) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("edge");
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {

            if (nl.item(i).hasAttributes()) {
                if (nl.item(i).getAttributes().getNamedItem("source").getNodeValue().equals(source)
                        && nl.item(i).getAttributes().getNamedItem("target").getNodeValue().equals(target)) {
                    String id = nl.item(i).getAttributes().getNamedItem("id").getNodeValue();
                    al.add(id);
                }
            }
        }
        return ArrayUtils.ArrayList2Array(al);
    }

    /**
     * Matches edges on an XML attribute of the edge element itself, not on GEXF attvalue children.
     * The comparison is exact string equality, so "1" does not match "1.0".
     */
    public static String[] getEdgesByAttributeValue(String gexfFile, String attrType, String attrValue) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("edge");
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {

            if (nl.item(i).hasAttributes()
                    && nl.item(i).getAttributes().getNamedItem(attrType) != null
                    && nl.item(i).getAttributes().getNamedItem(attrType).getNodeValue().equals(attrValue)) {
                String id = nl.item(i).getAttributes().getNamedItem("id").getNodeValue();
                al.add(id);
            }

        }
        return ArrayUtils.ArrayList2Array(al);
    }
    
        /**
         * Runs the same search over a Document already in memory, so repeated queries avoid
         * re-reading the file.
         */
        public static String[] getEdgesByAttributeValue(Document d, String attrType, String attrValue) {


        NodeList nl = d.getElementsByTagName("edge");
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {

            if (nl.item(i).hasAttributes()
                    && nl.item(i).getAttributes().getNamedItem(attrType) != null
                    && nl.item(i).getAttributes().getNamedItem(attrType).getNodeValue().equals(attrValue)) {
                String id = nl.item(i).getAttributes().getNamedItem("id").getNodeValue();
                al.add(id);
            }

        }
        return ArrayUtils.ArrayList2Array(al);
    }
        
    /**
     * Node counterpart of getEdgesByAttributeValue. It returns node ids, not labels, so each
     * matching node needs an id attribute.
     */
    public static String[] getNodesByAttributeValue(Document d, String attrType, String attrValue) {

        NodeList nl = d.getElementsByTagName("node");
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).hasAttributes()
                    && nl.item(i).getAttributes().getNamedItem(attrType) != null
                    && nl.item(i).getAttributes().getNamedItem(attrType).getNodeValue().equals(attrValue)) {
                String id = nl.item(i).getAttributes().getNamedItem("id").getNodeValue();
                al.add(id);
            }
        }
        return ArrayUtils.ArrayList2Array(al);
    }

    /**
     * Deletes every node element whose label is in nodeNames, and its children go with it. Edge
     * elements whose source or target named a removed node are not touched here. Every node must
     * carry a label attribute.
     */
    public static Document removeNodes(String gexfFile, HashSet<String> nodeNames) {

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {

            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();

            if (nodeNames.contains(label)) {
                nl.item(i).getParentNode().removeChild(nl.item(i));
                // The list is live: the next node now stands at i.
                i--;
            }
        }
        return d;
    }

    /**
     * Single-label form for a Document already in memory. Every node with exactly that label is
     * removed, not only the first.
     */
    public static Document removeNode(Document d, String nodeNames) {

        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {

            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();

            if (nodeNames.equals(label)) {
                nl.item(i).getParentNode().removeChild(nl.item(i));
                // The list is live: the next node now stands at i.
                i--;
            }
        }
        return d;
    }
    
    
    /**
     * Set-based removal on a Document already in memory; it edits and returns the same object.
     */
    public static Document removeNodes(Document d, HashSet<String> nodeNames) {

        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {

            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();

            if (nodeNames.contains(label)) {
                nl.item(i).getParentNode().removeChild(nl.item(i));
                // The list is live: the next node now stands at i.
                i--;
            }
        }
        return d;
    }
    
    
    
    /**
     * For each node whose label contains match as a substring, sets both the label and the name
     * attributes. With useActualValue true the new text is replace itself. Otherwise replace names
     * a GEXF attvalue whose value is copied; for example, "gene_symbol" copies that attvalue's
     * value. Matching nodes must carry a name attribute.
     */
    public static Document findReplaceNodeLabels(String gexfFile, String match, String replace, boolean useActualValue){
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            if(label.contains(match)){
                // The lookup runs in both modes. If no attvalue matches and useActualValue is
                // false, null is what reaches setNodeValue.
                String s = getGexfAttributeValue(nl.item(i), replace);
                if(useActualValue){s = replace;}
                nl.item(i).getAttributes().getNamedItem("label").setNodeValue(s);
                nl.item(i).getAttributes().getNamedItem("name").setNodeValue(s);
            }
        }
        return d;
    }
       
    /**
     * Maps each edge's label to the value of one attvalue, or to null where the edge lacks it.
     * Edges sharing a label overwrite each other, so the map can hold fewer entries than there are
     * edges.
     */
    public static HashMap<String, String> getSelectedAttrValueForAllGexfEdges(String gexfFile, String attrName){
                
        HashMap<String, String> edgeToAttrMap = new HashMap<>();
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("edge");        
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            String attValue = getGexfAttributeValue(nl.item(i), attrName);            
            edgeToAttrMap.put(label, attValue);
        }
        return edgeToAttrMap;
    }
    
    /**
     * Maps each edge's label to all its attvalue pairs from getGexfAllAttributesAndValues; edges
     * sharing a label overwrite each other here as well.
     */
    public static HashMap<String, HashMap<String,String>> getAllAttrAndValuesForAllGexfEdges(String gexfFile){
                
        HashMap<String, HashMap<String,String>> edgeToAttrMap = new HashMap<>();
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("edge");        
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            HashMap<String,String> atts = getGexfAllAttributesAndValues(nl.item(i));
            edgeToAttrMap.put(label, atts);
        }
        return edgeToAttrMap;
    }
    
    
    /**
     * Drops the first subString characters of matching labels and copies the result into name;
     * "HUMAN_EGFR" with subString 6 becomes "EGFR". A subString larger than the label length
     * throws StringIndexOutOfBoundsException.
     */
    public static Document replaceNodeLabels(String gexfFile, String match, int subString){
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            if(label.contains(match)){
                nl.item(i).getAttributes().getNamedItem("label").setNodeValue(label.substring(subString));
                nl.item(i).getAttributes().getNamedItem("name").setNodeValue(label.substring(subString));
            }
        }
        return d;
    }
    
    /**
     * Keeps one piece of each matching label after String.split, which treats split as a regular
     * expression. "EGFR|P00533" needs split "\\|" with index 0 to give "EGFR". A bare "|" matches
     * the empty string and splits between every character. An index beyond the pieces throws.
     */
    public static Document replaceNodeLabels(String gexfFile, String match, String split, int index){

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            if(label.contains(match)){
                nl.item(i).getAttributes().getNamedItem("label").setNodeValue(label.split(split)[index]);
                nl.item(i).getAttributes().getNamedItem("name").setNodeValue(label.split(split)[index]);
            }
        }
        return d;
    }
    
    /*
        This method will take a double attribute (e.g., average expression value for a node)
        and check if the double value is < than a specified value. If so, then 
        the string attribute is set to the given replacement value
    */    
    public static Document replaceGexfNodeAttrAccordingToNumericalAttVal(String gexfFile, String doubleAttr, double doubleValue1, String stringAttr, String replacementValue){

        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) { 
            // The number is read from a GEXF attvalue child, while the field changed below is an
            // XML attribute of the node element itself. A node without that attvalue yields null,
            // and Double.parseDouble then throws a NullPointerException.
            String dAttrVal = getGexfAttributeValue(nl.item(i), doubleAttr);
            // The test is strict: with doubleValue1 at 0.5, a value of 0.2 is replaced but 0.5 is
            // not.
            if(Double.parseDouble(dAttrVal) < doubleValue1){
                nl.item(i).getAttributes().getNamedItem(stringAttr).setNodeValue(replacementValue);
            }
        }
        return d;
    }
    
    /**
     * Cuts each label at the first match of the regular expression match and copies the head into
     * name; "EGFR_HUMAN" with "_" becomes "EGFR". String.split drops trailing empty pieces, so
     * "EGFR_" gives one piece and is left alone. "_EGFR" gives two pieces and becomes the empty
     * string.
     */
    public static Document shortenNodeLabels(String gexfFile, String match){
        Document d = readXMLFile(gexfFile);
        NodeList nl = d.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            String label = nl.item(i).getAttributes().getNamedItem("label").getNodeValue();
            if(label.split(match).length > 1){
                Node item = nl.item(i).getAttributes().getNamedItem("label");
                String s = item.getNodeValue().split(match)[0]; 
                
                item.setNodeValue(s);
                nl.item(i).getAttributes().getNamedItem("name").setNodeValue(s);
            }
        }
        return d;
    }
    
    /**
     * Searches the direct attvalues children of graphNode for an entry whose for attribute equals
     * attrName and returns its value attribute. It returns the first match in document order, or
     * null if none matches. Whitespace text nodes carry no attributes and are skipped. Any element
     * entry without for makes the call throw.
     */
    public static String getGexfAttributeValue(Node graphNode, String attrName){
        NodeList graphNodeAttributes = graphNode.getChildNodes();
        for(int j = 0; j<graphNodeAttributes.getLength(); j++){
            Node graphNodeAttr = graphNodeAttributes.item(j);
            String currAttrName = graphNodeAttr.getNodeName();
            if(currAttrName.equals("attvalues")){
                for(int i = 0; i<graphNodeAttr.getChildNodes().getLength(); i++){
                    Node child = graphNodeAttr.getChildNodes().item(i);
                    if(child.hasAttributes()){
                        if(child.getAttributes().getNamedItem("for").getNodeValue().equals(attrName)){
                            return child.getAttributes().getNamedItem("value").getNodeValue();
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Collects every for/value pair under graphNode's attvalues children. A for that appears again
     * later overwrites the earlier value, and a node with no attvalues yields an empty map.
     */
    public static HashMap<String,String> getGexfAllAttributesAndValues(Node graphNode){
        NodeList graphNodeAttributes = graphNode.getChildNodes();
        HashMap<String,String> atts = new HashMap<>();
        for(int j = 0; j<graphNodeAttributes.getLength(); j++){
            Node graphNodeAttr = graphNodeAttributes.item(j);
            String currAttrName = graphNodeAttr.getNodeName();
            if(currAttrName.equals("attvalues")){
                for(int i = 0; i<graphNodeAttr.getChildNodes().getLength(); i++){
                    Node child = graphNodeAttr.getChildNodes().item(i);
                    if(child.hasAttributes()){
                        atts.put(child.getAttributes().getNamedItem("for").getNodeValue(), child.getAttributes().getNamedItem("value").getNodeValue());
                    }
                }
            }
        }
        return atts;
    }
    
    /**
     * Overwrites value on every matching attvalue, not only the first. An attribute the node lacks
     * is not created, so the call then changes nothing.
     */
    public static void setGexfAttributeValue(Node graphNode, String attrName, String newValue){
        NodeList graphNodeAttributes = graphNode.getChildNodes();
        for(int j = 0; j<graphNodeAttributes.getLength(); j++){
            Node graphNodeAttr = graphNodeAttributes.item(j);
            String currAttrName = graphNodeAttr.getNodeName();
            if(currAttrName.equals("attvalues")){
                for(int i = 0; i<graphNodeAttr.getChildNodes().getLength(); i++){
                    Node child = graphNodeAttr.getChildNodes().item(i);
                    // hasAttributes skips whitespace text nodes between elements.
                    if(child.hasAttributes() && child.getAttributes().getNamedItem("for").getNodeValue().equals(attrName)){
                        child.getAttributes().getNamedItem("value").setNodeValue(newValue);
                    }
                }
            }
        }
    }
       
    /**
     * Adds a string attribute attName in two passes. First it declares the attribute in every
     * attributes block whose class is node, with id and title both set to attName. Then it appends
     * an attvalue under each node's attvalues child, holding attValue for labels in nodeNames and
     * attNotValue for all others. Calling it twice with one name declares and appends everything
     * twice. Every attributes element must have a class attribute.
     */
    public static Document setNodeAttribute(String gexfFile, HashSet<String> nodeNames, String attName, String attValue, String attNotValue){
        Document d = readXMLFile(gexfFile);
        
        // Add node attributes
        NodeList graphAttrs = d.getElementsByTagName("attributes");
        for(int i = 0; i<graphAttrs.getLength(); i++){
            String classType = graphAttrs.item(i).getAttributes().getNamedItem("class").getNodeValue();
            if(classType.equals("node")){
                Node newNodeAttr = d.createElement("attribute");
                Node newAttr = d.createAttribute("id");
                newAttr.setNodeValue(attName);
                Node newAttr1 = d.createAttribute("title");
                newAttr1.setNodeValue(attName);
                Node newAttr2 = d.createAttribute("type");
                newAttr2.setNodeValue("string");
                newNodeAttr.getAttributes().setNamedItem(newAttr);
                newNodeAttr.getAttributes().setNamedItem(newAttr1);
                newNodeAttr.getAttributes().setNamedItem(newAttr2);
                graphAttrs.item(i).appendChild(newNodeAttr);
            }           
        }
        
        // Add node attribute and values
        NodeList graphNodeList = d.getElementsByTagName("node");
        // For all nodes
        for(int i = 0; i<graphNodeList.getLength(); i++){
            Node graphNode = graphNodeList.item(i);
            String graphNodeLabel = graphNode.getAttributes().getNamedItem("label").getNodeValue();
            // Access its attributes
            NodeList graphNodeAttributes = graphNode.getChildNodes();
            // For all attributes
            for(int j = 0; j<graphNodeAttributes.getLength(); j++){
                Node graphNodeAttr = graphNodeAttributes.item(j);
                String currAttrName = graphNodeAttr.getNodeName();
                // A node with no attvalues child gets no value at all, since entries are only
                // appended to an existing container.
                if(currAttrName.equals("attvalues")){
                    // If the current node is in the set, add the given attribute and value
                    if(nodeNames.contains(graphNodeLabel)){
                        Node temp = d.createElement("attvalue");
                        graphNodeAttr.appendChild(temp);
                        Node newAttr1 = d.createAttribute("for");
                        newAttr1.setNodeValue(attName);
                        Node newAttr2 = d.createAttribute("value");
                        newAttr2.setNodeValue(attValue);
                        // Right after appendChild the new element is the last child, so
                        // getLastChild returns temp and both attributes land on it.
                        graphNodeAttr.getLastChild().getAttributes().setNamedItem(newAttr1);
                        graphNodeAttr.getLastChild().getAttributes().setNamedItem(newAttr2);
                    }
                    // If current node is not part of set, then add attribute with given not value
                    else{
                        Node temp = d.createElement("attvalue");
                        graphNodeAttr.appendChild(temp);
                        Node newAttr1 = d.createAttribute("for");
                        newAttr1.setNodeValue(attName);
                        Node newAttr2 = d.createAttribute("value");
                        newAttr2.setNodeValue(attNotValue);
                        graphNodeAttr.getLastChild().getAttributes().setNamedItem(newAttr1);
                        graphNodeAttr.getLastChild().getAttributes().setNamedItem(newAttr2);                        
                    }
                }                    
            }                
        }
        
        return d;
    }
    
    /**
     * Copies every XML attribute of item into map by name and returns that same map, overwriting
     * keys of the same name. An item without attributes returns map unchanged.
     */
    public static HashMap getAttributes(Node item, HashMap<String, String> map) {
        
        if(item.hasAttributes()){
            for (int i = 0; i < item.getAttributes().getLength(); i++) {
                String name = item.getAttributes().item(i).getNodeName();
                String value = item.getAttributes().item(i).getNodeValue();
                item.getAttributes().item(i).getNodeType();
                map.put(name, value);
            }
            return map;
        }  
        return map;
    }
    
    
    // Read in XML file and return document
    public static Document readXMLFile2(String fileName) {
        // Parses like readXMLFile but drops any exception without printing it.
        Document doc = null;

        File fXmlFile = new File(fileName);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            // Do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);

        } catch (Exception e) {
        }
        // normalize merges adjacent text nodes across the tree. It runs outside the try, so a
        // failed parse leaves doc null and surfaces here as a NullPointerException.
        doc.getDocumentElement().normalize();

        return doc;
    }
        
    // Read in XML file and return document
    public static Document readXMLFile(String fileName) {
        Document doc = null;

        File fXmlFile = new File(fileName);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // setFeature sits inside the try, so a parser that rejects one of these features takes the
        // same null-Document path as a parse error.
        try {
            // Do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);

        } catch (Exception e) {
            // The exception is only printed, and doc stays null.
            System.out.println(e);
        }
        // No caller in this class checks for null, so a parse failure appears as a
        // NullPointerException here rather than in the caller.
        doc.getDocumentElement().normalize();

        return doc;
    }
    // Read in XML File and return Document
    public static Document readXMLFile(InputStream is) {
        // Stream variant that shares readXMLFile2's handling: errors are dropped silently and end
        // in a NullPointerException at normalize.
        Document doc = null;
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            // Do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(is);

        } catch (Exception e) {
        }
        doc.getDocumentElement().normalize();

        return doc;
    }

    /**
     * The ampersand must stay first in this table. Later replacements add ampersands of their own,
     * and escaping "&" last would double-escape them: "a<b" would become "a&amp;lt;b" instead of
     * "a&lt;b".
     */
    public static String replaceXMLCharacters(String s) {
        // String.replace works on literal text, not regular expressions, and each pass rewrites
        // the whole string.
        String[] specialChar = new String[]{"&", "<", ">", "\"", "'"};
        String[] specialCharReplacement = new String[]{"&amp;", "&lt;", "&gt;", "&quot;", "&apos;"};
        // Input that is already escaped is escaped again, so "&lt;" becomes "&amp;lt;".
        for (int i = 0; i < specialChar.length; i++) {
            s = s.replace(specialChar[i], specialCharReplacement[i]);
        }
        return s;
    }

}
