/*
 * Stores a node's drawing data in fields that only the constructor sets: a type string, six
 * numbers, and fill and outline strings.
 */
package eu.dradelor.graphutils;

/**
 * Shape, position, size and colours of a node.
 */
public class GraphGraphics {

	String type;
	double x, y, z;
	double w, h, d;
	String fill;
	String outline;

	public GraphGraphics(String type, double x, double y, double z, double w, double h, double d, String fill, String outline) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		this.h = h;
		this.d = d;
		this.fill = fill;
		this.outline = outline;
	}
}
