/*
 * Registers the folder node type and builds each node instance. createNode makes a child Guice
 * injector from AlbevanFolderIocModule, which binds this node's DataModel and the view from its
 * provider. The contribution then takes both from that injector while sharing the parent's other
 * bindings.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.commons.i18n.RobotUrI18nManager;
import com.albevan.robot.ur.polyscope.albevanFolder.ioc.AlbevanFolderIocModule;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class AlbevanFolderProgramNodeService
		implements SwingProgramNodeService<AlbevanFolderProgramNodeContribution, AlbevanFolderProgramViewProvider<AlbevanFolderProgramNodeContribution>> {

	/**
	 * Fixed type id, returned by getId for every node of this kind.
	 */
	private static final String ID = "AlbevanFolderNode";
	/**
	 * Translated once, when the class loads. getTitle returns it whatever locale is passed.
	 */
	private static final String TITLE = RobotUrI18nManager.translate("General.FolderNode.Title");
	private final Injector _injector;

	@Inject
	public AlbevanFolderProgramNodeService(final Injector injector) {
		_injector = injector;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void configureContribution(final ContributionConfiguration configuration) {
		configuration.setChildrenAllowed(true);
		configuration.setDeprecated(false);
		// Users can't insert the node from the menu, and it does accept children.
		configuration.setUserInsertable(false);
	}

	@Override
	public String getTitle(final Locale locale) {
		return TITLE;
	}

	@Override
	public AlbevanFolderProgramViewProvider<AlbevanFolderProgramNodeContribution> createView(final ViewAPIProvider viewAPIProvider) {
		// Each call returns a new provider, and its view is later passed to createNode.
		return new AlbevanFolderProgramViewProvider<>();
	}

	@Override
	public AlbevanFolderProgramNodeContribution createNode(final ProgramAPIProvider apiProvider,
			final AlbevanFolderProgramViewProvider view,
			final DataModel model,
			final CreationContext context) {
		// The child injector keeps each node's model and view separate from other nodes, and the
		// parent injector is left unchanged.
		final Injector binderInjector = _injector.createChildInjector(new AlbevanFolderIocModule(model, view.getView()));
		return binderInjector.getInstance(AlbevanFolderProgramNodeContribution.class);
	}
}
