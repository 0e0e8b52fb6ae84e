/*
 * Base service for installation nodes whose contributions are built by Guice. On each
 * createInstallationNode call it makes a child of the shared injector and adds a
 * NodeContributionModule for that node's URCapAPI and DataModel. It then asks that child for the
 * contribution class given to the constructor. Each node gets its own bindings while still
 * reaching everything bound in the parent.
 */
package com.albevan.ur.urcap.installation.guice;

import com.google.inject.Injector;
import com.albevan.ur.urcap.guice.NodeContributionModule;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceInstallationNodeService<TNodeContribution extends InstallationNodeContribution>
		implements InstallationNodeService {

	private final Injector _injector;
	private final Class<TNodeContribution> _contributionClass;

	public GuiceInstallationNodeService(Injector injector, Class<TNodeContribution> contributionClass) {
		_injector = injector;
		_contributionClass = contributionClass;
	}

	@SuppressWarnings("unchecked")
	@Override
	public TNodeContribution createInstallationNode(URCapAPI urCapAPI, DataModel dataModel) {
		// A new child injector per call keeps one node's URCapAPI and DataModel out of another
		// node's object graph.
		Injector nodeInjector = _injector.createChildInjector(new NodeContributionModule(urCapAPI, dataModel));

		return (TNodeContribution) nodeInjector.getInstance(_contributionClass);
	}
}
