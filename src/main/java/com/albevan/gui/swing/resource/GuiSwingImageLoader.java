/*
 * Loads image icons from bundled resources under an "image/" prefix. It delegates the lookup to
 * the inherited resource-icon method, backed by a Swing resource loader. Fixed accessors name
 * specific icons by relative path so that callers avoid path strings. A lazily created shared
 * instance serves code outside injection.
 */
package com.albevan.gui.swing.resource;

import com.google.inject.Inject;
import com.albevan.commons.resource.ImageResourceLoader;

import javax.swing.ImageIcon;

public class GuiSwingImageLoader extends ImageResourceLoader {
	private static final String IMAGE_BASE_PATH = "image/";

	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static GuiSwingImageLoader _INSTANCE;

	@Inject
	public GuiSwingImageLoader(GuiSwingResourceLoader guiSwingResourceLoader) {
		super(guiSwingResourceLoader);
	}

	/**
	 * Without injection, this builds its own resource loader.
	 */
	public GuiSwingImageLoader() {
		this( new GuiSwingResourceLoader() );
	}

	public static GuiSwingImageLoader getInstance() {
		if(_INSTANCE == null) {
			_INSTANCE = new GuiSwingImageLoader( new GuiSwingResourceLoader() );
		}

		return _INSTANCE;
	}

	/**
	 * Paths are relative to the prefix; for example, "button/question_mark.png" resolves to
	 * "image/button/question_mark.png".
	 */
	public ImageIcon getImageIcon( String path ) {
		return this.getResourceImageIcon( IMAGE_BASE_PATH + path );
	}

	public ImageIcon getTitlePaneClosedIcon() {
		return getImageIcon("collapsiblePane/title_pane_closed.png");
	}
	
	public ImageIcon getTitlePaneOpenedIcon() {
		return getImageIcon("collapsiblePane/title_pane_opened.png");
	}

	public ImageIcon getAlbevanLogoImage() {
		return getImageIcon( "copyrights/logo.png" );
	}

	public ImageIcon getPressAndHoldIcon() {
		return getImageIcon( "button/press_and_hold_blue.png" );
	}

	public ImageIcon getPressAndHoldWhiteIcon() {
		return getImageIcon( "button/press_and_hold_white.png" );
	}

	public ImageIcon getQuestionMarkIcon() {
		return getImageIcon( "button/question_mark.png" );
	}
	
	public ImageIcon getWarningIcon() {
		return getImageIcon( "icon/WarningSign.png" );
	}
}
