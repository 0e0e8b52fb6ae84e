/*
 * A popup panel showing one left-aligned label with the translated gripper-info text, laid out
 * along the line axis.
 */
package com.albevan.gripper.gui.installation.calibration.help;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.swing.label.AlbevanLabel;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("Duplicates")
public class CalibrationHelpPopupContentPanel extends JPanel {

    public CalibrationHelpPopupContentPanel() {
    	JLabel descriptionLabel = new AlbevanLabel(GripperI18nManager.translate("Installation.Calibration.GripperInfo.Title"), JLabel.LEFT);
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(descriptionLabel);
    }

}
