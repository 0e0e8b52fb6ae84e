/*
 * Wraps an OSGi ServiceTracker that starts tracking services registered under the canonical name
 * of the given class as soon as it is constructed. get returns whatever service the tracker holds
 * at that moment, logging an error and returning null when there is none. stop closes the tracker,
 * and the tracker's add, modify and remove events are logged by ServiceTrackerCustomizerWithLog.
 */
package com.albevan.urcap.osgi;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gets an OSGI service from its {@link BundleContext}
 */
public class ServiceProvider<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServiceProvider.class);

    private final ServiceTracker<T, T> _serviceTracker;
    private final Class<T> _serviceClass;

    private final BundleContext _context;

    public ServiceProvider(Class<T> serviceClass, BundleContext context) {
        _serviceClass = serviceClass;
        _context = context;
        //noinspection unchecked
        _serviceTracker = new ServiceTracker<>(context,
                serviceClass.getCanonicalName(),
                new ServiceTrackerCustomizerWithLog(context));
        // Opening is what makes the tracker start seeing registrations; until then getService
        // returns null.
        _serviceTracker.open();
        LOGGER.info("{} is now tracking service {}",_context.getBundle().getSymbolicName(), serviceClass.getCanonicalName());
    }

    public T get() {
        T service = _serviceTracker.getService();
        if (service == null) {
            LOGGER.error("{} service cannot be loaded from bundle {}",
                    _serviceClass.getCanonicalName(), _context.getBundle().getSymbolicName());
        }
        return service;
    }

    public void stop() {
        _serviceTracker.close();
        LOGGER.info("{} is no longer tracking service {}",_context.getBundle().getSymbolicName(), _serviceClass.getCanonicalName());
    }
}
