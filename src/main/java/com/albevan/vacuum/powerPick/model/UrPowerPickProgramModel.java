/*
 * Keeps the settings of one PowerPick program node in its DataModel, one key per setting, and
 * returns a fixed default for any key never written. Every setter runs its write inside
 * UndoRedoManager.recordChanges so each change is recorded as an undoable step. Durations cross
 * the interface as Quantity<Time> but are stored as whole milliseconds in int keys, and the vacuum
 * action is stored as its int value. Grip zone use is kept under one key per zone id, 1 and 2.
 */
package com.albevan.vacuum.powerPick.model;

import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UrPowerPickProgramModel implements PowerPickProgramModel {

    private static final String GRIP_ZONE_USED_KEY = "gripZoneUsed";
    private static final String VACUUM_ACTION_KEY = "vacuumAction";
    private static final String TARGET_VACUUM_KEY = "targetVacuum";
    private static final String FIXED_WAIT_DURATION_KEY = "fixedWaitDuration";
    private static final String MINIMUM_VACUUM_KEY = "minimumVacuum";
    private static final String MINIMUM_DURATION_KEY = "minimumDuration";
    private static final String VACUUM_TIMEOUT_KEY = "vacuumTimeout";
    private static final String MUST_WAIT_FOR_VACUUM_KEY = "mustWaitForVacuum";
    private static final String MUST_STOP_BELOW_MINIMUM_VACUUM_KEY = "mustStopProgramIfBelowMinimumVacuum";
    private static final String RELEASE_VACUUM_THRESHOLD_KEY = "releaseVacuumThreshold";
    private static final String ENABLE_BLOWOFF_KEY = "enableBlowoff";
    private static final String BLOWOFF_DURATION_KEY = "blowoffDuration";

    /**
     * Zone ids that getZonesSelection and hasAtLeastOneZoneSelected visit; setGripZoneUsed accepts
     * any id, but keys for other ids are never read back here.
     */
    private static final int[] ALL_GRIP_ZONE_IDS = {1, 2};
    /**
     * Unset zones read as used, so a fresh node has both zones selected.
     */
    private static final boolean DEFAULT_GRIP_ZONE_USED_VALUE = true;
    private static final int DEFAULT_VACUUM_ACTION_VALUE = VacuumCommandAction.GRIP.getValue();
    private static final int DEFAULT_FIXED_WAIT_DURATION_MILLISECONDS = 100;

    private static final int DEFAULT_MINIMUM_VACUUM_VALUE = 40;
    private static final int DEFAULT_MINIMUM_DURATION_VALUE = 0;
    /**
     * 5000 here is milliseconds and reads back as a 5000 ms Quantity, while the vacuum levels
     * above are plain ints with no unit attached.
     */
    private static final int DEFAULT_VACUUM_TIMEOUT_VALUE = 5000;
    private static final boolean DEFAULT_MUST_WAIT_FOR_TARGET_VACUUM_REACHED_VALUE = true;
    private static final boolean DEFAULT_MUST_STOP_BELOW_MINIMUM_VACUUM_VALUE = false;
    private static final int DEFAULT_RELEASE_VACUUM_THRESHOLD_VALUE = 10;
    private static final boolean DEFAULT_ENABLE_BLOWOFF_VALUE = true;
    private static final int DEFAULT_BLOWOFF_DURATION_MILLISECONDS = 1000;

    private final DataModel _dataModel;
    private final UndoRedoManager _undoRedoManager;
    /**
     * Supplies the target vacuum default, which depends on the gripper model.
     */
    private final PowerPickProgramModelDefaultValueProvider _defaultValueProvider;

    @Inject
    public UrPowerPickProgramModel(DataModel dataModel,
                                   UndoRedoManager undoRedoManager,
                                   PowerPickProgramModelDefaultValueProvider defaultValueProvider) {
        _dataModel = dataModel;
        _undoRedoManager = undoRedoManager;
        _defaultValueProvider = defaultValueProvider;
    }

    @Override
    public void setGripZoneUsed(int zoneId, boolean isUsed) {
        // The write runs inside recordChanges so the undo/redo manager records it as a single
        // change.
        _undoRedoManager.recordChanges(() -> _dataModel.set(createZoneUsedKey(zoneId), isUsed));
    }

    @Override
    public Map<Integer, Boolean> getZonesSelection() {
        // Builds a fresh map on each call, so edits to the returned map never reach the DataModel;
        // use setGripZoneUsed to change a zone.
        Map<Integer, Boolean> zonesSelection = new HashMap<>();

        for (Integer id: ALL_GRIP_ZONE_IDS) {
            zonesSelection.put(id, isGripZoneUsed(id));
        }

        return zonesSelection;
    }

    @Override
    public boolean hasAtLeastOneZoneSelected() {
        // Stops at the first used zone; because unset zones default to used, this is false only
        // when zones 1 and 2 were both set to false.
        for (Integer id: ALL_GRIP_ZONE_IDS) {
            if (isGripZoneUsed(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVacuumAction(VacuumCommandAction action) {
        // Stores the enum's int value, not its name, and getVacuumAction turns it back with
        // VacuumCommandAction.valueOf.
        _undoRedoManager.recordChanges(() -> _dataModel.set(VACUUM_ACTION_KEY, action.getValue()));
    }

    @Override
    public VacuumCommandAction getVacuumAction() {
        // Falls back to GRIP's int value when no action was ever stored.
        int actionValue = _dataModel.get(VACUUM_ACTION_KEY, DEFAULT_VACUUM_ACTION_VALUE);
        return VacuumCommandAction.valueOf(actionValue);
    }

    @Override
    public void setTargetVacuum(int targetVacuum) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(TARGET_VACUUM_KEY, targetVacuum));
    }

    @Override
    public int getTargetVacuum() {
        // The default argument is evaluated on every call, even when a value is stored, so the
        // gripper model is queried each time and a non-PowerPick model throws here.
        return _dataModel.get(TARGET_VACUUM_KEY, _defaultValueProvider.getDefaultTargetVacuumValue());
    }

    @Override
    public void setFixedWaitDuration(Quantity<Time> fixedWaitDuration) {
        // Converts to milliseconds and keeps the int part, so 2.5 s stores 2500 and 0.4 ms stores
        // 0.
        _undoRedoManager.recordChanges(() -> _dataModel.set(FIXED_WAIT_DURATION_KEY, fixedWaitDuration.getValue(Units.MILLISECONDS).intValue()));
    }

    @Override
    public Quantity<Time> getFixedWaitDuration() {
        int fixedWaitDuration = _dataModel.get(FIXED_WAIT_DURATION_KEY, DEFAULT_FIXED_WAIT_DURATION_MILLISECONDS);
        // Rebuilds a Quantity in milliseconds from the stored int, 100 ms when unset; callers
        // convert to other units themselves.
        return new Quantity<>(fixedWaitDuration, Units.MILLISECONDS);
    }

    @Override
    public void setMinimumVacuum(int minimumVacuum) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(MINIMUM_VACUUM_KEY, minimumVacuum));
    }

    @Override
    public int getMinimumVacuum() {
        return _dataModel.get(MINIMUM_VACUUM_KEY, DEFAULT_MINIMUM_VACUUM_VALUE);
    }

    @Override
    public void setMinimumDuration(Quantity<Time> minimumDuration) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(MINIMUM_DURATION_KEY, minimumDuration.getValue(Units.MILLISECONDS).intValue()));
    }

    @Override
    public Quantity<Time> getMinimumDuration() {
        // With no stored value this yields 0 ms.
        int minimumDuration = _dataModel.get(MINIMUM_DURATION_KEY, DEFAULT_MINIMUM_DURATION_VALUE);
        return new Quantity<>(minimumDuration, Units.MILLISECONDS);
    }

    @Override
    public void setVacuumTimeout(Quantity<Time> vacuumTimeout) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(VACUUM_TIMEOUT_KEY, vacuumTimeout.getValue(Units.MILLISECONDS).intValue()));
    }

    @Override
    public Quantity<Time> getVacuumTimeout() {
        int vacuumTimeout = _dataModel.get(VACUUM_TIMEOUT_KEY, DEFAULT_VACUUM_TIMEOUT_VALUE);
        return new Quantity<>(vacuumTimeout, Units.MILLISECONDS);
    }

    @Override
    public void setMustWaitForVacuum(boolean shouldWait) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(MUST_WAIT_FOR_VACUUM_KEY, shouldWait));
    }

    @Override
    public boolean mustWaitForVacuum() {
        // Unset reads as true, while the stop flag below reads as false when unset.
        return _dataModel.get(MUST_WAIT_FOR_VACUUM_KEY, DEFAULT_MUST_WAIT_FOR_TARGET_VACUUM_REACHED_VALUE);
    }

    @Override
    public void setMustStopProgramIfBelowMinimumVacuum(boolean mustStopBelowMinimum) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(MUST_STOP_BELOW_MINIMUM_VACUUM_KEY, mustStopBelowMinimum));
    }

    @Override
    public boolean mustStopProgramIfBelowMinimumVacuum() {
        return _dataModel.get(MUST_STOP_BELOW_MINIMUM_VACUUM_KEY, DEFAULT_MUST_STOP_BELOW_MINIMUM_VACUUM_VALUE);
    }

    @Override
    public void setReleaseVacuumThreshold(int releaseVacuumThreshold) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(RELEASE_VACUUM_THRESHOLD_KEY, releaseVacuumThreshold));
    }

    @Override
    public int getReleaseVacuumThreshold() {
        // Plain int level like target and minimum vacuum, 10 when unset; neither set nor get
        // checks its range.
        return _dataModel.get(RELEASE_VACUUM_THRESHOLD_KEY, DEFAULT_RELEASE_VACUUM_THRESHOLD_VALUE);
    }

    @Override
    public void enableBlowoff(boolean isEnabled) {
        _undoRedoManager.recordChanges(() -> _dataModel.set(ENABLE_BLOWOFF_KEY, isEnabled));
    }

    @Override
    public boolean isBlowoffEnabled() {
        return _dataModel.get(ENABLE_BLOWOFF_KEY, DEFAULT_ENABLE_BLOWOFF_VALUE);
    }

    @Override
    public void setBlowoffDuration(Quantity<Time> blowoffDuration) {
        // Stored as whole milliseconds, truncated to int; the default read back is 1000 ms.
        _undoRedoManager.recordChanges(() -> _dataModel.set(BLOWOFF_DURATION_KEY, blowoffDuration.getValue(Units.MILLISECONDS).intValue()));
    }

    @Override
    public Quantity<Time> getBlowoffDuration() {
        int blowoffDuration = _dataModel.get(BLOWOFF_DURATION_KEY, DEFAULT_BLOWOFF_DURATION_MILLISECONDS);
        return new Quantity<>(blowoffDuration, Units.MILLISECONDS);
    }

    private boolean isGripZoneUsed(Integer id){
        // Reads the gripZoneUsed key for this id, true if never set.
        return _dataModel.get(createZoneUsedKey(id), DEFAULT_GRIP_ZONE_USED_VALUE);
    }

    private String createZoneUsedKey(int zoneId){
        // Appends the id to the base key, so zone 1 gives gripZoneUsed1 and zone 2 gives
        // gripZoneUsed2.
        return GRIP_ZONE_USED_KEY + zoneId;
    }
}
