/*
 * Prints the Color class and its yellow constant to standard output.
 */
package eu.dradelor.hiquant;

import java.awt.Color;

public class Test {

	public static void main(String[] args) {
		System.out.println(Color.class);
		System.out.println(Color.yellow);
	}
}
