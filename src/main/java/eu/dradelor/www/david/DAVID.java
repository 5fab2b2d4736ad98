package eu.dradelor.www.david;

import java.awt.Desktop;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class DAVID {
 
	public static void main(String [ ] args) {
		String url = "http://david.abcc.ncifcrf.gov/api.jsp?";
		
		HashMap<String,String> paramValues = new HashMap<String,String>();
		paramValues.put("type", "UNIPROT_ACCESSION");
		paramValues.put("ids", "A0JLT2,O43264,A1KXE4,A2A274,A2A288,P35611,Q13084,Q9UBC2,A4D1E9,A4QN19,A5PL33,A5YKK6,C9J837,A6NCE7,A6NCK0,Q9Y3D3,Q9BVG4,A6NDG6,O43617,A6NEM2,Q9Y2X9,A6NFX8,P30044,Q92733,Q8WUM0,Q01105,A6NHQ2,Q5JWF2,P54578,Q9H4A4,Q9P003,P22307,Q5T5H1,O75147,Q08257,P08133,A6PW57,A7MAP0,A7YIJ8,P28482");
		paramValues.put("tool", "chartReport");
		paramValues.put("annot",  "KEGG_PATHWAY");
		
		doSearch (paramValues,true);
				
	}
	/**
	 * Do the search, and ask user for confirmation query is not faulty
	 * @param paramValues query parameters and their values
	 * @param confirmQuery whether to show the query to the user before opening it
	 */
	public static void doSearch (HashMap<String,String> paramValues, boolean confirmQuery){
		String url = "http://david.abcc.ncifcrf.gov/api.jsp?";
		String query = buildQuery (url, paramValues);
		int result = JOptionPane.YES_OPTION;
		
		if (confirmQuery)
		{
			// The HTML paragraph width makes the long query wrap inside the dialog.
			result = JOptionPane.showConfirmDialog(null, "<HTML><p width = 500pt>" + "Execute the following query?:<br>" + query );
		}
			
		// Only Yes opens the browser; No, Cancel or closing the dialog skips it. Without
		// confirmation the result stays YES_OPTION and the query opens directly.
		if (result == JOptionPane.YES_OPTION) openInBrowser(query);
	}
	
 /**
  * Constructs the final DAVID query
  * @param url base URL of the service
  * @param paramValues query parameters and their values
  * @return the base URL with every parameter appended
  */
	public static String buildQuery (String url, HashMap<String, String> paramValues){

		    
		    Iterator<String> iter = paramValues.keySet().iterator();
		    while( iter.hasNext()){
		    	String paramName= iter.next();
		    	// Every pair gets a leading "&", even the first, giving "api.jsp?&type=...".
		    	// Values are URL-encoded, and order follows HashMap iteration, not insertion.
		    	url += "&" + paramName + "=" + URLEncoder.encode(paramValues.get(paramName), StandardCharsets.UTF_8);
		    }
		    
		return url;	        

	}
	
	
	/**
	 * Open URL in default system browser
	 * @param uri the URL to open
	 */
	public static void openInBrowser (String uri)
	{
		try {
			URI uri2 = new URL(uri).toURI();
			Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			// If browsing is unsupported, nothing opens and nothing is reported.
			if(desktop !=null && desktop.isSupported(Desktop.Action.BROWSE))
			  desktop.browse(uri2);
		} catch (Exception e) {
			// Malformed URLs and browse failures are printed and shown.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "The query could not be opened:\n" + e, "Error", JOptionPane.ERROR_MESSAGE);
		} 
	
	}
	
	
	

}
