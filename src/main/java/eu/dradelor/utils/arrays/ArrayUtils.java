/*
 * Static helpers for String, Object, int, double and boolean arrays and ArrayLists: concatenation,
 * de-duplication, element-wise AND/OR of boolean masks, sub-array selection, reversal and
 * rotation, and conversion between arrays, lists, sets and a Swing JList. A family of toString
 * overloads renders arrays and lists as text, and most of them return "Empty Array" for a null
 * input. A mask from flagEmptyRows or flagEmptyColumns can be turned into an index list by
 * getIndexes, and index arrays of that form are what getSubArray(String[], int[]) and
 * selectSubArray take. The nested ListResponseModel wraps an ArrayList as a Swing list model and
 * fires list events when it changes, while main and the test* methods print sample results to
 * standard output.
 */
package eu.dradelor.utils.arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.AbstractListModel;
import javax.swing.JList;

/**
 * Every member is static except the two ArrayListStr2* methods, which are instance methods and so
 * need an ArrayUtils object to call them.
 */
public class ArrayUtils {
	

	/**
	 * The result has length A.length + B.length, with A's entries first; a null argument throws
	 * NullPointerException on .length. Example: {"a"} and {"b","c"} give {"a","b","c"}.
	 */
	public static String[] concat(String[] A, String[] B) {
		int aLen = A.length;
		int bLen = B.length;
		String[] C = new String[aLen + bLen];
		System.arraycopy(A, 0, C, 0, aLen);
		System.arraycopy(B, 0, C, aLen, bLen);
		return C;
	}
	
	/**
	 * Appends a single value; B may be null and is then stored as a null last entry. Neither input
	 * is modified.
	 */
	public static String[] concat(String[] A, String B) {
		int aLen = A.length;
		String[] C = new String[aLen + 1];
		System.arraycopy(A, 0, C, 0, aLen);
		C[A.length] = B;
		return C;
	}
	
	/**
	 * Works like the String version, but the result is always an Object[] even when both inputs
	 * are narrower arrays, so casting it to String[] throws ClassCastException.
	 */
	public static Object[] concat(Object[] A, Object[] B) {
		int aLen = A.length;
		int bLen = B.length;
		Object[] C = new Object[aLen+bLen];
		System.arraycopy(A, 0, C, 0, aLen);
		System.arraycopy(B, 0, C, aLen, bLen);
		return C;
	}
	
	
	/**
	 * The result follows HashSet iteration order, not input order; uniqueSameOrder keeps
	 * first-occurrence order instead. A null entry survives as a single null element.
	 */
	public static String[] unique(String[] A)
	{
		HashSet<String> hs = new HashSet<String>();
		for (int i = 0; i< A.length; i++)
		{
			hs.add(A[i]);
		}
		String[] R = new String[hs.size()];
		hs.toArray(R);
		return R;
	}

	/**
	 * Method to combine a series of logical arrays. Choices are "AND" where all
	 * arrays must be true or "OR" where only one position in the array
	 * combination needs to be true.
	 * 
	 * @param arrayOfArrays
	 * @param method
	 * @return
	 */
	public static boolean[] combineArrays(boolean[][] arrayOfArrays, String method) {
		// The output length comes from the first row, and an empty outer array throws
		// ArrayIndexOutOfBoundsException. Any method other than "AND" or "OR" (case-sensitive)
		// leaves each position at the first row's value. Example: rows {T,F,T} and {T,T,F} give
		// {T,F,F} for AND and {T,T,T} for OR.
		boolean[] output = new boolean[arrayOfArrays[0].length];
		for (int i = 0; i < arrayOfArrays[0].length; i++) {
			boolean result = arrayOfArrays[0][i];
			if (method.equals("AND")) {
				for (int j = 1; j < arrayOfArrays.length; j++) {
					result = result && arrayOfArrays[j][i];
				}
			} else if (method.equals("OR")) {
				for (int j = 1; j < arrayOfArrays.length; j++) {
					result = result || arrayOfArrays[j][i];
				}
			}
			output[i] = result;
		}
		return output;
	}

