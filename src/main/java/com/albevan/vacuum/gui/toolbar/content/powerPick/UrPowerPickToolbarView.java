/*
 * Swing panel that stacks a bold title, the zone selection view, grip parameter fields, a blowoff
 * checkbox, the grip and release command panel, and a multi-zone vacuum status panel. It
 * implements PowerPickToolbarView so a presenter can drive it. The constructor builds and lays out
 * the components. setPresenter then passes the presenter to the zone selection, the grip
 * parameters and the command panel, and to a listener on the checkbox. Later presenter calls are
 * forwarded to the matching child, and showTestProgramError opens a message popup.
 */
package com.albevan.vacuum.gui.toolbar.content.powerPick;

import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.albevan.gui.swing.popup.component.message.MessageContentPanel;
import com.albevan.gui.swing.popup.component.message.MessagePopupContentPanelBuilder;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;
import com.albevan.vacuum.powerPick.gui.PowerpickPopup;
import com.albevan.vacuum.powerPick.gui.UrZoneSelectionView;
import com.albevan.vacuum.powerPick.gui.listener.EnableBlowoffActionListener;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarPresenter;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarView;

import java.awt.Font;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrPowerPickToolbarView extends JPanel implements PowerPickToolbarView {
  private static final String TITLE = "PowerPick";
  /**
   * Resolved once, when the class is initialized, so the label keeps whatever translation is in
   * effect at that moment.
   */
  private static final String BLOWOFF_CHECKBOX_LABEL_TEXT =
      VacuumI18nManager.translate("Vacuum.PowerPick.Command.Release.EnableBlowoff");

  private final JLabel           _titleLabel = new JLabel(TITLE);
  private final UrZoneSelectionView _zoneSelectionView;
  private final PowerPickToolbarGripParametersPanel _gripParametersPanel;
  private final CommandPanel                  _commandPanel;
  private final PowerPickMultiZoneStatusPanel _statusPanel;
  private final JCheckBox _blowoffCheckbox;

  /**
   * The children are created before the helper calls because each helper uses them.
   * setupComponents installs the MigLayout before layoutContent adds anything, so that layout
   * reads the constraint strings.
   */
  public UrPowerPickToolbarView(final KeyboardTextFieldFactory keyboardTextFieldFactory) {
    _zoneSelectionView = new UrZoneSelectionView();
    _gripParametersPanel = new PowerPickToolbarGripParametersPanel(keyboardTextFieldFactory);
    _commandPanel = new CommandPanel(VacuumImageResourceLoader.getInstance());
    _statusPanel = new PowerPickMultiZoneStatusPanel();
    _blowoffCheckbox = new JCheckBox(BLOWOFF_CHECKBOX_LABEL_TEXT);

    nameComponents();
    setupComponents();
    layoutContent();
  }

  @Override
  public void setPresenter(final PowerPickToolbarPresenter presenter) {
    _zoneSelectionView.setPresenter(presenter);
    _gripParametersPanel.setPresenter(presenter);
    _commandPanel.attachToPresenter(presenter);
    // Each call adds another listener to the checkbox, and listeners from earlier calls stay
    // registered.
    _blowoffCheckbox.addActionListener(new EnableBlowoffActionListener(presenter));
  }

  /**
   * Applies the state in order: zone selection, zone count in the status panel, the enabled state
   * of the vacuum fields, their values, and finally the checkbox. setSelected fires no action
   * event, so restoring the blowoff state does not report a change back to the presenter.
   */
  @Override
  public void initialize(final Map<Integer, Boolean> zonesSelection, final Map<Integer, Boolean> zonesConfiguration, final int numberOfActiveZones, final int targetVacuum, final Quantity<Time> timeout, final boolean isBlowoffActivated, final boolean areVacuumFieldsEnabled) {
    initializeZoneSelection(zonesSelection, zonesConfiguration, numberOfActiveZones);
    updateNumberOfActiveZones(numberOfActiveZones);
    setVacuumFieldsEnabled(areVacuumFieldsEnabled);
    _gripParametersPanel.initialize(targetVacuum, timeout);
    _blowoffCheckbox.setSelected(isBlowoffActivated);
  }

  @Override
  public void initializeZoneSelection(final Map<Integer, Boolean> zonesSelection, final Map<Integer, Boolean> zonesConfiguration, final int numberOfActiveZones) {
    _zoneSelectionView.initializeSelection(zonesSelection, zonesConfiguration, numberOfActiveZones);
  }

  @Override
  public void enableCommandPanel(final boolean isEnabled) {
    _commandPanel.setEnabled(isEnabled);
  }

  @Override
  public void updateVacuumLevelValue(final int gripZoneId, final double currentValue) {
    // The cast drops the fractional part, truncating toward zero: a reading of 42.9 is shown as
    // 42.
    _statusPanel.updateLevelValue(gripZoneId, (int) currentValue);
  }
  
  @Override
  public void updateNumberOfActiveZones(final int numberOfActiveZone) {
    _statusPanel.updateNumberOfActiveZones(numberOfActiveZone);
  }

  @Override
  public void setGripButtonEnabled(final boolean enabled) {
    _commandPanel.setGripButtonEnabled(enabled);
  }

  @Override
  public void setReleaseButtonEnabled(final boolean enabled) {
    _commandPanel.setReleaseButtonEnabled(enabled);
  }

  @Override
  public void showTestProgramError(final String exceptionMessage) {
    final PopupContent popupContent = PowerpickPopup.createTestProgramPopupContent(exceptionMessage);
    MessagePopupContentPanelBuilder popupContentBuilder;
    popupContentBuilder = MessageContentPanel.builder(popupContent.getMessage())
                                             .setTitle(popupContent.getTitle())
                                             .setImage(popupContent.getImage())
                                             .setPopupStyle(popupContent.getPopupStyle());
    popupContentBuilder.setPopupOptionGroup(popupContent.getPopupOptionGroup());
    new AlbevanPopup(popupContentBuilder.build()).showPopup();
  }

  @Override
  public void setVacuumFieldsEnabled(final boolean enabled) {
    _gripParametersPanel.setTargetVacuumEnabled(enabled);
    _gripParametersPanel.setTimeoutEnabled(enabled);
  }

  private void nameComponents() {
    // Gives the checkbox a component name so it can be found by name lookup; the other children
    // are left unnamed.
    _blowoffCheckbox.setName("blowoffCheckbox");
  }

  private void setupComponents() {
    setLayout(new MigLayout());
    // Derives a bold 16 pt font from the label's current font, keeping its family.
    _titleLabel.setFont(_titleLabel.getFont().deriveFont(Font.BOLD, 16f));
  }

  private void layoutContent() {
    // In MigLayout, wrap ends the row, so each child gets its own row. wrap 20px adds a 20 px gap
    // after that row, and center centers the child in its cell. The add order is the top-to-bottom
    // display order.
    add(_titleLabel, "wrap");
    add(_zoneSelectionView, "wrap 20px, center");
    add(_gripParametersPanel, "wrap");
    add(_blowoffCheckbox, "wrap");
    add(_commandPanel, "wrap 20px, center");
    add(_statusPanel, "center");
  }
}
