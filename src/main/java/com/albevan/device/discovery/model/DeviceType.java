package com.albevan.device.discovery.model;

/**
 * Type of the devices
 */
public enum DeviceType
{
   /**
    * Set by Device.getType from the firmware prefix; UNKNOWN when no prefix matches.
    */
   UNKNOWN, _2F, HAND_E, HAND_E_C10, EPICK, AIRPICK
}
