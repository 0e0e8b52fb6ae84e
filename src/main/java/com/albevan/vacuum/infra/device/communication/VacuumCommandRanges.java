/*
 * Package-private CommandRanges whose setters ignore their argument. Its getters each return
 * Range.DEVICE_UNITS_RANGE, so the position, speed and force ranges stay fixed whatever is set.
 */
package com.albevan.vacuum.infra.device.communication;

import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;

class VacuumCommandRanges implements CommandRanges {
  @Override
  public void setPositionRange(final Range range) {
  }

  @Override
  public void setSpeedRange(final Range range) {
  }

  @Override
  public void setForceRange(final Range range) {
  }

  @Override
  public Range getPositionRange() {
    return Range.DEVICE_UNITS_RANGE;
  }

  @Override
  public Range getSpeedRange() {
    return Range.DEVICE_UNITS_RANGE;
  }

  @Override
  public Range getForceRange() {
    return Range.DEVICE_UNITS_RANGE;
  }
}
