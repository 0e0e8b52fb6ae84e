/*
 * Coordinates the vacuum installation screen. It selects and shows the view for the gripper model
 * and passes activation on to the EPick and PowerPick sub-presenters. A model change chosen in the
 * view goes through a confirmation prompt when switching to EPick/AirPick or between the two
 * PowerPick models; other changes apply directly. An accepted change updates the stored
 * installation model, the PowerPick presenter where relevant, the shown view and the change
 * notifier, while a declined one reselects the previous model in the view. Tool IO configuration
 * is refreshed after every change request.
 */
package com.albevan.vacuum.ui.installation;

import com.albevan.grippers.toolIO.ToolIOConfigurationUpdater;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.VacuumInstallationModel;
import com.albevan.vacuum.infra.robot.WristOptionsModel;
import com.albevan.vacuum.service.VacuumGripperModelChangeNotifier;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;

public class VacuumInstallationDashboardPresenter {
  private final VacuumInstallationDashboardView _view;
  private final EPickPresenter _ePickPresenter;
  private final PowerPickInstallationPresenter _powerPickPresenter;
  private final VacuumGripperModelChangeNotifier _vacuumGripperModelChangeNotifier;
  private final ToolIOConfigurationUpdater _toolIOConfigurationUpdater;
  private VacuumInstallationModel _vacuumInstallationModel;

  public VacuumInstallationDashboardPresenter(VacuumInstallationDashboardView view,
                                              EPickPresenter ePickPresenter,
                                              PowerPickInstallationPresenter powerPickPresenter,
                                              VacuumGripperModelChangeNotifier vacuumGripperModelChangeNotifier,
                                              ToolIOConfigurationUpdater toolIOConfigurationUpdater) {
    _view = view;
    _ePickPresenter = ePickPresenter;
    _powerPickPresenter = powerPickPresenter;
    _vacuumGripperModelChangeNotifier = vacuumGripperModelChangeNotifier;
    _toolIOConfigurationUpdater = toolIOConfigurationUpdater;
    _view.setPresenter(this);
  }

  /**
   * Must run before onVacuumGripperModelChanged, which reads the installation model stored here.
   */
  public void onActivated(VacuumInstallationModel vacuumInstallationModel,
                          WristOptionsModel wristOptionsModel,
                          PowerPickInstallationModel powerPickInstallationModel) {
    _vacuumInstallationModel = vacuumInstallationModel;

    VacuumGripperModel vacuumGripperModel = _vacuumInstallationModel.getVacuumGripperModel();
    // The selection is set before the sub-presenters activate, and the matching sub-view is shown
    // last.
    _view.selectVacuumGripperModel(vacuumGripperModel);

    _ePickPresenter.onActivated(wristOptionsModel);
    _powerPickPresenter.onActivated(powerPickInstallationModel);

    updateViewAccordingToVacuumGripperModel(vacuumGripperModel);
  }

  public void onVacuumGripperModelChanged(VacuumGripperModel vacuumGripperModel) {
    VacuumGripperModel currentVacuumGripperModel = _vacuumInstallationModel.getVacuumGripperModel();
    handleVacuumGripperModelChange(vacuumGripperModel, currentVacuumGripperModel);
    // Runs even when the user declined the change.
    _toolIOConfigurationUpdater.updateConfiguration();
  }

  private void handleVacuumGripperModelChange(VacuumGripperModel vacuumGripperModel, VacuumGripperModel currentVacuumGripperModel) {
    // Choosing EPick/AirPick always prompts, even when it is already the current model.
    if (vacuumGripperModel == VacuumGripperModel.EPICK_AIRPICK) {
      handleEPickModelChange(vacuumGripperModel, currentVacuumGripperModel);
    } else if (isChangingFromAPowerPickModelToAnotherPowerPickModel(currentVacuumGripperModel, vacuumGripperModel)) {
      handlePowerPickModelChange(vacuumGripperModel, currentVacuumGripperModel);
    } else {
      updateVacuumModelAndNotifyChange(vacuumGripperModel);
    }
  }

  private boolean isChangingFromAPowerPickModelToAnotherPowerPickModel(VacuumGripperModel currentVacuumGripperModel, VacuumGripperModel vacuumGripperModel) {
    return isPowerPick(vacuumGripperModel) && isPowerPick(currentVacuumGripperModel);
  }

  private void handlePowerPickModelChange(VacuumGripperModel vacuumGripperModel, VacuumGripperModel currentVacuumGripperModel) {
    boolean shouldProceed = _view.promptUserForPowerPickModelChangeWarning();
    if (shouldProceed) {
      // Input values are reset before the model is switched and the change is announced.
      _powerPickPresenter.resetInputValues();
      updateVacuumModelAndNotifyChange(vacuumGripperModel);
    } else {
      // Restores the view's selection so it matches the unchanged installation model.
      _view.selectVacuumGripperModel(currentVacuumGripperModel);
    }
  }

  private void handleEPickModelChange(VacuumGripperModel vacuumGripperModel, VacuumGripperModel currentVacuumGripperModel) {
    boolean shouldProceed = _view.promptUserForPowerPickProgramLostOnModelChangeWarning();
    if (shouldProceed) {
      updateVacuumModelAndNotifyChange(vacuumGripperModel);
    } else {
      _view.selectVacuumGripperModel(currentVacuumGripperModel);
    }
  }

  /**
   * Order: store the model, update the PowerPick presenter, swap the view, then notify, so
   * listeners see the stored model already updated.
   */
  private void updateVacuumModelAndNotifyChange(VacuumGripperModel vacuumGripperModel) {
    _vacuumInstallationModel.setVacuumGripperModel(vacuumGripperModel);
    if (isPowerPick(vacuumGripperModel)) {
      _powerPickPresenter.updatePowerPickModel(vacuumGripperModel);
    }
    updateViewAccordingToVacuumGripperModel(vacuumGripperModel);
    _vacuumGripperModelChangeNotifier.notifyModelChange(vacuumGripperModel);
  }

  /**
   * Public delegate to the enum's check.
   */
  public boolean isPowerPick(VacuumGripperModel vacuumGripperModel) {
    return VacuumGripperModel.isPowerPick(vacuumGripperModel);
  }

  private void updateViewAccordingToVacuumGripperModel(VacuumGripperModel vacuumGripperModel) {
    _view.showVacuumGripperModelView(vacuumGripperModel);
  }
}
