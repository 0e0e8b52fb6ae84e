/*
 * Empty marker dimension that tags torque units and quantities at compile time.
 */
package com.albevan.measurement.dimension;

public class Torque implements Dimension{
}
