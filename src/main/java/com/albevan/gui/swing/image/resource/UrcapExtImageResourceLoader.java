/*
 * Serves fixed ImageIcons for checkboxes, radio buttons, popups, status banners, buttons and the
 * program node through the inherited getResourceImageIcon, each from a hard-coded path under gui/
 * or urcap/programNode/. Guice creates it once per injector via @Singleton, while getInstance
 * lazily builds a separate static instance from UrcapExtResourceLoader.getInstance() for code
 * outside injection.
 */
package com.albevan.gui.swing.image.resource;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.albevan.commons.resource.ImageResourceLoader;
import com.albevan.resource.UrcapExtResourceLoader;

import javax.swing.ImageIcon;

/**
 * A centralized place for loading UI ImageIcons.
 */
@Singleton
public class UrcapExtImageResourceLoader extends ImageResourceLoader {

  /**
   * Set only by getInstance; an injector-created singleton is not stored here, so two instances
   * can coexist.
   */
  private static UrcapExtImageResourceLoader INSTANCE;

  public static UrcapExtImageResourceLoader getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new UrcapExtImageResourceLoader(UrcapExtResourceLoader.getInstance());
    }

    return INSTANCE;
  }

  @Inject
  public UrcapExtImageResourceLoader(UrcapExtResourceLoader resourceLoader) {
    super(resourceLoader);
  }

  /**
   * Checkbox and radio button icons come in four states: selected or unselected, each enabled or
   * disabled.
   */
  public ImageIcon getCheckboxSelectedIcon() {
    return getResourceImageIcon("gui/checkbox/selected.png");
  }

  public ImageIcon getCheckboxSelectedDisabledIcon() {
    return getResourceImageIcon("gui/checkbox/selectedDisabled.png");
  }

  public ImageIcon getCheckboxUnSelectedIcon() {
    return getResourceImageIcon("gui/checkbox/unselected.png");
  }

  public ImageIcon getCheckboxUnSelectedDisabledIcon() {
    return getResourceImageIcon("gui/checkbox/unselectedDisabled.png");
  }

  public ImageIcon getRadioButtonSelectedIcon() {
    return getResourceImageIcon("gui/radioButton/selected.png");
  }

  public ImageIcon getRadioButtonSelectedDisabledIcon() {
    return getResourceImageIcon("gui/radioButton/selectedDisabled.png");
  }

  public ImageIcon getRadioButtonUnSelectedIcon() {
    return getResourceImageIcon("gui/radioButton/unselected.png");
  }

  public ImageIcon getRadioButtonUnSelectedDisabledIcon() {
    return getResourceImageIcon("gui/radioButton/unselectedDisabled.png");
  }

  /**
   * Same file name as GuiCoreImageLoader's close icon, but resolved under gui/popup/ through a
   * different resource loader.
   */
  public ImageIcon getPopupCloseIcon() {
    return getResourceImageIcon("gui/popup/close.png");
  }

  /**
   * Status icons exist in the large size only, one each for success, warning and error.
   */
  public ImageIcon getLargeSuccessStatusIcon() {
    return getResourceImageIcon("gui/status/SuccessLarge.png");
  }

  public ImageIcon getLargeWarningStatusIcon() {
    return getResourceImageIcon("gui/status/WarningLarge.png");
  }

  public ImageIcon getLargeErrorStatusIcon() {
    return getResourceImageIcon("gui/status/ErrorLarge.png");
  }

  /**
   * Program node images live under urcap/programNode/ rather than gui/.
   */
  public ImageIcon getProgramNodeFooterIcon() {
    return getResourceImageIcon("urcap/programNode/programNodeFooter.png");
  }

  public ImageIcon getAlbevanLogoImage() {
    return getResourceImageIcon("urcap/programNode/logo.png");
  }

  public ImageIcon getEditIcon() {
    return getResourceImageIcon("gui/button/edit_icon.png");
  }

  public ImageIcon getDeleteIcon() {
    return getResourceImageIcon("gui/button/delete_icon.png");
  }

  public ImageIcon getCopyIcon() {
    return getResourceImageIcon("gui/button/copy_icon.png");
  }

  /**
   * The hamburger menu icon is loaded from a file named List.png.
   */
  public ImageIcon getHamburgerMenuIcon() {
    return getResourceImageIcon("gui/button/List.png");
  }

  public ImageIcon getNextButtonIcon() {
    return getResourceImageIcon("gui/button/Next.png");
  }

  public ImageIcon getPreviousButtonIcon() {
    return getResourceImageIcon("gui/button/Previous.png");
  }
}
