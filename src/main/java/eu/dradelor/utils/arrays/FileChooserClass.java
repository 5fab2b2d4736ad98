/*
 * A Swing panel wrapping one JFileChooser that starts in the working directory, limits files by
 * extension, and reads or writes a list of text lines through IO. The no-argument constructor
 * accepts only mitab and txt files; the other accepts one caller-given extension. open and
 * getFileName show an open dialog and record the chosen file, which getFileParentDirectory then
 * reports, so it returns null until one of them has succeeded. save shows a save dialog, adds the
 * extension when missing and hands the lines to IO.
 */
package eu.dradelor.utils.arrays;

import eu.dradelor.io.IO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FileChooserClass extends JPanel implements ActionListener
{
 private static final long serialVersionUID = 1L;
 private JFileChooser fc;
 File selectedFile = null;
 /**
  * Static, so every instance built with a type overwrites the one shared value; the filters
  * compare against their captured constructor argument, not this field.
  */
 static String fileType = null;

 public FileChooserClass( )
 {
  fc = new JFileChooser() {
   // Directories are always accepted so the user can navigate; a file passes only when
   // Utils.getExtension returns exactly "mitab" or "txt", and a null extension hides it.
   public boolean accept(File f) {
    if (f.isDirectory())
     return true;
    String extension = Utils.getExtension(f);
    if (extension != null) {
     if (extension.equals("mitab")
        || extension.equals("txt"))
      return true;
     else
      return false;
    }
    return false;
   }
  };
  fc.setAcceptAllFileFilterUsed(false);
  fc.addActionListener(this);
  String s = System.getProperty("user.dir");
  fc.setCurrentDirectory(new File(s));
 }

 public FileChooserClass( final String fileType)
 {
  FileChooserClass.fileType = fileType;
  fc = new JFileChooser() {
   public boolean accept(File f) {
    if (f.isDirectory())
     return true;
    String extension = Utils.getExtension(f);
    // compares against this chooser's own type
    if (extension != null)
     if (extension.equals(fileType))
      return true;
     else
      return false;
    return false;
   }
  };
  fc.setAcceptAllFileFilterUsed(false);
  fc.addActionListener(this);
  String s = System.getProperty("user.dir");
  fc.setCurrentDirectory(new File(s));
 }

 /**
  * Allows us to define different accept statements
  * @param ff
  */
 public void addChoosableFileFilter(FileFilter ff){
  fc.addChoosableFileFilter(ff);
 }

 
 /**
  * Opens a file chosen by the user as an array list of strings
  * @return the file's lines, an empty list if reading fails, or null if cancelled
  */
 public ArrayList<String> open(){
  // Any dialog result other than CANCEL_OPTION is handled as approval; any Exception while reading
  // yields an empty list, so callers can tell cancellation (null) from failure (empty).
  int  res = fc.showOpenDialog(this);
  if (res == JFileChooser.CANCEL_OPTION)
   return null;
  else {
   selectedFile = fc.getSelectedFile();
   String fileName = selectedFile.getAbsolutePath();
   if(fileName != null){
    try{
     return IO.readFile2StrArrayList(fileName);
    } catch (Exception e) {
     return new ArrayList<String>();
    }
    
   }
  }
  return null;
 } 
 
 public String getFileName(){
  int  res = fc.showOpenDialog(this);
  if (res == JFileChooser.CANCEL_OPTION)
   return null;
  else {
   selectedFile = fc.getSelectedFile();
   return selectedFile.getAbsolutePath();
  }
 } 
 
 public String getFileParentDirectory(){
  if(selectedFile != null)
   return selectedFile.getParent();
  else
   return null;
 }
 
 
 /**
  * Returns whatever IO.writeArrayList2File returns, or "Export Cancelled" when the dialog is
  * cancelled; selectedFile is not updated here.
  */
 public String save(final ArrayList<String> out, final String fileExtension){
  int res = fc.showSaveDialog(this);
  if (res != JFileChooser.CANCEL_OPTION) {
   String fileName = fc.getSelectedFile().getAbsolutePath();
   if(fileName!=null){
    // The extension is appended unless the name already ends with "." + fileExtension. For
    // example, "out.txt.bak" with "txt" becomes "out.txt.bak.txt".
    if(!fileName.endsWith("." + fileExtension))
     fileName += "." +fileExtension;
    return IO.writeArrayList2File( fileName, out,false);
   }
  }
  return "Export Cancelled";
 }
 
 public void actionPerformed(ActionEvent arg0) {
  
 }
}
