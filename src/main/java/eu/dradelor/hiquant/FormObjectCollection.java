/*
 * Declares an empty class with no members.
 */
package eu.dradelor.hiquant;

public class FormObjectCollection {
}
