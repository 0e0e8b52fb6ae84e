/*
 * View contract for firmware status: shows the version, flags obsolete firmware for one gripper or
 * for a list of gripper ids, and reports upgrade progress, success with a message, failure, or a
 * timeout with its duration and unit.
 */
package com.albevan.grippers.ui.installation;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface FirmwareVersionView {

    void setFirmwareVersion(String firmwareVersion);

    void setFirmwareVersionObsolete(boolean obsolete);

    void setMultiGripperFirmwareObsolete(boolean multiGripperFirmwareObsolete, List<Integer> notCompatibleGripperIds);

    void onFirmwareUpgradeInProgress();

    void onFirmwareUpgradeSuccess(String message);

    void onFirmwareUpgradeFailure();

    void onFirmwareUpgradeTimeout(long timeout, TimeUnit timeUnit);
}
