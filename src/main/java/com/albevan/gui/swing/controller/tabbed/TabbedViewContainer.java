/*
 * A view that exposes the TabbedView its TabbedViewController drives.
 */
package com.albevan.gui.swing.controller.tabbed;

import com.albevan.gui.swing.view.tabbed.TabbedView;

public interface TabbedViewContainer {

	TabbedView getTabbedView();
}
