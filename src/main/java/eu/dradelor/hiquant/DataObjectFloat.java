/*
 * Holds a table of numbers stored as strings, with one header name per column and one ID per row.
 * It offers row lookup by cell value, row and column subsets, per-column and per-row statistics,
 * element-wise subtraction and tab-separated text output. Numeric methods parse each cell with
 * Float or Double parsing when called, so the text "NaN" marks a missing value that most
 * statistics skip. Boolean masks from checkValues or the thresholded getColumnData are indexed by
 * row, the same way getRows and removeFlaggedRowValues read them. Several results share their
 * source's header or rowIDs array rather than copying it, so a later change through one object is
 * seen by the other.
 */
package eu.dradelor.hiquant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class DataObjectFloat{
    String datasetName="";
    /**
     * Cells indexed as data[row][column]; every numeric method expects each cell to parse as a
     * number or as "NaN".
     */
    String[][] data=null;
    /**
     * One name per column. Lookups by name in getIndexesOf and replace ignore case; removeColumns
     * needs an exact match.
     */
    String[] header=null;
    /**
     * One ID per row, aligned with the first index of data.
     */
    String[] rowIDs=null;
    /**
     * rows and columns stay -1 only until a constructor runs; every loop uses them as bounds
     * instead of the array lengths.
     */
    int rows=-1;
    int columns=-1;

    /**
     * Allocates empty arrays whose cells start as null. Callers must fill data, header and rowIDs
     * before any parsing method runs on them.
     */
    public DataObjectFloat(String name,int rows,int columns){
        this.datasetName=name;
        this.data=new String[rows][columns];
        this.header=new String[columns];
        this.rowIDs=new String[rows];
        this.rows=rows;
        this.columns=columns;
    }
    /**
     * Keeps the given arrays themselves, so changes made through this object reach the caller's
     * arrays. rows comes from data.length and columns from header.length.
     */
    public DataObjectFloat(String name,String[][] data,String[] header,String[] rowIDs){
        this.datasetName=name;
        this.data=data;
        this.header=header;
        this.rowIDs=rowIDs;
        this.rows=data.length;
        this.columns=header.length;
    }

    public int[] getIndexesOf(String headerName,String regexSplits,String[] valsToMatch){
        //finds all the row indicies with the search value supplied
        ArrayList<Integer> i=new ArrayList<Integer>();
        // Stays -1 when no header matches, which selects the else branch and its {-1} result.
        int colIndex=-1;

        for (int ih=0;ih<header.length;ih++){
            if (header[ih].toUpperCase().equals(headerName.toUpperCase())){
                colIndex=ih;
                break;
            }
        }

        // Each row is added at most once and in ascending order, because the fallback below runs
        // only when no split part matched.
        if (colIndex!=-1){
            for (int j=0;j<rows;j++){
                // Split parts are trimmed and compared case-sensitively. For example, cell "A; B"
                // split on ";" with valsToMatch {"B"} matches through its part " B".
                String[] currentRow=data[j][colIndex].split(regexSplits);
                String currentRowWholeMatch=data[j][colIndex];
                int matchCount=0;
                // The length can be zero when the cell holds only separators, for example ";"
                // split on ";". Such a row goes straight to the whole-cell fallback.
                if (currentRow.length>0){
                    for (int k=0;k<currentRow.length;k++){
                        for (int l=0;l<valsToMatch.length;l++){
                            if (currentRow[k].trim().equals(valsToMatch[l].trim()))
                                matchCount++;
                        }
                    }
                    if (matchCount>0) i.add(j);
                }
                if (matchCount==0){
                    //no split part matched, try matching the whole cell value
                    boolean matches=false;
                    for (int l=0;l<valsToMatch.length;l++){
                        // The whole-cell comparison ignores case and trims only the search value,
                        // not the cell.
                        if (currentRowWholeMatch.toUpperCase().equals(valsToMatch[l].trim().toUpperCase())) matches=true;
                    }
                    if (matches)
                        i.add(j);
                }
            }

            int[] r=new int[i.size()];
            for (int j=0;j<r.length;j++){
                r[j]=i.get(j).intValue();
            }
            return r;
        }
        else{
            // A one-element array holding -1 tells the caller the header name was not found, as
            // opposed to an empty array, which means no row matched.
            return new int[]{colIndex};
        }
    }

    public int[] replace(String headerName,int[] indexes,String replacementValue){
        //sets the given rows of the column to the replacement value and blanks all other rows
        int colIndex=-1;
        int count1=0;
        int count2=0;
        for (int ih=0;ih<header.length;ih++){
            if (header[ih].toUpperCase().equals(headerName.toUpperCase())){
                colIndex=ih;
                break;
            }
        }
        // When the header is not found, no cell changes and the method returns {0,0}.
        if (colIndex!=-1){
            for (int j=0;j<rows;j++){
                boolean replace=false;
                for (int k=0;k<indexes.length;k++){
                    // Duplicate entries in indexes only set the flag again, so each selected row
                    // is counted once. Entries outside 0..rows-1 never match any row.
                    if (j==indexes[k])replace=true;
                }
                if (replace) {data[j][colIndex]=replacementValue;count1++;}
                else{
                    //if not selected but old value already had new name then count2++
                    if (data[j][colIndex].toUpperCase().equals(replacementValue.toUpperCase())){
                            count2++;
                    }
                    data[j][colIndex]="";
                }
            }
        }
        return new int[]{count1,count2};
    }

    /**
     * Counts rows whose parsed value lies in the closed range [low, high]. NaN cells are skipped.
     */
    public int countValuesInRange(int columnsNumber,double low,double high){
        int count=0;
        for (int ir=0;ir<rows;ir++){
            Double d=Double.parseDouble(data[ir][columnsNumber]);
            if (!Double.isNaN(d) && d!=null){
                if (d>=low && d<=high){
                    count++;
                }
            }
        }
        return count;
    }

    public double getPercentile(int column,double percentile){
        ArrayList<Double> percentileValues=new ArrayList<Double>();
        int count=0;
        for (int r=0;r<rows;r++){
            Double doubleValue = Double.parseDouble(data[r][column]);
            if (!doubleValue.isNaN()){
                percentileValues.add(doubleValue);
                count++;
            }                
        }
        Collections.sort(percentileValues);
        // With no non-NaN values there is no rank to pick, so NaN is returned.
        if (count==0) return Double.NaN;

        //rank of the percentile among the non-NaN values, converted to a zero-based index
        int index=(int) Math.round((percentile)*((double) count));
        if (index==0) index=0;
        else if (index>=1) index=index-1;
        return (double) percentileValues.get(index);
    }
    
    public DataObjectFloat getRows(boolean[] mask){
        int newRowCount=0;
        // The mask is indexed by row of this object, so it needs at least rows entries. The count
        // of trues sizes the new object.
        for (int i=0;i<mask.length;i++){//how many trues to do
            if (mask[i]) newRowCount++;
        }
        DataObjectFloat d=new DataObjectFloat(this.datasetName,newRowCount,this.columns);
        int rowCount=0;
        for (int i=0;i<this.rows;i++){
            if (mask[i]){
                for (int j=0;j<this.columns;j++){
                    // The row ID is copied inside the column loop on its first pass, j equal to 0.
                    if (j==0) d.rowIDs[rowCount]=rowIDs[i];
                    d.data[rowCount][j]=data[i][j];
                }
                rowCount++;
            }

        }
        // The result shares this object's header array instead of receiving a copy.
        d.header=header;
        return d;
    }

    public DataObjectFloat getColumns(boolean[] mask){
        int newColumnCount=0;
        for (int i=0;i<mask.length;i++){//how many trues to do
            if (mask[i]) newColumnCount++;
        }

        // The mask is indexed by column. The result gets new header and rowIDs arrays, but its
        // cells refer to the same strings.
        DataObjectFloat d=new DataObjectFloat(this.datasetName+"(subset cols)",this.rows,newColumnCount);
        for (int i=0;i<this.rows;i++){
            d.rowIDs[i]=this.rowIDs[i];
            int columnCount=0;
            for (int j=0;j<this.columns;j++){
                if (mask[j]){
                    d.data[i][columnCount]=data[i][j];
                    // The header entries are rewritten on every row with the same values, so the
                    // header fills only when there is at least one row.
                    d.header[columnCount]=header[j];
                    columnCount++;
                }
            }
        }
        return d;
    }

    public DataObjectFloat getColumn(int index){
        DataObjectFloat d=new DataObjectFloat(this.datasetName+"(column"+index+")",this.rows,1);
        // An index equal to or above columns returns null.
        if (index<this.columns){
            for (int i=0;i<this.rows;i++){
                d.rowIDs[i]=this.rowIDs[i];
                d.data[i][0]=data[i][index];
                d.header[0]=header[index];
            }
            return d;
        }
        else return null;
    }

    public DataObjectFloat transformColumn(int index,String transform){
        //this method requires duplication of row IDs
        DataObjectFloat d=new DataObjectFloat(this.datasetName+"(column"+index+" "+transform+")",this.rows,1);
        if (index<this.columns){
            // "2pow" replaces each value v with 2 to the power v, for example "3" becomes "8.0".
            // Any other transform string copies the column unchanged.
            if (transform.equals("2pow")){
                d.header[0]=header[index];
                for (int i=0;i<this.rows;i++){
                    d.rowIDs[i]=this.rowIDs[i];
                    
                    //get current value
                    Double val=Double.parseDouble(data[i][index]);
                    
                    //check if NaN - then store in
                    if (val==null || Double.isNaN(val)){
                        // A NaN cell is copied as its original text rather than transformed.
                        d.data[i][0]=data[i][index];
                    }
                    
                    //check not NaN - convert and store
                    else{
                        d.data[i][0]=""+(Math.pow(2,val));
                    }

                }
            }
            else{
                d.header[0]=header[index];
                for (int i=0;i<this.rows;i++){
                    d.rowIDs[i]=this.rowIDs[i];//maintain the rows
                    d.data[i][0]=data[i][index];
                }
            }
            return d;
        }
        d=null;//index is out of range
        return d;
    }

    /**
     * Returns one double per row in order, with NaN where the cell reads "NaN". A cell that is not
     * a number makes the parse throw.
     */
    public double[] getColumnData(int index){
        double[] columnData=new double[this.rows];
        for (int i=0;i<this.rows;i++){
            Double valDouble = Double.parseDouble(data[i][index]);
            if (!valDouble.isNaN())
                columnData[i]=(double) valDouble;
            else columnData[i]=Double.NaN;
        }
        return columnData;
    }

    /**
     * Marks rows whose value is at most threshold. NaN rows are marked false.
     */
    public boolean[] getColumnData(int index,double threshold){
        boolean[] columnData=new boolean[this.rows];
        for (int i=0;i<this.rows;i++){
            Double d=Double.parseDouble(data[i][index]);
            if (!d.isNaN()){
                if (d<=threshold){
                    columnData[i]=true;
                }
                else{
                    columnData[i]=false;
                }
            }
            else{
                columnData[i]=false;
            }
        }
        return columnData;
    }

    public boolean[] getColumnDataAbs(int index,double threshold){
        boolean[] columnData=new boolean[this.rows];
        for (int i=0;i<this.rows;i++){
            // The absolute value is taken before comparing. For example, "-2.5" with threshold 2
            // gives 2.5 >= 2, so the row is marked true. NaN rows stay false.
            Double d=Math.abs(Double.parseDouble(data[i][index]));
            if (!d.isNaN()){
                if (d>=threshold){
                    columnData[i]=true;
                }
                else{
                    columnData[i]=false;
                }
            }
            else{
                columnData[i]=false;
            }
        }
        return columnData;
    }

    /**
     * Same parsing as getColumnData, applied across one row's columns.
     */
    public double[] getRowData(int index){
        double[] rowData=new double[this.columns];
        for (int i=0;i<this.columns;i++){
            Double valDouble = Double.parseDouble(data[index][i]);
            if (!valDouble.isNaN())
                rowData[i]=(double) valDouble;
            else rowData[i]=Double.NaN;
        }
        return rowData;
    }

    public DataObjectFloat removeColumns(String[] headerNames){
        boolean[] keepMask=new boolean[this.columns];

        for (int j=0;j<this.header.length;j++){
            boolean remove=false;
            //if found column in headerNames then set remove to true
            for (int h=0;h<headerNames.length;h++){
                // Names must match exactly, including case. Names that are absent from the header
                // are ignored.
                if (headerNames[h].equals(this.header[j]))
                    remove=true;
            }
            if (remove){
                keepMask[j]=false;
            }
            else{
                keepMask[j]=true;
            }
        }
        // The result is built by getColumns, so its name ends in "(subset cols)" and its row IDs
        // are a fresh copy.
        return this.getColumns(keepMask);
    }

    public void printSummary(String rowName){
        for (int i=0;i<header.length;i++){
            // Each header name goes on its own line because println is used here, unlike the row
            // output below.
            System.out.println(header[i]+", ");
        }
        System.out.println();
        for (int r=0;r<rows;r++){
            // Selects rows whose ID contains rowName as a case-sensitive substring. An empty
            // rowName selects every row.
            if (rowIDs[r].contains(rowName)){
                System.out.print(rowIDs[r]+", ");
                for (int i=0;i<header.length;i++){
                    System.out.print(data[r][i]+", ");
                }
                System.out.println();
            }
        }
        System.out.println();
        System.out.println("Rows:"+rows);
        System.out.println("Columns:"+columns);
        System.out.println();
    }
    
    public void printShortSummary(){
        System.out.println(datasetName);
        System.out.println("Rows:"+rows);
        System.out.println("Columns:"+columns);
    }

    public void printSummary(){
        System.out.println("Current dataset:");
        System.out.println();
        System.out.println("Rows:"+rows);
        System.out.println("Columns:"+columns);
        System.out.println();
        System.out.println("Column Names");
        for (int i=0;i<header.length;i++){
            System.out.print(header[i]+", ");
        }
        System.out.println();
        System.out.println("First 10 lines (First 10 columns):");
        System.out.println();
        int count=0;
        for (int r=0;r<rows;r++){
            int countNaN=0;
            String line=rowIDs[r]+", ";
            // Only the first ten columns, or fewer, are shown per row.
            for (int i=0;i<Math.min(columns,10);i++){
                if (data[r][i]!=null){
                    if (data[r][i].equals("NaN"))
                        countNaN++;
                }
                line=line+data[r][i]+", ";
            }
            line=line+"\n";
            // Rows that contain a "NaN" are printed but not counted. Printing stops after the
            // fifth row with no "NaN" in its shown columns.
            if (countNaN==0){
                System.out.println(line);
                count++;
                if (count>=5) break;
            }
            else{System.out.println(line);}
        }
    }
    
    public void printAll(){
        System.out.println("Current dataset:");
        System.out.println();
        System.out.println("Rows:"+rows);
        System.out.println("Columns:"+columns);
        System.out.println();
        System.out.println("Column Names");
        for (int i=0;i<header.length;i++){
            System.out.print(header[i]+", ");
        }
        System.out.println();
        System.out.println();
        int count=0;
        for (int r=0;r<rows;r++){
            int countNaN=0;
            String line=rowIDs[r]+", ";
            for (int i=0;i<columns;i++){
                if (data[r][i]!=null){
                    if (data[r][i].equals("NaN"))
                        countNaN++;
                }
                line=line+data[r][i]+", ";
            }
            // The added newline plus println leaves a blank line between rows.
            line=line+"\n";
            System.out.println(line);
            count++;
        }
    }

    /**
     * For each column, returns the median of its non-NaN values, or null when it has none.
     */
    public Float[] getColumnMedians(){
        Float[] medians=new Float[columns];
        for (int c=0;c<columns;c++){
            ArrayList<Float> values=new ArrayList<Float>();
            for (int r=0;r<rows;r++){
                Float floatValue=Float.parseFloat(data[r][c]);
                if (!floatValue.isNaN())
                    values.add(floatValue);
            }
            Collections.sort(values);
            int len=values.size();
            if (len>0){
                // With an even count the two middle values are averaged, for example sorted
                // [1,2,4,7] gives (4+2)/2 = 3. With an odd count the middle value is taken, for
                // example [1,3,9] gives 3.
                if (len%2==0 && len>0) medians[c]=((float) values.get(len/2)+(float) values.get((len/2)-1))/2f;
                else medians[c]=((float) values.get(len/2));
            }
            else medians[c]=null;
        }
        return medians;
    }

    /**
     * Computes the same per-column medians as getColumnMedians.
     */
    public Float[] getColumnMediansFloat(){
        Float[] medians=new Float[columns];
        for (int c=0;c<columns;c++){
            ArrayList<Float> values=new ArrayList<Float>();
            int count=0;
            for (int r=0;r<rows;r++){
                if (c==0 && data[r][c].equals("NaN")){
                }
                Float floatValue=Float.parseFloat(data[r][c]);
                if (floatValue!=null && !floatValue.isNaN()){
                    values.add(floatValue);
                }
            }
            Collections.sort(values);
            int len=values.size();
            if (len>0){
                if (len%2==0) medians[c]=((float) values.get(len/2)+(float) values.get((len/2)-1))/2f;
                else medians[c]=((float) values.get(len/2));//0 1 2
            }
            else
                medians[c]=null;
        }
        return medians;
    }
    
    /**
     * For each column, returns the arithmetic mean of its non-NaN values, or null when it has
     * none.
     */
    public Float[] getColumnMeansFloat(){
        Float[] means=new Float[columns];
        for (int c=0;c<columns;c++){
            ArrayList<Float> values=new ArrayList<Float>();
            float sumColVals=0;
            for (int r=0;r<rows;r++){
                if (c==0 && data[r][c].equals("NaN")){
                }
                Float floatValue=Float.parseFloat(data[r][c]);
                if (floatValue!=null && !floatValue.isNaN()){
                    values.add(floatValue);
                    sumColVals+=floatValue;
                }
            }
            Collections.sort(values);
            int len=values.size();
            if (len>0){
                // The sum is accumulated in float, so very long or wide-ranging columns lose
                // precision.
                means[c]=(sumColVals/(float) len);
            }
            else
                means[c]=null;
        }
        return means;
    }

    public Float[] getColumnSDsFloat(){
        // means[c] is non-null whenever the column has a non-NaN value, because the same cells are
        // parsed there. The subtraction below only unboxes it in that case.
        Float[] means=getColumnMeansFloat();
        Float[] stanDev=new Float[columns];

        for (int c=0;c<columns;c++){
            ArrayList<Float> values=new ArrayList<Float>();
            float sumOfDiff=0;
            for (int r=0;r<rows;r++){
                Float floatValue=Float.parseFloat(data[r][c]);
                if (floatValue!=null && !floatValue.isNaN()){
                    values.add(floatValue);
                    float diff=floatValue-means[c];
                    sumOfDiff+=(diff*diff);
                }
            }
            Collections.sort(values);
            int len=values.size();
            if (len>0){
                // Divides by len-1, for example values 2 and 4 give mean 3, squared differences
                // 1+1=2, 2/1=2, so sqrt(2)≈1.414. A column with one value gives 0f/0f, which is
                // NaN.
                stanDev[c]=(float)Math.sqrt((double) (sumOfDiff/(float) (len-1)));//sample SD
            }
            else stanDev[c]=null;
        }
        return stanDev;
    }

/**
 * Returns one mean per row over its non-NaN cells. A row with none gives 0f/0, which is NaN.
 */
public float[] getRowMeans(){
    float[] means=new float[this.rows];
    for (int i=0;i<this.rows;i++){
        float sum=0;
        int count=0;
        for (int j=0;j<this.columns;j++){
            Float floatValue=Float.parseFloat(data[i][j]);
            if (!floatValue.isNaN()) {
                sum+=floatValue;
                count++;
            }
        }
        means[i]=sum/count;
    }
    return means;
}

/**
 * Wraps the row means as a one-column object headed by label. Rows with no numeric value hold the
 * text "NaN".
 */
public DataObjectFloat getRowMeansDO(String label){
    DataObjectFloat means=new DataObjectFloat(this.datasetName+"(rowMeans "+label+")",this.rows,1);
    for (int i=0;i<this.rows;i++){
        float sum=0;
        int count=0;
        for (int j=0;j<this.columns;j++){
            Float floatValue=Float.parseFloat(data[i][j]);
            if (!floatValue.isNaN()) {
                sum+=floatValue;
                count++;
            }
        }
        if (count>0) means.data[i][0]=""+(sum/(float) count);
        else means.data[i][0]="NaN";
    }
    means.header[0]=label;
    // The result shares this object's rowIDs array.
    means.rowIDs=rowIDs;
    return means;
}

/**
 * Computes one median per row, using the same even/odd rule as getColumnMedians, as a one-column
 * object with "NaN" for rows without values.
 */
public DataObjectFloat getRowMediansDO(String label){
    DataObjectFloat medians=new DataObjectFloat(this.datasetName+"(rowMedians "+label+")",this.rows,1);
    for (int i=0;i<this.rows;i++){
        ArrayList<Float> values=new ArrayList<Float>();
        float sum=0;
        int count=0;
        for (int j=0;j<this.columns;j++){
            Float floatValue=Float.parseFloat(data[i][j]);
            if (!floatValue.isNaN()){
                values.add(floatValue);
            }
        }
        Collections.sort(values);
        int len=values.size();
        if (len>0){
            if (len%2==0) medians.data[i][0]=""+(((float) values.get(len/2)+(float) values.get((len/2)-1))/2f);
            else medians.data[i][0]=""+(values.get(len/2));//0 1 2
        }
        else
            medians.data[i][0]="NaN";
    }
    medians.header[0]=label;
    medians.rowIDs=rowIDs;
    return medians;
}

    /**
     * Returns the smallest non-NaN value in the table. When there is none, Float.MAX_VALUE is
     * returned unchanged.
     */
    public float getMin(){
        float min=Float.MAX_VALUE;
        for (int i=0;i<this.rows;i++){
            for (int j=0;j<this.columns;j++){
                Float floatValue=Float.parseFloat(data[i][j]);
                if (!floatValue.isNaN()) {
                    if (floatValue<min) min=floatValue;
                }
            }
        }
        return min;
    }
    
    /**
     * Like getMin, but zeros are skipped as well. Negative values still count.
     */
    public float getMinNonZero(){
        float min=Float.MAX_VALUE;
        for (int i=0;i<this.rows;i++){
            for (int j=0;j<this.columns;j++){
                Float floatValue=Float.parseFloat(data[i][j]);
                
                if (!floatValue.isNaN() && floatValue!=0) {
                    if (floatValue<min) min=floatValue;
                }
            }
        }
        return min;
    }
    
    /**
     * Places d's columns to the right of this object's columns. The row count comes from this
     * object, so d needs at least as many rows. A null d returns this object itself.
     */
    public DataObjectFloat mergeColumnWise(DataObjectFloat d){
        if (d!=null){
            DataObjectFloat merged=new DataObjectFloat(this.datasetName+"_"+d.datasetName,this.rows,this.columns+d.columns);
            // Row IDs are taken from d and shared, so rows are assumed to line up by position in
            // both objects.
            merged.rowIDs=d.rowIDs;

            for (int i=0;i<this.rows;i++){
                for (int j=0;j<merged.columns;j++){
                    if (j<this.columns){
                        // Headers are set only while filling row 0, so with zero rows the merged
                        // header stays unfilled.
                        if (i==0) merged.header[j]=this.header[j];
                        merged.data[i][j]=this.data[i][j];
                    }
                    else{
                        if (i==0) merged.header[j]=d.header[j-this.columns];
                        merged.data[i][j]=d.data[i][j-this.columns];
                    }
                }
            }
            return merged;
        }
        return this;
    }
    
     /**
      * Subtracts d from this cell by cell and returns a new object whose headers read "a-b". Both
      * objects must be at least this object's size. A null d returns this object.
      */
     public DataObjectFloat subtract(DataObjectFloat d){
        if (d!=null){
            DataObjectFloat result=new DataObjectFloat(this.datasetName+"_minus_"+d.datasetName,this.rows,this.columns);
            System.arraycopy(this.rowIDs, 0, result.rowIDs, 0, this.rowIDs.length);
            for (int i=0;i<this.rows;i++){
                for (int j=0;j<this.columns;j++){
                    if (i==0) result.header[j]=this.header[j]+"-"+d.header[j];
                    // Null cells are overwritten with "NaN" in both source objects, not just in
                    // the result.
                    if (this.data[i][j]==null) this.data[i][j]="NaN";
                    if (d.data[i][j]==null) d.data[i][j]="NaN";
                    float f1=Float.parseFloat(this.data[i][j]);
                    float f2=Float.parseFloat(d.data[i][j]);
                    if (!Float.isNaN(f1) && !Float.isNaN(f2))
                        result.data[i][j]=""+(f1-f2);
                    else{
                        // A NaN on one side counts as zero, for example NaN minus 5 gives "-5.0"
                        // and 5 minus NaN gives "5.0". When both sides are NaN, 0 minus NaN yields
                        // "NaN".
                        if (Float.isNaN(f1))
                            result.data[i][j]=""+(0-f2);
                        else if (Float.isNaN(f2))
                            result.data[i][j]=""+(f1-0);
                        else
                            result.data[i][j]="NaN";
                    }
                }
            }
            return result;
        }
        return this;
    }

    /**
     * Produces tab-separated lines: a header line starting with "id", then one line per row
     * starting with its ID. The header is emitted while handling row 0, so an object with zero
     * rows yields an empty list.
     */
    public ArrayList<String> output(){
        ArrayList<String> out=new ArrayList<String>();
        for (int i=0;i<this.rows;i++){
            if (i==0){
                String line="id";
                for (int j=0;j<this.columns;j++){
                    line=line+"\t"+this.header[j];
                }
                out.add(line);
            }
            String line=this.rowIDs[i];
            for (int j=0;j<this.columns;j++){
                line=line+"\t"+this.data[i][j];
            }
            out.add(line);
        }
        return out;
    }
   
    public ArrayList<String> outputForR(){
        ArrayList<String> out=new ArrayList<String>();
        for (int i=0;i<this.rows;i++){
            if (i==0){
                // The first header field is empty, so the header line starts with a tab and has
                // one field fewer than each data line.
                String line="";
                for (int j=0;j<this.columns;j++){
                    line=line+"\t"+this.header[j];
                }
                out.add(line);
            }
            String line=this.rowIDs[i];
            for (int j=0;j<this.columns;j++){
                line=line+"\t"+this.data[i][j];
            }
            out.add(line);
        }
        return out;
    }
    
    /**
     * The header line begins with the given ids joined by tabs, followed by the column headers.
     * Data lines still carry only the row ID before the values.
     */
    public ArrayList<String> output(String[] ids){
        ArrayList<String> out=new ArrayList<String>();
        for (int i=0;i<this.rows;i++){
            if (i==0){
                String line="";
                for (int j=0;j<ids.length;j++){
                    if (j==0) line=ids[j];
                    else line=line+"\t"+ids[j];
                }
                for (int j=0;j<this.columns;j++){
                    line=line+"\t"+this.header[j];
                }
                out.add(line);
            }
            String line=this.rowIDs[i];
            for (int j=0;j<this.columns;j++){
                line=line+"\t"+this.data[i][j];
            }
            out.add(line);
        }
        return out;
    }
    
    /**
     * Sums each row's non-NaN cells into a one-column object that shares this object's rowIDs.
     */
    public DataObjectFloat sumRowsAcrossColumns(String label){
        DataObjectFloat d=new DataObjectFloat(this.datasetName+"(rowSum "+label+")",this.rows,1);
        d.rowIDs=this.rowIDs;
        d.header[0]=label;
        
        Float[] sums=new Float[this.rows];
        // Starting every sum at 0f lets the += below unbox safely, and it means a row with no
        // numeric cells yields "0.0" rather than "NaN".
        Arrays.fill(sums, 0f);
        for (int i=0;i<this.rows;i++){
            for (int j=0;j<this.columns;j++){
                Float currentValue=null;
                currentValue=Float.parseFloat(data[i][j]);
                if (currentValue==null || currentValue.isNaN()){
                    //we do nothing
                }
                else{
                    sums[i]+=currentValue;
                }
            }
        }
        for (int i=0;i<sums.length;i++){
            if (sums[i]!=null)
                d.data[i][0]=""+sums[i];
            else d.data[i][0]="NaN";
        }
        return d;
    }

    /**
     * Rows whose flag is false have every cell replaced. Rows flagged true keep their values. flag
     * needs an entry for each row.
     */
    public void removeFlaggedRowValues(boolean[] flag, String replacement) {
        for (int i=0;i<this.rows;i++){
            if (flag[i]==false){
                for (int j=0;j<this.columns;j++){
                    this.data[i][j]=replacement;
                }
            }
        }
    }

    /**
     * Builds a row mask from one column. "LEQ" keeps values at or below cutoff, "GEQ" keeps values
     * at or above it, and any other comparison string leaves every row false.
     */
    public boolean[] checkValues(int dataSetColumn, Double cutoff, String comparison, boolean ignoreSign, boolean log2) {
        DataObjectFloat obj=this;
        boolean[] mask=new boolean[obj.rows];
        if (log2){
            // With log2 set, both the cutoff and each value are compared as base-2 logs, for
            // example cutoff 4 becomes 2.0 and value "8" becomes 3.0, so "GEQ" keeps that row.
            cutoff=Math.log(cutoff)/Math.log(2);
        }
        // A column index at or beyond columns skips the test and returns a mask of all true.
        if (dataSetColumn<obj.columns){
            for (int j=0;j<obj.rows;j++){
            boolean keep=false;
            if (obj.data[j][dataSetColumn]==null || cutoff==null) keep=false;
            else{
                Double d=Double.parseDouble(obj.data[j][dataSetColumn]);
                if (log2){
                    // The log of a negative value or NaN is NaN, and the absolute value is taken
                    // only after the log. A NaN fails both <= and >=, so its row ends false.
                    d=Math.log(d)/Math.log(2);
                }
                if (ignoreSign) d=Math.abs(d);
                if (comparison.equals("LEQ")){
                    if (d==Double.NaN || cutoff==Double.NaN) keep=false;
                    else if (d<=cutoff){
                        keep=true;
                    }
                    else keep=false;
                }
                else if (comparison.equals("GEQ")){
                    if (d==Double.NaN || cutoff==Double.NaN) keep=false;
                    else if (d>=cutoff){
                        keep=true;
                    }
                    else keep=false;
                }
            }
            mask[j]=keep;    
        }
        return mask;
        }
        Arrays.fill(mask, true);
        return mask;
    }
    
    /**
     * Writes the decimal text of value into the given column of every row, for example 0 becomes
     * "0".
     */
    public void fillDataColumn(int index,int value){
        for (int i=0;i<this.data.length;i++){
            this.data[i][index]=value+"";
        }
    }
}
