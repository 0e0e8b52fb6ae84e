/*
 * Source of UUIDs; each implementation decides how create builds one.
 */
package com.albevan.commons.factories;

import java.util.UUID;

public interface UuidFactory {
    UUID create();
}
