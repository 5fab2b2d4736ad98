/*
 * Sortable name and value pair ordered by descending value, printed as name&value.
 */
package eu.dradelor.utils.arrays;

public class SortableBait extends SortableObject{
	public SortableBait(String n, Double d, int r){
		super(n, d, r);
	}
	public int compareTo(Object o) {
		return -super.compareTo(o);
	}
	public String toString(){
		return name+"&"+value;
	}
}
