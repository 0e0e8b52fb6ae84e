package com.albevan.grippers.gripCheck;

/**
 * Specifies the meaning of an object detection signal when using auto dimension checking.
 * 
 */
public enum ObjectDetectionMode
{
  /**
   * The sensor is positioned to detect the presence of the object. It is usually mounted with the help of a clamp. This mode is used when the fingertips need to travel a large distance towards the sensor to acquire a valid object detection. In this mode, a clamp
   * is usually needed to hold the sensor in place and ensure the sensor position does not interfere with the other fingertip.
   */
  DETECTED(0),
  /**
   * This mode is used when the vision system is triggered once the fingertip contact to the object is acquired. This mode assumes that the object itself is used as a sensor to trigger the vision acquisition rather than using a dedicated sensor.
   */
  NOT_DETECTED(1);

  /**
   * Explicit codes instead of ordinal(): DETECTED is 0 and NOT_DETECTED is 1, so reordering the
   * constants leaves getValue() unchanged.
   */
  private final int _value;

  private ObjectDetectionMode(int value)
  {
    this._value = value;
  }

  /**
   * @return the integer value associated with ObjectDetectionMode.
   */
  public int getValue()
  {
    return _value;
  }
}
