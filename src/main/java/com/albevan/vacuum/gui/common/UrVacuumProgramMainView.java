/*
 * Stacks a gripper-mismatch warning above two alternative views, the vacuum program view and the
 * PowerPick view. The presenter toggles which of the two views is visible and whether the warning
 * shows. MigLayout hidemode 3 gives hidden components no space, so hiding a view or the warning
 * collapses its area.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.gui.swing.resource.GuiSwingImageLoader;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.program.UrVacuumProgramView;
import com.albevan.vacuum.powerPick.gui.UrPowerPickProgramView;
import com.albevan.vacuum.ui.program.VacuumMainView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrVacuumProgramMainView extends JPanel implements VacuumMainView {
    private final static String
            VACUUM_GRIPPER_MISMATCH_WARNING_LABEL_TEXT =
            "<html>" + VacuumI18nManager.translate("Vacuum.Program.VacuumModel.MismatchWarning.Label.Text") + "</html>";

    private final JLabel _vacuumGripperMismatchWarningLabel;
    private final UrVacuumProgramView _vacuumProgramView;
    private final UrPowerPickProgramView _powerPickView;

    public UrVacuumProgramMainView(UrVacuumProgramView vacuumProgramView, UrPowerPickProgramView powerPickView) {
        _vacuumGripperMismatchWarningLabel = new JLabel(VACUUM_GRIPPER_MISMATCH_WARNING_LABEL_TEXT);
        _vacuumProgramView = vacuumProgramView;
        _powerPickView = powerPickView;

        setupComponents();
        layoutContent();
    }

    @Override
    public void setPowerPickViewVisible(boolean visible) {
        // Exactly one of the two views is visible after this call.
        _vacuumProgramView.setVisible(!visible);
        _powerPickView.setVisible(visible);

        // Visibility changes need a new layout pass and a repaint to collapse or restore the
        // hidden view's space.
        revalidate();
        repaint();
    }

    @Override
    public void showVacuumGripperModelMismatchWarning(boolean visible) {
        _vacuumGripperMismatchWarningLabel.setVisible(visible);
    }

    private void setupComponents() {
        _vacuumGripperMismatchWarningLabel.setIcon(GuiSwingImageLoader.getInstance().getWarningIcon());
        _vacuumGripperMismatchWarningLabel.setIconTextGap(5);

        setLayout(new MigLayout("hidemode 3"));
    }

    private void layoutContent() {
        // Spans the row at a fixed 60 pixel height and then ends the row, so both views sit on the
        // line below.
        add(_vacuumGripperMismatchWarningLabel, "span, h 60px!, wrap");
        add(_vacuumProgramView);
        add(_powerPickView);
    }
}
