/*
 * Edits the shut-off distance of a release command as a whole number from 0 to 50, shown with a
 * units label and a read-only explanation. The constructor creates the bounded field from the
 * factory, then styles, lays out and names the components. setShutOffDistance writes a model value
 * into the field. attachToPresenter makes each verified edit reach the presenter as a double. The
 * panel names itself after its class, which is the key its CardLayout parent uses to show it.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class ReleaseAdvancedParametersPanel extends JPanel {
    private static final int SHUT_OFF_DISTANCE_HIGHER_LIMIT = 50;
    private static final int SHUT_OFF_DISTANCE_LOWER_LIMIT = 0;

    private static final String SHUT_OFF_DISTANCE = VacuumI18nManager.translate("Vacuum.Program.Command.ShutOffDistanceTitle");
    private static final String CENTIMETERS = VacuumI18nManager.translate("Vacuum.Program.Command.ShutOffDistanceUnits");
    private static final String SHUT_OFF_DISTANCE_EXPLANATION = VacuumI18nManager.translate("Vacuum.Program.Command.ShutOffDistanceExplanation");

    private static final Dimension TEXT_FIELD_MINIMUM_SIZE = new Dimension(80, 20);

    private final JLabel _shutOffDistanceLabel = new JLabel(SHUT_OFF_DISTANCE);
    private final JLabel _shutOffDistanceUnits = new JLabel(CENTIMETERS);

    private final KeyboardTextField<Integer> _shutOffDistanceTextField;
    private final JTextArea _shutOffDistanceExplanationTextArea;

    @Inject
    ReleaseAdvancedParametersPanel(KeyboardTextFieldFactory keyboardTextFieldFactory) {
        // The bounds 0 and 50 are handed to the factory, and the field it builds is what checks
        // input against them.
        _shutOffDistanceTextField = keyboardTextFieldFactory.createPositiveIntegerTextField(SHUT_OFF_DISTANCE_LOWER_LIMIT, SHUT_OFF_DISTANCE_HIGHER_LIMIT);
        _shutOffDistanceExplanationTextArea = new JTextArea(SHUT_OFF_DISTANCE_EXPLANATION);

        setupComponents();
        layoutContent();
        nameComponents();
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    void attachToPresenter(VacuumProgramPresenter presenter) {
        // The verified text is a whole number but is parsed as a double because the presenter
        // takes one; each call adds another listener.
        _shutOffDistanceTextField.addInputVerifiedListener((sourceName, shutOffDistance) -> presenter.onShutOffDistanceChange(Double.parseDouble(shutOffDistance)));
    }

    void setShutOffDistance(double shutOffDistance) {
        // Rounds half-up to a whole number, so 12.5 shows as 13 and 12.4 as 12; Locale.US keeps
        // the digits in plain ASCII form.
        _shutOffDistanceTextField.setText(String.format(Locale.US, "%.0f", shutOffDistance));
    }

    private void setupComponents() {
        // The class name becomes the card name under which ReleaseParametersPanel adds and shows
        // this panel.
        setName(getClass().getName());
        setLayout(new MigLayout("align center top"));
        _shutOffDistanceTextField.setHorizontalAlignment(JTextField.CENTER);
        _shutOffDistanceTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
        // Non-opaque and read-only, so the text area reads as static text on the panel's
        // background.
        _shutOffDistanceExplanationTextArea.setOpaque(false);
        _shutOffDistanceExplanationTextArea.setEditable(false);
    }

    private void layoutContent() {
        add(_shutOffDistanceLabel);
        add(_shutOffDistanceTextField);
        // Label, field and units share the first row; wrap starts a new row, where the explanation
        // spans all columns.
        add(_shutOffDistanceUnits, "wrap");
        add(_shutOffDistanceExplanationTextArea, "span");
    }

    private void nameComponents() {
        _shutOffDistanceTextField.setName("shutOffDistanceTextField");
    }
}
