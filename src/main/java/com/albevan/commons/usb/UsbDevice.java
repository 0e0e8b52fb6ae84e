package com.albevan.commons.usb;

/**
 * Identifies a kind of USB device; -1 stands for any id.
 */
public interface UsbDevice
{
   int getUsbVendorId();

   int getUsbProductId();
}
