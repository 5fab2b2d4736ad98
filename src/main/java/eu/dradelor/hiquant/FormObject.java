package eu.dradelor.hiquant;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This is a default super class that everything is based on in the interface.
 * Input form fields are instances of the FormInputObject subclass.
 *
 */
public class FormObject {

    JLabel label = null;
    /**
     * Default size in pixels used by subclasses for preferred sizes.
     */
    int height = 25;
    int width = 150;
    Color color = null;

    public FormObject(JLabel label, String toolTipText) {
        this.label = label;
        // label must not be null; an empty tooltip is not set.
        if (toolTipText != null && toolTipText.length() > 0) {
            this.label.setToolTipText(toolTipText);
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setContent(String content) {
        this.label.setText(content);
    }

    public String getContent() {
        return this.label.getText();
    }

    /**
     * Returns the label's component name, not its displayed text.
     */
    public String getLabel() {
        return this.label.getName();
    }

    public Object getInputObject() {
        return label;
    }

    public String getObjectType() {
        return "lb";
    }

    public void setMargin(Insets i) {
    }
}
