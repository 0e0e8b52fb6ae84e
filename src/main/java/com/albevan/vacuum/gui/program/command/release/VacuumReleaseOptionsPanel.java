/*
 * Builds the release command's options panel, a bold heading above a wait-for-object-release
 * checkbox in a MigLayout. The checkbox reports to the presenter only after attachToPresenter
 * registers its listener, and the setter pushes a model value into it.
 */
package com.albevan.vacuum.gui.program.command.release;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class VacuumReleaseOptionsPanel extends JPanel
{
  private static final String OPTIONS_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.Options");
  
  private final static String WAIT_OBJECT_RELEASE_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.WaitObjectRelease");
  
  private final JLabel _optionsLabel = new JLabel(OPTIONS_TEXT);
  private final JCheckBox _waitObjectRelease = new JCheckBox("<html>" + WAIT_OBJECT_RELEASE_TEXT + "</html>");

  public VacuumReleaseOptionsPanel() {
    setupComponents();
    layoutContent();
    nameComponents();
  }


  @Override
  public void setEnabled(boolean enable) {
    // Only the children change. super.setEnabled is not called, so the panel's own enabled flag
    // keeps its value.
    for(Component component : this.getComponents()) {
        component.setEnabled(enable);
    }
    
  }
    
  public void attachToPresenter(VacuumProgramPresenter presenter) {
    // This is an item listener, so setReleaseOptionWaitObjectRelease also notifies the presenter
    // once attached. Each call adds another listener.
    _waitObjectRelease.addItemListener(new WaitObjectReleaseItemListener(presenter));
  }
  
  public void setReleaseOptionWaitObjectRelease(boolean releaseOptionWaitObjectRelease) {
    _waitObjectRelease.setSelected(releaseOptionWaitObjectRelease);
  }

  
  private void setupComponents() {
    setLayout(new MigLayout());
    setLabelTextBold(_optionsLabel);
  }
  
  private void layoutContent() {
    add(_optionsLabel, "wrap");
    add(_waitObjectRelease, "align left top");
  }
  
  private void nameComponents() {

    _waitObjectRelease.setName("waitObjectReleasedCheckbox");
  }
  
  private void setLabelTextBold(JLabel label) {
    Font labelFont = label.getFont();
    // OR-ing BOLD into the current style keeps italic if it is already set.
    label.setFont(labelFont.deriveFont(labelFont.getStyle() | Font.BOLD));
  }
}
