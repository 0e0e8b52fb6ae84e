/*
 * Marker interface that bounds the type parameter of units and quantities.
 */
package com.albevan.measurement.dimension;

public interface Dimension {
}
