/*
 * Shared static constants for the Swing views' house colours and font, used by the labels,
 * buttons, popups and panels.
 */
package com.albevan.gui.swing.style;

import java.awt.Color;
import java.awt.Font;

/**
 * House colours and fonts of the Swing views.
 */
public class AlbevanStyle {

    /**
     * A Font created from a family name that is not installed falls back to a default family.
     */
    public static final String FONT_NAME = "Ubuntu";

    public static final Color ALBEVAN_BLUE = new Color(6, 167, 226);
    public static final Color ALBEVAN_GRAY = new Color(145, 147, 150);
    public static final Color ALBEVAN_DARK_GRAY = new Color(84, 86, 90);
    public static final Color BACKGROUND_COLOR = Color.WHITE;

    public static final Font BUTTON_FONT = new Font(FONT_NAME, Font.BOLD, 12);
}
