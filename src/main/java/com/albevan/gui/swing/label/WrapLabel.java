package com.albevan.gui.swing.label;

/**
 * Label whose text breaks over several lines when its width is limited.
 */
public class WrapLabel extends AlbevanLabel {

	@Override
	public void setText(String text) {
		super.setText(text == null ? null : "<html>" + text + "</html>");
	}
}
