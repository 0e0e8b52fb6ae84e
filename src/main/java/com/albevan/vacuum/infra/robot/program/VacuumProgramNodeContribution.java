/*
 * Drives one vacuum program node: it opens and closes the presenter view, builds the node title,
 * reports whether the node is defined and writes its script. Each of getTitle, isDefined and
 * generateScript first checks isPowerPick and, for a power-pick gripper model, hands the work to
 * the injected power-pick contribution. The lifecycle service calls back when the node is added to
 * or removed from the program tree; on add, a gripper-model change listener is registered and the
 * installation's gripper model is copied into the node model. The first time isDefined sees a
 * gripper model, it schedules the child tree to be built.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.common.base.Joiner;
import com.google.common.collect.Ordering;
import com.google.inject.Inject;
import com.albevan.grippers.gui.device.selection.UrDeviceSelectionRetentiveModel;
import com.albevan.robot.ur.polyscope.lifeCycleService.contributionLifecycle.ContributionUuidFactory;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.ContributionUuid;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.LifecycleTrackableContribution;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleListener;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleService;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.VacuumInstallationModel;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.infra.UrPowerPickTreeNodeService;
import com.albevan.vacuum.powerPick.model.UrPowerPickProgramModel;
import com.albevan.vacuum.service.VacuumGripperModelChangeNotifier;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.albevan.vacuum.ui.program.VacuumMainPresenter;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class VacuumProgramNodeContribution implements ProgramNodeContribution, LifecycleTrackableContribution,
		PolyscopeContributionLifecycleListener {
	/**
	 * These titles are translated once, when the class loads, so the node title stays in the
	 * language active at that moment.
	 */
	private static final String VACUUM_PROGRAM_NODE_TITLE = VacuumI18nManager.translate("Vacuum.Program.Title");
	private static final String VACUUM_PROGRAM_NODE_RELEASE_TITLE = VacuumI18nManager.translate("Vacuum.Program.Command.Release.Title");
	private static final String VACUUM_PROGRAM_NODE_GRIP_TITLE = VacuumI18nManager.translate("Vacuum.Program.Command.Grip.Title");
	/**
	 * Seed passed to the uuid factory, which turns it into this instance's unique contribution id.
	 */
	private static final String NODE_NAME = "Vacuum";

	private final VacuumMainPresenter _mainPresenter;
	private final ProgramAPI _programApi;
	private final ContributionUuid _contributionUuid;
	private final VacuumGripperModelChangeNotifier _vacuumGripperModelChangeNotifier;

	private final UrVacuumModel _model;
	private final UrPowerPickProgramModel _powerPickModel;
	private final UrDeviceSelectionRetentiveModel _deviceSelectionModel;
	private final VacuumScriptWriter _scriptWriter;
	private final PowerPickProgramNodeContribution _powerPickProgramNodeContribution;
	private final UrPowerPickTreeNodeService _powerPickTreeNodeService;
	/**
	 * Not final because it is created only when the node is added to the program tree, and it is
	 * the same object removed again on removal.
	 */
	private ProgramNodeModelChangeListener _vacuumModelChangeListener;

	@Inject
	VacuumProgramNodeContribution(VacuumViewPresenterProvider vacuumViewPresenterProvider, 
								  ProgramAPI programApi,
								  PolyscopeContributionLifecycleService polyscopeContributionLifecycleService,
								  ContributionUuidFactory contributionUuidFactory, 
								  VacuumGripperModelChangeNotifier vacuumGripperModelChangeNotifier,
								  UrVacuumModel model, 
								  UrPowerPickProgramModel powerPickModel, 
								  UrDeviceSelectionRetentiveModel deviceSelectionModel,
								  VacuumScriptWriter scriptWriter,
								  PowerPickProgramNodeContribution powerPickProgramNodeContribution,
								  UrPowerPickTreeNodeService powerPickTreeNodeService) {
		this._mainPresenter = vacuumViewPresenterProvider.getMainPresenter();
		this._programApi = programApi;
		this._vacuumGripperModelChangeNotifier = vacuumGripperModelChangeNotifier;
		this._model = model;
		this._powerPickModel = powerPickModel;
		this._deviceSelectionModel = deviceSelectionModel;
		this._scriptWriter = scriptWriter;
		this._powerPickProgramNodeContribution = powerPickProgramNodeContribution;
		// The uuid must exist before the next line registers this object, because the lifecycle
		// service identifies tracked contributions through getContributionUuid.
		this._contributionUuid = contributionUuidFactory.createUniqueContributionUuid(NODE_NAME);
		// This object is passed both as the tracked contribution and as its listener, so its own
		// contributionAdded/Removed callbacks fire.
		polyscopeContributionLifecycleService.addPolyscopeContributionLifecycleListener(this, this);
		this._powerPickTreeNodeService = powerPickTreeNodeService;
		// Gives the tree node service a back reference to this node, which it needs when it later
		// adds or changes child nodes.
		_powerPickTreeNodeService.setContribution(this);
	}

	@Override
	public void openView() {
		// The installation models are looked up again on every open, so the view reflects the
		// current installation rather than a copy held from construction.
		_mainPresenter.onActivated(_model, getVacuumInstallationModel(), _deviceSelectionModel, _powerPickModel,
				getPowerPickInstallationModel(), _powerPickTreeNodeService);
	}

	@Override
	public void closeView() {
		_mainPresenter.onDeactivated();
	}

	@Override
	public String getTitle() {
		if (isPowerPick()) {
			return _powerPickProgramNodeContribution.getTitle();
		}
		// Example: grip action with devices 3 and 1 selected gives "<title> <grip title> (1 & 3)";
		// with neither action the action text is empty and two spaces separate the title from the
		// device list.
		return String.format("%s %s%s", VACUUM_PROGRAM_NODE_TITLE, getActionText(), buildUsedDeviceIdsString());
	}

	@Override
	public boolean isDefined() {
		// The result has three cases: if the tree was never built for this model, schedule
		// building it and return false; if the node's model is not the same object as the
		// installation's, return false; otherwise power pick delegates and plain vacuum needs at
		// least one selected device.
		VacuumGripperModel vacuumGripperModel = getVacuumGripperModel();
		if (_model.isProgramTreeDefinedForModel(vacuumGripperModel)) {
			// Reference comparison, so an equal but separate model instance still counts as a
			// mismatch.
			if(vacuumGripperModel != getVacuumGripperModelFromInstallation()) {
				return false;
			}
			if (isPowerPick()) {
				return _powerPickProgramNodeContribution.isDefined();
			}
			return _deviceSelectionModel.getSelectedDevicesCount() >= 1;
		} else {
			// Returns false now, because the tree is built later on the Swing event thread.
			defineProgramTree();
			return false;
		}
	}

	@Override
	public void generateScript(ScriptWriter writer) {
		if (isPowerPick()) {
			_powerPickProgramNodeContribution.generateScript(writer);
		} else {
			_scriptWriter.appendScript(writer);
		}
	}

	@Override
	public ContributionUuid getContributionUuid() {
		return _contributionUuid;
	}

	@Override
	public void contributionAddedToProgramTree() {
		_vacuumModelChangeListener = new ProgramNodeModelChangeListener(this);
		_vacuumGripperModelChangeNotifier.addListener(_vacuumModelChangeListener);
		_model.setVacuumGripperModel(getVacuumGripperModelFromInstallation());
	}

	@Override
	public void contributionRemovedFromProgramTree() {
		_vacuumGripperModelChangeNotifier.removeListener(_vacuumModelChangeListener);
	}

	public void defineProgramTree() {
		// The check and the flag update run together inside the deferred task, so several
		// isDefined calls queued before it runs build the tree only once.
		SwingUtilities.invokeLater(() -> {
			VacuumGripperModel vacuumGripperModel = getVacuumGripperModel();
			if (!_model.isProgramTreeDefinedForModel(vacuumGripperModel)) {
				_model.setProgramTreeDefinedForModel(vacuumGripperModel);
				generateProgramTreeAccordingToVacuumGripperModel();
				// Reopening the view lets the presenter pick up the nodes that were just added.
				refreshView();
			}
		});
	}

	/**
	 * Unlike defineProgramTree, this runs at once on the calling thread, rebuilds regardless of
	 * the defined flag and does not refresh the view.
	 */
	public void updateProgramTree(VacuumGripperModel vacuumGripperModel) {
		_model.setVacuumGripperModel(vacuumGripperModel);
		generateProgramTreeAccordingToVacuumGripperModel();
	}

	public boolean isPowerPick() {
		return VacuumGripperModel.isPowerPick(getVacuumGripperModel());
	}

	private void generateProgramTreeAccordingToVacuumGripperModel() {
		if (isPowerPick()) {
			// Power pick only toggles whether the target-not-reached node is present, following
			// the power-pick model's wait-for-vacuum setting; plain vacuum gets a placeholder
			// comment node.
			_powerPickTreeNodeService.setTargetNotReachedNodePresent(_powerPickModel.mustWaitForVacuum());
		} else {
			_powerPickTreeNodeService.addVacuumPlaceholderCommentNode();
		}
	}

	private void refreshView() {
		// Close comes first so the presenter is deactivated before onActivated runs again with
		// fresh models.
		closeView();
		openView();
	}

	private VacuumGripperModel getVacuumGripperModel() {
		return this._model.getVacuumGripperModel();
	}

	private VacuumGripperModel getVacuumGripperModelFromInstallation() {
		return getInstallationNode().getVacuumGripperModel();
	}

	private PowerPickInstallationModel getPowerPickInstallationModel() {
		return getInstallationNode().getPowerPickInstallationModel();
	}

	private VacuumInstallationModel getVacuumInstallationModel() {
		return getInstallationNode().getUrVacuumInstallationModel();
	}

	private VacuumInstallationNodeContribution getInstallationNode() {
		return _programApi.getInstallationNode(VacuumInstallationNodeContribution.class);
	}

	private String getActionText() {
		String actionText = "";
		// Any action other than release or grip yields an empty string.
		if (_model.getAction().equals(VacuumCommandAction.RELEASE)) {
			actionText = VACUUM_PROGRAM_NODE_RELEASE_TITLE;
		} else if (_model.getAction().equals(VacuumCommandAction.GRIP)) {
			actionText = VACUUM_PROGRAM_NODE_GRIP_TITLE;
		}
		return actionText;
	}

	private String buildUsedDeviceIdsString() {
		Map<Integer, Boolean> deviceSelection = this._deviceSelectionModel.getDevicesSelection();
		// Only device ids mapped to true are kept.
		List<Integer> deviceIds = deviceSelection.entrySet().stream().filter(entry -> entry.getValue().equals(true)).map(Map.Entry::getKey)
				.collect(Collectors.toList());
		// leastOf with k equal to the list size returns the whole list in ascending order:
		// {3=true, 1=true, 2=false} becomes [1, 3], joined as " (1 & 3)"; an empty selection gives
		// " ()".
		deviceIds = Ordering.natural().leastOf(deviceIds, deviceIds.size());
		return " (" + Joiner.on(" & ").join(deviceIds) + ")";
	}
}
