/*
 * Collects the title, image, style, option group and width, then build turns them into a content
 * panel. build wraps the message in HTML and sizes the label so it wraps at the chosen width. It
 * then puts the label to the right of an icon. Setters return the builder and can be called in any
 * order before build. Title, image and style stay null unless set; the option group and the width
 * have defaults.
 */
package com.albevan.gui.swing.popup.component.message;

import com.albevan.gui.core.popup.content.PopupOptionGroup;
import com.albevan.gui.core.popup.content.PopupStyle;
import com.albevan.gui.swing.image.resource.UrcapExtImageResourceLoader;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * Builds a message popup body. A message that is not HTML may break its lines with "\n". Unless
 * told otherwise, the popup offers PopupOptionGroup.DEFAULT.
 */
public class MessagePopupContentPanelBuilder {

	private static final int DEFAULT_LABEL_WIDTH = 400;
	/**
	 * A message that starts with this exact tag is used as it is, so its "\n" characters are not
	 * converted.
	 */
	private static final String HTML_START = "<html>";

	private final String _message;
	private String _title;
	private ImageIcon _image;
	private PopupStyle _popupStyle;
	private PopupOptionGroup _popupOptionGroup = PopupOptionGroup.DEFAULT;
	private int _labelWidth = DEFAULT_LABEL_WIDTH;

	MessagePopupContentPanelBuilder(String message) {
		_message = message;
	}

	public MessagePopupContentPanelBuilder setTitle(String title) {
		_title = title;
		return this;
	}

	/**
	 * Shown instead of the style's icon.
	 */
	public MessagePopupContentPanelBuilder setImage(ImageIcon image) {
		_image = image;
		return this;
	}

	public MessagePopupContentPanelBuilder setPopupStyle(PopupStyle popupStyle) {
		_popupStyle = popupStyle;
		return this;
	}

	public MessagePopupContentPanelBuilder setPopupOptionGroup(PopupOptionGroup popupOptionGroup) {
		_popupOptionGroup = popupOptionGroup;
		return this;
	}

	/**
	 * Width in pixels past which the message wraps.
	 */
	public MessagePopupContentPanelBuilder setLabelWidth(int labelWidth) {
		_labelWidth = labelWidth;
		return this;
	}

	public MessageContentPanel build() {
		// Plain text is turned into HTML, with each newline becoming a break. For example "a\nb"
		// becomes "<html>a<br/>b</html>".
		String text = _message.startsWith(HTML_START) ? _message : HTML_START + _message.replace("\n", "<br/>") + "</html>";
		JLabel messageLabel = new JLabel(text);
		messageLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, 14));
		// The label's UI keeps the rendered HTML view under this key when the text is HTML, which
		// the step above ensures.
		View htmlView = (View) messageLabel.getClientProperty(BasicHTML.propertyKey);
		// Setting the view's width to _labelWidth, with height 0, makes it lay out its lines at
		// that width. The vertical span read below is therefore the wrapped height.
		htmlView.setSize(_labelWidth, 0);
		// The width is fixed, and the height is rounded up so the last line is not cut off. For
		// example, a span of 37.2 px gives 38.
		messageLabel.setPreferredSize(new Dimension(_labelWidth, (int) Math.ceil(htmlView.getPreferredSpan(View.Y_AXIS))));

		// An image set on the builder takes precedence. Otherwise the style's icon is used, which
		// can be null and then leaves the label without an icon.
		JLabel iconLabel = new JLabel(_image != null ? _image : getStyleIcon());
		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));

		JPanel content = new JPanel(new BorderLayout());
		content.add(iconLabel, BorderLayout.WEST);
		content.add(messageLabel, BorderLayout.CENTER);
		return new MessageContentPanel(_title, content, _popupOptionGroup);
	}

	/**
	 * Only WARNING and ERROR have icons; any other style, or no style, returns null.
	 */
	private ImageIcon getStyleIcon() {
		if (_popupStyle == PopupStyle.WARNING) {
			return UrcapExtImageResourceLoader.getInstance().getLargeWarningStatusIcon();
		}
		if (_popupStyle == PopupStyle.ERROR) {
			return UrcapExtImageResourceLoader.getInstance().getLargeErrorStatusIcon();
		}
		return null;
	}
}
