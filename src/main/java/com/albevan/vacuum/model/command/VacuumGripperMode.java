/*
 * Lists the two gripper modes, each carrying a display string returned by getValue.
 */
package com.albevan.vacuum.model.command;

public enum VacuumGripperMode {
    AUTO("Auto"),
    MANUAL("Manual");
    
    private final String _gripperMode;
    
    VacuumGripperMode(String gripperMode) {
        this._gripperMode = gripperMode;
    }
    
    public String getValue() {
        return _gripperMode;
    }
}
