/*
 * Empty marker dimension that tags angle units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Angle implements Dimension {
}
