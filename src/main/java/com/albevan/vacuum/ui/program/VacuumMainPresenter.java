/*
 * Activates either the PowerPick program presenter or the standard vacuum program presenter, based
 * on the gripper model stored in the program node's VacuumModel. onActivated stores that model. It
 * shows a mismatch warning when the model is not the same as the installation's, switches the
 * PowerPick view on or off, and activates exactly one sub-presenter. onDeactivated needs an
 * earlier onActivated, because it uses the stored model to deactivate the same sub-presenter.
 */
package com.albevan.vacuum.ui.program;

import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.VacuumInstallationModel;
import com.albevan.vacuum.infra.robot.VacuumModel;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;
import com.albevan.vacuum.powerPick.model.PowerPickProgramModel;
import com.albevan.vacuum.powerPick.service.PowerPickTreeNodeService;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public class VacuumMainPresenter {
  private final VacuumProgramPresenter _presenter;
  private final PowerPickProgramPresenter _powerPickPresenter;

  private final VacuumMainView _view;
  /**
   * Set on every activation and read again by onDeactivated; it is null until the first
   * onActivated.
   */
  private VacuumGripperModel _vacuumGripperModel;

  public VacuumMainPresenter(VacuumProgramPresenter vacuumProgramPresenter, PowerPickProgramPresenter powerPickPresenter, VacuumMainView view) {
    _presenter = vacuumProgramPresenter;
    _powerPickPresenter = powerPickPresenter;
    _view = view;
  }

  public void onActivated(VacuumModel model, VacuumInstallationModel vacuumInstallationModel, DeviceSelectionModel deviceSelectionModel, PowerPickProgramModel powerPickProgramModel, PowerPickInstallationModel powerPickInstallationModel, PowerPickTreeNodeService powerPickTreeNodeService) {
    _vacuumGripperModel = model.getVacuumGripperModel();

    // Compares with == (identity), not equals.
    boolean vacuumGripperModelMatchesInstallation = vacuumInstallationModel.getVacuumGripperModel() == _vacuumGripperModel;

    // Runs before the branch, so the warning is shown or cleared in both PowerPick and vacuum
    // modes.
    _view.showVacuumGripperModelMismatchWarning(!vacuumGripperModelMatchesInstallation);

    if (isPowerPick()) {
      _view.setPowerPickViewVisible(true);
      _powerPickPresenter.onActivated(powerPickProgramModel, powerPickInstallationModel, powerPickTreeNodeService);
    } else {
      _view.setPowerPickViewVisible(false);
      _presenter.onActivated(model, deviceSelectionModel);
    }
  }

  public void onDeactivated() {
    if (isPowerPick()) {
      _powerPickPresenter.onDeactivated();
    } else {
      _presenter.onDeactivated();
    }
  }

  private boolean isPowerPick() {
    return VacuumGripperModel.isPowerPick(_vacuumGripperModel);
  }
}
