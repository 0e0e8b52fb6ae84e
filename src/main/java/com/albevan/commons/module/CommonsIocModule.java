/*
 * Guice module that binds ScheduledExecutorService to a provider creating a new single-thread
 * scheduled executor; the binding has no scope, so each injection point gets its own executor.
 */
package com.albevan.commons.module;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class CommonsIocModule extends AbstractModule
{
   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   @Override
   protected void configure()
   {
      // The cast makes the method reference a Guice Provider, which selects that overload of
      // toProvider.
      bind(ScheduledExecutorService.class).toProvider((Provider<ScheduledExecutorService>)Executors::newSingleThreadScheduledExecutor);
   }
}
