/*
 * Swing button with the shared Albevan font and no focus outline, which setActionLevel restyles as
 * filled or outlined.
 */
package com.albevan.gui.swing.button;

import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class AlbevanButton extends JButton {

	public AlbevanButton() {
		// Null text gives a button with no label, as the icon-only QuestionMarkButton uses.
		this(null);
	}

	public AlbevanButton(String text) {
		super(text);
		setFont(AlbevanStyle.BUTTON_FONT);
		setFocusPainted(false);
	}

	/**
	 * A main action is filled with the house blue; a secondary one is outlined in it.
	 */
	public void setActionLevel(ActionLevel actionLevel) {
		boolean mainAction = actionLevel == ActionLevel.LEVEL_1_ACTION_MUST_BE_TAKEN;
		setBackground(mainAction ? AlbevanStyle.ALBEVAN_BLUE : AlbevanStyle.BACKGROUND_COLOR);
		setForeground(mainAction ? Color.WHITE : AlbevanStyle.ALBEVAN_BLUE);
		// Both levels get the same 2-pixel blue line and 6 by 16 pixel padding, so switching level
		// keeps the button's size.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_BLUE, 2),
				BorderFactory.createEmptyBorder(6, 16, 6, 16)));
		// Opaque is set so that the chosen background colour is actually painted.
		setOpaque(true);
	}
}
