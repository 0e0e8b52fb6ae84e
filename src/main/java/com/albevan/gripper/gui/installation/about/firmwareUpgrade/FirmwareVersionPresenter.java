/*
 * Keeps the firmware-version view in step with the currently selected slave id and runs the
 * upgrade callbacks against the slave id that was captured when the upgrade started. setView and
 * setWristOptionModel must be called first, because the callbacks and onUpgradeSelected use both
 * without checking the view. Every terminal outcome except a failed command send re-reads the
 * version data through updateView. That refresh uses the current selection, which may differ from
 * the gripper that was upgraded.
 */
package com.albevan.gripper.gui.installation.about.firmwareUpgrade;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.grippers.service.FirmwareVersionService;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeCommandListener;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeCommandSenderAsync;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeStateChecker;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeStateListener;
import com.albevan.grippers.ui.installation.FirmwareVersionView;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the firmware version view for one slave id. The flow is: upgrade requested, command sent
 * asynchronously, state checked, then success, timeout or failure.
 */
public class FirmwareVersionPresenter implements FirmwareUpgradeCommandListener, FirmwareUpgradeStateListener {

    /**
     * Shown when no slave is selected or the selected one is not connected.
     */
    private static final String UNKNOWN_FIRMWARE_VERSION = "?";
    private static final String WRIST_OPTION_MODEL_IS_NULL_MESSAGE = "Wrist option model has not been set.";

    private final FirmwareVersionService _firmwareVersionService;
    private final FirmwareUpgradeCommandSenderAsync _firmwareUpgradeCommandSenderAsync;
    private final FirmwareUpgradeStateChecker _firmwareUpgradeStateChecker;

    private WristOptionsModel _wristOptionsModel;
    private FirmwareVersionView _view;
    private int _slaveId;
    /**
     * Written only in onUpgradeSelected, so changing the selection while the asynchronous send
     * runs does not move the later state check to another gripper.
     */
    private int _upgradeSlaveId;

    @Inject
    public FirmwareVersionPresenter(FirmwareVersionService firmwareVersionService,
            FirmwareUpgradeCommandSenderAsync firmwareUpgradeCommandSenderAsync,
            FirmwareUpgradeStateChecker firmwareUpgradeStateChecker) {
        _firmwareVersionService = firmwareVersionService;
        _firmwareUpgradeCommandSenderAsync = firmwareUpgradeCommandSenderAsync;
        _firmwareUpgradeStateChecker = firmwareUpgradeStateChecker;

        // The presenter registers itself on both services at construction. Their callbacks can
        // reach this object as soon as either service fires.
        _firmwareUpgradeCommandSenderAsync.addListener(this);
        _firmwareUpgradeStateChecker.addListener(this);

        // Used until setSlaveId is called with the view's selection.
        _slaveId = Gripper.getDefaultSlaveId();
    }

    @Override
    public void onFirmwareUpgradeCommandSendSuccess() {
        Preconditions.checkNotNull(_wristOptionsModel, WRIST_OPTION_MODEL_IS_NULL_MESSAGE);
        // The state is checked for the slave id the command was sent for.
        _firmwareUpgradeStateChecker.firmwareUpgradeStateCheck(_upgradeSlaveId, _wristOptionsModel);
    }

    @Override
    public void onFirmwareUpgradeCommandSendFailure() {
        // Only reports the failure. Unlike the other outcomes it does not refresh the version
        // display.
        _view.onFirmwareUpgradeFailure();
    }

    @Override
    public void onFirmwareUpgradeSuccess(String newFirmwareVersion) {
        _view.onFirmwareUpgradeSuccess(newFirmwareVersion);
        // The view is refreshed for the current _slaveId, so the newly reported version is read
        // back from the selected gripper.
        updateView();
    }

    @Override
    public void onFirmwareUpgradeTimedOut(long timeout, TimeUnit timeUnit) {
        _view.onFirmwareUpgradeTimeout(timeout, timeUnit);
        updateView();
    }

    @Override
    public void onFirmwareUpgradeFailure() {
        _view.onFirmwareUpgradeFailure();
        updateView();
    }

    public void setView(FirmwareVersionView firmwareVersionView) {
        _view = firmwareVersionView;
    }

    public int getSlaveId() {
        return _slaveId;
    }

    public void setSlaveId(int slaveId) {
        // Every selection change refreshes the view right away, including a change to -1.
        _slaveId = slaveId;
        updateView();
    }

    public void onUpgradeSelected() {
        Preconditions.checkNotNull(_wristOptionsModel, WRIST_OPTION_MODEL_IS_NULL_MESSAGE);
        _upgradeSlaveId = _slaveId;
        _firmwareUpgradeCommandSenderAsync.upgradeFirmware(_slaveId, getDeviceType(), _wristOptionsModel);
    }

    public void setWristOptionModel(WristOptionsModel wristOptionsModel) {
        _wristOptionsModel = wristOptionsModel;
    }

    /**
     * Package-private; the device type is resolved for the current selection at the moment the
     * upgrade is requested.
     */
    DeviceType getDeviceType() {
        return _firmwareVersionService.getDeviceType(_slaveId);
    }

    private void updateView() {
        List<Integer> obsoleteGripperIdList = Lists.newArrayList();

        // Both conditions must hold. Otherwise the view shows "?", no obsolete flag and no
        // multi-gripper message, with an empty list.
        if (isSlaveIdSelected() && isSelectedSlaveIdConnected()) {

            String firmwareVersion = _firmwareVersionService.getFirmwareVersionFromGripper(_slaveId);
            obsoleteGripperIdList = _firmwareVersionService.getObsoleteGripperIdList();
            boolean isObsolete = _firmwareVersionService.isFirmwareVersionObsolete(firmwareVersion);
            boolean isMultiGripper = _firmwareVersionService.isMultiGripper();
            boolean showMessage = showMultiGripperMessage(isMultiGripper, obsoleteGripperIdList);

            _view.setFirmwareVersion(firmwareVersion);
            _view.setFirmwareVersionObsolete(isObsolete);
            _view.setMultiGripperFirmwareObsolete(showMessage, obsoleteGripperIdList);
        }
        else {
            _view.setFirmwareVersion(UNKNOWN_FIRMWARE_VERSION);
            _view.setFirmwareVersionObsolete(false);
            _view.setMultiGripperFirmwareObsolete(false, obsoleteGripperIdList);
        }
    }

    /**
     * Shows the multi-gripper message when a gripper other than the selected one has an obsolete firmware.
     */
    private boolean showMultiGripperMessage(boolean isMultiGripper, List<Integer> obsoleteGripperIdList) {
        boolean showMessage = false;

        if (isMultiGripper && obsoleteGripperIdList.size() >= 1) {

            // The message is needed when two or more grippers are obsolete, or when the single
            // obsolete one is not the selected gripper. With a multi-gripper setup and slave 9:
            // [1] gives no message, [2] gives one, and [1,3] gives one.
            if (obsoleteGripperIdList.size() >= 2 || getGripperId() != obsoleteGripperIdList.get(0)) {
                showMessage = true;
            }
        }
        return showMessage;
    }

    private int getGripperId() {
        // Reverses the controller's mapping, so slave id 9 compares as gripper id 1 against the
        // obsolete list.
        int gripperId = _slaveId;
        if (_slaveId == 9) {
            gripperId = 1;
        }
        return gripperId;
    }

    private boolean isSlaveIdSelected() {
        return _slaveId != -1;
    }

    private boolean isSelectedSlaveIdConnected() {
        return _firmwareVersionService.isSelectedSlaveIdConnected(_slaveId);
    }

}
