/*
 * Holds toolbar-edited settings in plain fields only: target vacuum, timeout, blow-off flag and a
 * used flag per grip zone. A new instance starts at a target vacuum of 60, a 5000 ms timeout,
 * blow-off on, and zones 1 and 2 both used.
 */
package com.albevan.vacuum.powerPick.model;

import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.measurement.unit.Units;

import java.util.HashMap;
import java.util.Map;

public class PowerPickToolbarModel {

    private static final int INITIAL_TARGET_VACUUM_PERCENT = 60;
    private static final Quantity<Time> INITIAL_TIMEOUT_MILLISECOND = new Quantity<>(5000.0, Units.MILLISECONDS);
    private static final boolean INITIAL_IS_BLOWOFF_ACTIVATED = true;

    private static final int[] ALL_GRIP_ZONE_IDS = {1,2};
    private static final boolean INITIAL_IS_ZONE_USED = true;

    private int _targetVacuum;
    private Quantity<Time> _timeout;
    private boolean _isBlowoffEnabled;
    private Map<Integer, Boolean> _zonesUsed;

    public PowerPickToolbarModel() {
        _targetVacuum = INITIAL_TARGET_VACUUM_PERCENT;
        _timeout = INITIAL_TIMEOUT_MILLISECOND;
        _isBlowoffEnabled = INITIAL_IS_BLOWOFF_ACTIVATED;
        _zonesUsed = new HashMap<>();

        // Seeds only ids 1 and 2; any other id has no entry until setIsZoneUsed puts one.
        for (int id : ALL_GRIP_ZONE_IDS) {
            _zonesUsed.put(id, INITIAL_IS_ZONE_USED);
        }
    }

    public int getTargetVacuum() {
        return _targetVacuum;
    }

    public void setTargetVacuum(int targetVacuum) {
        _targetVacuum = targetVacuum;
    }

    public Quantity<Time> getTimeout() {
        return _timeout;
    }

    public void setTimeout(Quantity<Time> timeout) {
        _timeout = timeout;
    }

    public boolean isBlowoffEnabled() {
        return _isBlowoffEnabled;
    }

    public void enableBlowoff(boolean isEnabled) {
        _isBlowoffEnabled = isEnabled;
    }

    public boolean isZoneUsed(int id) {
        // Map.get returns null for an id that was never put, and unboxing that null to boolean
        // throws NullPointerException.
        return _zonesUsed.get(id);
    }

    public void setIsZoneUsed(int id, boolean isUsed) {
        _zonesUsed.put(id, isUsed);
    }

    public Map<Integer, Boolean> getZonesSelection() {
        // Returns the live map, not a copy, so puts through it change this model directly.
        return  _zonesUsed;
    }
}
