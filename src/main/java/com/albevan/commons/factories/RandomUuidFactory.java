/*
 * Produces a new random UUID on every call to create.
 */
package com.albevan.commons.factories;

import java.util.UUID;

public class RandomUuidFactory implements UuidFactory {
    @Override
    public UUID create() {
        return UUID.randomUUID();
    }
}
