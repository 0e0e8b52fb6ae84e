/*
 * Shows the power-pick target vacuum level and timeout as two on-screen-keyboard integer fields,
 * each with a title and unit label. The factory limits the target field to 20–100 percent and the
 * timeout to 0–25500 milliseconds. setPresenter attaches listeners that pass verified input to the
 * presenter, and initialize fills both fields from current values. The enable methods grey out a
 * field together with its title and units.
 */
package com.albevan.vacuum.gui.toolbar.content.powerPick;

import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;
import com.albevan.vacuum.powerPick.gui.listener.TargetVacuumTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.VacuumTimeoutTextFieldListener;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class PowerPickToolbarGripParametersPanel extends JPanel {

    /**
     * These texts are translated once, when the class is loaded, because they are static final.
     */
    private static final String TARGET_VACUUM_LEVEL_TITLE = VacuumI18nManager.translate("Vacuum.General.TargetVacuumLevel.Title");
    private static final String TIMEOUT = VacuumI18nManager.translate("Vacuum.Toolbar.Timeout.Title");
    private static final String MILLISECONDS = VacuumI18nManager.translate("Vacuum.General.Command.Milliseconds");
    private static final String PERCENT = VacuumI18nManager.translate("Vacuum.General.Command.Percent");
    private static final int MINIMUM_TIMEOUT_IN_MILLISECOND = 0;
    private static final int MAXIMUM_TIMEOUT_IN_MILLISECOND = 25500;
    private static final int MAXIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT = 100;
    private static final int MAXIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT = 20;
    private static final Dimension TEXT_FIELD_MINIMUM_SIZE = new Dimension(80, 20);

    private final JLabel _targetLevelTitle;
    private final JLabel _targetLevelUnits;
    private final KeyboardTextField<Integer> _targetLevelTextField;

    private final JLabel _timeoutLabel;
    private final JLabel _timeoutUnits;
    private final KeyboardTextField<Integer> _timeoutTextField;

    public PowerPickToolbarGripParametersPanel(KeyboardTextFieldFactory keyboardTextFieldFactory) {
        // Bounds are passed as lower then upper, so the target field accepts 20 to 100.
        _targetLevelTextField = keyboardTextFieldFactory.createPositiveIntegerTextField(MAXIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT,
                MAXIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT);
        _targetLevelTitle = new JLabel(TARGET_VACUUM_LEVEL_TITLE);
        _targetLevelUnits = new JLabel(PERCENT);
        _timeoutLabel = new JLabel(TIMEOUT);
        _timeoutUnits = new JLabel(MILLISECONDS);
        _timeoutTextField = keyboardTextFieldFactory.createPositiveIntegerTextField(MINIMUM_TIMEOUT_IN_MILLISECOND, MAXIMUM_TIMEOUT_IN_MILLISECOND);

        nameComponents();
        setupComponents();
        layoutContent();
    }

    public void setPresenter(PowerPickPresenter presenter) {
        // Listeners are attached here and nowhere else in this panel; each forwards verified input
        // from its own field to the presenter.
        _targetLevelTextField.addInputVerifiedListener(new TargetVacuumTextFieldListener(presenter));
        _timeoutTextField.addInputVerifiedListener(new VacuumTimeoutTextFieldListener(presenter));
    }

    public void initialize(int targetVacuum, Quantity<Time> vacuumTimeout) {
        _targetLevelTextField.setText(String.valueOf(targetVacuum));
        // The timeout is converted to milliseconds and intValue drops any fraction, so 2.7 ms
        // shows as 2 and 1.5 s shows as 1500.
        _timeoutTextField.setText(String.valueOf(vacuumTimeout.getValue(Units.MILLISECONDS).intValue()));
    }

    public void setTargetVacuumEnabled(boolean enabled) {
        // Title, field and units are toggled together, so a disabled setting looks greyed out as a
        // whole row.
        _targetLevelTitle.setEnabled(enabled);
        _targetLevelTextField.setEnabled(enabled);
        _targetLevelUnits.setEnabled(enabled);
    }

    public void setTimeoutEnabled(boolean enabled) {
        _timeoutLabel.setEnabled(enabled);
        _timeoutTextField.setEnabled(enabled);
        _timeoutUnits.setEnabled(enabled);
    }

    private void nameComponents() {
        // Component names give these fields stable identifiers for lookup by name.
        _targetLevelTextField.setName("targetVacuumTextField");
        _timeoutTextField.setName("timeoutTextField");
    }

    private void setupComponents() {
        setLayout(new MigLayout("gapy 2, align left top"));
        // Right-aligned text and an 80 by 20 pixel minimum size keep the fields from shrinking
        // below that size in the layout.
        _targetLevelTextField.setHorizontalAlignment(JTextField.RIGHT);
        _timeoutTextField.setHorizontalAlignment(JTextField.RIGHT);
        _targetLevelTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
        _timeoutTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
    }

    private void layoutContent() {
        add(_targetLevelTitle);
        add(_targetLevelTextField);
        // wrap 10px ends the target row and leaves a 10-pixel gap before the timeout row. Title,
        // field and units then fall into the same three columns as the row above.
        add(_targetLevelUnits, "wrap 10px");
        add(_timeoutLabel);
        add(_timeoutTextField);
        add(_timeoutUnits);
    }
}
