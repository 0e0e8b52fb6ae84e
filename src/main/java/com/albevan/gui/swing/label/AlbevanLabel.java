/*
 * Label that replaces the look-and-feel's font family with the house font but keeps its size.
 * setBold derives only the style and setFontSize derives only the size, so each keeps the other's
 * setting.
 */
package com.albevan.gui.swing.label;

import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label in the house font.
 */
public class AlbevanLabel extends JLabel {

	public AlbevanLabel() {
		this("");
	}

	public AlbevanLabel(String text) {
		this(text, LEADING);
	}

	public AlbevanLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		setFont(new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, getFont().getSize()));
	}

	public void setBold(boolean bold) {
		setFont(getFont().deriveFont(bold ? Font.BOLD : Font.PLAIN));
	}

	public void setFontSize(int size) {
		setFont(getFont().deriveFont((float) size));
	}
}
