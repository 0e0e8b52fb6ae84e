/*
 * Registers the vacuum program node type with PolyScope under a fixed id and a translated title,
 * and allows child nodes beneath it. A view is created from the shared Guice injector and wired to
 * the vacuum status service and the realtime client listeners. Each node instance gets a child
 * injector built around its own DataModel, so its contribution is constructed with per-node
 * bindings. The constructor registers every VacuumFolders value with the folder title translation
 * service.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderTitleTranslationService;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.infra.ioc.program.VacuumProgramNodeIocModule;
import com.albevan.vacuum.service.MultiDeviceVacuumStatusService;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class VacuumProgramNodeService
		implements SwingProgramNodeService<VacuumProgramNodeContribution, VacuumSwingProgramNodeViewProvider> {
	private static final String NODE_ID = "vacuum.program.node";
	private static final String VACUUM_PROGRAM_NODE_TITLE = VacuumI18nManager.translate("Vacuum.Program.Title");

	private final Injector _injector;

	private final MultiDeviceVacuumStatusService _singleDeviceVacuumStatusService;

	private final RealtimeClientListenersService _listenerRegistrationService;

	@Inject
	public VacuumProgramNodeService(Injector injector, MultiDeviceVacuumStatusService singleDeviceVacuumStatusService,
			RealtimeClientListenersService listenerRegistrationService,
			AlbevanFolderTitleTranslationService albevanFolderTitleTranslationService) {
		this._injector = injector;
		this._singleDeviceVacuumStatusService = singleDeviceVacuumStatusService;
		this._listenerRegistrationService = listenerRegistrationService;
		for (VacuumFolders folder : VacuumFolders.values()) {
			albevanFolderTitleTranslationService.registerFolder(folder);
		}
	}

	@Override
	public String getId() {
		return NODE_ID;
	}

	@Override
	public void configureContribution(ContributionConfiguration configuration) {
		// Children must be allowed because the contribution adds comment and power-pick nodes
		// under itself.
		configuration.setChildrenAllowed(true);
	}

	@Override
	public String getTitle(Locale locale) {
		// The locale argument is ignored; the title is the one translated when the class loaded.
		return VACUUM_PROGRAM_NODE_TITLE;
	}

	@Override
	public VacuumSwingProgramNodeViewProvider createView(ViewAPIProvider viewApiProvider) {
		VacuumSwingProgramNodeViewProvider viewProvider = _injector.getInstance(VacuumSwingProgramNodeViewProvider.class);
		VacuumProgramPresenter presenter = viewProvider.getPresenter();
		DeviceSelectionPresenter deviceSelectionPresenter = viewProvider.getDeviceSelectionPresenter();
		// Both registrations happen on every createView call, and this class never removes them.
		_singleDeviceVacuumStatusService.addStateListener(presenter);
		this._listenerRegistrationService
				.addListener(new UpdateProgramNodeOnProgramStateChange(presenter, deviceSelectionPresenter));
		return viewProvider;
	}

	@Override
	public VacuumProgramNodeContribution createNode(ProgramAPIProvider programApiProvider,
			VacuumSwingProgramNodeViewProvider viewProvider, DataModel dataModel, CreationContext context) {
		// The child injector sees this node's module bindings plus every parent binding; bindings
		// from one node's module are not visible to another node.
		VacuumProgramNodeIocModule programIocModule = new VacuumProgramNodeIocModule(dataModel);
		Injector childInjector = _injector.createChildInjector(programIocModule);
		return childInjector.getInstance(VacuumProgramNodeContribution.class);
	}
}
