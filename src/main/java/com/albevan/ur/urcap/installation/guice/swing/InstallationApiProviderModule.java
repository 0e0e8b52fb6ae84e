/*
 * Guice module that exposes what is reachable from an InstallationAPIProvider. It binds the
 * provider itself, and installs the system and user interface modules that bind those APIs and
 * their parts. It also binds the InstallationAPI with its FunctionModel. Each getter on the
 * provider is called once during configure, and the results are bound as fixed instances.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.AbstractModule;
import com.albevan.ur.urcap.guice.swing.SystemAPIModule;
import com.albevan.ur.urcap.guice.swing.UserInterfaceAPIModule;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.function.FunctionModel;

public class InstallationApiProviderModule extends AbstractModule {

	private final InstallationAPIProvider _installationApiProvider;

	public InstallationApiProviderModule(InstallationAPIProvider installationApiProvider) {
		_installationApiProvider = installationApiProvider;
	}

	@Override
	protected void configure() {
		bind(InstallationAPIProvider.class).toInstance(_installationApiProvider);

		install(new SystemAPIModule(_installationApiProvider.getSystemAPI()));
		install(new UserInterfaceAPIModule(_installationApiProvider.getUserInterfaceAPI()));
		configureInstallationAPI(_installationApiProvider.getInstallationAPI());
	}

	/**
	 * Binds the installation API and the FunctionModel it returns at configure time, so both can
	 * be injected directly.
	 */
	private void configureInstallationAPI(InstallationAPI installationApi) {
		bind(InstallationAPI.class).toInstance(installationApi);

		bind(FunctionModel.class).toInstance(installationApi.getFunctionModel());
	}
}
