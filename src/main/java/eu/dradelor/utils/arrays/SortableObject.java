/*
 * Holds a name, value and rank triple that orders ascending by value, is equal to another by name
 * alone, and prints as name:value(rank).
 */
package eu.dradelor.utils.arrays;

public class SortableObject implements Comparable{
	public String name = "";
	public Double value = 0d;
	public int rank = 0;
	
	public SortableObject(String n, Double d, int r ){
		name = n;
		value = d;
		rank = r;
	}

	@Override
	public int compareTo(Object o) {
		SortableObject oo = (SortableObject)o;
		return value.compareTo(oo.value);
	}
	public boolean equals(Object o){
		SortableObject oo = (SortableObject)o;
		if(oo.name.equals(this.name))
			return true;
		return false;
	}
	public String toString(){
		return name+":"+value+"("+rank+")";
	}
}
