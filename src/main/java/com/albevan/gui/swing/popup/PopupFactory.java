/*
 * Builds popup windows from a content description, from a caller-supplied panel, or from a title
 * and message with a style, and shows them. Each show overload queues both building and display on
 * the Swing event dispatch thread through invokeLater, so callers on any thread return at once.
 * The create overloads build synchronously and leave showing to the caller. The content path
 * copies message, title, image, style and option group into the message panel builder, then wraps
 * the built panel in a popup.
 */
package com.albevan.gui.swing.popup;

import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.core.popup.content.PopupOptionGroup;
import com.albevan.gui.core.popup.content.PopupStyle;
import com.albevan.gui.swing.popup.component.PopupContentPanel;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.albevan.gui.swing.popup.component.message.MessageContentPanel;
import com.albevan.gui.swing.popup.component.message.MessagePopupContentPanelBuilder;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PopupFactory {

	/**
	 * Creation happens inside the queued task, so the panel is also built on the event thread.
	 */
	public void show(PopupContent popupContent) {
		SwingUtilities.invokeLater(() -> create(popupContent).showPopup());
	}

	/**
	 * The caller's panel is wrapped with the default option group.
	 */
	public void show(String title, JPanel panel) {
		SwingUtilities.invokeLater(() -> new AlbevanPopup(new PopupContentPanel(title, panel, PopupOptionGroup.DEFAULT)).showPopup());
	}

	public void show(String title, String message, PopupStyle popupStyle) {
		SwingUtilities.invokeLater(() -> new AlbevanPopup(MessageContentPanel.builder(message).setPopupStyle(popupStyle).setTitle(title).build()).showPopup());
	}

	/**
	 * Same as the three-argument form, plus a fixed message label width.
	 */
	public void show(String title, String message, int popupContentWidth, PopupStyle popupStyle) {
		SwingUtilities.invokeLater(() -> new AlbevanPopup(MessageContentPanel.builder(message).setLabelWidth(popupContentWidth).setPopupStyle(popupStyle).setTitle(title).build()).showPopup());
	}

	public AlbevanPopup create(PopupContentPanel popupContentPanel) {
		return new AlbevanPopup(popupContentPanel);
	}

	public AlbevanPopup create(PopupContent popupContent) {
		MessagePopupContentPanelBuilder popupContentBuilder = MessageContentPanel.builder(popupContent.getMessage())
				.setTitle(popupContent.getTitle())
				.setImage(popupContent.getImage())
				.setPopupStyle(popupContent.getPopupStyle());

		popupContentBuilder.setPopupOptionGroup(popupContent.getPopupOptionGroup());

		return create(popupContentBuilder.build());
	}
}
