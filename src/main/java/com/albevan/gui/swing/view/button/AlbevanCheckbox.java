/*
 * Checkbox in the house font at the look-and-feel's size. It is non-opaque so the parent's
 * background shows through.
 */
package com.albevan.gui.swing.view.button;

import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Font;

import javax.swing.JCheckBox;

public class AlbevanCheckbox extends JCheckBox {

	public AlbevanCheckbox(String text) {
		super(text);
		setFont(new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, getFont().getSize()));
		setOpaque(false);
	}
}
