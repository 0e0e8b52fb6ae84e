/*
 * Reads firmware versions from the grippers held by GripperClient and compares them with the
 * latest versions given by four named strings. A version string must first match
 * FIRMWARE_VERSION_REGEX_FORMAT. FirmwareVersionParser then yields its model prefix and version,
 * the prefix picks the configured latest version, and the two are compared as Version objects.
 * getObsoleteGripperIdList runs these steps for every gripper in the client's map.
 */
package com.albevan.grippers.service;

import com.google.common.collect.Lists;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.Version;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareVersionParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmwareVersionService {
    private static final Logger LOGGER = LoggerFactory.getLogger(FirmwareVersionService.class);

    /**
     * Latest version used when the model prefix matches none of the four configured versions.
     */
    private static final String DEFAULT_VERSION = "0.0.0";

    private static final String INVALID_VERSION_FORMAT_MESSAGE = "Invalid version format.";

    /**
     * Two capital letters, a digit and a dash, then digits in three groups; the whole string must
     * match, for example AB1-2.3.4.
     */
    private static final String FIRMWARE_VERSION_REGEX_FORMAT = "[A-Z][A-Z][\\d]-[\\d].[\\d]+.[\\d]+";

    /**
     * Returned when reading fails. It cannot match the regex, so a gripper whose firmware cannot
     * be read is never reported obsolete.
     */
    private static final String CANNOT_READ_FIRMWARE = "-";

    private final FirmwareVersionParser _firmwareVersionParser;
    private final String _firmwareVersion2F;
    private final String _firmwareVersionHandE;
    private final String _firmwareVersionEPick;
    private final String _firmwareVersionAirPick;
    private final GripperClient _gripperClient;

    /**
     * Each of the four version strings is parsed for both a model prefix and a version, so each
     * must be in the form FirmwareVersionParser reads.
     */
    @Inject
    public FirmwareVersionService(@Named("GRIPPER_2F_FIRMWARE_VERSION") String firmwareVersion2F,
                                  @Named("GRIPPER_HAND_E_FIRMWARE_VERSION") String firmwareVersionHandE,
                                  @Named("VACUUM_EPICK_FIRMWARE_VERSION") String firmwareVersionEPick,
                                  @Named("VACUUM_AIRPICK_FIRMWARE_VERSION") String firmwareVersionAirPick,
                                  FirmwareVersionParser firmwareVersionParser,
                                  GripperClient gripperClient) {

        _firmwareVersionParser = firmwareVersionParser;
        _firmwareVersion2F = firmwareVersion2F;
        _firmwareVersionHandE = firmwareVersionHandE;
        _firmwareVersionEPick = firmwareVersionEPick;
        _firmwareVersionAirPick = firmwareVersionAirPick;
        _gripperClient = gripperClient;
    }

    /**
     * Looks the gripper up by slaveId in the client's map and asks it for its firmware. A
     * GripperCommandException is logged, and CANNOT_READ_FIRMWARE is returned instead.
     */
    public String getFirmwareVersionFromGripper(int slaveId) {
        try {
            return _gripperClient.getGrippers().get(slaveId).getFirmwareVersion();
        } catch (GripperCommandException gripperCommandException) {
            LOGGER.error(String.format("Error while retrieving gripper firmware version for gripper with slave id %d", slaveId), gripperCommandException);
        }
        return CANNOT_READ_FIRMWARE;
    }


    /**
     * True when the client's gripper map has a non-null entry under this id.
     */
    public boolean isSelectedSlaveIdConnected(int selectedSlaveId) {
        return _gripperClient.getGrippers().get(selectedSlaveId) != null;
    }

    /**
     * Returns false for a string that fails the format check, and also when Version throws
     * IllegalArgumentException, which is logged. Otherwise it returns true only when the version
     * is below the configured latest version for its model.
     */
    public boolean isFirmwareVersionObsolete(String firmwareVersion) {
        boolean isObsolete = false;

        if (isFirmwareVersionFormatValid(firmwareVersion)) {
            try {
                Version currentVersion = new Version(getCurrentVersion(firmwareVersion));
                Version latestVersion = new Version(getLatestVersion(firmwareVersion));
                isObsolete = currentVersion.isLessThan(latestVersion);
            } catch (IllegalArgumentException illegalArgumentException) {
                LOGGER.error(INVALID_VERSION_FORMAT_MESSAGE, illegalArgumentException);
            }
        }

        return isObsolete;
    }

    /**
     * Collects the gripper ids, not the slave ids, of obsolete grippers and sorts them in
     * ascending order, whatever the map's iteration order.
     */
    public List<Integer> getObsoleteGripperIdList() {
        List<Integer> obsoleteGripperIdList = Lists.newArrayList();
        for (Map.Entry<Integer, Gripper> entry : _gripperClient.getGrippers().entrySet()) {
            Gripper gripper = entry.getValue();
            if (isFirmwareVersionObsolete(getFirmwareVersionFromGripper(gripper.getSlaveId()))) {
                obsoleteGripperIdList.add(gripper.getGripperId());
            }
        }
        Collections.sort(obsoleteGripperIdList);
        return obsoleteGripperIdList;
    }

    /**
     * True when more than one adaptive gripper or more than one vacuum gripper is present; one of
     * each alone gives false.
     */
    public boolean isMultiGripper() {
        return _gripperClient.getAdaptiveGrippers().size() > 1 || _gripperClient.getVacuumGrippers().size() > 1;
    }

    /**
     * Builds a Device from the slave id, firmware and serial number and lets it classify the type.
     * A GripperCommandException while reading yields DeviceType.UNKNOWN.
     */
    public DeviceType getDeviceType(int slaveId) {
        Gripper gripper = _gripperClient.getGrippers().get(slaveId);
        try {
            Device device = new Device(slaveId, gripper.getFirmwareVersion(), gripper.getSerialNumber());
            return device.getType();
        } catch (GripperCommandException gripperCommandException) {
            LOGGER.error(String.format("Error while retrieving device type for gripper with slave ID %d", slaveId), gripperCommandException);
        }
        return DeviceType.UNKNOWN;
    }

    private String getCurrentVersion(String firmwareVersion) {
        return _firmwareVersionParser.getVersion(firmwareVersion);
    }

    /**
     * Tries the four configured versions in the order 2F, Hand-E, EPick, AirPick. The first whose
     * prefix equals the current prefix supplies the latest version, so a prefix shared by two
     * settings resolves to the earlier one.
     */
    private String getLatestVersion(String firmwareVersion) {
        String latestVersion = DEFAULT_VERSION;
        String currentPrefix = _firmwareVersionParser.getModelPrefix(firmwareVersion);

        if (currentPrefix.equals(_firmwareVersionParser.getModelPrefix(_firmwareVersion2F))) {
            latestVersion = _firmwareVersionParser.getVersion(_firmwareVersion2F);
        } else if (currentPrefix.equals(_firmwareVersionParser.getModelPrefix(_firmwareVersionHandE))) {
            latestVersion = _firmwareVersionParser.getVersion(_firmwareVersionHandE);
        } else if (currentPrefix.equals(_firmwareVersionParser.getModelPrefix(_firmwareVersionEPick))) {
            latestVersion = _firmwareVersionParser.getVersion(_firmwareVersionEPick);
        } else if (currentPrefix.equals(_firmwareVersionParser.getModelPrefix(_firmwareVersionAirPick))) {
            latestVersion = _firmwareVersionParser.getVersion(_firmwareVersionAirPick);
        }
        return latestVersion;
    }

    private boolean isFirmwareVersionFormatValid(String firmwareVersion) {
        return firmwareVersion.matches(FIRMWARE_VERSION_REGEX_FORMAT);
    }

}
