/*
 * Empty marker dimension that tags length units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Length implements Dimension {
}
