/*
 * Help button showing only the shared question mark icon, with neither border nor filled content
 * area.
 */
package com.albevan.gui.swing.button;

import com.albevan.gui.swing.resource.GuiSwingImageLoader;

import javax.swing.BorderFactory;

/**
 * Icon-only button that opens a help text.
 */
public class QuestionMarkButton extends AlbevanButton {

	public QuestionMarkButton() {
		setIcon(GuiSwingImageLoader.getInstance().getQuestionMarkIcon());
		setBorder(BorderFactory.createEmptyBorder());
		setContentAreaFilled(false);
	}
}
