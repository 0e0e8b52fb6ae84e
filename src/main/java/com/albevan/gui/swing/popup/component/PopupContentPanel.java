package com.albevan.gui.swing.popup.component;

import com.albevan.gui.core.popup.content.PopupOptionGroup;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The body of a popup, with the title and the options that the popup shows around it.
 */
public class PopupContentPanel extends JPanel {

	private final String _title;
	private final PopupOptionGroup _popupOptionGroup;

	public PopupContentPanel(String title, JPanel content, PopupOptionGroup popupOptionGroup) {
		_title = title;
		_popupOptionGroup = popupOptionGroup;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		add(content, BorderLayout.CENTER);
	}

	public String getTitle() {
		return _title;
	}

	public PopupOptionGroup getPopupOptionGroup() {
		return _popupOptionGroup;
	}
}
