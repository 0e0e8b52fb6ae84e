/*
 * Immutable record of one discovered device: its slave id, firmware version and serial number.
 * Type and family are not stored; both are derived on each call from the start of the firmware
 * version, so they always agree with it. The static isC10Gripper works on a model number supplied
 * by the caller, not on instance state.
 */
package com.albevan.device.discovery.model;

public class Device
{
   //------------------------------------------------------------------------------------------------------------------
   // Attributes
   //------------------------------------------------------------------------------------------------------------------
   private static final int DEFAULT_SLAVE_ID = -1;
   private static final String DEFAULT_FIRMWARE_VERSION = "";
   private static final String DEFAULT_SERIAL_NUMBER = "";
   private static final DeviceType DEFAULT_TYPE = DeviceType.UNKNOWN;
   private static final DeviceFamily DEFAULT_FAMILY = DeviceFamily.UNKNOWN;
   /**
    * Each prefix is matched with startsWith against the firmware version and maps to one
    * DeviceType.
    */
   private static final String _2F_FIRMWARE_PREFIX = "GC";
   private static final String HAND_E_FIRMWARE_PREFIX = "GD";
   private static final String EPICK_FIRMWARE_PREFIX = "GU";
   private static final String AIRPICK_FIRMWARE_PREFIX = "GV";
   private static final int C10_MODEL_NUMBER = 2;
   private final int _slaveId;
   private final String _firmwareVersion;
   private final String _serialNumber;

   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   public Device()
   {
      this(DEFAULT_SLAVE_ID, DEFAULT_FIRMWARE_VERSION, DEFAULT_SERIAL_NUMBER);
   }

   public Device(int slaveId, String firmwareVersion, String serialNumber)
   {
      _slaveId = slaveId;
      // There is no null check, so a null firmware version makes getType and getFamily throw
      // NullPointerException.
      _firmwareVersion = firmwareVersion;
      _serialNumber = serialNumber;
   }

   public int getSlaveId()
   {
      return _slaveId;
   }

   public String getFirmwareVersion()
   {
      return _firmwareVersion;
   }

   public DeviceType getType()
   {
      //Default type
      DeviceType gripperType = DEFAULT_TYPE;

      // Prefixes are tested in order; for example, a version starting with "GD" gives HAND_E. No
      // prefix here yields HAND_E_C10.
      if (_firmwareVersion.startsWith(_2F_FIRMWARE_PREFIX))
      {
         gripperType = DeviceType._2F;
      }
      else if (_firmwareVersion.startsWith(HAND_E_FIRMWARE_PREFIX))
      {
         gripperType = DeviceType.HAND_E;
      }
      else if (_firmwareVersion.startsWith(EPICK_FIRMWARE_PREFIX))
      {
         gripperType = DeviceType.EPICK;
      }
      else if (_firmwareVersion.startsWith(AIRPICK_FIRMWARE_PREFIX))
      {
         gripperType = DeviceType.AIRPICK;
      }

      return gripperType;
   }

   public DeviceFamily getFamily()
   {
      DeviceFamily deviceFamily = DEFAULT_FAMILY;
      // Groups the same four prefixes as getType, GC and GD as adaptive and GU and GV as vacuum.
      // Keep both methods in step when a prefix changes.
      if (_firmwareVersion.startsWith(_2F_FIRMWARE_PREFIX) || _firmwareVersion.startsWith(HAND_E_FIRMWARE_PREFIX))
      {
         deviceFamily = DeviceFamily.ADAPTIVE_GRIPPER;
      }
      else if (_firmwareVersion.startsWith(EPICK_FIRMWARE_PREFIX) || _firmwareVersion.startsWith(AIRPICK_FIRMWARE_PREFIX))
      {
         deviceFamily = DeviceFamily.VACUUM_GRIPPER;
      }
      return deviceFamily;
   }

   public String getSerialNumber()
   {
      return _serialNumber;
   }

   public static boolean isC10Gripper(int modelNumber)
   {
      // Compares the given number against one fixed model number. Nothing on the instance is read.
      return modelNumber == C10_MODEL_NUMBER;
   }
}
