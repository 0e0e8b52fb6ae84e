/*
 * Builds the grip command's options panel, a bold heading above two checkboxes in a MigLayout. The
 * wait checkbox reports to the program view from construction, while the continuous-grip checkbox
 * reaches a presenter only after attachToPresenter. Setters push model values into the checkboxes,
 * and the show methods hide or reveal continuous grip.
 */
package com.albevan.vacuum.gui.program.command.grip;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.program.UrVacuumProgramView;
import com.albevan.vacuum.ui.VacuumPresenter;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class VacuumGripOptionsPanel extends JPanel
{
  private static final String OPTIONS_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.Options");
  private static final String WAIT_FOR_OBJECT_DETECTED_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.WaitForObjectDetected");
  private static final String CONTINUOUS_GRIP = VacuumI18nManager.translate("Vacuum.Toolbar.ContinuousGrip");
  
  private final JLabel _optionsLabel = new JLabel(OPTIONS_TEXT);
  private final JCheckBox _waitObjectDetectedCheckbox = new JCheckBox("<html>" + WAIT_FOR_OBJECT_DETECTED_TEXT + "</html>");
  private final JCheckBox _continuousGripCheckbox = new JCheckBox(CONTINUOUS_GRIP);

  public VacuumGripOptionsPanel(UrVacuumProgramView view) {
    // An item listener also fires on setSelected, so setGripOptionWaitMotionComplete changes reach
    // the view as well as user clicks.
    _waitObjectDetectedCheckbox.addItemListener(new MotionCompleteItemListener(view));
    setupComponents();
    layoutContent();
    nameComponents();
  }

  
  @Override
  public void setEnabled(boolean enable) {
    // Direct children are disabled too. That covers every control, since layoutContent adds all of
    // them straight to this panel.
    super.setEnabled(enable);
    for(Component component : this.getComponents()) {
      component.setEnabled(enable);
    }
    
  }
  
  /**
   * Call this once per presenter: each call registers another listener on the continuous-grip
   * checkbox.
   */
  public void attachToPresenter(VacuumPresenter presenter) {
    addContinuousGripListener(presenter);
  }
  
  public void setContinuousGrip(boolean continuousGrip) {
    _continuousGripCheckbox.setSelected(continuousGrip);
  }
  
  public void setGripOptionWaitMotionComplete(boolean gripOptionWaitMotionComplete) {
    _waitObjectDetectedCheckbox.setSelected(gripOptionWaitMotionComplete);
  }
  
  public void showAutomaticGripOptions() {
    _continuousGripCheckbox.setVisible(false);
  }
  
  public void showAdvancedGripOptions() {
    _continuousGripCheckbox.setVisible(true);
  }
  
  private void addContinuousGripListener(final VacuumPresenter presenter) {
    // An action listener fires on user clicks but not on setSelected, so setContinuousGrip does
    // not echo back to the presenter.
    _continuousGripCheckbox.addActionListener(new ActionListener()
    {
      
      @Override
      public void actionPerformed(ActionEvent e)
      {
        JCheckBox checkBox = (JCheckBox) e.getSource();
        presenter.onContinuousGripChanged(checkBox.isSelected());
      }
    });
  }
  
  private void setupComponents() {
    setLayout(new MigLayout());
    setLabelTextBold(_optionsLabel);
  }
  
  private void layoutContent() {
    // The two wraps give each of the three components its own row.
    add(_optionsLabel, "wrap");
    add(_waitObjectDetectedCheckbox, "align left top, wrap");
    add(_continuousGripCheckbox);
  }

  private void nameComponents() {
    _continuousGripCheckbox.setName("continuousGripCheckbox");
    _waitObjectDetectedCheckbox.setName("waitObjectDetectedCheckbox");
  }
  
  private void setLabelTextBold(JLabel label) {
    Font labelFont = label.getFont();
    // OR-ing keeps any existing style; for example ITALIC (2) | BOLD (1) gives 3, bold italic.
    label.setFont(labelFont.deriveFont(labelFont.getStyle() | Font.BOLD));
  }
  
}
