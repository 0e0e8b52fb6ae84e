/*
 * Shows one device's live vacuum status as a column of four labels: vacuum status text, device
 * icon, current vacuum percentage and object status text. The labels start with dash placeholders.
 * onStateChange either fills them from a state through the two translators or, when the pump is
 * off, puts the placeholders back. Status texts are wrapped in centred HTML so they can break over
 * several lines, and both text labels get a minimum height to hold them.
 */
package com.albevan.vacuum.gui.common;

import com.google.inject.Inject;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.toolbar.content.ObjectStatusTranslator;
import com.albevan.vacuum.gui.toolbar.content.VacuumStatusTranslator;
import com.albevan.vacuum.model.status.VacuumState;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

class VacuumStatusPanel extends JPanel {
    private static final String PERCENT = VacuumI18nManager.translate("Vacuum.General.Command.Percent");
    private static final String DEFAULT_VACUUM_VALUE = "- " + PERCENT;
    /**
     * The translated percent text becomes part of the MessageFormat pattern, so any quote or brace
     * in that translation is read as pattern syntax.
     */
    private static final String REAL_TIME_VACUUM_FORMAT = "{0}" + PERCENT;
    private static final String
            HTML_MARKER_START = "<html><center>",
            HTML_MARKER_END = "</center></html>";
    private static final String UNKNOWN_STATE_TEXT = HTML_MARKER_START + "-" + HTML_MARKER_END;
    /**
     * Minimum height that leaves room for wrapped, multi-line status text.
     */
    private static final int MULTI_LINE_LABEL_HEIGHT = 45;
    private final JLabel _vacuumValueLabel;
    private final JLabel _vacuumStatusTextArea;
    private final JLabel _vacuumIcon;
    private final JLabel _objectStatusTextArea;
    private final VacuumStatusTranslator _vacuumStatusTranslator;
    private final ObjectStatusTranslator _objectStatusTranslator;

    @Inject
    VacuumStatusPanel(Icon deviceIcon, ObjectStatusTranslator objectStatusTranslator, VacuumStatusTranslator vacuumStatusTranslator) {
        _vacuumIcon = new JLabel(deviceIcon);
        _vacuumValueLabel = new JLabel(DEFAULT_VACUUM_VALUE);
        _vacuumStatusTextArea = new JLabel(UNKNOWN_STATE_TEXT);
        _objectStatusTextArea = new JLabel(UNKNOWN_STATE_TEXT);
        _vacuumStatusTranslator = vacuumStatusTranslator;
        _objectStatusTranslator = objectStatusTranslator;

        setupComponents();
        layoutContent();
    }

    void onStateChange(VacuumState vacuumState) {
        // When the pump is off the reported values are ignored, and all three text labels return
        // to the placeholders they started with.
        if (vacuumState.isPumpEnabled()) {
            _vacuumStatusTextArea.setText(getVacuumStatusText(vacuumState));
            _objectStatusTextArea.setText(getObjectStatusText(vacuumState));
            _vacuumValueLabel.setText(getVacuumValueText(vacuumState));

        } else {
            _vacuumStatusTextArea.setText(UNKNOWN_STATE_TEXT);
            _objectStatusTextArea.setText(UNKNOWN_STATE_TEXT);
            _vacuumValueLabel.setText(DEFAULT_VACUUM_VALUE);
        }
    }

    private void setLabelMinimumHeight(JLabel label, int height) {
        // Keeps the width the label prefers at the time of the call, which in setupComponents is
        // the width of the placeholder text, and fixes only the minimum height.
        label.setMinimumSize(new Dimension(label.getPreferredSize().width, height));
    }

    private String getVacuumStatusText(VacuumState vacuumState) {
        // The translation is passed as an argument, not as pattern, so quotes or braces in it are
        // shown as written; a translation X yields <html><center>X</center></html>.
        return MessageFormat.format(
                "{0}{1}{2}",
                HTML_MARKER_START,
                _vacuumStatusTranslator.getTranslation(vacuumState.getVacuumStatus()),
                HTML_MARKER_END
        );
    }

    private String getObjectStatusText(VacuumState vacuumState) {
        return MessageFormat.format(
                "{0}{1}{2}",
                HTML_MARKER_START,
                _objectStatusTranslator.getTranslation(vacuumState.getObjectStatus()),
                HTML_MARKER_END
        );
    }

    private String getVacuumValueText(VacuumState vacuumState) {
        // Fills {0} with the current vacuum value, followed directly by the percent text with no
        // space, unlike the "- " placeholder.
        return MessageFormat.format(
                REAL_TIME_VACUUM_FORMAT,
                vacuumState.getCurrentVacuum()
        );
    }

    private void setupComponents() {
        setLabelMinimumHeight(_vacuumStatusTextArea, MULTI_LINE_LABEL_HEIGHT);
        setLabelMinimumHeight(_objectStatusTextArea, MULTI_LINE_LABEL_HEIGHT);
    }

    private void layoutContent() {
        // Makes a single centred column; each component below ends its row with wrap, giving the
        // order status, icon, value, object status.
        setLayout(new MigLayout("insets 0 0 0 0, align center top", "center"));
        add(_vacuumStatusTextArea, "wrap");
        // The icon cell is fixed at 90 pixels wide.
        add(_vacuumIcon, "w 90!, wrap");
        add(_vacuumValueLabel, "wrap");
        add(_objectStatusTextArea, "span, wrap");
    }
}
