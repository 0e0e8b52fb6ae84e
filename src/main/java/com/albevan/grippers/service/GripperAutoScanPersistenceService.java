/*
 * Persisted on/off flag for automatic gripper scanning, written and read through two methods.
 */
package com.albevan.grippers.service;

public interface GripperAutoScanPersistenceService {
    void setAutoScanEnabled(boolean autoScanEnabled);

    boolean isAutoScanEnabled();
}
