/*
 * Builds the body of the gripper calibration wizard and rebuilds its layout on each activation.
 * Two-finger grippers get a single centered column; concentric grippers get two columns, the right
 * one explaining internal and external grip diameters. The constructor creates every label, the
 * open/close button and the measure field once, and both layouts reuse them; other code sets most
 * label texts through the getters, while the diameter-help texts are translated here. The measure
 * field takes a double within the unit provider's range, checked by a verifier and entered through
 * a numeric keyboard that opens on click. The constructor adds no children to the panel itself, so
 * nothing shows until onActivated runs.
 */
package com.albevan.gripper.gui.installation.calibration.wizard.panels;

import com.albevan.gripper.domain.service.units.UnitProvider;
import com.albevan.gripper.gui.ResourceManager;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.label.AlbevanLabel;
import com.albevan.gui.swing.style.AlbevanStyle;
import com.albevan.gui.widgets.DoubleInputVerifier;
import com.albevan.gui.widgets.ValidatedTextField;
import com.albevan.gui.widgets.keyboard.numeric.OnMouseClickShowKeyboardDouble;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardDouble;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class CalibrationWizardStepsPanel extends JPanel {

  
  /**
   * These defaults apply until setUnitProvider is called: a range of 0 to 100 shown with a percent
   * sign.
   */
  private static final double DEFAULT_UNIT_MINIMUM = 0.0;
  private static final double DEFAULT_UNIT_MAXIMUM = 100.0;
  private static final String DEFAULT_UNIT_SYMBOL = "%";

  private final GripperImageResourceLoader _imageResourceLoader = GripperImageResourceLoader.getInstance();
  private final AlbevanLabel _titleLabel;
  private final AlbevanLabel _securityStepLabel;
  private final AlbevanLabel _closeOrOpenStepLabel;
  private final AlbevanLabel _twoFingersGripperStep3Label;
  private final AlbevanLabel _twoFingersGripperStep4Label;
  private final AlbevanLabel _twoFingersGripperIcon;
  private final AlbevanLabel _positionRange;
  private final AlbevanButton _openCloseGripperButton;
  private final ValidatedTextField _measureTextField;
  private final DoubleInputVerifier _measureInputVerifier;
  private final UrNumericKeyboardDouble _numericKeyboard;

  private final AlbevanLabel _concentricGripperStep3Label;
  private final AlbevanLabel _concentricGripperStep4Label;

  private final JPanel _concentricHandECalibrationLeftPanel;
  private final JPanel _concentricHandECalibrationRightPanel;
  private final JPanel _howToDetermineDiameterPanel;

  private final AlbevanLabel _externalGripTitleLabel;
  private final JPanel _internalExternalIconsPanel;
  private final JPanel _internalIconPanel;
  private final JPanel _externalIconPanel;
  private final AlbevanLabel _externalGripIcon;
  private final AlbevanLabel _internalGripIcon;
  private final AlbevanLabel _internalGripLabel;
  private final AlbevanLabel _externalGripLabel;
  private final AlbevanLabel _concentricGripperDetermineDiameterStep1Label;
  private final AlbevanLabel _concentricGripperDetermineDiameterStep2Label;
  private final AlbevanLabel _concentricGripperDetermineDiameterStep3Label;

  /**
   * setUnitProvider replaces this provider; its minimum and maximum feed both the verifier and the
   * keyboard listener.
   */
  private UnitProvider _unitProvider;
  
  /**
   * The exact instance is kept so it can be removed later; without that, listeners holding old
   * limits would stay attached next to the new one.
   */
  private OnMouseClickShowKeyboardDouble _measureMouseListener;

  public CalibrationWizardStepsPanel(ViewAPIProvider viewApiProvider) {
    // Every keyboard listener created later shares this one keyboard, built from the UR user
    // interaction API.
    _numericKeyboard = new UrNumericKeyboardDouble(viewApiProvider.getUserInterfaceAPI().getUserInteraction());

    _titleLabel = new AlbevanLabel();
    _securityStepLabel = new AlbevanLabel();
    _closeOrOpenStepLabel = new AlbevanLabel();
    _twoFingersGripperStep3Label = new AlbevanLabel();
    _twoFingersGripperStep4Label = new AlbevanLabel();
    _positionRange = new AlbevanLabel();
    _twoFingersGripperIcon = new AlbevanLabel();
    _openCloseGripperButton = new AlbevanButton();

    // The provider and the verifier start from the same defaults, so the field check and the
    // keyboard listener begin with matching limits.
    _unitProvider = new UnitProvider(DEFAULT_UNIT_MINIMUM, DEFAULT_UNIT_MAXIMUM, DEFAULT_UNIT_SYMBOL);
    _measureInputVerifier = new DoubleInputVerifier(DEFAULT_UNIT_MINIMUM, DEFAULT_UNIT_MAXIMUM);
    
    _measureTextField = new ValidatedTextField(_measureInputVerifier);

    _concentricGripperStep3Label = new AlbevanLabel();
    _concentricGripperStep4Label = new AlbevanLabel();

    _concentricHandECalibrationLeftPanel = new JPanel();
    _concentricHandECalibrationRightPanel = new JPanel();
    _howToDetermineDiameterPanel = new JPanel();

    _externalGripTitleLabel = new AlbevanLabel();
    _internalExternalIconsPanel = new JPanel();
    _internalIconPanel = new JPanel();
    _externalIconPanel = new JPanel();
    _externalGripIcon = new AlbevanLabel();
    _internalGripIcon = new AlbevanLabel();
    _internalGripLabel = new AlbevanLabel();
    _externalGripLabel = new AlbevanLabel();
    _concentricGripperDetermineDiameterStep1Label = new AlbevanLabel();
    _concentricGripperDetermineDiameterStep2Label = new AlbevanLabel();
    _concentricGripperDetermineDiameterStep3Label = new AlbevanLabel();

    setupComponents();

    // This must run after _unitProvider, _numericKeyboard and _measureTextField are assigned,
    // because the listener reads all three.
    createMeasureTextFieldMouseListener();
    addMouseListenerOnMeasureTextField();
  }

  /**
   * removeAll clears the children added by the previous activation, so switching gripper types
   * never leaves the two layouts mixed. The measure field is emptied and disabled each time, so a
   * new run starts without a stale value.
   */
  public void onActivated(boolean isConcentricGripper) {
	removeAll();
	setMeasureTextFieldDisabled();
	layoutContent(isConcentricGripper);
  }

  public AlbevanLabel getTitleLabel() {
    return _titleLabel;
  }

  public AlbevanLabel getSecurityStepLabel() {
    return _securityStepLabel;
  }

  public AlbevanLabel getCloseOrOpenStepLabel() {
    return _closeOrOpenStepLabel;
  }

  public AlbevanLabel getTwoFingersGripperStep3Label() {
    return _twoFingersGripperStep3Label;
  }

  public AlbevanLabel getTwoFingersGripperStep4Label() {
    return _twoFingersGripperStep4Label;
  }

  public AlbevanLabel getTwoFingersGripperIcon() {
    return _twoFingersGripperIcon;
  }

  public AlbevanButton getOpenCloseGripperButton() {
    return _openCloseGripperButton;
  }

  public ValidatedTextField getMeasureTextField() {
    return _measureTextField;
  }

  public AlbevanLabel getPositionRangeLabel() {
    return _positionRange;
  }

  public AlbevanLabel getConcentricGripperStep3Label() {
    return _concentricGripperStep3Label;
  }

  public AlbevanLabel getConcentricGripperStep4Label() {
    return _concentricGripperStep4Label;
  }

  /**
   * The listener is replaced because OnMouseClickShowKeyboardDouble receives its limits when it is
   * built. Removal must come before creation, while the field still points at the old instance.
   * Example: a provider with range 0 to 50 sets the verifier to 0 and 50, and the new listener
   * also gets 0 and 50.
   */
  public void setUnitProvider(UnitProvider unitProvider) {
    this._unitProvider = unitProvider;
    _measureInputVerifier.setLimits(_unitProvider.getMinimum(), _unitProvider.getMaximum());
    removeMouseListenersOnTextFields();
    createMeasureTextFieldMouseListener();
    addMouseListenerOnMeasureTextField();
  }

  /**
   * The field is emptied first so the user starts from blank. The blue 2-pixel border marks it as
   * active, and validation is switched on last.
   */
  public void setMeasureTextFieldEnabled() {
	  emptyMeasureTextField();
      _measureTextField.setEnabled(true);
      _measureTextField.setBorder(BorderFactory.createLineBorder(ResourceManager.ALBEVAN_BLUE_COLOR, 2));
      _measureTextField.enableValidation();
  }

  /**
   * The gray 1-pixel border matches the look given in setupMeasureTextField. Validation is turned
   * off after clearing, because emptyMeasureTextField restores whatever state it found.
   */
  public void setMeasureTextFieldDisabled() {
	  emptyMeasureTextField();
      _measureTextField.setEnabled(false);
      _measureTextField.setBorder(BorderFactory.createLineBorder(ResourceManager.ALBEVAN_GRAY_COLOR, 1));
      _measureTextField.disableValidation();
  }
  
  /**
   * Validation is off while the text is cleared, so the verifier never judges the empty string. It
   * is switched back on only if it was on before, so the call leaves the validation state as it
   * found it.
   */
  public void emptyMeasureTextField() {
    boolean isValidationEnabled = _measureTextField.isValidationEnabled();

    _measureTextField.disableValidation();
    _measureTextField.setText("");
    if (isValidationEnabled) {
      _measureTextField.enableValidation();
    }
  }

  /* MouseListeners on TextFields */

  private void createMeasureTextFieldMouseListener() {
    // The listener captures the current provider's limits as they are now; a later provider change
    // needs a fresh listener.
    this._measureMouseListener = new OnMouseClickShowKeyboardDouble(_measureTextField, _numericKeyboard, _unitProvider.getMinimum(), _unitProvider.getMaximum());
  }

  private void addMouseListenerOnMeasureTextField() {
    _measureTextField.addMouseListener(_measureMouseListener);
  }

  private void removeMouseListenersOnTextFields() {
    _measureTextField.removeMouseListener(this._measureMouseListener);
  }

  /**
   * Styles the components and gives each sub-panel its MigLayout constraints; children are added
   * only by the layout methods.
   */
  private void setupComponents() {
    _titleLabel.setBold(true);
    _titleLabel.setFontSize(14);

    _closeOrOpenStepLabel.setFontSize(12);

    _twoFingersGripperStep4Label.setFontSize(12);
    _positionRange.setFontSize(12);
    _positionRange.setForeground(AlbevanStyle.ALBEVAN_GRAY);
    _twoFingersGripperIcon.setIcon(_imageResourceLoader.getGripperCalibrationOpenIcon());

    _securityStepLabel.setFontSize(12);
    _twoFingersGripperStep3Label.setFontSize(12);

    _concentricGripperStep3Label.setFontSize(12);
    _concentricGripperStep4Label.setFontSize(12);

    // Layout of concentric hand-e calibration left panel
    _concentricHandECalibrationLeftPanel.setLayout(new MigLayout("ins 0, gap rel 0"));

    _concentricGripperDetermineDiameterStep1Label.setFontSize(12);
    // Wrapping the translated text in html lets Swing wrap it over several lines within the fixed
    // widths set in the right panel.
    _concentricGripperDetermineDiameterStep1Label.setText("<html>" +
        GripperI18nManager.translate("Installation.Calibration.Concentric.DetermineDiameterStep1Label") +
        "</html>");

    _concentricGripperDetermineDiameterStep2Label.setFontSize(12);
    _concentricGripperDetermineDiameterStep2Label.setText("<html>" +
        GripperI18nManager.translate("Installation.Calibration.Concentric.DetermineDiameterStep2Label") +
        "</html>");

    _concentricGripperDetermineDiameterStep3Label.setFontSize(12);
    _concentricGripperDetermineDiameterStep3Label.setText("<html>" +
        GripperI18nManager.translate("Installation.Calibration.Concentric.DetermineDiameterStep3Label") +
        "</html>");

    // Layout of panel 'How to determine diameter'
    _internalGripIcon.setIcon(_imageResourceLoader.getGripperCalibrationInternalGripIcon());
    _externalGripIcon.setIcon(_imageResourceLoader.getGripperCalibrationExternalGripIcon());

    _internalGripLabel.setFontSize(12);
    _internalGripLabel.setBold(true);
    _internalGripLabel.setText("<html>" +
        GripperI18nManager.translate("Installation.Calibration.Concentric.InternalGrip") +
        "</html>");

    _externalGripLabel.setFontSize(12);
    _externalGripLabel.setBold(true);
    _externalGripLabel.setText("<html>" +
        GripperI18nManager.translate("Installation.Calibration.Concentric.ExternalGrip") +
        "</html>");

    _externalGripTitleLabel.setFontSize(14);
    _externalGripTitleLabel.setBold(true);
    _externalGripTitleLabel.setText("<html>" +
        GripperI18nManager.translate("Installation.Calibration.HowToDetermineDiameterTitle") +
        "</html>");

    // Both icon panels use the same constraints, so the internal and external columns look alike.
    _internalIconPanel.setLayout(new MigLayout("gap rel 0, align center, fill"));
    _externalIconPanel.setLayout(new MigLayout("gap rel 0, align center, fill"));
    _internalExternalIconsPanel.setLayout(new MigLayout("ins 0, gap rel 0, align 50% 50%"));

    _howToDetermineDiameterPanel.setLayout(new MigLayout("gap rel 0, align center"));

    // Layout of concentric hand-e calibration right panel
    _concentricHandECalibrationRightPanel.setLayout(new MigLayout("ins 10, gap rel 0, fill"));

    setupMeasureTextField();
  }

  private void layoutContent(boolean isConcentricGripper) {
    if (isConcentricGripper) {
      layoutContentForConcentricHandECalibration();
    } else {
      layoutContentForTwoFingerGrippers();
    }
  }

  private void layoutContentForTwoFingerGrippers() {
    // The column spec leaves a 335-pixel gap before a 350-pixel column, and every component lands
    // in that column, one per row through wrap. Each "h 15!" pins a label row at 15 pixels, and
    // "wrap 10px" puts 10 pixels between rows.
    setLayout(new MigLayout("ins 0, gap rel 0", "335px[350][]"));

    add(_titleLabel, "h 15!, align center, wrap 10px");

    add(_securityStepLabel, "h 15!, align center, wrap 10px");

    add(_closeOrOpenStepLabel, "h 15!, align center, wrap 10px");

    add(_openCloseGripperButton, "align center, wrap 10px");

    add(_twoFingersGripperStep3Label, "h 15!, align center, wrap 10px");

    add(_twoFingersGripperStep4Label, "h 15!, align center, wrap 10px");

    add(_measureTextField, "align center, wrap 10px");

    add(_positionRange, "align center, wrap 10px");

    add(_twoFingersGripperIcon, "align center");
  }

  /**
   * Each activation adds the same children again. Swing takes a component out of its current
   * parent before adding it, so the shared labels, button and field move between the two layouts
   * rather than being duplicated.
   */
  private void layoutContentForConcentricHandECalibration() {
    // Two equal columns: the left steps panel goes in cell 0 0 and the help panel in cell 1 0.
    setLayout(new MigLayout("ins 0, gap rel 0, fill", "[50%][50%]"));

    layoutConcentricHandECalibrationLeftPanel();
    layoutConcentricHandECalibrationRightPanel();

    add(_concentricHandECalibrationLeftPanel,
        "cell 0 0, align center");

    add(_concentricHandECalibrationRightPanel,
        "cell 1 0, align center");
  }

  /**
   * This uses the same title, safety, open/close and measure components as the two-finger layout,
   * but swaps in the concentric step 3 and 4 labels and left-aligns the step texts.
   */
  private void layoutConcentricHandECalibrationLeftPanel() {
    _concentricHandECalibrationLeftPanel.add(_titleLabel, "h 15!, align center, wrap 20px");
    _concentricHandECalibrationLeftPanel.add(_securityStepLabel, "h 15!, align left, wrap 5px");
    _concentricHandECalibrationLeftPanel.add(_closeOrOpenStepLabel, "h 15!, align left, wrap 10px");
    _concentricHandECalibrationLeftPanel.add(_openCloseGripperButton, "align center, wrap 10");

    _concentricHandECalibrationLeftPanel.add(_concentricGripperStep3Label, "h 15!, align left, wrap 5px");
    _concentricHandECalibrationLeftPanel.add(_concentricGripperStep4Label, "h 12!, align left, wrap 15px");
    _concentricHandECalibrationLeftPanel.add(_measureTextField, "align center, wrap 5px");
    _concentricHandECalibrationLeftPanel.add(_positionRange, "h 12!, align center, wrap 10");
  }

  private void layoutConcentricHandECalibrationRightPanel() {
    /* How to determine diameter */

    layoutInternalExternalIconsPanel();

    // Every row is pinned at 280 pixels wide so the html labels wrap at that width; the step label
    // heights are fixed at 45, 30 and 40 pixels.
    _howToDetermineDiameterPanel.add(this._externalGripTitleLabel,
        "w 280!, h 15!, align center, gaptop 20px, wrap 10px");

    _howToDetermineDiameterPanel.add(_concentricGripperDetermineDiameterStep1Label,
        "w 280!, h 45!, align left, wrap 5px");

    _howToDetermineDiameterPanel.add(_concentricGripperDetermineDiameterStep2Label,
        "w 280!, h 30!, align left, wrap 10px");

    _howToDetermineDiameterPanel.add(_internalExternalIconsPanel, "w 280!, align center, wrap 10px");

    _howToDetermineDiameterPanel.add(_concentricGripperDetermineDiameterStep3Label,
        "w 280!, h 40!, align left");

    // The dark gray 2-pixel border frames the help content as a separate box beside the steps.
    _howToDetermineDiameterPanel.setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_DARK_GRAY, 2));

    // The bordered box is pinned at 350 by 315 inside the right panel, which has a 10-pixel inset.
    _concentricHandECalibrationRightPanel.add(_howToDetermineDiameterPanel, "h 315!, w 350!, align center");
  }

  private void layoutInternalExternalIconsPanel() {
    layoutInternalIconPanel();
    layoutExternalIconPanel();

    // With grow and push on both cells, the internal and external columns share the row width
    // equally.
    _internalExternalIconsPanel.add(_internalIconPanel, "cell 0 0, grow, push, align center");
    _internalExternalIconsPanel.add(_externalIconPanel, "cell 1 0, grow, push, align center");
  }

  private void layoutInternalIconPanel() {
    _internalIconPanel.add(_internalGripIcon, "align center, wrap 5px");
    _internalIconPanel.add(_internalGripLabel, "h 15!, align center");
  }

  private void layoutExternalIconPanel() {
    _externalIconPanel.add(_externalGripIcon, "align center, wrap 5px");
    _externalIconPanel.add(_externalGripLabel, "h 15!, align center");
  }
  
  /**
   * The field is filled through the numeric keyboard listener, so it shows the default arrow
   * cursor instead of a text caret. Matching sizes pin it at 100 by 40, and its gray 1-pixel
   * border matches the disabled state set in setMeasureTextFieldDisabled.
   */
  private void setupMeasureTextField() {
	    _measureTextField.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 20));
	    _measureTextField.setHorizontalAlignment(ValidatedTextField.CENTER);
	    
	    _measureTextField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	    _measureTextField.setMaximumSize(new Dimension(100, 40));
	    _measureTextField.setMinimumSize(new Dimension(100, 40));
	    _measureTextField.setPreferredSize(new Dimension(100, 40));
	    
	    _measureTextField.setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_GRAY, 1));
	    _measureTextField.setBackground(AlbevanStyle.BACKGROUND_COLOR);
  }
}
