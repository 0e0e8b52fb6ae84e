/*
 * Callback for a new count of active zones, passed as a plain int.
 */
package com.albevan.vacuum.service;

public interface PowerPickActiveZonesChangeListener {
    void onActiveZonesChange(int numberOfActiveZones);
}
