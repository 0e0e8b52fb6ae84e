/*
 * Implements TabbedView with toggle buttons in a FlowLayout menu and a CardLayout content panel,
 * each card named by its tab index as a string. A ButtonGroup keeps one button pressed.
 * setSelectedIndex presses the tab's button, shows its card and notifies the ChangeListeners
 * stored in JComponent's listenerList. Adding the first tab selects it.
 */
package com.albevan.gui.swing.view.tabbed.menu;

import com.albevan.gui.swing.style.AlbevanStyle;
import com.albevan.gui.swing.view.tabbed.TabbedView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed pane whose tabs are a horizontal row of buttons (the menu) above the shown view.
 */
public class HorizontalMenuTabbedPane extends JPanel implements TabbedView {

	private final JPanel _menu;
	private final JPanel _content;
	private final CardLayout _cardLayout;
	private final ButtonGroup _tabButtonGroup;
	private final List<JToggleButton> _tabButtons;
	/**
	 * -1 until the first tab is added; after that it holds the index of an existing tab.
	 */
	private int _selectedIndex = -1;

	public HorizontalMenuTabbedPane() {
		_menu = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		_cardLayout = new CardLayout();
		_content = new JPanel(_cardLayout);
		_content.setOpaque(false);
		_tabButtonGroup = new ButtonGroup();
		_tabButtons = new ArrayList<>();

		setLayout(new BorderLayout());
		add(_menu, BorderLayout.NORTH);
		add(_content, BorderLayout.CENTER);
	}

	/**
	 * Exposed so the menu row can be placed elsewhere; adding it to another container takes it out
	 * of this pane's north area.
	 */
	public JComponent getMenu() {
		return _menu;
	}

	@Override
	public void addTab(String title, Icon icon, JComponent content) {
		// Captured before the list grows, so the listener and the card name both refer to this
		// tab. For example, the third tab added is card "2".
		int index = _tabButtons.size();
		JToggleButton tabButton = new JToggleButton(title, icon);
		tabButton.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 14));
		tabButton.setFocusPainted(false);
		tabButton.addActionListener(actionEvent -> setSelectedIndex(index));
		_tabButtons.add(tabButton);
		_tabButtonGroup.add(tabButton);
		_menu.add(tabButton);
		_content.add(content, String.valueOf(index));
		if (_selectedIndex == -1) {
			setSelectedIndex(index);
		}
	}

	@Override
	public int getSelectedIndex() {
		return _selectedIndex;
	}

	@Override
	public void setSelectedIndex(int index) {
		// Runs before the equality check so the pressed button matches when called from code. An
		// index out of range throws here, before any state changes.
		_tabButtons.get(index).setSelected(true);
		if (index == _selectedIndex) {
			return;
		}
		_selectedIndex = index;
		_cardLayout.show(_content, String.valueOf(index));
		// Listeners are told only when the index really changes, after the new card is shown.
		for (ChangeListener changeListener : listenerList.getListeners(ChangeListener.class)) {
			changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	@Override
	public void setEnabledAt(int index, boolean enabled) {
		_tabButtons.get(index).setEnabled(enabled);
	}

	@Override
	public void addChangeListener(ChangeListener changeListener) {
		listenerList.add(ChangeListener.class, changeListener);
	}
}
