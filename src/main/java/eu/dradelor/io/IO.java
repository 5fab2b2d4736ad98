package eu.dradelor.io;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Static file IO methods
 */
public class IO {


    /**
     * Reads a file into a String Vector
     *
     * @param fileName file name to read
     *
     * @return String vector of file contents
     */
    public static Vector<String> readFile2StrVec (String fileName) {
        // Lines come back without terminators. Any exception is swallowed silently, so an empty
        // result looks the same for a missing file and an empty one.
        Vector<String>      strVec   = new Vector<String> (1000);
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            while (br.ready()) {
                strVec.add(br.readLine());
            }
            br.close();
            return strVec;
        } catch (Exception e) {
        }
         return strVec;
    }

    /**
     * Reads a file into a String ArrayList
     *
     * @param fileName file name to read
     *
     * @return String ArrayList of file contents
     */
    public static ArrayList<String> readFile2StrArrayList (String fileName) {
        // Same as readFile2StrVec, except that an exception is printed.
        ArrayList<String>      strVec   = new ArrayList<String> (1000);
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            while (br.ready()) {
                strVec.add(br.readLine());
            }
            br.close();
            return strVec;
        } catch (Exception e) {
            System.out.print("Error"+e);
        }
         return strVec;
    }


     /**
     * Reads specified column (index starts 0) from a text delimited file
     * into a String ArrayList.
     *
     * @param fileName file name to read
     *
     * @param sep delimiter string
     *
     * @param column column index to return into ArrayList, zero index
     *
     * @return String ArrayList of file contents
     */
    public static ArrayList<String> readFile2StrArrayList (String fileName, String sep, int column) {
        ArrayList<String>      strVec   = new ArrayList<String> (1000);
        // The reader is closed however reading ends.
        try (BufferedReader    br = new BufferedReader(new FileReader(fileName))) {
            while (br.ready()) {
                String currentLine = br.readLine();
                // sep is a regular expression. A line without the requested column throws, which
                // ends reading with the lines collected so far.
                String [] tokens = currentLine.split(sep);
                strVec.add(tokens[column]);
            }
            br.close();
            return strVec;
        } catch (Exception e) {
            System.out.print("Error"+e);
        }
         return strVec;
    }


    /**
     * Reads a file into a String ArrayList, converting each line to upper case
     *
     * @param fileName file name to read
     *
     * @return String ArrayList of file contents
     */
    public static ArrayList<String> readFile2StrArrayListUpperCase (String fileName) {
        ArrayList<String>      strVec   = new ArrayList<String> (1000);
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            while (br.ready()) {
                // toUpperCase uses the default locale.
                strVec.add(br.readLine().toUpperCase());
            }
            br.close();
            return strVec;
        } catch (Exception e) {
            System.out.println();
        }
         return strVec;
    }


     /**
     * Creates a String HashMap from a delimited file, keep only
     * unique value terms for each key (ie. no repeated key-value pairs).
     *
     * @param fileName file name to read
     *
     * @param key String ArrayList column containing key terms (keytype)
     *
     * @param value String ArrayList column containing value term (valtype)
     * (can be same value as key)
     *
     * @param multiValSep string sequence to separate multiple value ids associated with single key id
     *
     * @param limit (typically -1), breaks input after limit lines
     *
     * @param na unused
     *
     * @return HashMap of file contents
     */
     public static HashMap<String, String>  readFile2HashMap (String fileName,
                int key,
                int value,
                String multiValSep,
                int limit,
                String na
              ) {



        String line = null;
        HashMap<String, String> map = new HashMap <String, String>();
        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            // With limit -1 every line is read. Any other value caps the lines read: limit 0 reads
            // none, and limit 3 reads lines 0 to 2 at most.
            for (int count = 0; br.ready() && (count<limit || limit==-1); count++) {
                 line = br.readLine();
                 // This overload always splits columns on a tab.
                 String tokens[] = line.split("\t");
                 if (map.containsKey(tokens[key])) {
                     String old = map.get(tokens[key]);
                     // String.split reads multiValSep as a regular expression, but the join below
                     // inserts it as plain text. The two agree only when multiValSep has no regex
                     // metacharacters, as with ";".
                     String [] oldVals = old.split(multiValSep);
                     // A value is appended only if the key does not already hold it. With ";" as
                     // separator, rows (A,x), (A,y), (A,x) give A -> "x;y".
                     boolean addValueToKey = true;
                     for (int i = 0; i< oldVals.length; i++) {
                         if (tokens[value].equals(oldVals[i])) {
                             addValueToKey = false;
                         }
                     }
                     if (addValueToKey) {
                         map.put(tokens[key], old+multiValSep+tokens[value]);
                     }
                 } else {
                     map.put(tokens[key], tokens[value]);
                 }
             }
              br.close();
            } catch (Exception e) {
                   // line holds the row being processed when the exception was thrown. It is null
                   // if the file could not be opened. The map built so far is still returned.
                   System.out.println("Error"+e);
                   System.out.println("line:"+line);
             }
         return map;
     }


     /**
     * Creates a String HashMap from a delimited file, keep only
     * unique value terms for each key (ie. no repeated key-value pairs).
     *
     * @param fileName file name to read
     *
     * @param key String ArrayList column containing key terms (keytype)
     *
     * @param value String ArrayList column containing value term (valtype)
     * (can be same value as key)
     *
     * @param multiValSep string sequence to separate multiple value ids associated with single key id.
     * Key is numeric index rather than specified routinely as string value.
     *
     * @param limit (typically -1), breaks input after limit lines
     *
     * @return HashMap of file contents
     */
     public static HashMap<String, String>  readFile2HashMap (String fileName,
                int key,
                int value,
                String multiValSep,
                int limit
              ) {



        String line = null;
        HashMap<String, String> map = new HashMap <String, String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            // Same limit rule as above: -1 reads all lines, otherwise at most limit lines are
            // read.
            for (int count = 0; br.ready() && (count<limit || limit==-1); count++) {
                 line = br.readLine();
                 String tokens[] = line.split("\t");
                 if (map.containsKey(tokens[key])) {
                     String old = map.get(tokens[key]);
                     // Same as above: multiValSep is a regex here but literal text in the join, so
                     // it should have no metacharacters.
                     String [] oldVals = old.split(multiValSep);
                     // Values already held by the key are skipped, exactly as in the overload
                     // above.
                     boolean addValueToKey = true;
                     for (int i = 0; i< oldVals.length; i++) {
                         if (tokens[value].equals(oldVals[i])) {
                             addValueToKey = false;
                         }
                     }
                     if (addValueToKey) {
                         map.put(tokens[key], old+multiValSep+tokens[value]);
                     }
                 } else {
                     map.put(tokens[key], tokens[value]);
                 }
             }
              br.close();
            } catch (Exception e) {
                   System.out.println("Error"+e);
                   System.out.println("line:"+line);
             }
         return map;
     }


   /**
     * Creates a String HashMap from a delimited file
     *
     * @param fileName file name to read
     *
     * @param sep string sequence to separate columns for each row
     *
     * @param key String ArrayList column containing key terms (keytype)
     *
     * @param value String ArrayList column containing value term (valtype)
     * (can be same value as key)
     *
     * @param multiValSep string sequence to separate multiple value ids associated with single key id
     *
     * @param limit (typically -1), breaks input after limit lines
     *
     * @return HashMap of file contents
     */
     public static HashMap<String, String>  readFile2HashMap (String fileName,
            String sep, int key,
            int value,
            String multiValSep,
            int limit) {


        HashMap<String, String> map = new HashMap <String, String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
           int count = 0;
            // count goes up for every line read, including skipped rows, so limit counts lines
            // rather than entries.
            while (br.ready() && (count<limit || limit==-1)) {
                 String currentLine = br.readLine();
                 String tokens[] = currentLine.split(sep);
                 // Only the key column is checked. Rows with key or fewer columns are skipped, but
                 // any row that has the key must also have the value column.
                 if  (tokens.length>key)  {

                     if (map.containsKey(tokens[key]))    {
                         String old = map.get(tokens[key]);
                         // Unlike the tab-only overloads, repeats are kept: rows (A,x), (A,x) give
                         // "x" + multiValSep + "x".
                         map.put(tokens[key], old+multiValSep+tokens[value]);
                     } else {
                        map.put(tokens[key], tokens[value]);
                     }
                  }
                 count++;
             }
              br.close();
            } catch (Exception e) {
                   System.out.println(e);
             }
         return map;
     }


     /**
     * Creates a String HashMap from a delimited file
     *
     * @param fileName file name to read
     *
     * @param sep delimiter string to separate file columns for each row
     *
     * @param keyIndex String ArrayList column containing key terms (keytype)
     *
     * @param valueIndex String ArrayList column containing value term (valtype)
     * (can be same value as key). Do not load value if it equals nullValue.
     *
     * @param multiValSep string sequence to separate multiple value ids associated with single key id
     *
     * @param limit (typically -1), breaks input after limit lines
     *
     * @param nullValue value to discard in valueIndex column
     *
     * @return HashMap of file contents
     */
     public static HashMap<String, String>  readFile2HashMap (String fileName, String sep,
                                            int keyIndex,
                                            int valueIndex,
                                            String multiValSep,
                                            int limit,
                                            String nullValue) {


        HashMap<String, String> map = new HashMap <String, String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
           int count = 0;
            while (br.ready() && (count<limit || limit==-1)) {
                 String line = br.readLine();
                 String tokens[] = line.split(sep);
                 if  (tokens.length>keyIndex)  {

                     // A row whose value equals nullValue is dropped entirely. A key seen only
                     // with nullValue never enters the map.
                     if (!(tokens[valueIndex].equals(nullValue))) {  // don't import if value equals nullValue
                         if (map.containsKey(tokens[keyIndex]))    {
                             String old = map.get(tokens[keyIndex]);
                             // Repeated values are appended without removing duplicates.
                             map.put(tokens[keyIndex], old+multiValSep+tokens[valueIndex]);
                         } else {
                            map.put(tokens[keyIndex], tokens[valueIndex]);
                         }
                    }
                 }
                 count++;
             }
              br.close();
            } catch (Exception e) {
                   System.out.println(e);
             }
         return map;
     }


  /**
     * Creates a String HashMap from a delimited file. Takes a concatenation of values a the
     * input and returns the concatenation (delimited by the same input string separator) as output.
     *
     * @param fileName file name to read
     *
     * @param rowSkip rows to pause before input, identifies header lines
     *
     * @param sep uniform string sequence to separate columns for each row
     *
     * @param key String ArrayList column containing key terms (keytype)
     *
     * @param values String ArrayList columns containing value terms (valtype)
     * (can be same value as key)
     *
     * @param multiValSep string sequence to separate multiple value ids associated with single key id
     *
     * @param limit (typically -1), breaks input after limit lines
     *
     * @param blankValueReplacement value to replace blank entries in file input
     *
     * @return HashMap of file contents
     */
     public static HashMap<String, String>  readFile2HashMap(String fileName, int rowSkip, String sep,
                                            int key,
                                            int[] values,
                                            String multiValSep, String blankValueReplacement,
                                            int limit) {




        HashMap<String, String> map = new HashMap <String, String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
           // count includes the header rows, so limit covers them too. With rowSkip 1 and limit
           // 10, at most 9 data rows are loaded.
           for (int count = 0; br.ready() && (count<limit || limit==-1); count++) {

                 if (count>=rowSkip) {
                     String line = br.readLine();
                     String tokens[] = line.split(sep, -1);
                     String valuesString = "";
                     for (int i=0; i<values.length; i++) {
                         // Every index in values must exist in each data row. Otherwise the
                         // exception ends the load, and the rows read so far are returned.
                         String value = tokens[values[i]];
                         // Blank or whitespace-only cells, a blank last column too, are replaced.
                         if (value.trim().length()==0) {
                             value = blankValueReplacement;
                         }
                         if (valuesString.length()==0) {
                            valuesString = value;
                         } else {
                              // The chosen columns are joined again with sep, so sep is both the
                              // split pattern and the literal join text. For "a,b,c,d,e" with sep
                              // "," and values {2,4} the result is "c,e".
                              valuesString = valuesString+sep+value;
                          }
                     }
                     // Repeated keys keep every row's values, joined in file order. "c,e" then
                     // "x,y" with multiValSep "|" gives "c,e|x,y".
                     if (map.containsKey(tokens[key])) {
                         String old = map.get(tokens[key]);
                         map.put(tokens[key], old+multiValSep+valuesString);
                         System.out.println("multiple values for key");
                     } else {
                         map.put(tokens[key], valuesString);
                     }
                 } else {
                     br.readLine();  // skip header rows before rowSkip
                 }
             }
              br.close();
            } catch (Exception e) {
                   System.out.println(e);
             }
         return map;
     }



  /**
     * Creates a HashMap of Double arrays from a delimited file.
     *
     * @param fileName file name to read
     *
     * @param rowSkip rows to pause before input, identifies header lines
     *
     * @param sep uniform string sequence to separate columns for each row
     *
     * @param keyIndex String ArrayList column containing key terms (keytype)
     *
     * @param valueIndexes String ArrayList columns containing value terms (valtype)
     * (can be same value as key)
     *
     * @param multiValSep unused
     *
     * @param limit  breaks input after limit lines
     *
     * @return HashMap of file contents
     */
     public static HashMap<String, Double[]>  readFile2HashMap2D(String fileName, int rowSkip, String sep,
                                            int keyIndex,
                                            int[] valueIndexes,
                                            String multiValSep, int limit) {




        HashMap<String, Double[]> map = new HashMap <String, Double[]>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
           for (int count = 0; br.ready() && (count<limit || limit==-1); count++) {

                 if (count>=rowSkip) {
                     String line = br.readLine();
                     String tokens[] = line.split(sep);

                     // vals[i] holds the column named by valueIndexes[i].
                     Double [] vals = new Double [valueIndexes.length];
                     for (int i=0; i<valueIndexes.length; i++) {
                         String value = tokens[valueIndexes[i]];
                         // Blank cells become Double.NaN. Any other non-numeric text throws
                         // NumberFormatException, which ends the load with the rows read so far.
                         if ( (value==null)|| (value.trim().length()==0)) {
                             value = "NaN";
                         }
                         vals[i] = Double.parseDouble(value);
                      }

                    // The first row for a key wins. The reported line is count, a zero-based index
                    // that includes header rows.
                    if (map.containsKey(tokens[keyIndex])) {
                         System.out.println("Warning: Non-unique row id: "+tokens[keyIndex]+". Repeated occurrance ("+fileName+" line "+count+") not processed.");
                     } else {
                         map.put(tokens[keyIndex], vals);
                     }
                 } else {
                     br.readLine();  // skip header rows before rowSkip
                 }
             }
              br.close();
            } catch (Exception e) {
                   System.out.println(e);
             }
         return map;
     }



   /**
     * Creates a String HashSet from a delimited file
     *
     * @param fileName file name to read
     *
     * @param sep string sequence to separate columns for each row
     *
     * @param column column containing the terms to collect
     *
     * @return HashSet of column
     */
     public static HashSet<String> readFile2HashSet (String fileName, String sep, int column) {
        HashSet<String>      set   = new HashSet<String> ();
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            while (br.ready()) {
                 String currentLine = br.readLine();
                 String [] tokens = currentLine.split(sep);
                 // Duplicates collapse and file order is not kept.
                 set.add(tokens[column]);
            }
           br.close();
            return set;
        } catch (Exception e) {
            System.out.println(e);
        }
         return set;
    }


  /**
     * Reads a file in a JAR  into a String Vector.
     *
     * @param fileName file name to read
     * (ensure leadin "/" signifies root of JAR, eg. "/annot/GoAnnotations")
     *
     * @return String vector of file contents
     */
    public Vector<String> readFile2StrVecInJAR (String fileName) {

        System.out.println("Loading annotation file: "+fileName);
        Vector<String>      strVec   = new Vector<String> (1000);
         try {
            // A leading "/" resolves from the classpath root; otherwise the name is relative to
            // this class's package. A missing resource gives null, which InputStreamReader
            // rejects, so an empty vector is returned after the printed error.
            InputStream input = getClass().getResourceAsStream(fileName);
            InputStreamReader in      = new InputStreamReader(input);
            BufferedReader    br = new BufferedReader(in);
            while (br.ready()) {
                String line = br.readLine();
                strVec.add(line);
            }

              br.close();
            return strVec;
        } catch (Exception e) {
            System.out.println("input error"+e);
        }
         return strVec;
    }


   /**
     * Reads an image file from a JAR  into an Image type.
     *
     * @param fileName image file name to read, (ensure leading "/" signifies root of JAR,
     * eg. "/eu/unimelb/bioinf/images/splash_1.png")
     *
     * @return image
     */
    public Image readImageInJAR(String fileName) {

        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = null;
         try {
            URL u = this.getClass().getResource(fileName);
            // Toolkit images load asynchronously. The returned Image may report width and height
            // -1 until its pixels arrive.
            img =     kit.createImage(u);
        } catch (Exception e) {
            System.out.println("input error"+e);
        }
         return img;
    }



  /**
   * Writes a String Vector to a file
   *
   * @param fileName file name to write
   *
   * @param out String vector to write
   */
    public static void writeStrVec2File (String fileName, Vector<String> out, boolean append)  {
    try {
        // With append false the file is created or truncated. Each element gets "\n" whatever the
        // platform, and text uses the default charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
            bw.write(out.get(i)+"\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String HashSet to a file
   *
   * @param fileName file name to write
   *
   * @param out String HashSet to write
   */
    public static void writeStrHashSet2File (String fileName, HashSet<String> out, boolean append)  {
        // HashSet iteration order is unspecified, so line order can differ between runs.
        String [] outArray = new String[out.size()];
        out.toArray(outArray);
        try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
            bw.write(outArray[i]+"\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }

 /**
   * Writes a String HashMap to a file
   *
   * @param fileName file name to write
   *
   * @param out String hashmap to write
   */
    public static void writeStrHashMap2File (String fileName, HashMap<String, String> out, boolean append)  {
        // Writes one "key\tvalue" line per entry in unspecified order. It can be read back with
        // the tab-separated readFile2HashMap using key 0 and value 1.
        Set<String> keySet = out.keySet();

        try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
            for (String key:keySet)  {
                bw.write(key+"\t"+out.get(key)+"\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String ArrayList to a file
   *
   * @param fileName file name to write
   *
   * @param out String ArrayList to write
   */
    public static void writeStrArrayList2File (String fileName, ArrayList<String> out, boolean append)  {
        String [] outArray = new String[out.size()];
        out.toArray(outArray);
        try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
           bw.write(outArray[i]+"\n");
           }
           bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String ArrayList to a file
   *
   * @param fileName file name to write
   *
   * @param out String ArrayList to write
   *
   * @param sep Separator to write following each element
   */
    public static void writeStrArrayList2File (String fileName, ArrayList<String> out, boolean append, String sep)  {
        String [] outArray = new String[out.size()];
        out.toArray(outArray);
        try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
           // sep follows every element, including the last.
           bw.write(outArray[i]+sep);
           }
           bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


   /**
   * Writes a String ArrayList to a file
   *
   * @param fileName file name to write
   *
   * @param out String ArrayList to write
   */
    public static String writeArrayList2File (String fileName, ArrayList<String> out, boolean append)  {

        // Failure is reported through the returned string instead of the console. Callers compare
        // the result with "No Error".
        try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
           bw.write(out.get(i)+"\n");
           }
           bw.close();
        } catch (Exception e) {
            return "Error:"+e;
          }
        return "No Error";
    }


   /**
     * Writes a String Object ArrayList to a file
     *
     * @param fileName file name to write
     *
     * @param out Object ArrayList to write
     */
      public static String writeArrayListObjects2File (String fileName, ArrayList<Object> out, boolean append)  {

          try {
          BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
          for (int i=0;i<out.size();i++) {
             // A null element makes toString throw, and the exception is reported through the
             // returned string.
             bw.write(out.get(i).toString()+"\n");
             }
             bw.close();
          } catch (Exception e) {
              return "Error:"+e;
            }
          return "No Error";
      }



  /**
   * Writes a String to a file
   *
   * @param fileName file name to write
   *
   * @param out String to write
   */
    public static void writeStr2File (String fileName, String out, boolean append, String endOfLine) {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        // endOfLine is written once, after out.
        bw.write(out+endOfLine);
        bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String to a file
   *
   * @param fileName file name to write
   *
   * @param out String to write
   */
    public static void writeStr2File (String fileName, String out, boolean append)  {
        FileWriter fw = null;
        try {
            fw = new FileWriter(fileName, append);
            BufferedWriter bw = new BufferedWriter(fw);
            // out is written exactly as given, with nothing appended.
            bw.write(out);
            bw.close();
        } catch (Exception e) {
            System.out.println("Error"+e);
        }
    }


  /**
   * Writes a String and shared separator to a file
   *
   * @param fileName file name to write
   *
   * @param out String to write
   *
   * @param sep Separator to write following string
   */
    public static void writeStr2File (String fileName, String out, String sep, boolean append) {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        bw.write(out+sep);
        bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String Array to a file
   *
   * @param fileName file name to write
   *
   * @param out String array to write
   */
    public static void writeStrArray2File (String fileName, String[] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.length;i++) {
            bw.write(out[i]+"\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a 2D String Array to a file
   *
   * @param fileName file name to write
   *
   * @param out 2D String array to write
   */
    public static void write2DStrArray2File (String fileName, String[][] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        // Every cell, including the last in a row, is followed by a tab.
        for (int i=0;i<out.length;i++) {
           for (int j=0; j<out[i].length; j++) {
               bw.write(out[i][j]+"\t");
           }
            bw.write("\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a 2D String Array to a file with a header row.
   *
   * @param fileName file name to write
   *
   * @param header String array heeader
   *
   * @param out 2D String array to write
   */
    public static void write2DStrArray2File (String fileName, String[] header, String[][] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.length;i++) {
           // The header is written once, before the first row, and only if out has rows. Its width
           // is out[0].length, so header needs at least that many entries.
           if (i==0) {
               for (int j=0; j<out[i].length; j++) {
                         bw.write(header[j]+"\t");
               }
               bw.write("\n");
           }
           for (int j=0; j<out[i].length; j++) {
               bw.write(out[i][j]+"\t");
           }
            bw.write("\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }

   /**
   * Writes a 2D Double Array to a file with a header row.
   *
   * @param fileName file name to write
   *
   * @param header String array heeader
   *
   * @param out 2D double array to write
   */
    public static void write2DArray2File (String fileName, String[] header, double[][] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.length;i++) {
           // Same header rule as above. Doubles use Java's default text form, for example 1.0E-5.
           if (i==0) {
               for (int j=0; j<out[i].length; j++) {
                         bw.write(header[j]+"\t");
               }
               bw.write("\n");
           }
           for (int j=0; j<out[i].length; j++) {
               bw.write(out[i][j]+"\t");
           }
            bw.write("\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


 /**
   * Writes a 2D Double Array to a file with row and column labels.
   *
   * @param fileName file name to write
   *
   * @param rowLabels String array heeader
   *
   * @param colLabels  String array heeader
   *
   * @param out 2D double array to write
   */
    public static void write2DDoubleArray2File (String fileName, String[] rowLabels,String[] colLabels, double[][] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        // Example layout: rowLabels {"r1"}, colLabels {"a","b"}, out {{1,2}} give "\ta\tb" then
        // "r1\t1.0\t2.0". The leading tab leaves an empty corner cell above the row labels.
        for (int i=0;i<out.length;i++) {
           if (i==0) {
               for (int j=0; j<out[i].length; j++) {
                         // Tabs inside a label become ";" so that a label cannot add columns.
                         bw.write("\t"+colLabels[j].replace("\t", ";"));
               }
               bw.write("\n");
           }
           for (int j=0; j<out[i].length; j++) {
               // j==0 is tested first, so a one-column row ends with a trailing tab.
               if (j==0) {
                   bw.write(rowLabels[i]+"\t"+out[i][j]+"\t");
               } else if (j==(out[i].length-1)) { // last element in row
                   // Only the last cell lacks a trailing tab.
                   bw.write(String.valueOf(out[i][j]));
               } else {
                  bw.write(out[i][j]+"\t");
               }
           }
            bw.write("\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }



 /**
   * Writes a 2D String Array to a file with row and column labels.
   *
   * @param fileName file name to write
   *
   * @param rowLabels String array heeader
   *
   * @param colLabels  String array heeader
   *
   * @param out 2D String array to write
   */
    public static void write2DStringArray2File (String fileName, String[] rowLabels,String[] colLabels, String[][] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.length;i++) {
           // The label count comes from colLabels, not the row width. When rowLabels is null, the
           // first cell gets no label and is written like the others.
           if ((i==0) && (colLabels!=null)) {
               for (int j=0; j<colLabels.length; j++) {
                         bw.write("\t"+colLabels[j]);
               }
               bw.write("\n");
           }
           for (int j=0; j<out[i].length; j++) {
               if ((j==0) && rowLabels!=null) {
                   bw.write(rowLabels[i]+"\t"+out[i][j]+"\t");
               } else if (j==(out[i].length-1)) { // last element in row
                   bw.write(String.valueOf(out[i][j]));
               } else {
                  bw.write(out[i][j]+"\t");
               }
           }
            bw.write("\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


   /**
   * Writes a 2D String Array to a file with row and column labels.
   *
   * @param fileName file name to write
   *
   * @param rowLabels String array heeader
   *
   * @param colLabels  String array heeader
   *
   * @param out 2D String array to write
   *
   * @param columnLabelTab Suppress default left shift of column labels.
   */
    public static void write2DStringArray2File (String fileName, String[] rowLabels,String[] colLabels, String[][] out, boolean append, boolean columnLabelTab)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.length;i++) {
           if ((i==0) && (colLabels!=null)) {
               // The number of labels written comes from out[0].length, so colLabels needs at
               // least that many entries.
               for (int j=0; j<out[i].length; j++) {
                    // With columnLabelTab false the first label has no leading tab: "A\tB" rather
                    // than "\tA\tB". This lines labels up over values when rowLabels is null.
                    if (!columnLabelTab && j<=0) {
                        bw.write(colLabels[j]);
                    } else {
                        bw.write("\t"+colLabels[j]);
                    }
               }
               bw.write("\n");
           }
           for (int j=0; j<out[i].length; j++) {
               if ((j==0) && rowLabels!=null) {
                   bw.write(rowLabels[i]+"\t"+out[i][j]+"\t");
               } else if (j==(out[i].length-1)) { // last element in row
                   bw.write(String.valueOf(out[i][j]));
               } else {
                  bw.write(out[i][j]+"\t");
               }
           }
            bw.write("\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String Vector to a file, printing every 500th line to the console
   *
   * @param fileName file name to write
   *
   * @param out String vector to write
   */
    public static void writeStrVec2FileVerbose (String fileName, Vector<String> out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
            // Echoes lines 0, 500, 1000 and so on to the console.
            if (i%500==0) {
               System.out.println("line "+i+":"+out.get(i));
           }
            bw.write(out.get(i)+"\n");
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }



  /**
   * Writes a 2-D Short array to a file
   *
   * @param fileName file name to write
   *
   * @param labels String vector to write in left-most columns
   *
   * @param out short vector to write
   */
    public static void writeShort2DArray (String fileName, String[][] labels, short[][] out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.length;i++) {
            // Prints progress at rows 0, 500, 1000 and so on.
            if (i%500==0) {
                System.out.println("row"+i);
            }
            // Widths come from labels[0] and out[0]. Every row must be at least that wide, and
            // labels needs a row for each row of out.
            for (int j=0; j<labels[0].length; j++) {
                bw.write(labels[i][j]+"\t");
            }
            for (int j=0; j<out[0].length; j++) {
                bw.write(out[i][j]+"\t");
            }
            bw.write("\n");

            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }


  /**
   * Writes a String Vector to a file
   *
   * @param fileName file name to write
   *
   * @param sep Separator written after each element
   *
   * @param out String vector to write
   */
    public static void writeStrVec2File (String fileName, String sep, Vector<String> out, boolean append)  {
    try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, append));
        for (int i=0;i<out.size();i++) {
            // sep follows every element, including the last. No newline is added.
            bw.write(out.get(i)+sep);
            }
            bw.close();
        } catch (Exception e) {
            System.out.println(e);
          }
    }




  /**
     * Read given number of lines from beginnning of large file
     *
     * @param fileName file name to read
     *
     * @param arraySize Number of lines to read, sets String Array size
     *
     * @return String vector of file contents
     */
    public static String[] readLinesFromLargeFile (String fileName, int arraySize) {
        // arraySize fixes the result length. If the file is shorter, the remaining entries stay
        // null. Lines past arraySize are read only to be counted.
        String[] strArray   = new String [arraySize];
         try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            int l = 0;
            while (br.ready())  {
                String line = br.readLine();
                if (l<strArray.length)  {
                    strArray[l] = line;
                }
                l++;
            }
            // This reports arraySize, not the number of lines actually stored.
            System.out.println(arraySize+" lines read from file.");
            System.out.println("Total Lines in File:"+l);
           br.close();
            return strArray;
        } catch (Exception e) {
            System.out.println(e);
        }
         return strArray;
    }


    /**
     * Reads a range of lines from a file into a String ArrayList
     *
     * @param fileName file name to read
     *
     * @param start line to start reading from
     *
     * @param end line to stop reading from
     *
     * @return String ArrayList of file contents
     */
    public static ArrayList<String> readFile2StrArrayList (String fileName, int start, int end) {
        // start and end are zero-based and half-open, [start, end). If end is below start the
        // capacity is negative, and ArrayList throws IllegalArgumentException before the try
        // block.
        ArrayList<String>      strVec   = new ArrayList<String> (end-start);
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            int count = 0;
            // The whole file is read even after end is passed. The printed count is the total
            // number of lines.
            while (br.ready()) {
                String currentLine = br.readLine();
                if (count>=start && count<end) {
                strVec.add(currentLine);
                }
                count++;
            }
            System.out.println(count);
            br.close();
            return strVec;
        } catch (Exception e) {
            System.out.println("Error");
        }
         return strVec;
    }

  /**
     * Returns the number of lines in a file
     *
     * @param fileName file name to read
     */
    public static int readFileLineCount (String fileName) {
        int count = 0;
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            while (br.ready()) {
                // Progress is printed at line 0 and then every million lines.
                if (count%1000000==0) {
                    System.out.println(count);
                }
                br.readLine();
                count++;
            }
            System.out.println(count);
            br.close();
            return count;
        } catch (Exception e) {
            System.out.println("Error");
        }
        return count;
    }

  /**
     * Reads a particular line from a file
     *
     * @param fileName file name to read from
     *
     * @param lineIndex line index [0-n-1]
     */
    public static String readFileLine (String fileName, int lineIndex) {
        int count = 0;
        String line = null;
        try {
            BufferedReader    br = new BufferedReader(new FileReader(fileName));
            // Returns null when lineIndex is negative or not less than the number of lines.
            while (br.ready()) {
                if  (count == lineIndex) {
                    line = br.readLine();
                    break;
                } else {
                    br.readLine();
                    count++;
                }
            }
            br.close();
            return line;
        } catch (Exception e) {
            System.out.println("Error");
        }
        return line;
    }


  /**
     * Replaces a line index in a file with a given line
     *
     * @param inFile file name to read from
     *
     * @param outFile file name to write from
     *
     * @param line line to replace [0-n-1]
     *
     * @param replacementLine line written in place of the replaced line
     */
    public static void replaceFileLine (String inFile, String outFile, int line, String replacementLine) {
        int count = 0;
        // outFile is truncated before inFile is opened, so the two must name different files. Both
        // are closed however copying ends.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(outFile, false));
            BufferedReader    br = new BufferedReader(new FileReader(inFile))) {
            // Every line is written back followed by "\n". If the line index is outside the file,
            // the copy is unchanged.
            while (br.ready()) {
                if  (count == line) {
                    br.readLine();
                    bw.write(replacementLine+"\n");
                } else {
                    bw.write(br.readLine()+"\n");
                }
                count++;
            }
            br.close();
            bw.close();
            return ;
        } catch (Exception e) {
            System.out.println("Error");
        }
    }


        /**
         * Returns bare names, not paths, chosen by case-sensitive suffix match. File.list returns
         * null when directory does not denote a readable directory.
         */
        public static String[] getFilesInDirectory(String directory, final String filter) {
        File dir  = new File(directory);
        // filter is a "|"-separated list of file name endings
        FilenameFilter textFilter = new FilenameFilter() {
            @Override public boolean accept(File directory, String fileName) {
                // The pipe is escaped because split takes a regex. "txt|csv" gives the endings
                // "txt" and "csv".
                String[] fileExts = filter.split("\\|");
                boolean getFile = false;
                for (int i=0;i<fileExts.length;i++) {
                    if (fileName.endsWith(fileExts[i])) {
                        getFile = true;
                    }
                }
                return getFile;
            }
        };
        return dir.list(textFilter);
    }


}
