/*
 * Lists the gripper driver commands, each bound to a short mnemonic that toString returns.
 * Printing or concatenating a constant therefore yields, for example, "GTO" for GO_TO rather than
 * the constant name. Most mnemonics are three letters, but some, such as "MDL_NUM" or "SCN_BLOCK",
 * are longer.
 */
package com.albevan.gripper.infra.gripper;

/**
 * Define Gripper commands.
 */
public enum DriverCommand {

	ACTIVATE("ACT"),
	AUTO_RELEASE_DIRECTION("ARD"),
	AUTOMATIC_RELEASE("ATR"),
	CYCLES("NCY"),
	DRIVER_STATUS("DRI"),
	DRIVER_VERSION("VER"),
	FAULT("FLT"),
	FIRMWARE_VERSION("FWV"),
	MODEL_NUMBER("MDL_NUM"),
	FORCE("FOR"),
	GO_TO("GTO"),
	GRIPPER_STATUS("STA"),
	VACUUM_STATUS("VST"),
	NEW_SLAVE_ID("NID"),
	OBJECT_STATUS("OBJ"),
	POSITION("POS"),
	POSITION_REQUEST("PRE"),
	SCAN("SCN"),
	BLOCKING_SCAN("SCN_BLOCK"),
	AUTO_SCAN_ENABLED("AUTO_SCN"),
	SLAVE_ID("SID"),
	SPEED("SPE"),
	SERIAL_NUMBER("SNU"),
	PRODUCTION_YEAR("PYE"),
	UPGRADE_FIRMWARE("UPG"),
	GRIPPER_MODE("MOD"),
	MAXIMUM_SUPPLY_CURRENT("MSC"),
	NUMBER_OF_SECONDS_PUMP_IS_ON("PON"),
	NUMBER_OF_PUMP_ACTIVATIONS("NPA"),
	JUMP_TO_BOOTLOADER("BLD"),
	ENABLE_TOOL_PORT("TOOL"),
	MUTE_SCAN("MUTE");

    private final String _value;

    private DriverCommand(final String value) {
        _value = value;
    }

    /**
     * Only toString is overridden: name() and valueOf still use the constant names, so
     * valueOf("GTO") throws IllegalArgumentException.
     */
    @Override
    public String toString() {
        return _value;
    }
}
