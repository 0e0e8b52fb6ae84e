/*
 * Mutable vacuum configuration holding LED forcing, LED color and maximum current. Each setter
 * stores its value and then notifies registered listeners with a snapshot copy, even when the new
 * value equals the old one.
 */
package com.albevan.vacuum.model.configuration;

public class VacuumConfiguration {
	private final ListenerNotifier _listenerNotifier = new ListenerNotifier();
	private boolean _forceLedEnabled = false;
	private LedColor _ledColor = LedColor.PURPLE;
	private double _maximumCurrent = 0.0;

	public VacuumConfiguration() {
	}

	/**
	 * The copy takes the three settings but gets its own empty listener list, so a snapshot handed
	 * to listeners notifies no one when changed and does not affect this object.
	 */
	public VacuumConfiguration(VacuumConfiguration vacuumConfiguration) {
		this();
		_maximumCurrent = vacuumConfiguration._maximumCurrent;
		_ledColor = vacuumConfiguration._ledColor;
		_forceLedEnabled = vacuumConfiguration._forceLedEnabled;
	}

	public boolean getForceLedEnabled() {
		return _forceLedEnabled;
	}

	public void setForceLedEnabled(boolean forceLedEnabled) {
		_forceLedEnabled = forceLedEnabled;
		notifyConfigurationSet();
	}

	public LedColor getLedColor() {
		return _ledColor;
	}

	public void setLedColor(LedColor ledColor) {
		_ledColor = ledColor;
		notifyConfigurationSet();
	}

	public double getMaximumCurrent() {
		return _maximumCurrent;
	}

	public void setMaximumCurrent(double maximumCurrent) {
		_maximumCurrent = maximumCurrent;
		notifyConfigurationSet();
	}

	public void addListener(VacuumConfigurationListener listener) {
		_listenerNotifier.addListener(listener);
	}

	public void removeListener(VacuumConfigurationListener listener) {
		_listenerNotifier.removeListener(listener);

	}

	private void notifyConfigurationSet() {
		_listenerNotifier.onVacuumConfigurationSet(new VacuumConfiguration(this));
	}
}
