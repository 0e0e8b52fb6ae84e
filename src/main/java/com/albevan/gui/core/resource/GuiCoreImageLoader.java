/*
 * Loads Swing ImageIcons via the inherited ImageResourceLoader, prefixing each relative path with
 * image/. Instances come from Guice injection or from a lazily built shared instance.
 */
package com.albevan.gui.core.resource;

import com.google.inject.Inject;
import com.albevan.commons.resource.ImageResourceLoader;

import javax.swing.ImageIcon;

/**
 * A centralized place for loading UI ImageIcons.
 */
public class GuiCoreImageLoader extends ImageResourceLoader {

  private static GuiCoreImageLoader _INSTANCE;

  private static final String IMAGE_BASE_PATH = "image/";

  @Inject
  public GuiCoreImageLoader(GuiCoreResourceLoader guiCoreResourceLoader) {
    super(guiCoreResourceLoader);
  }

  public GuiCoreImageLoader() {
    this(new GuiCoreResourceLoader());
  }

  /**
   * Objects Guice creates through the constructor are separate from this lazily built shared
   * instance.
   */
  public static GuiCoreImageLoader getInstance() {
    if (_INSTANCE == null) {
      _INSTANCE = new GuiCoreImageLoader(new GuiCoreResourceLoader());
    }
    return _INSTANCE;
  }

  public ImageIcon getImageIcon(String filepath) {
    // Example: popup/close.png is requested as image/popup/close.png.
    return getResourceImageIcon(IMAGE_BASE_PATH + filepath);
  }

  public ImageIcon getPopupCloseIcon() {
    return getImageIcon("popup/close.png");
  }

  public ImageIcon getLoadingIcon() {
    return getImageIcon("popup/loading.gif");
  }
}
