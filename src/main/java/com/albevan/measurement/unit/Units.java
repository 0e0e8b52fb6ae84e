/*
 * Catalog of predefined units grouped by dimension. Within each dimension, the unit with factor 1
 * is the reference unit that every conversion passes through.
 */
package com.albevan.measurement.unit;

import com.albevan.measurement.dimension.Acceleration;
import com.albevan.measurement.dimension.Angle;
import com.albevan.measurement.dimension.Force;
import com.albevan.measurement.dimension.Length;
import com.albevan.measurement.dimension.Mass;
import com.albevan.measurement.dimension.Speed;
import com.albevan.measurement.dimension.Time;
import com.albevan.measurement.dimension.Torque;

public class Units {

    /**
     * The meter is the length reference; each other factor is meters per unit, for example one
     * foot equals 0.3048 m.
     */
    public static final Unit<Length> METER = new Unit<>(1d, "Units.Length.Meter");
    public static final Unit<Length> MILLIMETER = new Unit<>(0.001d, "Units.Length.Millimeter");
    public static final Unit<Length> INCH = new Unit<>(0.0254d, "Units.Length.Inch");
    public static final Unit<Length> FOOT = new Unit<>(0.3048d, "Units.Length.Foot");

    public static final Unit<Mass> KILOGRAM = new Unit<>(1d, "Units.Mass.Kilogram");
    public static final Unit<Mass> GRAM = new Unit<>(0.001d, "Units.Mass.Gram");
    /**
     * One pound is 0.45359237 kg, so 2 lb converts to 0.90718474 kg.
     */
    public static final Unit<Mass> POUND = new Unit<>(0.45359237d, "Units.Mass.Pound");

    public static final Unit<Speed> METER_PER_SECOND = new Unit<>(1d, "Units.Speed.MeterPerSecond");
    public static final Unit<Speed> MILLIMETER_PER_SECOND = new Unit<>(0.001d, "Units.Speed.MillimeterPerSecond");
    /**
     * Speed factors mirror the length factors per second: 1 in/s is 0.0254 m/s.
     */
    public static final Unit<Speed> INCH_PER_SECOND = new Unit<>(0.0254d, "Units.Speed.InchPerSecond");

    public static final Unit<Acceleration> METER_PER_SECOND_SQUARED = new Unit<>(1d, "Units.Acceleration.MeterPerSecondSquared");
    /**
     * Acceleration factors follow the same pattern: 1000 mm/s² converts to 1000 × 0.001 = 1 m/s².
     */
    public static final Unit<Acceleration> MILLIMETER_PER_SECOND_SQUARED = new Unit<>(0.001d, "Units.Acceleration.MillimeterPerSecondSquared");
    public static final Unit<Acceleration> INCH_PER_SECOND_SQUARED = new Unit<>(0.0254d, "Units.Acceleration.InchPerSecondSquared");

    public static final Unit<Angle> DEGREE = new Unit<>(1d, "Units.Angle.Degree");
    /**
     * The degree is the angle reference, so one radian holds 180/π ≈ 57.2958 degrees, and π/2 rad
     * converts to 90 degrees.
     */
    public static final Unit<Angle> RADIAN = new Unit<>(180/Math.PI, "Units.Angle.Radian");

    /**
     * Force and torque each define only their reference unit here.
     */
    public static final Unit<Force> NEWTON = new Unit<>(1d, "Units.Force.Newton");

    public static final Unit<Torque> NEWTON_METER = new Unit<>(1d, "Units.Torque.NewtonMeter");

    public static final Unit<Time> SECONDS = new Unit<>(1d, "Units.Time.Seconds");
    /**
     * Milliseconds convert to seconds by multiplying by 0.001, so 250 ms becomes 0.25 s.
     */
    public static final Unit<Time> MILLISECONDS = new Unit<>(0.001d, "Units.Time.Milliseconds");

}
