/*
 * Declares a single switch that turns automatic scanning on or off.
 */
package com.albevan.device.discovery.service;

public interface GripperAutoScanService {
    public void setAutoScanEnabled(boolean enabled);
}
