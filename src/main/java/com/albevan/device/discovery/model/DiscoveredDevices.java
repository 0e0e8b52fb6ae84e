/*
 * Keeps discovered devices in a set and lists them in a fixed slave-id order: 9, then 2, 3 and 4,
 * optionally filtered by family. Devices with any other slave id are stored and counted but appear
 * in no list. Device defines no equals, so set membership is by instance, and two objects with
 * identical data are both kept.
 */
package com.albevan.device.discovery.model;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DiscoveredDevices
{
   //------------------------------------------------------------------------------------------------------------------
   // Attributes
   //------------------------------------------------------------------------------------------------------------------
   private static final ArrayList<Integer> ALLOWED_SLAVE_ID_LIST = Lists.newArrayList(9,2,3,4);
   /**
    * Uses identity, since Device keeps Object's equals and hashCode.
    */
   private final HashSet<Device> _deviceHashSet;

   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   public DiscoveredDevices()
   {
      _deviceHashSet = Sets.newHashSet();
   }

   public int getNumberOfDevices()
   {
      // Counts every stored device, including ones whose slave id is outside the allowed list.
      return _deviceHashSet.size();
   }

   public boolean contains(Device device)
   {
      return _deviceHashSet.contains(device);
   }

   public boolean add(Device device)
   {
      // Returns false only when this same instance is already present.
      return _deviceHashSet.add(device);
   }

   public boolean remove(Device device)
   {
      return _deviceHashSet.remove(device);
   }

   public void clear()
   {
      _deviceHashSet.clear();
   }

   public List<Device> getAdaptiveGrippersList()
   {
      return convertHashSetToSortedListWithDeviceFamilyFilter(DeviceFamily.ADAPTIVE_GRIPPER);
   }

   public List<Device> getVacuumGrippersList()
   {
      return convertHashSetToSortedListWithDeviceFamilyFilter(DeviceFamily.VACUUM_GRIPPER);
   }

   private List<Device> getDeviceList()
   {
      return convertHashSetToSortedList();
   }

   private List<Device> convertHashSetToSortedList()
   {
      ArrayList<Device> deviceList = Lists.newArrayList();

      // The outer loop over allowed ids fixes the result order. For stored ids {3, 9, 7} the
      // result is [9, 3]. Devices that share an id follow HashSet iteration order, which is not
      // defined.
      for (int slaveId : ALLOWED_SLAVE_ID_LIST)
      {
         for (Device device : _deviceHashSet)
         {
            if (slaveId == device.getSlaveId())
            {
               deviceList.add(device);
            }
         }
      }
      return deviceList;
   }

   private List<Device> convertHashSetToSortedListWithDeviceFamilyFilter(DeviceFamily deviceFamily)
   {
      ArrayList<Device> deviceList = Lists.newArrayList();

      for (int slaveId : ALLOWED_SLAVE_ID_LIST)
      {
         for (Device device : _deviceHashSet)
         {
            // Family is derived from each device's firmware version, so devices of UNKNOWN family
            // appear in neither the adaptive nor the vacuum list.
            if (slaveId == device.getSlaveId() && device.getFamily().equals(deviceFamily))
            {
               deviceList.add(device);
            }
         }
      }
      return deviceList;
   }

   public List<Integer> getSlaveIdList()
   {
      ArrayList<Integer> slaveIdList = Lists.newArrayList();
      // Adds one entry per listed device: two devices with id 2 give [2, 2], and ids outside the
      // allowed list are absent.
      for (Device device : getDeviceList())
      {
         slaveIdList.add(device.getSlaveId());
      }
      return slaveIdList;
   }

   public List<Integer> getAllowedSlaveIdList()
   {
      // Returns a copy, so callers cannot change the shared static list.
      ArrayList<Integer> allowedSlaveIdList = new ArrayList<>(ALLOWED_SLAVE_ID_LIST.size());
      allowedSlaveIdList.addAll(ALLOWED_SLAVE_ID_LIST);
      return allowedSlaveIdList;
   }
}
