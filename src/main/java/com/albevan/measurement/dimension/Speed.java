/*
 * Empty marker dimension that tags speed units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Speed implements Dimension {
}
