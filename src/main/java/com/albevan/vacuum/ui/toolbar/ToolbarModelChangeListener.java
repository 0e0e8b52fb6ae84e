/*
 * Keeps the toolbar's PowerPick view in step with the gripper model: on each model change it asks
 * the main toolbar presenter to show the PowerPick view exactly when
 * VacuumGripperModel.isPowerPick holds for the new model.
 */
package com.albevan.vacuum.ui.toolbar;

import com.albevan.vacuum.service.VacuumModelChangeListener;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public class ToolbarModelChangeListener implements VacuumModelChangeListener {
    private final VacuumToolbarMainPresenter _vacuumToolbarMainPresenter;

    public ToolbarModelChangeListener(VacuumToolbarMainPresenter vacuumToolbarMainPresenter) {
        _vacuumToolbarMainPresenter = vacuumToolbarMainPresenter;
    }

    @Override
    public void onModelChange(VacuumGripperModel model) {
        _vacuumToolbarMainPresenter.setPowerPickVisible(isPowerPick(model));
    }

    private boolean isPowerPick(VacuumGripperModel model) {
        return VacuumGripperModel.isPowerPick(model);
    }
}
