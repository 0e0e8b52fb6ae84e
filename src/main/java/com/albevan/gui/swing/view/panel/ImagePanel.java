/*
 * setIcon keeps the preferred size equal to the icon's size, or 0×0 for null. It then asks for
 * relayout and repaint, so swapping images resizes the panel.
 */
package com.albevan.gui.swing.view.panel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Paints one image at its own size; a null image shows nothing.
 */
public class ImagePanel extends JPanel {

	private ImageIcon _icon;

	public ImagePanel(ImageIcon icon) {
		// Non-opaque, so transparent parts of the image show the parent behind it.
		setOpaque(false);
		setIcon(icon);
	}

	public void setIcon(ImageIcon icon) {
		_icon = icon;
		setPreferredSize(icon == null ? new Dimension() : new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (_icon != null) {
			_icon.paintIcon(this, graphics, 0, 0);
		}
	}
}
