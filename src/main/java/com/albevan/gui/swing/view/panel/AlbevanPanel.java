/*
 * Panel that starts with the shared style's background colour rather than the look-and-feel
 * default.
 */
package com.albevan.gui.swing.view.panel;

import com.albevan.gui.swing.style.AlbevanStyle;

import javax.swing.JPanel;

public class AlbevanPanel extends JPanel {

	public AlbevanPanel() {
		setBackground(AlbevanStyle.BACKGROUND_COLOR);
	}
}
