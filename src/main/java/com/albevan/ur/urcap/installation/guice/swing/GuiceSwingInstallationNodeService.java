/*
 * Base Swing installation node service that builds views and contributions through Guice in two
 * layers. createView makes a child of the root injector with a SwingInstallationViewModule for the
 * ViewAPIProvider, then builds the view class from it. createInstallationNode makes a further
 * child of that view injector, adding the installation API provider and the DataModel, and builds
 * the contribution class. The view injector is kept in a field, so createView must run before
 * createInstallationNode, and a later createView replaces it for every node created afterwards.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.Injector;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceSwingInstallationNodeService<TContribution extends InstallationNodeContribution, TView extends SwingInstallationNodeView<TContribution>>
		implements SwingInstallationNodeService<TContribution, TView> {

	private final Injector _rootInjector;

	private final Class<TContribution> _contributionClass;

	private final Class<TView> _viewClass;
	/**
	 * Null until createView runs; createInstallationNode reads it and needs it set.
	 */
	private Injector _viewInjector;

	public GuiceSwingInstallationNodeService(Injector rootInjector, Class<TContribution> contributionClass,
			Class<TView> viewClass) {
		_rootInjector = rootInjector;
		_contributionClass = contributionClass;
		_viewClass = viewClass;
	}

	@Override
	public void configureContribution(ContributionConfiguration contributionConfiguration) {
		// Nothing to do
	}

	@Override
	public TView createView(ViewAPIProvider viewApiProvider) {
		_viewInjector = _rootInjector.createChildInjector(new SwingInstallationViewModule(viewApiProvider));

		return _viewInjector.getInstance(_viewClass);
	}

	@Override
	public TContribution createInstallationNode(InstallationAPIProvider installationApiProvider, TView tView,
			DataModel dataModel, CreationContext creationContext) {
		// Building on the view injector rather than the root lets the contribution receive what is
		// bound there, such as the ViewAPIProvider and instances scoped by
		// NodeContributionSingleton that the view may also hold.
		Injector childInjector = _viewInjector.createChildInjector(new SwingInstallationNodeContributionModule(
				installationApiProvider, dataModel));

		return childInjector.getInstance(_contributionClass);
	}

}
