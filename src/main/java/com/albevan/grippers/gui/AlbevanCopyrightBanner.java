package com.albevan.grippers.gui;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The copyright banner (logo and 2 lines of text) common to all gripper views
 */
public class AlbevanCopyrightBanner extends JPanel {
  private static final String BOTTOM_NOTE = GripperI18nManager.translate("Installation.About.Note");
  private static final String COPYRIGHT = GripperI18nManager.translate("Installation.About.Copyright");
  private static final ImageIcon LOGO = GripperImageResourceLoader.getInstance().getResourceImageIcon("logo.png");

  private final AlbevanLabel _bottomNoteLabel = new AlbevanLabel(MessageFormat.format(
      "<html>{0}</html>", BOTTOM_NOTE));
  private final JLabel _bottomLogoLabel = new JLabel(LOGO, JLabel.LEFT);
  private final AlbevanLabel _bottomCopyrightLabel = new AlbevanLabel(MessageFormat.format(
      "<html>&copy; {0}</html>", COPYRIGHT));

  /**
   * constructor
   */
  public AlbevanCopyrightBanner() {
    setupComponents();
    layoutContent();
  }

  private void setupComponents() {
    setOpaque(false);

    _bottomNoteLabel.setFontSize(12);
    _bottomNoteLabel.setOpaque(false);
    _bottomCopyrightLabel.setFontSize(10);
    _bottomCopyrightLabel.setOpaque(false);

    // The panel has no insets except 10 pixels at the bottom, two columns 10 pixels apart, and two
    // rows fixed at 45 and 20 pixels with no gap between them. The String constraints passed to
    // add only take effect because this MigLayout is installed before layoutContent runs.
    setLayout(new MigLayout("ins 0 0 10 0", "[]10[]", "[45!]0[20!]"));
  }

  private void layoutContent() {
    add(_bottomLogoLabel, "span 1 2");
    add(_bottomNoteLabel, "wrap");
    add(_bottomCopyrightLabel);
  }
}
