/*
 * Guice module that binds the given SystemAPI, plus the software version, system settings and
 * robot model read from it. Each getter is called once, when configure runs, and its result is
 * bound as a fixed instance so injected classes can ask for these types directly.
 */
package com.albevan.ur.urcap.guice.swing;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.system.SystemSettings;

public class SystemAPIModule extends AbstractModule {

	private final SystemAPI _systemApi;

	public SystemAPIModule(SystemAPI systemApi) {
		_systemApi = systemApi;
	}

	@Override
	protected void configure() {
		bind(SystemAPI.class).toInstance(_systemApi);
		bind(SoftwareVersion.class).toInstance(_systemApi.getSoftwareVersion());
		bind(SystemSettings.class).toInstance(_systemApi.getSystemSettings());
		bind(RobotModel.class).toInstance(_systemApi.getRobotModel());
	}
}
