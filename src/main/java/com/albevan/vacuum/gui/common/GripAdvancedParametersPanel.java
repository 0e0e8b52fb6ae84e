/*
 * Panel for three integer settings typed on on-screen keyboards: a maximum and a minimum vacuum
 * level in percent and a timeout in milliseconds. Each setting has a title, a field and a unit,
 * and the two levels also have a range hint. The factory-made fields are bounded by the constants
 * below. attachToPresenter registers listeners built around the presenter on each field's
 * input-verified event. The setters write model values into the fields while the stored level
 * listener is detached, and setting the maximum also caps the minimum field's keyboard at that
 * maximum.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.gui.swing.keyboard.KeyboardFactory;
import com.albevan.gui.swing.keyboard.numeric.IntegerNumericKeyboard;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.ui.VacuumPresenter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

class GripAdvancedParametersPanel extends JPanel {

    private static final String VACUUM_TOOLBAR_MINIMUM_LEVEL_TITLE = VacuumI18nManager.translate("Vacuum.Toolbar.MinimumVacuumLevel.Title");
    private static final String VACUUM_TOOLBAR_MAXIMUM_LEVEL_TITLE = VacuumI18nManager.translate("Vacuum.Toolbar.MaximumVacuumLevel.Title");
    private static final String VACUUM_TOOLBAR_MAXIMUM_LEVEL_RANGE = VacuumI18nManager.translate("Vacuum.Toolbar.MaximumVacuumLevel.Range");
    private static final String VACUUM_TOOLBAR_MINIMUM_LEVEL_RANGE = VacuumI18nManager.translate("Vacuum.Toolbar.MinimumVacuumLevel.Range");
    private static final String TIMEOUT = VacuumI18nManager.translate("Vacuum.Toolbar.Timeout.Title");
    private static final String MILLISECONDS = VacuumI18nManager.translate("Vacuum.General.Command.Milliseconds");
    private static final String PERCENT = VacuumI18nManager.translate("Vacuum.General.Command.Percent");

    /**
     * Ranges used below: maximum level 20 to 100, minimum level 10 to 100 (later capped by the
     * maximum), and timeout 0 to 25500.
     */
    private static final int MINIMUM_TIMEOUT_IN_MILLISECOND = 0;
    private static final int MINIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT = 100;
    private static final int MINIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT = 10;
    private static final int MAXIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT = 100;
    private static final int MAXIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT = 20;
    private static final int MAXIMUM_TIMEOUT_IN_MILLISECOND = 25500;
    /**
     * The field size cannot shrink below 80 by 20, so the fields stay usable when MigLayout
     * tightens the row.
     */
    private static final Dimension TEXT_FIELD_MINIMUM_SIZE = new Dimension(80, 20);
    private final JLabel _maximumLevelTitle;
    private final JLabel _maximumLevelUnits;
    private final JLabel _maximumLevelRange;
    private final KeyboardTextField<Integer> _maximumLevelTextField;
    private final JLabel _minimumLevelTitle;
    private final JLabel _minimumLevelUnits;
    private final JLabel _minimumLevelRange;
    private KeyboardTextField<Integer> _minimumLevelTextField;
    private final JLabel _timeoutLabel;
    private final JLabel _timeoutUnits;
    private final KeyboardTextField<Integer> _timeoutTextField;
    private final KeyboardTextFieldFactory _keyboardTextFieldFactory;
    private final KeyboardFactory _keyboardFactory;
    /**
     * These two listeners are null until attachToPresenter runs, so setMinimumLevel,
     * setMaximumLevel and setMinimumVacuumLevelValidation should be called only after it; each of
     * them removes and re-adds these fields.
     */
    private MinimumVacuumLevelChangeListener _minimumLevelTextFieldChangeListener;
    private MaximumVacuumLevelChangeListener _maximumLevelTextFieldChangeListener;

    @Inject
    GripAdvancedParametersPanel(KeyboardTextFieldFactory keyboardTextFieldFactory, KeyboardFactory keyboardFactory) {
        _keyboardTextFieldFactory = keyboardTextFieldFactory;
        _keyboardFactory = keyboardFactory;
        // Keep these bounds in step with the range labels.
        _maximumLevelTextField = _keyboardTextFieldFactory.createPositiveIntegerTextField(MAXIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT, MAXIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT);
        _maximumLevelTitle = new JLabel(VACUUM_TOOLBAR_MAXIMUM_LEVEL_TITLE);
        _maximumLevelUnits = new JLabel(PERCENT);
        _maximumLevelRange = new JLabel(VACUUM_TOOLBAR_MAXIMUM_LEVEL_RANGE);
        // The minimum field starts at 10 to 100 from the factory, and
        // setMinimumVacuumLevelValidation later gives it a keyboard whose upper limit is the
        // current maximum.
        _minimumLevelTextField = _keyboardTextFieldFactory.createPositiveIntegerTextField(MINIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT, MINIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT);
        _minimumLevelTitle = new JLabel(VACUUM_TOOLBAR_MINIMUM_LEVEL_TITLE);
        _minimumLevelUnits = new JLabel(PERCENT);
        _minimumLevelRange = new JLabel(VACUUM_TOOLBAR_MINIMUM_LEVEL_RANGE);
        _timeoutLabel = new JLabel(TIMEOUT);
        _timeoutUnits = new JLabel(MILLISECONDS);
        _timeoutTextField = _keyboardTextFieldFactory.createPositiveIntegerTextField(MINIMUM_TIMEOUT_IN_MILLISECOND, MAXIMUM_TIMEOUT_IN_MILLISECOND);
        setupComponents();
        layoutContent();
        nameComponents();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calling super keeps isEnabled in step with the children, and enableMaximumVacuumField
        // relies on that value.
        super.setEnabled(enabled);
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    void attachToPresenter(VacuumPresenter presenter) {
        _minimumLevelTextFieldChangeListener = new MinimumVacuumLevelChangeListener(presenter);
        _maximumLevelTextFieldChangeListener = new MaximumVacuumLevelChangeListener(presenter);

        _minimumLevelTextField.addInputVerifiedListener(_minimumLevelTextFieldChangeListener);
        _maximumLevelTextField.addInputVerifiedListener(_maximumLevelTextFieldChangeListener);
        // The timeout listener is not kept in a field, so setTimeout writes the text while the
        // listener is still attached.
        _timeoutTextField.addInputVerifiedListener(new TimeoutChangeListener(presenter));
    }

    void setMinimumLevel(Double minimumLevel) {
        // The reporting listener is detached during the write, so no event that setText may raise
        // can reach the presenter through it.
        _minimumLevelTextField.removeInputVerifiedListener(_minimumLevelTextFieldChangeListener);
        // %.0f rounds half up to a whole number, and Locale.US keeps plain ASCII digits; for
        // example, 45.5 becomes "46".
        _minimumLevelTextField.setText(String.format(Locale.US, "%.0f", minimumLevel));
        _minimumLevelTextField.addInputVerifiedListener(_minimumLevelTextFieldChangeListener);
    }

    void setMaximumLevel(double maximumLevel) {
        _maximumLevelTextField.removeInputVerifiedListener(_maximumLevelTextFieldChangeListener);
        _maximumLevelTextField.setText(String.format(Locale.US, "%.0f", maximumLevel));

        // This runs while the maximum listener is detached; for example, a maximum of 60 gives the
        // minimum keyboard a range of 10 to 60.
        setMinimumVacuumLevelValidation(maximumLevel);

        _maximumLevelTextField.addInputVerifiedListener(_maximumLevelTextFieldChangeListener);
    }

    void setTimeout(double timeout) {
        _timeoutTextField.setText(String.format(Locale.US, "%.0f", timeout));
    }


    void setMinimumVacuumLevelValidation(double maximumAllowedValue) {
        // The maximum is rounded before it becomes the keyboard's upper limit, so 59.5 gives 60
        // and 59.4 gives 59.
        IntegerNumericKeyboard updatedKeyBoard = _keyboardFactory.getIntegerKeyboard(MINIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT, (int) Math.round(maximumAllowedValue));
        _minimumLevelTextField.attachKeyboard(updatedKeyBoard);
        // Removing before adding means repeated bound changes do not pile up extra registrations
        // of the same listener.
        _minimumLevelTextField.removeInputVerifiedListener(_minimumLevelTextFieldChangeListener);
        _minimumLevelTextField.addInputVerifiedListener(_minimumLevelTextFieldChangeListener);
    }

    void enableMaximumVacuumField(boolean enabled) {
        // The field is enabled only when both this panel and the caller allow it, so enabled=true
        // on a disabled panel still leaves it disabled; the labels beside it are not changed.
        boolean parentEnabled = isEnabled();
        _maximumLevelTextField.setEnabled(parentEnabled && enabled);
    }

    private void setupComponents() {
        setName(getClass().getName());
        setLayout(new MigLayout("gapy 2, align left top"));

        _minimumLevelTextField.setHorizontalAlignment(SwingConstants.CENTER);
        _minimumLevelTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);

        _maximumLevelTextField.setHorizontalAlignment(SwingConstants.CENTER);
        _maximumLevelTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);

        _timeoutTextField.setHorizontalAlignment(SwingConstants.CENTER);
        _timeoutTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
    }

    /**
     * The grid has four columns (title, field, unit, range hint), and wrap closes the two level
     * rows; the timeout row has no range hint.
     */
    private void layoutContent() {
        add(_maximumLevelTitle);
        add(_maximumLevelTextField);
        add(_maximumLevelUnits);
        add(_maximumLevelRange, "wrap");
        add(_minimumLevelTitle);
        add(_minimumLevelTextField);
        add(_minimumLevelUnits);
        add(_minimumLevelRange, "wrap");
        add(_timeoutLabel);
        add(_timeoutTextField);
        add(_timeoutUnits);
    }

    private void nameComponents() {
        _maximumLevelTextField.setName("maximumVacuumTextField");
        _minimumLevelTextField.setName("minimumVacuumTextField");
        _timeoutTextField.setName("timeoutTextField");
    }
}
