package eu.dradelor.kgml;

import java.io.IOException;

public class KGMLReader {

	// The graph reader base type is unavailable, so this reader cannot be used.
	public KGMLReader() {
		throw new Error("Unresolved compilation problem: \n\tAbstractGraphReader cannot be resolved to a type\n");
	}

	/**
	 * Always throws Error, which is unchecked and so not covered by the IOException clause.
	 */
	public void read() throws IOException {
		throw new Error("Unresolved compilation problem: \n");
	}

}
