/*
 * Stores one grip zone's output and input names in a shared DataModel, keeping zones apart by
 * appending the zone id to three base keys. Getters fall back to fixed defaults for unset keys, so
 * the configuration checks use DataModel.isSet rather than comparing values read back. No value is
 * cached: every call goes straight to the DataModel.
 */
package com.albevan.vacuum.powerPick.model;

import com.google.common.base.Objects;
import com.ur.urcap.api.domain.data.DataModel;

public class UrGripZoneModel implements GripZoneModel {

    /**
     * Base keys only; createKey turns them into powerPickBlowOffDigitalOutputName2 and so on for
     * zone 2.
     */
    private static final String POWER_PICK_BLOW_OFF_OUTPUT_NAME_KEY = "powerPickBlowOffDigitalOutputName";
    private static final String POWER_PICK_VACUUM_OUTPUT_NAME_KEY = "powerPickVacuumDigitalOutputName";
    private static final String POWER_PICK_VACUUM_LEVEL_INPUT_NAME_KEY = "powerPickVacuumLevelInputName";

    private static final String DEFAULT_OUTPUT_NAME_VALUE = "";
    private static final String DEFAULT_INPUT_NAME_VALUE = "";

    private static final String NOT_USED_INPUT_NAME_VALUE = "None";

    private final int _id;
    private final DataModel _dataModel;

    public UrGripZoneModel(int id, DataModel dataModel) {
        _id = id;
        _dataModel = dataModel;
    }

    @Override
    public int getId() {
        return _id;
    }

    @Override
    public void setBlowoffDigitalOutput(String blowoffOutputName) {
        _dataModel.set(createKey(POWER_PICK_BLOW_OFF_OUTPUT_NAME_KEY), blowoffOutputName);
    }

    @Override
    public String getBlowoffDigitalOutput() {
        // Gives the default when the key was never set, so a value read here cannot tell unset
        // apart from set to the default.
        return _dataModel.get(createKey(POWER_PICK_BLOW_OFF_OUTPUT_NAME_KEY), DEFAULT_OUTPUT_NAME_VALUE);
    }

    @Override
    public void setVacuumDigitalOutput(String vacuumOutputName) {
        _dataModel.set(createKey(POWER_PICK_VACUUM_OUTPUT_NAME_KEY), vacuumOutputName);
    }

    @Override
    public String getVacuumDigitalOutput() {
        return _dataModel.get(createKey(POWER_PICK_VACUUM_OUTPUT_NAME_KEY), DEFAULT_OUTPUT_NAME_VALUE);
    }

    @Override
    public void setVacuumLevelAnalogInput(String vacuumLevelInputName) {
        _dataModel.set(createKey(POWER_PICK_VACUUM_LEVEL_INPUT_NAME_KEY), vacuumLevelInputName);
    }

    @Override
    public String getVacuumLevelAnalogInput() {
        return _dataModel.get(createKey(POWER_PICK_VACUUM_LEVEL_INPUT_NAME_KEY), DEFAULT_INPUT_NAME_VALUE);
    }

    @Override
    public boolean isConfigured(){
        // True only when all three keys exist, whatever they hold; a zone whose input is None
        // still counts as configured.
        return _dataModel.isSet(createKey(POWER_PICK_BLOW_OFF_OUTPUT_NAME_KEY)) &&
                _dataModel.isSet(createKey(POWER_PICK_VACUUM_OUTPUT_NAME_KEY)) &&
                _dataModel.isSet(createKey(POWER_PICK_VACUUM_LEVEL_INPUT_NAME_KEY));
    }

    @Override
    public boolean isVacuumInputConfiguredAndUsed(){
        // Set to None gives false, any other name gives true, and never set gives false before any
        // value is compared.
        return  _dataModel.isSet(createKey(POWER_PICK_VACUUM_LEVEL_INPUT_NAME_KEY))
                && !getVacuumLevelAnalogInput().equals(NOT_USED_INPUT_NAME_VALUE);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UrGripZoneModel that = (UrGripZoneModel) o;
        // Compares id and DataModel only, matching hashCode, since the stored values live in the
        // DataModel rather than in this object.
        return _id == that._id &&
                Objects.equal(_dataModel, that._dataModel);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_id, _dataModel);
    }

    private String createKey(String originalKey){
        return originalKey + _id;     // Installation setting keys end with the grip zone id.
    }
}
