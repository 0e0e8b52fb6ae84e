/*
 * Callback that receives a snapshot copy whenever a configuration setting is set.
 */
package com.albevan.vacuum.model.configuration;

public interface VacuumConfigurationListener {
	void onVacuumConfigurationSet(VacuumConfiguration configuration);
}
