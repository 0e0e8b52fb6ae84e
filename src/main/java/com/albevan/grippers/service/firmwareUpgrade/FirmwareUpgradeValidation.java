/*
 * Asks the user through modal Swing dialogs whether a firmware upgrade may start, and shows a
 * start or cancelled message. The camera question comes first and a yes ends the check. Vacuum and
 * Hand-E device types then pass without the USB question, since the || short-circuits; other types
 * pass only if the user confirms a USB port connection.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.inject.Inject;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.grippers.ui.installation.FirmwareVersionView;

import java.awt.Component;

import javax.swing.JOptionPane;

public class FirmwareUpgradeValidation {
    /**
     * Translated once when the class loads; later language changes do not reach these texts.
     */
    private static final String FIRMWARE_UPGRADE_USB_VALIDATION_TEXT = GripperI18nManager.translate("Installation.About.GripperFirmwareUpgradeValidationUSB");
    private static final String FIRMWARE_UPGRADE_CAMERA_VALIDATION_TEXT = GripperI18nManager.translate("Installation.About.GripperFirmwareUpgradeValidationCamera");
    private static final String FIRMWARE_UPGRADE_START_TEXT = GripperI18nManager.translate("Installation.About.GripperFirmwareUpgradeStart");
    private static final String FIRMWARE_UPGRADE_CANCELLED_TEXT = GripperI18nManager.translate("Installation.About.GripperFirmwareUpgradeCancelled");

    private final FirmwareVersionView _view;

    @Inject
    public FirmwareUpgradeValidation(FirmwareVersionView view){
        _view = view;
    }

    /**
     * Example: answering no to the camera question with an EPICK shows the start message and
     * returns true; with any other type and a no to the USB question it shows the cancelled
     * message and returns false.
     */
    public boolean isFirmwareUpgradeSupported(DeviceType gripperDeviceType) {
        boolean isSupported = false;
        if(!isGripperMountedOnCamera()){
            if(isGripperAVacuum(gripperDeviceType) ||
                isGripperAHande(gripperDeviceType) ||
                isGripperConnectedAtUsbPort()) {
                showFirmwareUpgradeStartMessage();
                isSupported = true;
            }else{
                showFirmwareUpgradeCancelledMessage();
            }
        }
        else{
            showFirmwareUpgradeCancelledMessage();
        }
        return isSupported;
    }

    private boolean isGripperConnectedAtUsbPort(){
        // Only an explicit yes counts; closing the dialog gives CLOSED_OPTION and is treated as
        // no. The view must be a Component or the cast fails.
        int userReply = JOptionPane.showConfirmDialog((Component)_view, FIRMWARE_UPGRADE_USB_VALIDATION_TEXT, "",
                JOptionPane.YES_NO_OPTION);

        return userReply == JOptionPane.YES_OPTION;
    }

    private boolean isGripperMountedOnCamera(){
        // Closing this dialog also counts as no, so the check goes on as if the gripper were not
        // on a camera.
        int userReply = JOptionPane.showConfirmDialog((Component)_view, FIRMWARE_UPGRADE_CAMERA_VALIDATION_TEXT, "",
                JOptionPane.YES_NO_OPTION);

        return userReply == JOptionPane.YES_OPTION;
    }

    private void showFirmwareUpgradeStartMessage(){
        JOptionPane.showMessageDialog((Component)_view, FIRMWARE_UPGRADE_START_TEXT, "",
                JOptionPane.INFORMATION_MESSAGE);
    }

    private void showFirmwareUpgradeCancelledMessage(){
        JOptionPane.showMessageDialog((Component)_view, FIRMWARE_UPGRADE_CANCELLED_TEXT, "",
                JOptionPane.ERROR_MESSAGE);
    }

    private boolean isGripperAVacuum(DeviceType gripperDeviceType){
        return gripperDeviceType == DeviceType.EPICK || gripperDeviceType == DeviceType.AIRPICK;
    }

    private boolean isGripperAHande(DeviceType gripperDeviceType){
        return  gripperDeviceType ==  DeviceType.HAND_E ||
                gripperDeviceType ==  DeviceType.HAND_E_C10;
    }
}
