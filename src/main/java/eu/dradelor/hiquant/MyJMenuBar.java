/*
 * Paints the menu bar's normal look first and then, when a colour is set, covers the whole bar
 * with it; null keeps the normal look. The menus, painted afterwards as child components, stay on
 * top.
 */
package eu.dradelor.hiquant;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JMenuBar;

/**
 * Menu bar painted in a colour of its own.
 */
public class MyJMenuBar extends JMenuBar {
	private static final long serialVersionUID = 1L;

	Color customColor = null;

	public void setCustomColor(Color customColor) {
		this.customColor = customColor;
		// Repainting at once lets the new colour show without waiting for another paint.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(customColor != null) {
			g.setColor(customColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
