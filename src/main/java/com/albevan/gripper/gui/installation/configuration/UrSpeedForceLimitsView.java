/*
 * A panel with two rows, maximum speed and maximum force, each made of a label, an integer field
 * bounded to 0–100 and a units label. It implements the limits view contract: the presenter writes
 * values and the enabled state into the fields, and once setPresenter has run, each verified entry
 * is forwarded to the presenter through a listener that builds a range starting at zero.
 * setNumericKeyboard attaches mouse listeners that open the keyboard with the same bounds as the
 * verifiers.
 */
package com.albevan.gripper.gui.installation.configuration;

import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsPresenter;
import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsView;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.widgets.IntegerInputVerifier;
import com.albevan.gui.widgets.ValidatedTextField;
import com.albevan.gui.widgets.keyboard.numeric.NumericKeyboard;
import com.albevan.gui.widgets.keyboard.numeric.OnMouseClickShowKeyboardInteger;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class UrSpeedForceLimitsView extends JPanel implements SpeedForceLimitsView {
    private static final Dimension DEFAULT_TEXTFIELD_DIMENSION = new Dimension(80, 25);
    /**
     * These texts are translated once, when the class loads, so the label texts do not change
     * afterwards.
     */
    private static final String MAXIMUM_SPEED_TEXT = GripperI18nManager.translate("Installation.Configuration.MaximumSpeed");
    private static final String MAXIMUM_FORCE_TEXT = GripperI18nManager.translate("Installation.Configuration.MaximumForce");
    private static final String RANGES_UNITS_TEXT = GripperI18nManager.translate("Installation.Configuration.RangesUnits");
    /**
     * The same bounds feed both the input verifiers and the on-screen keyboards, so typed entries
     * and keyboard entries share one range.
     */
    private static final int SPEED_LOWER_LIMIT = 0;
    private static final int FORCE_LOWER_LIMIT = 0;
    private static final int SPEED_HIGHER_LIMIT = 100;
    private static final int FORCE_HIGHER_LIMIT = 100;


    private final JLabel _speedTitleLabel = new JLabel(MAXIMUM_SPEED_TEXT);
    private final ValidatedTextField _speedValueTextField = new ValidatedTextField(new IntegerInputVerifier(SPEED_LOWER_LIMIT, SPEED_HIGHER_LIMIT));
    private final JLabel _speedUnitsLabel = new JLabel(RANGES_UNITS_TEXT);

    private final JLabel _forceTitleLabel = new JLabel(MAXIMUM_FORCE_TEXT);
    private final ValidatedTextField _forceValueTextField = new ValidatedTextField(new IntegerInputVerifier(FORCE_LOWER_LIMIT, FORCE_HIGHER_LIMIT));
    private final JLabel _forceUnitsLabel = new JLabel(RANGES_UNITS_TEXT);

    public UrSpeedForceLimitsView() {
        setupComponents();
        layoutContent();
    }

    @Override
    public void setPresenter(final SpeedForceLimitsPresenter presenter) {
        // Every call adds another listener to each field, so this must run only once to avoid
        // duplicate range updates.
        _speedValueTextField.addInputVerifiedListener(new PresenterSpeedLimitsChangeListener(presenter));
        _forceValueTextField.addInputVerifiedListener(new PresenterForceLimitsChangeListener(presenter));
    }

    @Override
    public void setMaximumSpeed(double maximumSpeed) {
        // MessageFormat renders the double with the default locale's number format, so 50.0 is
        // shown as "50", which the integer verifier accepts.
        _speedValueTextField.setText(MessageFormat.format("{0}", maximumSpeed));
    }

    @Override
    public void setMaximumForce(double maximumForce) {
        _forceValueTextField.setText(MessageFormat.format("{0}", maximumForce));
    }

    @Override
    public void setUserControlEnabled(final boolean enabled) {
        // Only the two value fields are toggled; the labels stay enabled.
        _forceValueTextField.setEnabled(enabled);
        _speedValueTextField.setEnabled(enabled);
    }

    void setNumericKeyboard(final NumericKeyboard numericKeyboard) {
        // As with setPresenter, each call adds a further mouse listener to each field.
        _speedValueTextField.addMouseListener(new OnMouseClickShowKeyboardInteger(_speedValueTextField, numericKeyboard, SPEED_LOWER_LIMIT, SPEED_HIGHER_LIMIT));
        _forceValueTextField.addMouseListener(new OnMouseClickShowKeyboardInteger(_forceValueTextField, numericKeyboard, FORCE_LOWER_LIMIT, FORCE_HIGHER_LIMIT));
    }

    private void setupComponents() {
        _speedValueTextField.setMinimumSize(DEFAULT_TEXTFIELD_DIMENSION);
        _speedValueTextField.setHorizontalAlignment(JTextField.CENTER);

        _forceValueTextField.setMinimumSize(DEFAULT_TEXTFIELD_DIMENSION);
        _forceValueTextField.setHorizontalAlignment(JTextField.CENTER);

        // Fixed column widths of 150, 85 and 50 pixels keep the labels, fields and units aligned
        // across both rows.
        setLayout(new MigLayout("align left top", "[150!][85!][50!]"));
    }

    private void layoutContent() {

        add(_speedTitleLabel);
        add(_speedValueTextField);
        // The wrap ends the speed row, so the force components start the second row.
        add(_speedUnitsLabel, "align left, wrap");

        add(_forceTitleLabel);
        add(_forceValueTextField);
        add(_forceUnitsLabel, "align left, wrap");
    }
}
