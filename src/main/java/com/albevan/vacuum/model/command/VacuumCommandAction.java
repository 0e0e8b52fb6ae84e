/*
 * Enumerates the command actions, each tied to a fixed integer code, and maps codes back to
 * constants through a lookup table filled once when the class loads.
 */
package com.albevan.vacuum.model.command;

import java.util.HashMap;
import java.util.Map;

public enum VacuumCommandAction {
    GRIP(0, "GRIP"),
    RELEASE(1, "RELEASE"),
    RESET_FAULTS(2, "RESET_FAULTS"),
    NO_ACTION(3, "NO_ACTION");
    
    private static final Map<Integer, VacuumCommandAction> _commandActionValuesMap = new HashMap<Integer, VacuumCommandAction>();
    
    static {
        for (VacuumCommandAction commandAction: values()) {
            _commandActionValuesMap.put(commandAction.getValue(), commandAction);
        }
    }
    
    private final int _commandAction;
    private final String _name;
    
    VacuumCommandAction(int commandAction, String name) {
        this._commandAction = commandAction;
        this._name = name;
    }
    
    public int getValue() {
        return _commandAction;
    }
    
    public String getName() {
        return _name;
    }
    
    /**
     * Looks the code up in the table: 2 gives RESET_FAULTS, while a code with no constant, such as
     * 7, gives null rather than an exception.
     */
    public static VacuumCommandAction valueOf(int commandAction) {
        return _commandActionValuesMap.get(commandAction);
    }
}
