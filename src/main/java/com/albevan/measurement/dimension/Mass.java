/*
 * Empty marker dimension that tags mass units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Mass implements Dimension {
}
