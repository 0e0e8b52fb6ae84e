/*
 * Wraps the usb4java libusb hotplug API around the default libusb context. initialize sets up the
 * context and starts one background task that polls for events; addHotplugCallback registers
 * callbacks for a vendor and product pair; stop ends polling, deregisters every recorded handle
 * and exits libusb. The callbacks run on the polling thread, because libusb invokes hotplug
 * callbacks while it handles events. Call initialize before adding callbacks and stop last; the
 * handle list and the executor field are shared across these calls.
 */
package com.albevan.commons.usb;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.usb4java.Context;
import org.usb4java.HotplugCallback;
import org.usb4java.HotplugCallbackHandle;
import org.usb4java.LibUsb;
import org.usb4java.LibUsbException;

public class UsbHotplugListener
{
   //------------------------------------------------------------------------------------------------------------------
   // Attributes
   //------------------------------------------------------------------------------------------------------------------

   private static final Logger LOGGER = LoggerFactory.getLogger(UsbHotplugListener.class);

   /**
    * A zero timeout makes each handleEventsTimeout call process pending events and return at once
    * instead of blocking.
    */
   private static final int HOTPLUG_NON_BLOCKING_TIMEOUT = 0;
   /**
    * Pause between polls. Events are picked up within about a second, and stop may wait about this
    * long for the loop to finish.
    */
   private static final int USB_HOTPLUG_LISTENER_SLEEP_MS = 1000;

   private final List<HotplugCallbackHandle> _listHotplugCallbackHandle = Lists.newArrayList();

   private final HotplugHandler _hotplugHandler = new HotplugHandler();

   private ListeningExecutorService _executor;

   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   /**
    * Initialise Libusb and start hotplug handler
    *
    * @throws LibUsbException
    */
   public void initialize()
   {
      //Initialize the libusb context
      init();
   }

   /**
    * Add an hotplug callback on a device that is called on callback event
    *
    * @param usbDevice       usb device id
    * @param hotplugCallback hotplug callback
    * @throws LibUsbException
    */
   public HotplugCallbackHandle addHotplugCallback(UsbDevice usbDevice, HotplugCallback hotplugCallback)
   {
      HotplugCallbackHandle hotplugCallbackHandle = new HotplugCallbackHandle();
      _listHotplugCallbackHandle.add(hotplugCallbackHandle);
      // A null context means the default context set up by init. HOTPLUG_ENUMERATE also fires
      // ARRIVED for matching devices that are already plugged in, and the device class is not
      // filtered.
      int result = LibUsb.hotplugRegisterCallback(null, LibUsb.HOTPLUG_EVENT_DEVICE_ARRIVED | LibUsb.HOTPLUG_EVENT_DEVICE_LEFT, LibUsb.HOTPLUG_ENUMERATE,
            usbDevice.getUsbVendorId(), usbDevice.getUsbProductId(), LibUsb.HOTPLUG_MATCH_ANY, hotplugCallback, null, hotplugCallbackHandle);
      if (result != LibUsb.SUCCESS)
      {
         // The exception carries the libusb error code.
         throw new LibUsbException("LibUsb.Register.Callback.Failed", result);
      }

      return hotplugCallbackHandle;

   }

   /**
    * @param hotplugCallbackHandle hotplug callback handle to remove the callback
    */
   public void removeHotplugCallback(HotplugCallbackHandle hotplugCallbackHandle)
   {
      _listHotplugCallbackHandle.remove(hotplugCallbackHandle);
      // Removing the handle from the list first keeps stop from deregistering it a second time.
      LibUsb.hotplugDeregisterCallback(null, hotplugCallbackHandle);
   }

   public void stop()
   {
      // The flag is set first so the loop exits at its next check. Only then does the wait below
      // finish, since shutdown does not interrupt the running task.
      _hotplugHandler.abort();
      if (_executor != null)
      {
         _executor.shutdown();
         try
         {
            _executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
         }
         catch (InterruptedException e)
         {
            // The interrupt flag is restored and cleanup continues, so callbacks are still
            // deregistered and libusb still exits.
            Thread.currentThread().interrupt();
         }
      }
      for (HotplugCallbackHandle hotplugCallbackHandle : _listHotplugCallbackHandle)
         LibUsb.hotplugDeregisterCallback(null, hotplugCallbackHandle);

      // This runs after deregistration because the handles belong to the default context that exit
      // releases.
      LibUsb.exit(null);
   }

   private void init()
   {
      int result = LibUsb.init(null);
      if (result != LibUsb.SUCCESS)
      {
         throw new LibUsbException("LibUsb.Initialize.Failed", result);
      }

      // Check if Hotplug is available
      if (!LibUsb.hasCapability(LibUsb.CAP_HAS_HOTPLUG))
      {
         // Releases the context just created, so a failed initialize leaves libusb uninitialised.
         LibUsb.exit(null);
         throw new LibUsbException("LibUsb.NotSupported", result);
      }

      startHotplugHandler();
   }

   private void startHotplugHandler()
   {
      // A single thread runs exactly one polling loop. The listening decorator is needed to attach
      // the completion callback below.
      _executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
      ListenableFuture<Void> hotplugHandlerResult = _executor.submit(_hotplugHandler);
      // The direct executor runs the logging callback on whichever thread completes the future,
      // here the polling thread.
      Futures.addCallback(hotplugHandlerResult, new FutureHotplugHandlerCallback(), MoreExecutors.directExecutor());
   }

   //------------------------------------------------------------------------------------------------------------------
   // Internal class
   //------------------------------------------------------------------------------------------------------------------

   private class FutureHotplugHandlerCallback implements FutureCallback<Void>
   {
      @Override
      public void onSuccess(Void result)
      {
         LOGGER.info("USB hotplug handler terminated successfully");
      }

      @Override
      public void onFailure(Throwable t)
      {
         LOGGER.error("USB hotplug handler failed: {0}", t);
      }
   }

   private class HotplugHandler implements Callable<Void>
   {
      /**
       * volatile so that the flag written by stop on another thread is seen by the polling loop.
       */
      private volatile boolean _abort;

      void abort()
      {
         _abort = true;
      }

      @Override
      public Void call()
      {
         while (!_abort)
         {
            // Order per pass: handle events, sleep, then check the result. A failing call is
            // reported only after the sleep.
            int result = LibUsb.handleEventsTimeout((Context)null, HOTPLUG_NON_BLOCKING_TIMEOUT);
            try
            {
               Thread.sleep(USB_HOTPLUG_LISTENER_SLEEP_MS);
            }
            catch (Exception e)
            {
               LOGGER.error("sleep failed: {0}", e);
               // An interrupted sleep ends the loop normally, so the future completes and
               // onSuccess logs it.
               return null;
            }
            if (result != LibUsb.SUCCESS)
            {
               // Thrown out of call, this ends polling and completes the future exceptionally,
               // which routes it to onFailure.
               throw new LibUsbException("LibUsb.HandlingEvents.Failed", result);
            }
         }
         return null;
      }
   }
}
