/*
 * Registers the grip-check validation node type with the URCap framework. It supplies a fixed id,
 * a translated title, a configuration that lets users insert the node and accepts child nodes, and
 * a Swing view for each node. createNode builds each contribution from a child injector whose
 * module binds that node's API provider, view and data model and the gripper installation node's
 * data model, so per-node objects resolve separately while sharing the parent injector's bindings.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.program.ValidationProgramNodeView;
import com.albevan.gripper.infra.ioc.ValidationProgramNodeContributionIocModule;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationProgramNodeService implements SwingProgramNodeService<ValidationProgramNodeContribution, ValidationProgramNodeView> {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValidationProgramNodeService.class);
	private static final String NODE_ID = "gripper_validation_node";
	/**
	 * Resolved once when the class loads, so getTitle returns this same text whatever locale it is
	 * passed.
	 */
	private static final String GRIPPER_VALIDATION_SERVICE_NODE_TITLE = GripperI18nManager.translate("Program.Node.Gripper.Validation.Title");
	private static final String UNKNOWN_ERROR = "An unknown error occurred";
	private Injector _injector;


	@Inject
	public ValidationProgramNodeService(Injector injector) {
		_injector = injector;
	}

	@Override
	public String getId() {
		return NODE_ID;
	}

	@Override
	public void configureContribution(ContributionConfiguration configuration) {
		configuration.setDeprecated(false);
		// Children must be allowed because the contribution adds If and Else child nodes under
		// this node.
		configuration.setChildrenAllowed(true);
		configuration.setUserInsertable(true);
	}

	@Override
	public String getTitle(Locale locale) {
		return GRIPPER_VALIDATION_SERVICE_NODE_TITLE;
	}

	@Override
	public ValidationProgramNodeView createView(ViewAPIProvider apiProvider) {
		return new ValidationProgramNodeView(apiProvider);
	}

	@Override
	public ValidationProgramNodeContribution createNode(ProgramAPIProvider programApiProvider, ValidationProgramNodeView view, DataModel dataModel, CreationContext context) {
		try {
			DataModel installationNodeDataModel = getInstallationNodeDataModel(programApiProvider.getProgramAPI());
			Injector childInjector = _injector.createChildInjector(new ValidationProgramNodeContributionIocModule(programApiProvider, view, dataModel, installationNodeDataModel));
			return childInjector.getInstance(ValidationProgramNodeContribution.class);
		} catch (Throwable throwable) {
			LOGGER.error(UNKNOWN_ERROR, throwable);
			return null;
		}

	}

	private DataModel getInstallationNodeDataModel(ProgramAPI programApi) {
		GripperInstallationNodeContribution installationNodeContribution = programApi.getInstallationNode(GripperInstallationNodeContribution.class);
		return installationNodeContribution.getDataModel();
	}
}
