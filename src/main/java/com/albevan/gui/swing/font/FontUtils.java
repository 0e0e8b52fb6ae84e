package com.albevan.gui.swing.font;

import javax.swing.JComponent;

public class FontUtils {

    /**
     * Keeps the component's font family and sets the given style (Font.BOLD, Font.PLAIN...) and size.
     */
    public static void adjustFont(JComponent component, int style, float size) {
        component.setFont(component.getFont().deriveFont(style, size));
    }
}
