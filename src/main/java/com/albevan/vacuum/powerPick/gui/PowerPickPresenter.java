/*
 * Declares the presenter callbacks for grip zone use, target vacuum, vacuum timeout, vacuum-level
 * display updates and blow-off.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;

public interface PowerPickPresenter {
	void setGripZoneUsed(int zone, boolean mustUseZone);

	void setTargetVacuum(int presetValue);

	void setVacuumTimeout(Quantity<Time> timeoutInMillisecond);

	void updateVacuumLevelValue(double vacuumLevel, int precision);

	void setBlowoffEnabled(boolean enabled);
}
