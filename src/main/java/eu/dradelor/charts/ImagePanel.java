package eu.dradelor.charts;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Paints an image unscaled at its top left corner and passes pointer events to the listeners.
 */
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	Image image;

	public ImagePanel(Image image, MouseListener ml, MouseMotionListener mml) {
		this.image = image;
		addMouseListener(ml);
		addMouseMotionListener(mml);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
