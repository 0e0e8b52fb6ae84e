/*
 * Guice module for the view layer of a Swing installation node. It binds the ViewAPIProvider and
 * installs a SingletonByAnnotationModule that ties NodeContributionSingleton to one
 * SingletonScope.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.AbstractModule;
import com.google.inject.internal.SingletonScope;
import com.albevan.ur.guice.SingletonByAnnotationModule;
import com.albevan.ur.urcap.guice.NodeContributionSingleton;
import com.ur.urcap.api.contribution.ViewAPIProvider;

public class SwingInstallationViewModule extends AbstractModule {

	private final ViewAPIProvider _viewAPIProvider;
	private final SingletonScope _nodeContributionSingletonScope;

	public SwingInstallationViewModule(ViewAPIProvider viewAPIProvider) {
		// A new scope per module gives each view injector its own set of such singletons. The
		// two-argument constructor lets a caller pass a scope to share instead.
		this(viewAPIProvider, new SingletonScope());
	}

	public SwingInstallationViewModule(ViewAPIProvider viewAPIProvider, SingletonScope nodeContributionSingletonScope) {
		_viewAPIProvider = viewAPIProvider;
		_nodeContributionSingletonScope = nodeContributionSingletonScope;
	}

	@Override
	protected void configure() {
		bind(ViewAPIProvider.class).toInstance(_viewAPIProvider);

		install(new SingletonByAnnotationModule<>(_nodeContributionSingletonScope, NodeContributionSingleton.class));
	}

}
