/*
 * Guice module for one installation node contribution. It installs one module built from the
 * host's installation API provider and one Swing node contribution module built from the node's
 * data model. Both are held for configure, so each contribution needs its own instance.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.AbstractModule;
import com.albevan.ur.urcap.guice.SwingNodeContributionModule;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;

/**
 * Binds what one installation node contribution gets from the host: its APIs and its data model.
 */
public class SwingInstallationNodeContributionModule extends AbstractModule {

	private final InstallationAPIProvider _installationApiProvider;
	private final DataModel _dataModel;

	public SwingInstallationNodeContributionModule(InstallationAPIProvider installationApiProvider, DataModel dataModel) {
		_installationApiProvider = installationApiProvider;
		_dataModel = dataModel;
	}

	@Override
	protected void configure() {
		install(new InstallationApiProviderModule(_installationApiProvider));
		install(new SwingNodeContributionModule(_dataModel));
	}
}
