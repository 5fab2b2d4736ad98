package eu.dradelor.utils.arrays;

import java.awt.Color;
import java.io.File;

/**
 * File name and colour helpers.
 */
public class Utils {

	/**
	 * The text after the last '.' of the file name, or null when it has none.
	 */
	public static String getExtension(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if(i > 0 && i < name.length() - 1)
			return name.substring(i + 1);
		return null;
	}

	/**
	 * The folder of the given file path; "." for a bare file name.
	 */
	public static String getFilePathExtension(String path) {
		String parent = new File(path).getParent();
		return parent == null ? "." : parent;
	}

	/**
	 * The colour as #RRGGBB.
	 */
	public static String rgbToHex(Color c) {
		return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
	}
}
