/*
 * A panel that is hidden until first used, holding one label with a translucent red fill and a red
 * border. setStatus shows or hides the panel and replaces the label's text in the same call.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class StatusView extends JPanel {
	/**
	 * Alpha 30 out of 255 gives only a faint red tint; the border's alpha of 50 makes it slightly
	 * stronger than the fill.
	 */
	private static final Color BACKGROUND_COLOR = new Color(255, 0, 0, 30);
	private static final Color BORDER_COLOR = new Color(255, 0, 0, 50);
	private static final Dimension LABEL_MAXIMUM_DIMENSION = new Dimension(600, 40);
	private final AlbevanLabel _statusLabel = new AlbevanLabel();

	public StatusView() {
		setupComponents();
		layoutContent();
	}

	void setStatus(boolean visible, String status) {
		setVisible(visible);
		// The text is replaced even when visible is false, and the html wrapper lets a long
		// message break across lines within the label's 600 by 40 maximum size.
		_statusLabel.setText("<html>" + status + "</html>");
	}

	private void setupComponents() {
		setLayout(new MigLayout("align left center, insets 0"));
		setVisible(false);
		_statusLabel.setVerticalAlignment(SwingConstants.TOP);
		_statusLabel.setOpaque(true);
		_statusLabel.setBackground(BACKGROUND_COLOR);
		_statusLabel.setFontSize(12);
		_statusLabel.setMaximumSize(LABEL_MAXIMUM_DIMENSION);
		_statusLabel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR, 2));
	}

	private void layoutContent() {
		add(_statusLabel);
	}
}
