/*
 * Logs each add, modify and remove event that a ServiceTracker reports, naming the tracking
 * bundle, the bundle that registered the service and that bundle's version. On add it fetches the
 * service object from the context, and the tracker keeps that object as the tracked service. On
 * removal it releases the object with ungetService, so each getService is paired with one
 * ungetService for the same reference.
 */
package com.albevan.urcap.osgi;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.Version;
import org.osgi.util.tracker.ServiceTrackerCustomizer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ServiceTrackerCustomizerWithLog <T> implements ServiceTrackerCustomizer<T, T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServiceTrackerCustomizerWithLog.class);

    private final BundleContext _context;

    public ServiceTrackerCustomizerWithLog(BundleContext context) {
        _context = context;
    }

    @Override
    public T addingService(ServiceReference<T> reference) {
        Version version = getServiceReferenceBundleVersion(reference);
        LOGGER.info(String.format("ADDED: From bundle [%s] Service with name \"%s\" and version %s has been added",
                _context.getBundle().getSymbolicName(), reference.getBundle().getSymbolicName(), version.toString()));
        // The tracker keeps this returned object and later passes it to removedService; a null
        // return would make the tracker skip this reference.
        return _context.getService(reference);
    }

    @Override
    public void modifiedService(ServiceReference<T> reference, T service) {
        Version version = getServiceReferenceBundleVersion(reference);
        LOGGER.info(String.format("MODIFIED: From bundle [%s] Service with name \"%s\" and version %s has been modified",
                _context.getBundle().getSymbolicName(), reference.getBundle().getSymbolicName(), version.toString()));
    }

    @Override
    public void removedService(ServiceReference<T> reference, T service) {
        Version version = getServiceReferenceBundleVersion(reference);
        LOGGER.info(String.format("REMOVED: From bundle [%s] Service with name \"%s\" and version %s has been removed",
                _context.getBundle().getSymbolicName(), reference.getBundle().getSymbolicName(), version.toString()));
        _context.ungetService(reference);
    }

    /**
     * Starts from the placeholder version 0.0.0.Unknown and keeps it when the registering bundle
     * throws UnsupportedOperationException instead of reporting a version, so the log calls still
     * get a version to print.
     */
    private Version getServiceReferenceBundleVersion(ServiceReference<T> reference) {
        Version version = new Version("0.0.0.Unknown");
        try {
            version = reference.getBundle().getVersion();
        } catch (UnsupportedOperationException ignore) {}
        return version;
    }
}
