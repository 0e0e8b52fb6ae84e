/*
 * Looks up a resource by name, reporting a missing one as ResourceNotFoundException.
 */
package com.albevan.swing.resource;

public interface ResourceLoader<TResource> {
    TResource getResource(String resourceName) throws ResourceNotFoundException;
}
