/*
 * Persists installation settings in the URCap DataModel under three fixed keys: the legacy script
 * flag, the auto scan flag and the vacuum gripper model. Each getter reads with a default, so an
 * installation that never saved a value reads legacy off, auto scan on and the EPICK_AIRPICK
 * model.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.google.inject.Inject;
import com.albevan.vacuum.infra.robot.VacuumInstallationModel;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.ur.urcap.api.domain.data.DataModel;

public class UrVacuumInstallationModel implements VacuumInstallationModel {
    private static final String USE_LEGACY_SCRIPT_ENABLED_KEY = "useLegacyScriptEnabled";
    private static final String AUTO_SCAN_ENABLED_KEY = "autoScanEnabled";
    private static final String VACUUM_GRIPPER_MODEL_KEY = "vacuumGripperModel";

    private static final boolean DEFAULT_USE_LEGACY_SCRIPT_ENABLED = false;
    private static final boolean DEFAULT_AUTO_SCAN_ENABLED = true;
    /**
     * The default is kept as a name string because the model is stored as its name, not as the
     * enum.
     */
    private static final String DEFAULT_VACUUM_GRIPPER_MODEL = VacuumGripperModel.EPICK_AIRPICK.getName();

    private final DataModel _dataModel;

    @Inject
    public UrVacuumInstallationModel(DataModel dataModel) {
        _dataModel = dataModel;
    }

    public boolean isLegacyScriptEnabled() {
        return _dataModel.get(USE_LEGACY_SCRIPT_ENABLED_KEY, DEFAULT_USE_LEGACY_SCRIPT_ENABLED);
    }

    public void setLegacyScriptEnabled(boolean isUseLegacyScriptEnabled) {
        _dataModel.set(USE_LEGACY_SCRIPT_ENABLED_KEY, isUseLegacyScriptEnabled);
    }

    public boolean isAutoScanEnabled() {
        return _dataModel.get(AUTO_SCAN_ENABLED_KEY, DEFAULT_AUTO_SCAN_ENABLED);
    }

    public void setAutoScanEnabled(boolean enabled) {
        _dataModel.set(AUTO_SCAN_ENABLED_KEY, enabled);
    }

    @Override
    public void setVacuumGripperModel(VacuumGripperModel vacuumGripperModel) {
        // Only the name is written; getVacuumGripperModel turns it back into an enum through
        // VacuumGripperModel.fromName, so names must round-trip.
        _dataModel.set(VACUUM_GRIPPER_MODEL_KEY, vacuumGripperModel.getName());
    }

    @Override
    public VacuumGripperModel getVacuumGripperModel() {
        // When the key is absent, the EPICK_AIRPICK name is returned and converted like any stored
        // name.
        String modelName = _dataModel.get(VACUUM_GRIPPER_MODEL_KEY, DEFAULT_VACUUM_GRIPPER_MODEL);
        return VacuumGripperModel.fromName(modelName);
    }
}
