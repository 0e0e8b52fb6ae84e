package com.albevan.gui.swing.button;

/**
 * How strongly a button asks to be pressed: level 1 is the main action, level 2 a secondary one.
 */
public enum ActionLevel {
	LEVEL_1_ACTION_MUST_BE_TAKEN,
	LEVEL_2_ACTION_MAY_BE_TAKEN
}