	/**
	 * Returns the number of positions equal to val; an empty array gives 0.
	 */
	public static int countValuesThatEqual(boolean[] values, boolean val) {
		int count = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == val) {
				count++;
			}
		}
		return count;
	}

	/************************************************
	 * This code returns a unique version of the provided list of strings in the
	 * same order as the original.
	 * 
	 * @param A
	 * @return
	 */
	public static String[] uniqueSameOrder(String[] A) {
		// Each contains call is a linear scan, so the cost grows with the square of the input
		// length. The first occurrence of each value keeps its place, e.g. {"b","a","b"} gives
		// {"b","a"}.
		ArrayList<String> u = new ArrayList<String>();
		for (int i = 0; i < A.length; i++) {
			if (!u.contains(A[i])) {
				u.add(A[i]);
			}
		}
		String[] out = new String[u.size()];
		u.toArray(out);
		return out;
	}

	/**
	 * Builds a new list by the same first-occurrence rule and leaves A unchanged.
	 */
	public static ArrayList<String> uniqueSameOrder(ArrayList<String> A) {
		ArrayList<String> u = new ArrayList<String>();
		for (int i = 0; i < A.size(); i++) {
			if (!u.contains(A.get(i))) {
				u.add(A.get(i));
			}
		}
		
		return u;
	}

	
	
	/**
	 * A null array gives "Empty Array", while a zero-length array gives "[]". Null entries print
	 * as "null" through string concatenation. Example: {"x","y"} gives "[x, y]".
	 */
	public static String toString(final String[] A) {
		String s = "[";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += ", " + A[i];
				} else {
					s += A[i];
				}
			}
			s += "]";
			return s;
		}
		return "Empty Array";
	}

	
	/**
	 * Uses the same layout as the String[] version, e.g. {true,false} gives "[true, false]".
	 */
	public static String toString(final boolean[] A) {
		String s = "[";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += ", " + A[i];
				} else {
					s += A[i];
				}
			}
			s += "]";
			return s;
		}
		return "Empty Array";
	}
	
	/**
	 * Unlike the array versions, this calls each element's toString directly, so a null element
	 * throws NullPointerException. Because generics are invariant, an ArrayList<String> cannot be
	 * passed to this ArrayList<Object> parameter.
	 */
	public static String toString(final ArrayList<Object> A) { 
	    String s= "[";
	    if (A != null) {
	        for (int i = 0; i < A.size(); i++) {
	            if (i > 0) {
	                s += ", "+A.get(i).toString();
	            } 
	            else {
	                s += A.get(i).toString();
	            }
	        }
	        s += "]";
	        return s;
	    }
	    return "Empty Array";
	}
	
	/**
	 * bookendChar goes at both ends, so separator ";" with bookend "|" renders [a,b] as "|a;b|". A
	 * null element throws as in the plain list form.
	 */
	public static String toString(final ArrayList<Object> A, String separator, String bookendChar) { 
	    String s= bookendChar;
	    if (A != null) {
	        for (int i = 0; i < A.size(); i++) {
	            if (i > 0) {
	                s += separator+A.get(i).toString();
	            } 
	            else {
	                s += A.get(i).toString();
	            }
	        }
	        s += bookendChar;
	        return s;
	    }
	    return "Empty Array";
	}
	
	
	/**
	 * A null element is written as "NULL", and ", " still comes before it after the first
	 * position, so {1, null} gives "[1, NULL]".
	 */
	public static String toString(final Object[] A) { 
		String s= "[";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (A[i]!=null){
					if (i > 0) {
						s += ", "+A[i].toString();
					} 
					else {
						s += A[i].toString();
					}
				}else{
					s += (i > 0) ? ", NULL" : "NULL";
				}
			}
			s += "]";
			return s;
		}
		return "Empty Array";
	}
	
	/**
	 * Values use Java's double-to-string form, so 2 prints as "2.0".
	 */
	public static String toString(final double[] A) {
		String s = "[";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += ", " + A[i];
				} else {
					s += A[i];
				}
			}
			s += "]";
			return s;
		}
		return "Empty Array";
	}
	
	public static String toString(final int[] A) {
		String s = "[";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += ", " + A[i];
				} else {
					s += A[i];
				}
			}
			s += "]";
			return s;
		}
		return "Empty Array";
	}
	
	/**
	 * This form adds no brackets. With delimitAfterLastEntry the delimiter also follows the last
	 * entry, so {"a","b"} with "," gives "a,b,". An empty array gives the empty string, or just
	 * the delimiter when the flag is set.
	 */
	public static String toString(final String[] A, String delimter, boolean delimitAfterLastEntry) {
		String s = "";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += delimter + A[i];
				} else {
					s += A[i];
				}
			}
			if (delimitAfterLastEntry) {
				s += delimter;
			}
			return s;
		}
		return "Empty Array";
	}
	
	/**
	 * Brackets the result like the default form but uses the caller's delimiter; the two-delimiter
	 * String[][] overload renders each row with it.
	 */
	public static String toString(final String[] A, String delimter) {
		String s = "[";
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += delimter + A[i];
				} else {
					s += A[i];
				}
			}
			s += "]";
			return s;
		}
		return "Empty Array";
	}
	
	
	/**
	 * beginChar and endChar wrap the whole result; getRegexORString relies on this to build
	 * "(a)|(b)".
	 */
	public static String toString(final String[] A, String beginChar, String delimter, String endChar) {
		String s = beginChar;
		if (A != null) {
			for (int i = 0; i < A.length; i++) {
				if (i > 0) {
					s += delimter + A[i];
				} else {
					s += A[i];
				}
			}
			s += endChar;
			return s;
		}
		return "Empty Array";
	}
	
	/**
	 * Each row goes through the String[] overload, so a null row shows as "Empty Array" inside the
	 * brackets, and a null outer array throws NullPointerException. Example: {{"a"},{"b","c"}}
	 * gives "[[a], [b, c]]".
	 */
	public static String toString(final String[][] A) {
		String s = "[";
		for (int i = 0; i < A.length; i++) {
			if (i > 0) {
				s += ", " + ArrayUtils.toString(A[i]);
			} else {
				s += ArrayUtils.toString(A[i]);
			}
		}
		s += "]";
		return s;
	}
	
	/**
	 * Rows are joined by outerDelimter and entries within a row by innerDelimter, and each row
	 * keeps its own brackets. Example: {{"a","b"},{"c"}} with ";" and "," gives "[[a,b];[c]]".
	 */
	public static String toString(final String[][] A, String outerDelimter , String innerDelimter) {
		String s = "[";
		for (int i = 0; i < A.length; i++) {
			// The first row gets no leading outer delimiter; every later row is prefixed with one.
			if (i == 0)
			{
				s += ArrayUtils.toString(A[i], innerDelimter);	
			}
			else if (i == A.length)
			{
				s += outerDelimter + ArrayUtils.toString(A[i], innerDelimter);
			}
			else
			{
				s += outerDelimter + ArrayUtils.toString(A[i], innerDelimter);
			}
		}
		s += "]";
		return s;
	}
	
	/**
	 * Same layout as the String[][] version, but each row goes through the int[] overload.
	 */
	public static String toString(final int[][] A) {
		String s = "[";
		for (int i = 0; i < A.length; i++) {
			if (i > 0) {
				s += ", " + ArrayUtils.toString(A[i]);
			} else {
				s += ArrayUtils.toString(A[i]);
			}
		}
		s += "]";
		return s;
	}
	
			
	/**
	 * Method to take a string that is an arrayList with the format:
	 * "[EntryOne(NONE), EntryTwo(Something), EntryThree(Something Else)]" and retun the entries 
	 * in an array list of <String> using the provided delimeter
	 * @param str2Split 
	 * @param delimeter
	 * @return
	 */
	public ArrayList<String> ArrayListStr2ArrayList(String str2Split, String delimeter) {
		ArrayList<String> r = new ArrayList<String>();

		// Format into usable string array.
		str2Split = str2Split.replace("[", "").replace("]", "");
		// split treats delimeter as a regular expression and drops trailing empty strings. Spaces
		// after a delimiter are kept, so "[a, b]" split on "," gives "a" and " b". Every bracket
		// was removed above, not only the outer pair.
		String[] ary = str2Split.split(delimeter);
		for (int i = 0; i < ary.length; i++) {
			r.add(ary[i]);
		}
		return r;
	}	
	
	/**
	 * Method to take a string that is an arrayList with the format:
	 * "[EntryOne(NONE), EntryTwo(Something), EntryThree(Something Else)]" and retun the entries 
	 * in an Array of <String> using the provided delimeter
	 * @param str2Split 
	 * @param delimeter
	 * @return
	 */
	public  String[] ArrayListStr2Array(String str2Split, String delimeter) {
		ArrayList<String> r = new ArrayList<String>();

		// Format into usable string array.
		str2Split = str2Split.replace("[", "").replace("]", "");
		// Returns split's array directly, with the same regex handling, bracket removal and
		// trailing-empty rule as ArrayListStr2ArrayList.
		return str2Split.split(delimeter);
	}	

	/**
	 * Method to return an array from an <String> arraylist of strings and create a simple String array.

	 * @param r ArrayList<String> with anyting
	 * @return String[] array of input.
	 */
	public static String[] arrayList2StringArray(ArrayList<String> r) {
		// Copies element by element into an array sized to the list; an empty list gives a
		// zero-length array.
		String[] ary = new String[r.size()];
		for (int i = 0; i < r.size(); i++) {
			ary[i] = r.get(i);
		}
		return ary;
	}	
	
	
	/**
	 * Method to return an int array from an <Integer> arraylist.

	 * @param r ArrayList<Integer> with anyting
	 * @return int[] array of input.
	 */
	public static int[] intArrayList2Array(ArrayList<Integer> r) {
		// Auto-unboxes each Integer, so a null element throws NullPointerException.
		int[] ary = new int[r.size()];
		for (int i = 0; i < r.size(); i++) {
			ary[i] = r.get(i);
		}
		return ary;
	}	
	
	/**
	 * Method to return an array from an <String> arraylist of strings and creare a simple String array.

	 * @param r ArrayList<String> with anyting
	 * @return String[] array of input.
	 */
	public static String[] arrayList2Array(ArrayList<String> r) {
		// Performs the same element-by-element copy as arrayList2StringArray.
		String[] ary = new String[r.size()];
		for (int i = 0; i < r.size(); i++) {
			ary[i] = r.get(i);
		}
		return ary;
	}	
	
	/**
	 * Swing list model backed by a private ArrayList. Changes must go through add, remove or
	 * removeAll so that attached views such as a JList receive the matching list event. It extends
	 * the raw AbstractListModel type.
	 */
	public static class ListResponseModel<E> extends AbstractListModel {
		private static final long serialVersionUID = 1L;
		/**
		 * This is the backing storage, so its indexes are the model's row indexes.
		 */
		private ArrayList<E> delegate = new ArrayList<E>();
		
	    @Override
	    public int getSize() {
	        return delegate.size();
	    }

	    /**
	     * Throws IndexOutOfBoundsException for an index outside 0..getSize()-1.
	     */
	    @Override
	    public E getElementAt(int index) {
	        return delegate.get(index);
	    }
	    
	    public void add(E e) {
	        // The index is read before the add so it equals the new element's position; adding to
	        // a 3-element model fires an interval of 3..3.
	        int index = delegate.size();
	        delegate.add(e);
	        fireIntervalAdded(this, index, index);
	    }
	   
	    @Override
	    public String toString()
	    {
	    	return delegate.toString();
	    }
	    
	    public boolean contains(Object o)
	    {
	    	return delegate.contains(o);
	    }
	    
	    public boolean remove(E e)
	    {
	    	// The index is taken before removal because the event must name the row the element
	    	// held. Only the first equal element is removed, and no event fires when nothing
	    	// matched.
	    	int index = delegate.indexOf(e);
	    	boolean t = delegate.remove(e);
	    	if (t)
	    	{
	    		fireIntervalRemoved(this, index, index);
	    	}
	        return t;
	    }
	    
	    public boolean removeAll(ArrayList<E> l)
	    {
	    	// Views of the list are told that its rows changed.
	    	int size = delegate.size();
	    	// Size is captured first so the change event covers every old row 0..size-1, since the
	    	// removed elements may be scattered. Every element equal to any member of l is
	    	// removed.
	    	boolean t = delegate.removeAll(l);
	    	if (t)
	    	{
	    		fireContentsChanged(this, 0, size - 1);
	    	}
	    	return t;
	    }
	}
	
	/**
	 * Method to copy the given ArrayList of ArrayLists. The outer list and each
	 * inner list are new instances; the elements themselves are shared.
	 * 
	 * @param source
	 * @return
	 */
	public static <T> ArrayList<ArrayList<T>> deepCopy(ArrayList<ArrayList<T>> source) {

		// A null inner list makes the ArrayList copy constructor throw NullPointerException.
		ArrayList<ArrayList<T>> dest = new ArrayList<ArrayList<T>>();
		for (ArrayList<T> innerList : source) {
			dest.add(new ArrayList<T>(innerList));
		}
		return dest;
	}

	public static String[] getSubArray(final String[] array, int start, int end) {
		// The length is the absolute difference of start and end, and copying always begins at
		// start. On the test data (2,6) copies indexes 2..5 and gives {"3","4","5","6"}. With
		// start above end the same count is still read forward from start, so (6,2) copies indexes
		// 6..9.
		String[] sub = new String[Math.max(end, start) - Math.min(end, start)];
		System.arraycopy(array, start, sub, 0, sub.length);
		return sub;
	}
	
	
	public static String[] getSubArray(final String[] array,  int[] indexesToRemove) {
		// The result length assumes each index to remove is distinct and inside the array;
		// otherwise the loop overruns the result or leaves trailing nulls. Example: 8 entries with
		// {5,2} drop "3" and "6" and give {"1","2","4","5","7","8"}.
		String[] sub = new String[(array.length - indexesToRemove.length)];
		int subCount = 0;
		for(int i = 0; i < array.length; i++)
		{
			boolean add = true;
			for(int j = 0; j< indexesToRemove.length; j++)
			{
				if(indexesToRemove[j] == i)
				{
					add = false;
				}
			}
			if(add)
			{
				sub[subCount] = array[i];
				subCount++;
			}
		}
		return sub;
	}
	
	
	/**
	 * Entries come out in array order, not in the order of indexes, so {5,2} yields entry 2 then
	 * entry 5. As with getSubArray, the indexes must be distinct and in range to fill the result
	 * exactly.
	 */
	public static String[] selectSubArray(final String[] array,  int[] indexes) {
		String[] sub = new String[(indexes.length)];
		int subCount = 0;
		for(int i = 0; i < array.length; i++)
		{
			boolean add = false;
			for(int j = 0; j< indexes.length; j++)
			{
				if(indexes[j] == i)
				{
					add = true;
				}
			}
			if(add)
			{
				sub[subCount] = array[i];
				subCount++;
			}
		}
		return sub;
	}


	/**
	 * int version of the start/end getSubArray, with the same length rule.
	 */
	public static int[] getSubArray(final int[] array, int start, int end) {
		int[] sub = new int[Math.max(end, start) - Math.min(end, start)];
		System.arraycopy(array, start, sub, 0, sub.length);
		return sub;
	}

	public static void testToStringSubArray(String args[]) {
		// Prints "[3, 4, 5, 6]" twice, then the numbers 1 to 11 one per line, each followed by a
		// newline.
		System.out.println(ArrayUtils.toString(getSubArray(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" }, 2, 6)));
		System.out.println(ArrayUtils.toString(getSubArray(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, 2, 6)));
		System.out.println(ArrayUtils.toString(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" }, "\n", true));
	}

	
	public static void testReverse(String args[]) {
		// Prints "[D, C, B, A]" because reverseArray swaps the entries in place.
		String[] s = {"A", "B", "C", "D"};
		reverseArray(s);
		System.out.println(ArrayUtils.toString(s));
	}
	
	public static void testGetSubArray(String args[]) {
		
		String[] newar = ArrayUtils.getSubArray(new String[]  { "1", "2", "3", "4", "5", "6", "7", "8"} , new int[]{5,2});
		System.out.println(ArrayUtils.toString(newar));
	}
	
	public static void reverseArray(Object[] array){
		
        // Swaps mirror pairs up to the midpoint, so with an odd length the middle entry stays put;
        // 5 entries swap 0↔4 and 1↔3.
        for(int i = 0; i < array.length/2; i++)
        {
            Object temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
       
	}
	
	public static Object[] reverseCopyArray(Object[] inArray){
		
		// Copies first so the input is left unchanged, then reverses the copy with the same swap
		// loop as reverseArray. The result is always an Object[].
		Object[] revArray = new Object[inArray.length];
		System.arraycopy(inArray, 0, revArray, 0, revArray.length);
		
        for(int i = 0; i < revArray.length/2; i++)
        {
            Object temp = revArray[i];
            revArray[i] = revArray[revArray.length - 1 - i];
            revArray[revArray.length - 1 - i] = temp;
        }
        return revArray;
	}
	
	
	public static String[] reverseCopyArray(String[] inArray){
		
		// String-typed twin of the Object version, so the result can be used as a String[].
		String[] revArray = new String[inArray.length];
		System.arraycopy(inArray, 0, revArray, 0, revArray.length);
		
        for(int i = 0; i < revArray.length/2; i++)
        {
            String temp = revArray[i];
            revArray[i] = revArray[revArray.length - 1 - i];
            revArray[revArray.length - 1 - i] = temp;
        }
        return revArray;
	}
	
	/**
	 * Method to return a copy of the input array which is rotated in position number times.
	 * @param inArray
	 * @param number
	 * @return
	 */
	public static String[] rotateCopyArray(String[] inArray, int number){
		
        // Collections.rotate moves element i to (i + number) mod size, so {"a","b","c"} rotated by
        // 1 gives {"c","a","b"}. Negative numbers rotate the other way, and larger ones wrap
        // around.
        String[]   tempArray = new String[inArray.length];
		
        ArrayList<String> temp = new ArrayList<String>();
		for(int i = 0; i < inArray.length; i++) { temp.add(inArray[i]); }
		Collections.rotate(temp, number);
		
		return temp.toArray(tempArray);
	}
	
	public static int getMinIndex(String s, String[] delims) {
		// Integer.MAX_VALUE marks "no match yet" and becomes -1 if no delimiter occurs. Example:
		// "a;b,c" with {",",";"} gives 1, the earliest position of any delimiter.
		int mIndex = Integer.MAX_VALUE;
		for (int j = 0; j < delims.length; j++) {
			int cIndex = s.indexOf(delims[j]);
			if (cIndex != -1 && cIndex < mIndex) {
				mIndex = cIndex;
			}
		}
		if (mIndex == Integer.MAX_VALUE) {
			mIndex = -1;
		}
		return mIndex;
	}
	
	
	public static int indexOfValue(String[] sArray, String s)
	{
		// Linear search that returns the first match. A null entry in sArray throws
		// NullPointerException, while a null s simply never matches.
		for (int i = 0; i < sArray.length; i++)
		{
			if(sArray[i].equals(s))
			{
				return i;
			}
		}
		return -1;
	}
	
	public static String getRegexORString(String[] delims){
		// Wraps each entry in parentheses and joins them with |, so {",",";"} gives "(,)|(;)".
		// Entries are not escaped, so regex metacharacters keep their meaning.
		return ArrayUtils.toString(delims, "(",")|(", ")");
	}

	public static String[] trim(String[] sa) {
		// Trims in place and returns the same array, so the caller's array changes too; a null
		// entry throws NullPointerException.
		for (int i = 0; i < sa.length; i++) {
			sa[i] = sa[i].trim();
		}
		return sa;
	}
	
	

	
	public static String[] toSortedArray(ArrayList<String> in) {
		// Sorts a copy in natural String order, which is case-sensitive (uppercase before
		// lowercase); the input list is left as it was.
		ArrayList<String> sortedOut = new ArrayList<String>();
		sortedOut.addAll(in);
		Collections.sort(sortedOut);
		String[] out = new String[in.size()];
		sortedOut.toArray(out);
		return out;
	}
	
	/**
	 * Set form; it gives a sorted order that HashSet iteration does not.
	 */
	public static String[] toSortedArray(HashSet<String> in) {
		ArrayList<String> sortedOut = new ArrayList<String>();
		sortedOut.addAll(in);
		Collections.sort(sortedOut);
		String[] out = new String[in.size()];
		sortedOut.toArray(out);
		return out;
	}
	
	public static String[] findReplace( String regex, String value, String[] array)
	{
		// Works on a copy. matches requires the whole entry to match regex, so "a.*" replaces
		// "abc" but not "xabc". A null entry throws NullPointerException.
		String[] temp = new String[array.length];
		System.arraycopy(array, 0, temp, 0, array.length);
		
		for(int i = 0; i < temp.length; i++)
		{
			if(temp[i].matches(regex))
			{
				temp[i] = value;
			}
		}
		return temp;
	}

	
	public static String[] ArrayList2Array(ArrayList<String> in){
		
			// Fills an array of exactly the list's size through ArrayList.toArray.
			String[] out = new String[in.size()];
			in.toArray(out);
			return out;
		
	}
	
	public static ArrayList<String> Array2ArrayList(String[] in){
		
		ArrayList<String> out = new ArrayList<String>();
		for(int i = 0; i < in.length; i ++)
		{
			out.add(in[i]);
		}
		return out;
	}
	
	public static HashSet<String> Array2HashSet(String[] in){
		
		// Duplicates collapse and order is lost.
		HashSet<String> out = new HashSet<String>();
		for(int i = 0; i < in.length; i ++)
		{
			out.add(in[i]);
		}
		return out;
	}
	
	public static JList<String> Array2JList(String[] in){
		// This JList constructor builds a read-only list model over the given array.
		return new JList<String>(in);
	}
	
	public static String[] labelRepeats(String[] yLabels, String prefix, String postFix){
		
		// count[j] ends as the number of earlier entries equal to entry j, because each earlier
		// equal entry i adds one to it. The first occurrence keeps its plain label, and later ones
		// get label + prefix + count + postFix.
		String[] r = new String[yLabels.length];
		int[] count = new int[yLabels.length];
		int[] repeat = new int[yLabels.length];
		for(int i = 0; i< yLabels.length; i++)
		{
			for(int j =i; j< yLabels.length; j++)
			{
				if(i!=j)
				{
					if(yLabels[i].equals(yLabels[j]))
					{
						count[j]++;
						repeat[i] = count[j]; 
					}	
				}
			}
			if(count[i]!=0)
			{
				r[i] = yLabels[i] + prefix + count[i] + postFix;	
			}
			else
			{
				r[i] = yLabels[i];
			}
		}
		return r;
	}
	
	public static ArrayList<String> labelRepeats(ArrayList<String> yLabels, String prefix, String postFix){
		
		// Uses the same counting as the array version; labels are built in an array and then
		// copied into a new list.
		String[] r = new String[yLabels.size()];
		int[] count = new int[yLabels.size()];
		int[] repeat = new int[yLabels.size()];
		for(int i = 0; i< yLabels.size(); i++)
		{
			for(int j =i; j< yLabels.size(); j++)
			{
				if(i!=j)
				{
					if(yLabels.get(i).equals(yLabels.get(j)))
					{
						count[j]++;
						repeat[i] = count[j]; 
					}	
				}
			}
			if(count[i]!=0)
			{
				r[i] = yLabels.get(i) + prefix + count[i] + postFix;	
			}
			else
			{
				r[i] = yLabels.get(i);
			}
		}
		
		ArrayList<String> r2 = new ArrayList<String>();
		for(int i = 0; i < r.length; i++)
		{
			r2.add(r[i]);
		}
		
		return r2;
	}
	
	
	

	public static String[] shorten(String[] yLabels, int length, String postFix){
		
		// A label longer than length is cut to its first length characters and gets postFix, so
		// "Temperature" with 4 and "..." becomes "Temp...". Shorter labels are kept as they are.
		String[] r = new String[yLabels.length];
		
		for(int i = 0; i< yLabels.length; i++)
		{
			if(yLabels[i].length()>length){
				r[i] = yLabels[i].substring(0, length)+ postFix;
			}
			else{
				r[i] = yLabels[i];
			}
		}
		return r;
		
	}
	

	public static void testLabelRepeats(String[] args) { 
		// Prints "[A, B, C, A_1;, C_1;, A_2;]".
		System.out.println(toString(labelRepeats(new String[] { "A", "B", "C", "A", "C", "A"}, "_",";")));
	}
	
	
	
	public static boolean[] flagEmptyRows(String[][] data, boolean direction)
	{
		// A cell counts as empty when it is null or parses to 0 or NaN; a non-numeric string makes
		// Double.parseDouble throw NumberFormatException. A row whose empty count equals the first
		// row's length gets direction, and every other row gets !direction, so rows are expected
		// to share that length.
		int[] emptyCounts = new int[data.length];
		boolean[] mask = new boolean[data.length];
		
		if(direction == true)
		{
			Arrays.fill(mask, true);	
		}else
		{
			Arrays.fill(mask, false);
		}
		
		for(int i = 0; i < data.length; i++)
		{
			emptyCounts[i] =0;
			for(int k =0; k< data[i].length; k++)
			{
				// The null test comes first so that || short-circuits before a null cell is
				// parsed. "NaN" parses to NaN, and "0", "0.0" and "-0" all compare equal to 0.
				if(data[i][k] == null || Double.parseDouble(data[i][k]) == 0 || Double.isNaN(Double.parseDouble(data[i][k]))){
						emptyCounts[i]++;
				}
			}
		}
		
		for(int j = 0; j <emptyCounts.length; j++)
		{
				// Example: with direction false, a 10-column row of "0" strings has a count of 10
				// and gets false, while a row with any nonzero number gets true.
				if(emptyCounts[j] == data[0].length)
				{
					mask[j] = direction;
				}
				else
				{
					mask[j] = !direction;
				}
		}
		return mask;
	}
	
	public static boolean[] flagEmptyColumns(String[][] data)
	{
		// The column count comes from the first row, so a longer later row throws
		// ArrayIndexOutOfBoundsException. Cells are judged as in flagEmptyRows, and a column is
		// flagged true only when it is empty in every row, i.e. its count equals data.length.
		int[] emptyCounts = new int[data[0].length];
		boolean[] mask = new boolean[data[0].length];
		
		for(int i = 0; i < data.length; i++)
		{
			for(int k =0; k< data[i].length; k++)
			{
				if(data[i][k] == null || Double.parseDouble(data[i][k]) == 0 || Double.isNaN(Double.parseDouble(data[i][k]))){
						emptyCounts[k]++;
				}
			}
		}
		
		for(int j = 0; j <emptyCounts.length; j++)
		{
				if(emptyCounts[j] == data.length)
				{
					mask[j] = true;
				}
				else
				{
					mask[j] = false;
				}
		}
		return mask;
	}
	
	public static boolean[] flagEmptyColumns(double[][] data)
	{
		// Numeric form of the same rule, where empty means 0 or NaN.
		int[] emptyCounts = new int[data[0].length];
		boolean[] mask =  new boolean[data[0].length];
		
		for(int i = 0; i < data.length; i++)
		{
			for(int k =0; k< data[i].length; k++)
			{
				if(data[i][k] == 0 || Double.isNaN(data[i][k]))
				{
					emptyCounts[k]++;
				}
			}
			
			// The mask is rebuilt after each row, but only the pass after the last row, when the
			// counts are final, decides the result.
			for(int j = 0; j <emptyCounts.length; j++)
			{
				if(emptyCounts[j] < data.length)
				{
					mask[j] = false;
				}
				else
				{
					mask[j] = true;
				}
			}
		}
		return mask;
	}
	
	public static void main(String[] args) { 
		
		// emptyCols is indexed by row here, so rows 0 and 4 hold "0" and the others hold random
		// numbers. flagEmptyRows with direction false then prints false at positions 0 and 4 and
		// true elsewhere.
		boolean[] emptyCols = new boolean[10];
		String[][] data = new String[10][10];
		String emptyValue = "0";
		
		Arrays.fill(emptyCols, false);
		
		emptyCols[0] = true;
		emptyCols[4] = true;
		
		for(int i = 0; i < data.length; i++)
		{
			for(int j = 0; j < data[i].length; j++)
			{
				if(!emptyCols[i])
				{
					data[i][j] = ""+Math.random();
				}
				else
				{
					data[i][j] = emptyValue;
				}
			}
		}
		
		boolean[] result = flagEmptyRows(data, false);
		System.out.println(toString(result));
	}
	
	public static void testFlagEmptyColumns(String[] args)
	{
		// Here emptyCols is indexed by column, so columns 0 and 4 hold "0" and flagEmptyColumns
		// prints true at those two positions only.
		boolean[] emptyCols = new boolean[10];
		String[][] data = new String[10][10];
		String emptyValue = "0";
		
		Arrays.fill(emptyCols, false);
		
		emptyCols[0] = true;
		emptyCols[4] = true;
		
		for(int i = 0; i < data.length; i++)
		{
			for(int j = 0; j < data[i].length; j++)
			{
				if(!emptyCols[j])
				{
					data[i][j] = ""+Math.random();
				}
				else
				{
					data[i][j] = emptyValue;
				}
			}
		}
		
		boolean[] result = flagEmptyColumns(data);
		System.out.println(toString(result));
	}

	public static int[] getIndexes(boolean[] mask, boolean direction) {
		
		// Returns, in ascending order, the positions where mask equals direction;
		// {true,false,true} with true gives {0,2}.
		ArrayList<Integer> temp = new ArrayList<Integer>();
		
		for(int i=0; i <mask.length; i++)
		{
			if(mask[i] == direction)
			{
				temp.add(i);
			}
		}
		int[] result = new int[temp.size()];
		
		for(int i=0; i<temp.size(); i++)
		{
			result[i] = temp.get(i);
		}
		return result;
	}

	
}
