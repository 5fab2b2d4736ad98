/*
 * Holds a pair of strings and prints them as first : second.
 */
package eu.dradelor.datautils;

public class TwoStrings {

    String st1=null;
    String st2=null;

    public TwoStrings(String s1, String s2)
    {
        this.st1=s1;
        this.st2=s2;
    }

    public String toString()
    {
        return st1+" : "+st2;
    }

}
