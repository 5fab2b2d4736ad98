/*
 * Declares an empty public class with no fields or methods.
 */
package eu.dradelor.graphutils;

public class Methods {
}
