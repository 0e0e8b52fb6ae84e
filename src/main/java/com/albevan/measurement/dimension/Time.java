/*
 * Empty marker dimension that tags time units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Time implements Dimension {
}
