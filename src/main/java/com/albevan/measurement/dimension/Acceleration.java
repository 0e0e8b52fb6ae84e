/*
 * Empty marker dimension that tags acceleration units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Acceleration implements Dimension {
}
