/*
 * Assembles the standard vacuum toolbar from shared sub-panels and forwards each view call to the
 * panel that owns that setting. setPresenter wires the command, grip-action and parameter panels
 * to the presenter; the title, device-selection and status panels get no presenter. State changes
 * go only to the status panel, while initialize and the level setters go to the action-type and
 * parameter panels.
 */
package com.albevan.vacuum.gui.toolbar.content;

import com.albevan.grippers.gui.device.selection.UrDeviceSelectionView;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.common.GripActionTypePanel;
import com.albevan.vacuum.gui.common.GripParametersPanel;
import com.albevan.vacuum.gui.common.MultiVacuumStatusPanel;
import com.albevan.vacuum.gui.common.VacuumTitlePanel;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.VacuumState;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarPresenter;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarView;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrVacuumToolbarView extends JPanel implements VacuumToolbarView {

    private final CommandPanel _commandPanel;
    private final MultiVacuumStatusPanel _statusPanel;
    private final GripActionTypePanel _gripActionTypePanel;
    private final VacuumTitlePanel _titlePanel;
    private final GripParametersPanel _gripParametersPanel;
    private final UrDeviceSelectionView _deviceSelectionView;

    public UrVacuumToolbarView(VacuumTitlePanel titlePanel, UrDeviceSelectionView deviceSelectionView, CommandPanel commandPanel, MultiVacuumStatusPanel statusPanel, GripActionTypePanel gripActionTypePanel, GripParametersPanel gripParametersPanel) {
        _titlePanel = titlePanel;
        _deviceSelectionView = deviceSelectionView;
        _commandPanel = commandPanel;
        _statusPanel = statusPanel;
        _gripActionTypePanel = gripActionTypePanel;
        _gripParametersPanel = gripParametersPanel;

        layoutContent();
    }

    @Override
    public void setPresenter(VacuumToolbarPresenter presenter) {
        // Only these three panels are attached to the presenter. The status, title and
        // device-selection panels are display or self-contained and are not wired here.
        _commandPanel.attachToPresenter(presenter);
        _gripActionTypePanel.attachToPresenter(presenter);
        _gripParametersPanel.attachToPresenter(presenter);
    }

    @Override
    public void onStateChange(VacuumState vacuumState) {
        _statusPanel.onStateChange(vacuumState);
    }

    @Override
    public void initialize(double vacuumMaximumLevel, double vacuumMinimumLevel, VacuumGripperMode gripMode, double timeout) {
        _gripActionTypePanel.setGripMode(gripMode);
        _gripParametersPanel.setMinimumVacuumLevel(vacuumMinimumLevel);
        _gripParametersPanel.setMaximumVacuumLevel(vacuumMaximumLevel);
        _gripParametersPanel.setTimeout(timeout);
    }

    @Override
    public void setUserControlEnabled(boolean enabled) {
        _commandPanel.setEnabled(enabled);
        _statusPanel.setEnabled(enabled);
        _gripActionTypePanel.setEnabled(enabled);
        _gripParametersPanel.setEnabled(enabled);
    }

    @Override
    public void setMinimumVacuumLevel(double minimumVacuumLevel) {
        _gripParametersPanel.setMinimumVacuumLevel(minimumVacuumLevel);
    }

    @Override
    public void setMaximumVacuumLevel(double maximumVacuumLevel) {
        _gripParametersPanel.setMaximumVacuumLevel(maximumVacuumLevel);
    }

    /**
     * The value is the largest the minimum level may take, passed to the parameters panel for its
     * input validation.
     */
    @Override
    public void updateMinimumVacuumLevelValidation(double maximumAllowedValue) {
        _gripParametersPanel.setMinimumVacuumLevelValidation(maximumAllowedValue);
    }

    @Override
    public void showAdvancedParameters() {
        _gripParametersPanel.showAdvancedParametersPanel();
    }

    @Override
    public void showAutomaticParameters() {
        _gripParametersPanel.showAutomaticParametersPanel();
    }

    /**
     * Toggles only the maximum vacuum field; the minimum field and the other parameters keep their
     * state.
     */
    @Override
    public void setMaxmumVacuumTextFieldEnabled(boolean enabled) {
        _gripParametersPanel.enableMaximumVacuumField(enabled);
    }

    private void layoutContent() {
        // gapy 0 removes vertical gaps, and each wrap puts the next panel on its own row. The
        // command and status panels are centered at the bottom; the status panel is last, so it
        // needs no wrap.
        setLayout(new MigLayout("gapy 0, align left top"));
        add(_titlePanel, "wrap");
        add(_deviceSelectionView, "wrap");
        add(_gripActionTypePanel, "wrap");
        add(_gripParametersPanel, "wrap");
        add(_commandPanel, "wrap, center");
        add(_statusPanel, "center");
    }
}
