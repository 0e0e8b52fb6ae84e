/*
 * Caches resources from a wrapped loader by name. Each resource stays cached only while something
 * else still references it. getResource checks the cache first and asks the wrapped loader only on
 * a miss.
 */
package com.albevan.swing.resource;

import com.google.inject.Inject;

import org.apache.commons.collections4.map.AbstractReferenceMap;
import org.apache.commons.collections4.map.ReferenceMap;

public class WeakReferencedResourceLoader<TResource> implements ResourceLoader<TResource> {
    private final ReferenceMap<String, TResource> _cache;
    private final ResourceLoader<TResource> _rawResourceLoader;

    @Inject
    public WeakReferencedResourceLoader(ResourceLoader<TResource> rawResourceLoader) {
        _rawResourceLoader = rawResourceLoader;
        // Keys are hard and values are weak. Once the garbage collector clears a resource, the map
        // drops that entry.
        _cache = new ReferenceMap<>(AbstractReferenceMap.ReferenceStrength.HARD,
                AbstractReferenceMap.ReferenceStrength.WEAK);
    }

    @Override
    public TResource getResource(String resourceName) throws ResourceNotFoundException {
        // A null here means the resource was either never loaded or has already been collected.
        // Both cases reload it and cache it again.
        TResource resource = _cache.get(resourceName);
        if(resource == null) {
            resource = _rawResourceLoader.getResource(resourceName);
            _cache.put(resourceName, resource);
        }

        // Returns the locally held reference, which is the same instance as the cached one.
        return resource;
    }

}
