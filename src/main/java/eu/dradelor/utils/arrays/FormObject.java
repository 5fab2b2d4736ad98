/*
 * Base form element holding a label, a default size of 120 by 20, and label-only defaults: its
 * content is the label's name and its type is "lb". setColor maps codes 1, 2 and 3 to red, blue
 * and magenta, and any other code leaves the color unchanged.
 */
package eu.dradelor.utils.arrays;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JLabel;

public class FormObject {
	JLabel label = null;
	int height = 20;
	int width = 120;
	Color color = null;
	public FormObject(JLabel label){
		this.label = label;
	}
	public int getHeight(){return height;}
	public int getWidth(){return width;}
	
	public String getContent(){return label.getName();}
	public Object getInputObject(){return label;}
	public Object getInputType(){return "lb";}
	
	public void setMargin(Insets i){}
	public void setColor(int formatCode){
		if(formatCode==1)
			color = new Color(200,0,0);
		else if(formatCode==2)
			color = new Color(0,0,200);
		else if(formatCode==3)
			color = new Color(200,0,200);
	}
}
