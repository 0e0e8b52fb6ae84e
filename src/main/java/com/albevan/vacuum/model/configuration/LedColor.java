/*
 * Fixed set of LED colors a vacuum configuration can select.
 */
package com.albevan.vacuum.model.configuration;

public enum LedColor {
	RED, BLUE, PURPLE, GREEN;
}
