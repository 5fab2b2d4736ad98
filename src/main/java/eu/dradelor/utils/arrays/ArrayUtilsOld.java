package eu.dradelor.utils.arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class ArrayUtilsOld {

   /**
    *  concatenates two string[] arrays
    * @param A first array
    * @param B second array
    * @return concatenated array 
    */
   public static String[] concat(String[] A, String[] B) {
      // Neither argument may be null. The result is a new array holding A's elements first and
      // then B's; both inputs are left unchanged.
      int aLen = A.length;
      int bLen = B.length;
      String[] C = new String[aLen + bLen];
      System.arraycopy(A, 0, C, 0, aLen);
      System.arraycopy(B, 0, C, aLen, bLen);
      return C;
   }

   /**
    * Concatenates a string to an existing array
    * 
    * @param A the array
    * @param B the string
    * @return concatenated array 
    */
   public static String[] concat(String[] A, String B) {
      // Returns a new array one element longer than A, with B in the last slot. For {"x","y"} and
      // "z" the result is {"x","y","z"}.
      int aLen = A.length;
      String[] C = new String[aLen + 1];
      System.arraycopy(A, 0, C, 0, aLen);
      C[A.length] = B;
      return C;
   }

   /**
    *  concatenates two object[] arrays
    * @param A first array
    * @param B second array
    * @return concatenated array 
    */
   public static Object[] concat(Object[] A, Object[] B) {
      int aLen = A.length;
      int bLen = B.length;
      Object[] C = new Object[aLen + bLen];
      System.arraycopy(A, 0, C, 0, aLen);
      System.arraycopy(B, 0, C, aLen, bLen);
      return C;
   }

   /**
    * finds the unique values in a list of strings
    * @param A input array
    * @return unique list of values
    */
   public static String[] unique(String[] A) {
      // A HashSet drops duplicates but keeps no order, so the output order is unspecified. Use
      // uniqueSameOrder when order matters.
      HashSet<String> hs = new HashSet<String>();
      for (int i = 0; i < A.length; i++) {
         hs.add(A[i]);
      }
      String[] R = new String[hs.size()];
      hs.toArray(R);
      return R;
   }

   /**
    * combines a list of boolean arrays describing subsets of list elements, a list 
    *  representing the aggregated subsets is returned. the boolean values can
    *  be combined using logical AND or logical OR
    *  
    * @param arrayOfArrays
    * @param method AND or OR
    * @return boolean array
    */
   public static boolean[] combineArrays(boolean[][] arrayOfArrays, String method) {

      // The output length comes from the first row, so every other row must be at least that long.
      // An empty outer array throws here.
      boolean[] output = new boolean[arrayOfArrays[0].length];
      for (int i = 0; i < arrayOfArrays[0].length; i++) {
         boolean result = arrayOfArrays[0][i];
         // Any method other than "AND" or "OR" returns a copy of the first row. Example: rows
         // {T,F} and {T,T} give {T,F} with AND and {T,T} with OR.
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
    * counts the true or false values in a boolean array
    * @param values boolean array
    * @param val true or false
    * @return count of values in values that equal val 
    */
   public static int countValuesThatEqual(boolean[] values, boolean val) {
      int count = 0;
      for (int i = 0; i < values.length; i++) {
         if (values[i] == val)
            count++;
      }
      return count;
   }

   
   /**
    * Gets the unique values in a list preserving the same order as the input
    * @param A input array
    * @return array of strings
    */
   public static String[] uniqueSameOrder(String[] A) {

      // Keeps the first occurrence of each value in input order. The contains check scans the list
      // for every element, so the cost grows with the square of the length. Example: {"b","a","b"}
      // gives {"b","a"}.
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
    * Returns a string representation of the array
    * @param A a String array
    * @return list of elements in a string representation: [X,Y,Z, etc...]
    */
   public static String toString(String[] A) {
      String s = "[";
      // A null array gives "Empty Array", while an array of length 0 gives "[]".
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += ", " + A[i];
            else
               s += A[i];
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }

   /**
    * Returns a string representation of the array
    * @param A a boolean array
    * @return list of elements in a string representation: [true,false,etc...]
    */
   public static String toString(boolean[] A) {
      String s = "[";
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += ", " + A[i];
            else
               s += A[i];
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }

   public static String toString(ArrayList<Object> A) {
      String s = "[";
      if (A != null) {
         for (int i = 0; i < A.size(); i++) {
            if (i > 0)
               s += ", " + A.get(i).toString();
            else
               s += A.get(i).toString();
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }
   
   public static String toString(ArrayList<Object> A, String separator, String bookendChar) {
	      String s = bookendChar;
	      if (A != null) {
	         for (int i = 0; i < A.size(); i++) {
	            if (i > 0)
	               s += separator + A.get(i).toString();
	            else
	               s += A.get(i).toString();
	         }
	         s += bookendChar;
	         return s;
	      } else {
	         return "Empty Array";
	      }
	   }
   
   public static String toString(Object[] A) {
      String s = "[";
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
        	 if(A[i] != null){
	            if (i > 0)
	               s += ", " + A[i].toString();
	            else
	               s += A[i].toString();
        	 }else{
        		 s += (i > 0 ? ", " : "") + "NULL";
        	 }
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }

   /**
    * Returns a string representation of the array
    * @param A a double array
    * @return list of elements in a string representation: [1,2,3, etc...]
    */
   public static String toString(double[] A) {
      String s = "[";
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += ", " + A[i];
            else
               s += A[i];
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }

   /**
    * Returns a string representation of the array
    * @param A an int array
    * @return list of elements in a string representation: [1,2,3, etc...]
    */
   public static String toString(int[] A) {
      String s = "[";
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += ", " + A[i];
            else
               s += A[i];
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }

   /**
    * Returns a string representation of the array
    * @param A a String array
    * @return the elements separated by the delimiter, without brackets
    */
   public static String toString(String[] A, String delimter, boolean delimitAfterLastEntry) {
      // No brackets are added. {"a","b"} with ";" gives "a;b", or "a;b;" when
      // delimitAfterLastEntry is true.
      String s = "";
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += delimter + A[i];
            else
               s += A[i];
         }
         if(delimitAfterLastEntry)
        	 s += delimter;
         return s;
      } else {
         return "Empty Array";
      }
   }
   
   public static String toString(String[] A, String delimter) {
      String s = "[";
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += delimter + A[i];
            else
               s += A[i];
         }
         s += "]";
         return s;
      } else {
         return "Empty Array";
      }
   }

   public static String toString(String[] A, String beginChar, String delimter, String endChar) {
      String s = beginChar;
      if (A != null) {
         for (int i = 0; i < A.length; i++) {
            if (i > 0)
               s += delimter + A[i];
            else
               s += A[i];
         }
         s += endChar;
         return s;
      } else {
         return "Empty Array";
      }
   }

   /**
    * Prints the contents of an array of arrays
    * @param A a 2-D string array
    * @return a string representation of the array of arrays:  [[- - -], [- - -], etc...]
    */
   public static String toString(String[][] A) {
      String s = "[";
      // Each row is written through toString(String[]), so a null row shows as "Empty Array". A
      // null outer array throws.
      for (int i = 0; i < A.length; i++) {
         if (i > 0)
            s += ", " + toString(A[i]);
         else
            s += toString(A[i]);
      }
      s += "]";
      return s;
   }

   public static String toString(String[][] A, String outerDelimter, String innerDelimter) {
      // Each row is bracketed with innerDelimter between its elements, and outerDelimter separates
      // the rows.
      String s = "[";
      for (int i = 0; i < A.length; i++) {
         if (i == 0)
            s += toString(A[i], innerDelimter);
         else if (i == A.length)
            s += outerDelimter + toString(A[i], innerDelimter);
         else
            s += outerDelimter + toString(A[i], innerDelimter);
      }

      s += "]";
      return s;
   }

   /**
    * Prints the contents of an array of arrays
    * @param A a 2-D int array
    * @return a string representation of the array of arrays:  [[- - -], [- - -], etc...]
    */
   public static String toString(int[][] A) {
      String s = "[";
      for (int i = 0; i < A.length; i++) {
         if (i > 0)
            s += ", " + toString(A[i]);
         else
            s += toString(A[i]);
      }
      s += "]";
      return s;
   }

   /**
    * Splits an array list string
    * @param str2Split string to be split
    * @param delimeter
    * @return an String array list [X,Y,Z]
    */
   public ArrayList<String> ArrayListStr2ArrayList(String str2Split, String delimeter) {

      ArrayList<String> r = new ArrayList<String>();
      // Every bracket is removed, not only those at the ends. split treats the delimiter as a
      // regex and drops trailing empty strings. Spaces are kept, so "[a, b]" with "," gives "a"
      // and " b".
      str2Split = str2Split.replace("[", "").replace("]", "");
      String[] ary = str2Split.split(delimeter);
      for (int i = 0; i < ary.length; i++) {
         r.add(ary[i]);

      }

      return r;

   }

   /**
    * Splits an array string
    * @param str2Split string to be split
    * @param delimeter
    * @return a String array of the split values
    */
   public String[] ArrayListStr2Array(String str2Split, String delimeter) {
      ArrayList<String> r = new ArrayList<String>();
      str2Split = str2Split.replace("[", "").replace("]", "");
      return str2Split.split(delimeter);
   }

   /**
    * Converts array list to array
    * @param r an array list 
    * @return an array of strings
    */
   public static String[] arrayList2StringArray(ArrayList<String> r) {
      String[] ary = new String[r.size()];
      for (int i = 0; i < r.size(); i++) {
         ary[i] = r.get(i);

      }
      return ary;
   }

   /**
    * Converts array list to array
    * @param r an array list 
    * @return an array of ints
    */
   public static int[] intArrayList2Array(ArrayList<Integer> r) {
      int[] ary = new int[r.size()];
      for (int i = 0; i < r.size(); i++) {
         ary[i] = r.get(i).intValue();

      }
      return ary;
   }

   public static String[] arrayList2Array(ArrayList<String> r) {

      String[] ary = new String[r.size()];
      for (int i = 0; i < r.size(); i++) {
         ary[i] = r.get(i);
      }
      return ary;

   }

   public static class ListResponseModel<E> extends AbstractListModel {

      private static final long serialVersionUID = 1L;
      private ArrayList<E> delegate = new ArrayList<E>();

      @Override
      public int getSize() {
         return delegate.size();
      }

      @Override
      public E getElementAt(int index) {
         return delegate.get(index);
      }

      /**
       * The index is read before the add, which makes it the position of the new element. The
       * event lets a JList bound to this model show the new row.
       */
      public void add(E e) {
         int index = delegate.size();
         delegate.add(e);
         fireIntervalAdded(this, index, index);
      }

      public String toString() {
         return delegate.toString();
      }

      public boolean contains(Object o) {
         return delegate.contains(o);
      }

      public boolean remove(E e) {
         // The index must be taken before removal because the event reports the old position. Only
         // the first equal element is removed.
         int index = delegate.indexOf(e);
         boolean t = delegate.remove(e);
         if (t)
            fireIntervalRemoved(this, index, index);
         return t;

      }

      public boolean removeAll(ArrayList<E> l) {
         // Views of the list are told that its rows changed.
         int size = delegate.size();
         boolean t = delegate.removeAll(l);
         if (t)
            fireContentsChanged(this, 0, size - 1);
         return t;
      }

   }

   /**
    * Creates a deep copy of the source
    * @param source an array list of array list objects
    * @return a deep copy of the array list
    */
   public static <T> ArrayList<ArrayList<T>> deepCopy(ArrayList<ArrayList<T>> source) {
      // Only the list levels are copied. The T elements are shared between source and copy.
      ArrayList<ArrayList<T>> dest = new ArrayList<ArrayList<T>>();
      for (ArrayList<T> innerList : source) {
         dest.add(new ArrayList<T>(innerList));
      }

      return dest;
   }

   /**
    * gets a sub array of the array input
    * @param array
    * @param start index
    * @param end index
    * @return sub string array
    */
   public static String[] getSubArray(String[] array, int start, int end) {
      // The length is the distance between start and end, and copying always begins at start. For
      // the 11-element test array, indexes 2 and 6 give {"3","4","5","6"}.
      String[] sub = new String[Math.max(end, start) - Math.min(end, start)];
      System.arraycopy(array, start, sub, 0, sub.length);
      return sub;
   }

   public static String[] getSubArray(String[] array, int[] indexesToRemove) {
      // Indexes to remove must be distinct and inside the array; otherwise the computed size is
      // wrong and filling fails. Their order does not matter: removing {5,2} from 1..8 gives [1,
      // 2, 4, 5, 7, 8].
      String[] sub = new String[array.length - indexesToRemove.length];
      boolean add = true;
      int subCount = 0;
      for (int i = 0; i < array.length; i++) {
         add = true;
         for (int j = 0; j < indexesToRemove.length; j++) {
            if (indexesToRemove[j] == i)
               add = false;
         }
         if (add) {
            sub[subCount] = array[i];
            subCount++;
         }
      }

      return sub;
   }

   public static int[] getSubArray(int[] array, int start, int end) {
      int[] sub = new int[Math.max(end, start) - Math.min(end, start)];
      System.arraycopy(array, start, sub, 0, sub.length);
      return sub;
   }

   public static void testToStringSubArray(String[] args) {

      String[] array = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
      System.out.println(toString(getSubArray(array, 2, 6)));
      int[] iarray = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
      System.out.println(toString(getSubArray(iarray, 2, 6)));
      String seperator = "\n";
      String[] ar = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
      System.out.println(toString(ar, seperator, true));

   }

   public static void testReverse(String[] args) {
      String[] s = { "A", "B", "C", "D" };
      ArrayUtilsOld.reverseArray(s);
      System.out.println(ArrayUtilsOld.toString(s));

   }

   public static void main(String[] args) {
      String[] newar = getSubArray(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }, new int[] { 5, 2 });
      System.out.println(toString(newar));
   }

   /**
    * Reverses an array in place
    * @param array array to reverse
    */
   public static void reverseArray(Object[] array) {
      // The loop runs only to half the length, because swapping past the middle would undo the
      // reversal. In an odd-length array the middle element stays in place.
      for (int i = 0; i < array.length / 2; i++) {
         Object temp = array[i];
         array[i] = array[array.length - 1 - i];
         array[array.length - 1 - i] = temp;
      }
   }

   /**
    * Reverses an array
    * @param inArray array
    * @return reversed copy of the array
    */
   public static Object[] reverseCopyArray(Object[] inArray) {
      Object[] revArray = new Object[inArray.length];
      // This is a shallow copy: the elements are shared, and only their order differs from the
      // input.
      System.arraycopy(inArray, 0, revArray, 0, revArray.length);
      for (int i = 0; i < revArray.length / 2; i++) {
         Object temp = revArray[i];
         revArray[i] = revArray[revArray.length - 1 - i];
         revArray[revArray.length - 1 - i] = temp;
      }
      return revArray;
   }

   /**
    * Reverses an array
    * @param inArray array
    * @return reversed copy of the array
    */
   public static String[] reverseCopyArray(String[] inArray) {
      String[] revArray = new String[inArray.length];
      System.arraycopy(inArray, 0, revArray, 0, revArray.length);
      for (int i = 0; i < revArray.length / 2; i++) {
         String temp = revArray[i];
         revArray[i] = revArray[revArray.length - 1 - i];
         revArray[revArray.length - 1 - i] = temp;
      }
      return revArray;
   }

   /**
    * rotate an array list
    * @param inArray 
    * @param number of items to shift
    * @return an array of strings shifted
    */
   public static String[] rotateCopyArray(String[] inArray, int number) {
      String[] tempArray = new String[inArray.length];
      ArrayList<String> temp = new ArrayList<String>();
      for (int i = 0; i < inArray.length; i++) {
         temp.add(inArray[i]);
      }
      // A positive number shifts elements toward the end, with wrap-around, and a negative number
      // shifts them toward the start. Example: {A,B,C,D} rotated by 1 gives {D,A,B,C}.
      Collections.rotate(temp, number);
      return temp.toArray(tempArray);
   }

   /**
    * provides the index of the lowest delimterer
    * @param s String to be processed
    * @param delims Array of delimitter keys
    * @return the lowest character index, -1 if none found 
    */
   public static int getMinIndex(String s, String[] delims) {
      // MAX_VALUE is a sentinel that any real index beats; it is mapped to -1 when no delimiter
      // occurs. Example: "a,b;c" with {";",","} gives 1.
      int mIndex = Integer.MAX_VALUE;

      for (int j = 0; j < delims.length; j++) {
         int cIndex = s.indexOf(delims[j]);
         if (cIndex != -1 && cIndex < mIndex) {
            mIndex = cIndex;
         }
      }
      if (mIndex == Integer.MAX_VALUE)
         mIndex = -1;
      return mIndex;
   }

   /**
    * concatenates an array of string elements, into a regex expression string
    * @param delims
    * @return a string each element enclosed in a () separated by |
    */
   public static String getRegexORString(String[] delims) {
      // Elements are not escaped, so regex metacharacters keep their meaning. {"a","b"} gives
      // "(a)|(b)".
      return toString(delims, "(", ")|(", ")");
   }

   /**
    * Trims whitespace from the elements in a string array[] 
    * @param sa String[]
    * @return the same array with its elements trimmed
    */
   public static String[] trim(String[] sa) {
      // The input array is modified in place, and the same array is returned. A null element
      // throws.
      for (int i = 0; i < sa.length; i++) {
         sa[i] = sa[i].trim();
      }
      return sa;
   }

   /**
    * Sorts the values in an arraylist and returns them in array form
    * @param in Arraylist input
    * @return string array containing sorted values
    */
   public static String[] toSortedArray(ArrayList<String> in) {
      // The input is copied before sorting, so it stays unchanged. Strings use natural order,
      // where uppercase letters sort before lowercase.
      ArrayList<String> sortedOut = new ArrayList<String>();
      sortedOut.addAll(in);
      Collections.sort(sortedOut);
      String[] out = new String[in.size()];
      sortedOut.toArray(out);
      return out;
   }

   /**
    * Sorts the values in a HashSet and returns them in array form
    * @param in HashSet values
    * @return string array containing sorted values
    */
   public static String[] toSortedArray(HashSet<String> in) {

      ArrayList<String> sortedOut = new ArrayList<String>();
      sortedOut.addAll(in);
      Collections.sort(sortedOut);
      String[] out = new String[in.size()];
      sortedOut.toArray(out);
      return out;

   }

   /**
    * Finds the elements matching a regular expression and replaces them with a value
    * within a copy of the array
    * @param regex regular expression text
    * @param value
    * @param array 
    * @return altered copy of the array
    */
   public static String[] findReplace(String regex, String value, String[] array) {
      String[] temp = new String[array.length];
      System.arraycopy(array, 0, temp, 0, array.length);
      for (int i = 0; i < temp.length; i++) {
         // matches requires the whole element to match the regex. The regex "a" does not match
         // "ab".
         if (temp[i].matches(regex))
            temp[i] = value;
      }
      return temp;
   }

   public static String[] ArrayList2Array(ArrayList<String> in) {

      String[] out = new String[in.size()];
      in.toArray(out);
      return out;
   }

   public static ArrayList<String> Array2ArrayList(String[] in) {

      ArrayList<String> out = new ArrayList<String>();
      for (int i = 0; i < in.length; i++) {
         out.add(in[i]);
      }
      return out;
   }

   public static JList<String> Array2JList(String[] in) {

      return new JList<String>(in);
   }

}
