package com.albevan.device.discovery.model;

/**
 * Device family of the devices
 */
public enum DeviceFamily
{
   /**
    * Set by Device.getFamily from the firmware prefix; UNKNOWN when no prefix matches.
    */
   UNKNOWN, ADAPTIVE_GRIPPER, VACUUM_GRIPPER
}
