/*
 * Exposes Font Awesome solid glyph code points as strings and lazily loads the bundled OTF font
 * that renders them. getSolidFont reads the resource on first use and caches the Font in a static
 * field; a malformed file or read error is logged and rethrown as a RuntimeException.
 */
package com.albevan.gui.swing.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use https://fontawesome.com/ to lookup a name
 * Then use https://unicode-explorer.com/symbols/<Icon Category>/ to find the unicode character
 */
public class FontAwesome {

  public static final String TRASH_ICON = "\uF2ED";
  public static final String CLONE_ICON = "\uF24D";
  public static final String BULLSEYE_ICON = "\uF140";
  public static final String WRENCH_ICON = "\uF0AD";
  public static final String PLUG_ICON = "\uF1E6";
  public static final String DOLLY_ICON = "\uF472";
  public static final String ARROW_LEFT_ICON = "\uF060";
  public static final String ARROW_RIGHT_ICON = "\uF061";
  public static final String BOX_OPEN_ICON = "\uF49E";
  public static final String ARROWS_TO_CIRCLE_ICON = "\uE4BD";
  public static final String LINK_ICON = "\uf0c1";
  public static final String LINK_SLASH_ICON = "\uf127";
  public static final String CIRCLE_PLAY_ICON = "\uf144";
  public static final String CIRCLE_STOP_ICON = "\uf28d";
  public static final String GEAR_ICON = "\uf013";


  private static final Logger LOGGER = LoggerFactory.getLogger(FontAwesome.class.getName());
  /**
   * Resolved relative to this class's package, since the name has no leading slash.
   */
  private static final String SOLID_FONT_FILE_LOCATION = "Font Awesome 6 Free-Solid-900.otf";
  private static Font _solidFont;

  /**
   * @return A Font with https://fontawesome.com/ solid icons (unicode)
   */
  public static Font getSolidFont() {
    if (_solidFont == null) {
      _solidFont = getFont(SOLID_FONT_FILE_LOCATION);
    }
    return _solidFont;
  }

  private static Font getFont(String fileLocation) {
    // try-with-resources closes the stream once the font has been read.
    try (InputStream resourceAsStream = FontAwesome.class.getResourceAsStream(fileLocation)) {
      // The created font has size 1 and plain style, so callers derive a usable size with
      // deriveFont.
      return Font.createFont(Font.TRUETYPE_FONT, resourceAsStream);
    } catch (FontFormatException | IOException e) {
      LOGGER.error("Error while fetching solid awesome font", e);
      throw new RuntimeException(e);
    }
  }

}
