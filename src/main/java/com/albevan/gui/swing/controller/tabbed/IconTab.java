package com.albevan.gui.swing.controller.tabbed;

import javax.swing.ImageIcon;

/**
 * A view controller whose tab shows an icon; null for none.
 */
public interface IconTab {

	ImageIcon getIcon();
}
