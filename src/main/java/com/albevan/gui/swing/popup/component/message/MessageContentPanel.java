package com.albevan.gui.swing.popup.component.message;

import com.albevan.gui.core.popup.content.PopupOptionGroup;
import com.albevan.gui.swing.popup.component.PopupContentPanel;

import javax.swing.JPanel;

/**
 * Popup body made of a message, with the icon of its style or its own image.
 */
public class MessageContentPanel extends PopupContentPanel {

	MessageContentPanel(String title, JPanel content, PopupOptionGroup popupOptionGroup) {
		super(title, content, popupOptionGroup);
	}

	public static MessagePopupContentPanelBuilder builder(String message) {
		return new MessagePopupContentPanelBuilder(message);
	}
}
