/*
 * Sends one configuration notification to each registered listener in registration order. The
 * copy-on-write list lets a listener add or remove listeners while being notified without
 * disturbing the loop in progress.
 */
package com.albevan.vacuum.model.configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ListenerNotifier implements VacuumConfigurationListener {
	private final List<VacuumConfigurationListener> _listeners = new CopyOnWriteArrayList<VacuumConfigurationListener>();

	@Override
	public void onVacuumConfigurationSet(VacuumConfiguration configuration) {
		for (VacuumConfigurationListener listener : _listeners) {
			listener.onVacuumConfigurationSet(configuration);
		}
	}

	void addListener(VacuumConfigurationListener listener) {
		_listeners.add(listener);
	}

	void removeListener(VacuumConfigurationListener listener) {
		_listeners.remove(listener);
	}
}
