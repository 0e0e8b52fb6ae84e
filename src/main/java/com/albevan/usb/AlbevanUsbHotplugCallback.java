/*
 * Turns libusb hotplug events into two hooks for subclasses: a device arriving calls
 * usbDevicePlugged, a device leaving calls usbDeviceUnplugged, and any other event code is
 * ignored.
 */
package com.albevan.usb;

import org.usb4java.Context;
import org.usb4java.Device;
import org.usb4java.HotplugCallback;
import org.usb4java.LibUsb;

public abstract class AlbevanUsbHotplugCallback implements HotplugCallback {
    @Override
    public int processEvent(Context context, Device device, int event, Object userData) {
        if (event == LibUsb.HOTPLUG_EVENT_DEVICE_ARRIVED) {
            usbDevicePlugged();
        } else if (event == LibUsb.HOTPLUG_EVENT_DEVICE_LEFT) {
            usbDeviceUnplugged();
        }
        // Returning 0 keeps this callback registered, because libusb deregisters a callback that
        // returns nonzero.
        return 0;
    }

    public abstract void usbDevicePlugged();

    public abstract void usbDeviceUnplugged();
}
