package com.albevan.gui.swing.view.tabbed;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Views shown one at a time, each chosen by its tab. Tabs are numbered from 0 in the order added.
 */
public interface TabbedView {

	void addTab(String title, Icon icon, JComponent content);

	int getSelectedIndex();

	void setSelectedIndex(int index);

	void setEnabledAt(int index, boolean enabled);

	/**
	 * The listener is told each time another tab is selected.
	 */
	void addChangeListener(ChangeListener changeListener);
}
