/*
 * Holds one grip zone's settings as the installation screen shows them: its id and the display
 * names of its blow-off output, vacuum output and vacuum-level input. The fields are final and set
 * only by the constructor. Equality covers all four values.
 */
package com.albevan.vacuum.ui.installation.powerPick;

import com.google.common.base.Objects;

public class GripZoneConfigurationDto {

    private final int _id;
    private final String _blowoffOutputName;
    private final String _vacuumOutputName;
    private final String _vacuumLevelInputName;

    public GripZoneConfigurationDto(int id, String blowoffOutputName, String vacuumOutputName, String vacuumLevelInputName) {
        _id = id;
        _blowoffOutputName = blowoffOutputName;
        _vacuumOutputName = vacuumOutputName;
        _vacuumLevelInputName = vacuumLevelInputName;
    }

    public int getId() {
        return _id;
    }

    public String getBlowoffOutputName() {
        return _blowoffOutputName;
    }

    public String getVacuumOutputName() {
        return _vacuumOutputName;
    }

    public String getVacuumLevelInputName() {
        return _vacuumLevelInputName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        GripZoneConfigurationDto that = (GripZoneConfigurationDto) o;
        // The name fields may be null, and Guava's Objects.equal treats two nulls as equal.
        return getId() == that.getId() &&
               Objects.equal(getBlowoffOutputName(), that.getBlowoffOutputName()) &&
               Objects.equal(getVacuumOutputName(), that.getVacuumOutputName()) &&
               Objects.equal(getVacuumLevelInputName(), that.getVacuumLevelInputName());
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, which keeps the two consistent.
        return Objects.hashCode(getId(), getBlowoffOutputName(), getVacuumOutputName(), getVacuumLevelInputName());
    }

}
