/*
 * Builds the Swing panel where a PowerPick release is configured: a choice between waiting for
 * vacuum release and waiting a fixed time, the numeric fields under each choice, and an optional
 * blow-off with its duration. The constructor creates every component, names and styles them,
 * installs MigLayout, then adds them row by row. setPresenter later attaches one listener per
 * control, each given the PowerPickProgramPresenter. initialize loads stored values and enable
 * states, and the public set methods let the presenter change the selection, the fixed wait value
 * and which rows are enabled afterwards.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.gui.swing.button.QuestionMarkButton;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.powerPick.gui.listener.BlowOffDurationTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.EnableBlowoffActionListener;
import com.albevan.vacuum.powerPick.gui.listener.FixedWaitDurationTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.MinimumDurationTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.ReleaseThresholdTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.VacuumTimeoutTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.WaitForFixedDurationSelectionListener;
import com.albevan.vacuum.powerPick.gui.listener.WaitForVacuumSelectionListener;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class ReleaseOptionsPanel extends JPanel {

  /**
   * Label strings are translated once at class initialization and shared by every panel instance.
   */
  private static final String WAIT_FOR_RELEASE_RADIOBUTTON_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.Release.WaitForRelease");
  private static final String WAIT_FOR_FIXED_TIME_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.WaitForFixedDuration");
  private static final String RELEASE_THRESHOLD_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.Release.ReleaseThreshold");
  private static final String MINIMUM_DURATION_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.MinimumDuration");
  private static final String FIXED_WAIT_DURATION_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.FixedWaitDuration");

  private static final String ENABLE_BLOWOFF_CHECKBOX_TEXT = VacuumI18nManager.translate("Vacuum.PowerPick.Command.Release.EnableBlowoff");
  private static final String BLOWOFF_DURATION_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Program.Command.Release.BlowoffDuration");
  private static final String TIMEOUT_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Toolbar.Timeout.Title");

  /**
   * One milliseconds string serves the units labels of the minimum-duration, timeout, fixed-wait
   * and blow-off rows.
   */
  private static final String MILLISECONDS_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.General.Command.Milliseconds");
  private static final String PERCENT_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.General.Command.Percent");

  /**
   * Bounds passed to the text-field factory: release threshold 0 to 80 percent, blow-off 100 to
   * 10000 ms, minimum duration and timeout each 0 to 25500 ms. The fixed-wait field reuses the
   * minimum-duration bounds.
   */
  private static final int RELEASE_THRESHOLD_HIGHER_LIMIT_IN_PERCENT = 80;
  private static final int RELEASE_THRESHOLD_LOWER_LIMIT_IN_PERCENT = 0;

  private static final int MINIMUM_BLOWOFF_DURATION_IN_MILLISECOND = 100;
  private static final int MAXIMUM_BLOWOFF_DURATION_IN_MILLISECOND = 10000;

  /**
   * Width 80 and height 20 pixels, set as the minimum size of all five text fields so they are not
   * laid out smaller than that.
   */
  private static final Dimension TEXT_FIELD_MINIMUM_SIZE = new Dimension(80, 20);
  private static final int MINIMUM_MINIMUM_DURATION_IN_MILLISECOND = 0;
  private static final int MAXIMUM_MINIMUM_DURATION_IN_MILLISECOND = 25500;

  private static final int MINIMUM_TIMEOUT_IN_MILLISECOND = 0;
  private static final int MAXIMUM_TIMEOUT_IN_MILLISECOND = 25500;

  /**
   * Used only by the two info-button actions, which show popups through it.
   */
  private final PopupFactory _popupFactory;
  /**
   * Holds the two wait-strategy radio buttons so selecting one clears the other.
   */
  private final ButtonGroup _waitStrategyButtonGroup;
  private final JRadioButton _waitForReleaseRadioButton;
  private final JLabel _releaseThresholdLabel;
  private final JLabel _releaseThresholdUnits;
  private final KeyboardTextField<Integer> _releaseThresholdTextField;
  private final JLabel _minimumDurationLabel;
  private final JLabel _minimumDurationUnits;
  private final KeyboardTextField<Integer> _minimumDurationTextField;
  private final QuestionMarkButton _minimumDurationInfoButton;
  private final JLabel _timeoutLabel;
  private final JLabel _timeoutUnits;
  private final KeyboardTextField<Integer> _timeoutTextField;
  private final JRadioButton _waitForFixedDurationRadioButton;
  private final JLabel _fixedWaitDurationLabel;
  private final JLabel _fixedWaitDurationUnits;
  private final KeyboardTextField<Integer> _fixedWaitDurationTextField;
  private final QuestionMarkButton _fixedWaitDurationInfoButton;
  private final JCheckBox _enableBlowoffCheckbox;
  private final JLabel _blowoffDurationLabel;
  private final KeyboardTextField<Integer> _blowoffDurationTextField;
  private final JLabel _blowoffDurationUnits;

  /**
   * Creates every component before the three setup steps run, since those steps touch all the
   * final fields. No control reaches a presenter until setPresenter is called.
   */
  public ReleaseOptionsPanel(KeyboardTextFieldFactory keyboardTextFieldFactory,
                             PopupFactory popupFactory) {
    super();
    _popupFactory = popupFactory;
    _waitStrategyButtonGroup = new ButtonGroup();
    _waitForReleaseRadioButton = new JRadioButton(WAIT_FOR_RELEASE_RADIOBUTTON_TEXT);
    _releaseThresholdLabel = new JLabel(RELEASE_THRESHOLD_LABEL_TEXT);
    _releaseThresholdTextField = keyboardTextFieldFactory.createIntegerTextField(RELEASE_THRESHOLD_LOWER_LIMIT_IN_PERCENT,
                                                                                 RELEASE_THRESHOLD_HIGHER_LIMIT_IN_PERCENT);
    _releaseThresholdUnits = new JLabel(PERCENT_LABEL_TEXT);
    _minimumDurationLabel = new JLabel(MINIMUM_DURATION_LABEL_TEXT);
    _minimumDurationTextField = keyboardTextFieldFactory.createPositiveIntegerTextField(MINIMUM_MINIMUM_DURATION_IN_MILLISECOND,
                                                                                        MAXIMUM_MINIMUM_DURATION_IN_MILLISECOND);
    _minimumDurationUnits = new JLabel(MILLISECONDS_LABEL_TEXT);
    _minimumDurationInfoButton = new QuestionMarkButton();
    _timeoutLabel = new JLabel(TIMEOUT_LABEL_TEXT);
    _timeoutTextField = keyboardTextFieldFactory.createIntegerTextField(MINIMUM_TIMEOUT_IN_MILLISECOND,
                                                                        MAXIMUM_TIMEOUT_IN_MILLISECOND);
    _timeoutUnits = new JLabel(MILLISECONDS_LABEL_TEXT);
    _waitForFixedDurationRadioButton = new JRadioButton(WAIT_FOR_FIXED_TIME_TEXT);
    _fixedWaitDurationLabel = new JLabel(FIXED_WAIT_DURATION_LABEL_TEXT);
    _fixedWaitDurationUnits = new JLabel(MILLISECONDS_LABEL_TEXT);
    _fixedWaitDurationTextField = keyboardTextFieldFactory.createPositiveIntegerTextField(MINIMUM_MINIMUM_DURATION_IN_MILLISECOND,
                                                                                          MAXIMUM_MINIMUM_DURATION_IN_MILLISECOND);
    _fixedWaitDurationInfoButton = new QuestionMarkButton();
    _enableBlowoffCheckbox = new JCheckBox(ENABLE_BLOWOFF_CHECKBOX_TEXT);
    _blowoffDurationLabel = new JLabel(BLOWOFF_DURATION_LABEL_TEXT);
    _blowoffDurationTextField = keyboardTextFieldFactory.createIntegerTextField(MINIMUM_BLOWOFF_DURATION_IN_MILLISECOND,
                                                                                MAXIMUM_BLOWOFF_DURATION_IN_MILLISECOND);
    _blowoffDurationUnits = new JLabel(MILLISECONDS_LABEL_TEXT);

    // Order matters: setupComponents installs the MigLayout and layoutContent must run after it,
    // because each add passes its constraint string to whichever layout is installed, and a
    // JPanel's default FlowLayout ignores them.
    nameComponents();
    setupComponents();
    layoutContent();
  }

  /**
   * Registers one listener per control, each holding the presenter. Swing keeps every added action
   * listener, so a second call would make each radio button and the checkbox notify two listeners;
   * call it once per panel.
   */
  public void setPresenter(PowerPickProgramPresenter presenter) {
    _waitForReleaseRadioButton.addActionListener(new WaitForVacuumSelectionListener(presenter));
    _waitForFixedDurationRadioButton.addActionListener(new WaitForFixedDurationSelectionListener(presenter));
    _releaseThresholdTextField.addInputVerifiedListener(new ReleaseThresholdTextFieldListener(presenter));
    _fixedWaitDurationTextField.addInputVerifiedListener(new FixedWaitDurationTextFieldListener(presenter));
    _minimumDurationTextField.addInputVerifiedListener(new MinimumDurationTextFieldListener(presenter));
    _timeoutTextField.addInputVerifiedListener(new VacuumTimeoutTextFieldListener(presenter));
    _enableBlowoffCheckbox.addActionListener(new EnableBlowoffActionListener(presenter));
    _blowoffDurationTextField.addInputVerifiedListener(new BlowOffDurationTextFieldListener(presenter));
  }

  /**
   * Loads a stored release configuration into the controls. Example: initialize(true, 50, 200,
   * 1000, false, 500, false, 300) selects wait-for-release, shows 50, 200 and 1000 in enabled
   * fields, writes 500 into the disabled fixed-wait field, clears the checkbox and writes 300 into
   * the disabled blow-off field.
   */
  public void initialize(boolean waitForRelease,
                         int releaseThresholdPercent,
                         int minimumDurationMilliseconds,
                         int vacuumTimeoutMilliseconds,
                         boolean mustWaitForFixedDuration,
                         int fixedWaitDurationMilliseconds,
                         boolean enableBlowoff,
                         int blowoffDurationMilliseconds) {
    // Exactly one of these two calls passes true, and the button group keeps the pair exclusive.
    // setSelected fires no ActionEvent, so the selection listeners added in setPresenter are not
    // called here.
    _waitForReleaseRadioButton.setSelected(waitForRelease);
    _waitForFixedDurationRadioButton.setSelected(!waitForRelease);

    _releaseThresholdTextField.setText(String.valueOf(releaseThresholdPercent));
    _minimumDurationTextField.setText(String.valueOf(minimumDurationMilliseconds));
    _timeoutTextField.setText(String.valueOf(vacuumTimeoutMilliseconds));

    // The fixed-wait text is written whichever strategy is selected, so the field holds its value
    // even while disabled.
    setFixedWaitDuration(fixedWaitDurationMilliseconds);

    // As with the radio buttons, setSelected here fires no ActionEvent, so
    // EnableBlowoffActionListener is not called.
    _enableBlowoffCheckbox.setSelected(enableBlowoff);
    _blowoffDurationTextField.setText(String.valueOf(blowoffDurationMilliseconds));

    // Enable states are set after the values. The threshold, minimum-duration and timeout rows
    // follow waitForRelease, while the fixed-wait row follows its own parameter,
    // mustWaitForFixedDuration, and the blow-off row follows enableBlowoff.
    setReleaseThresholdEnabled(waitForRelease);
    setMinimumDurationEnabled(waitForRelease);
    setTimeoutEnabled(waitForRelease);
    setFixedWaitDurationEnabled(mustWaitForFixedDuration);
    setBlowOffDurationEnabled(enableBlowoff);
  }

  /**
   * Each set...Enabled method toggles one row's label, field and units together; the question-mark
   * info buttons are never disabled.
   */
  public void setReleaseThresholdEnabled(boolean enabled) {
    _releaseThresholdLabel.setEnabled(enabled);
    _releaseThresholdTextField.setEnabled(enabled);
    _releaseThresholdUnits.setEnabled(enabled);
  }

  public void setMinimumDurationEnabled(boolean enabled) {
    _minimumDurationLabel.setEnabled(enabled);
    _minimumDurationTextField.setEnabled(enabled);
    _minimumDurationUnits.setEnabled(enabled);
  }

  public void setTimeoutEnabled(boolean enabled) {
    _timeoutLabel.setEnabled(enabled);
    _timeoutTextField.setEnabled(enabled);
    _timeoutUnits.setEnabled(enabled);
  }


  public void setBlowOffDurationEnabled(boolean enabled) {
    _blowoffDurationLabel.setEnabled(enabled);
    _blowoffDurationTextField.setEnabled(enabled);
    _blowoffDurationUnits.setEnabled(enabled);
  }

  /**
   * Changes only the radio selection; the rows' enable states must be set separately through the
   * set...Enabled methods.
   */
  public void setWaitForVacuumSelected(boolean selected) {
    _waitForReleaseRadioButton.setSelected(selected);
    _waitForFixedDurationRadioButton.setSelected(!selected);
  }

  /**
   * Only rewrites the text; the row's enable state is untouched.
   */
  public void setFixedWaitDuration(int duration) {
    _fixedWaitDurationTextField.setText(String.valueOf(duration));
  }

  public void setFixedWaitDurationEnabled(boolean enabled) {
    _fixedWaitDurationLabel.setEnabled(enabled);
    _fixedWaitDurationTextField.setEnabled(enabled);
    _fixedWaitDurationUnits.setEnabled(enabled);
  }

  /**
   * Gives each interactive control a fixed Component name; labels and unit labels stay unnamed.
   * Renaming one changes what a lookup by name will find.
   */
  private void nameComponents() {
    _waitForReleaseRadioButton.setName("waitForReleaseRadioButton");
    _releaseThresholdTextField.setName("releaseThresholdTextField");
    _minimumDurationTextField.setName("minimumDurationTextField");
    _minimumDurationInfoButton.setName("minimumDurationInfoButton");
    _timeoutTextField.setName("vacuumTimeoutTextField");
    _waitForFixedDurationRadioButton.setName("waitForFixedDurationRadioButton");
    _fixedWaitDurationTextField.setName("fixedWaitDurationTextField");
    _fixedWaitDurationInfoButton.setName("fixedWaitDurationInfoButton");
    _enableBlowoffCheckbox.setName("enableBlowoffCheckbox");
    _blowoffDurationTextField.setName("blowoffDurationTextField");
  }

  /**
   * Focus painting is turned off on the radio buttons and checkbox, and numbers are right-aligned
   * in all five fields.
   */
  private void setupComponents() {
    _waitForReleaseRadioButton.setFocusPainted(false);
    _enableBlowoffCheckbox.setFocusPainted(false);
    _waitForFixedDurationRadioButton.setFocusPainted(false);
    _releaseThresholdTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    _minimumDurationTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    _timeoutTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    _fixedWaitDurationTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    _blowoffDurationTextField.setHorizontalAlignment(SwingConstants.RIGHT);

    _releaseThresholdTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
    _minimumDurationTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
    _timeoutTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
    _blowoffDurationTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
    _fixedWaitDurationTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);

    // Each info button shows the same shared PopupContent instance from PowerpickPopup on every
    // click.
    _minimumDurationInfoButton.addActionListener(actionEvent -> _popupFactory.show(PowerpickPopup.MINIMUM_DURATION));
    _fixedWaitDurationInfoButton.addActionListener(actionEvent -> _popupFactory.show(PowerpickPopup.FIXED_WAIT_DURATION));

    _waitStrategyButtonGroup.add(_waitForReleaseRadioButton);
    _waitStrategyButtonGroup.add(_waitForFixedDurationRadioButton);

    // No outer insets, 5 pixels between rows, and the content anchored top left.
    setLayout(new MigLayout("ins 0, gapy 5, align left top"));
  }

  /**
   * MigLayout fills cells in the order of the add calls, so reordering them moves controls between
   * rows and columns. Each option row is a label indented 25 pixels, a field and a units label;
   * the minimum-duration and fixed-wait rows add a fourth cell for the info button, while the
   * radio buttons and checkbox span the whole row.
   */
  private void layoutContent() {
    add(_waitForReleaseRadioButton, "span, wrap");
    add(_releaseThresholdLabel, "gap left 25");
    add(_releaseThresholdTextField);
    add(_releaseThresholdUnits, "wrap");
    add(_minimumDurationLabel, "gap left 25");
    add(_minimumDurationTextField);
    add(_minimumDurationUnits);
    add(_minimumDurationInfoButton, "wrap");
    add(_timeoutLabel, "gap left 25");
    add(_timeoutTextField);
    add(_timeoutUnits, "wrap");
    add(_waitForFixedDurationRadioButton, "span, wrap");
    add(_fixedWaitDurationLabel, "gap left 25");
    add(_fixedWaitDurationTextField);
    add(_fixedWaitDurationUnits);
    // wrap 7 ends the fixed-wait row and puts a 7 pixel gap before the blow-off checkbox row.
    add(_fixedWaitDurationInfoButton, "wrap 7");
    // gapx 7 gives the checkbox a 7 pixel horizontal gap.
    add(_enableBlowoffCheckbox, "gapx 7, span, wrap");
    add(_blowoffDurationLabel, "gap left 25");
    add(_blowoffDurationTextField);
    add(_blowoffDurationUnits, "wrap");
  }
}
