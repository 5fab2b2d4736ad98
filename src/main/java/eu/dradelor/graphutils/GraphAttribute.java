package eu.dradelor.graphutils;

/**
 * A named, typed attribute of a node or an edge. Attributes are equal when their ids are.
 */
public class GraphAttribute {

	String id;
	String name;
	String type;
	String value;

	public GraphAttribute(String id, String type, String value) {
		this.id = id;
		this.name = id;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GraphAttribute && ((GraphAttribute)o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
