/*
 * Empty marker dimension that tags force units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Force implements Dimension {
}
