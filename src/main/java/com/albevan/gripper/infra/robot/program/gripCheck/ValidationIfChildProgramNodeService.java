/*
 * Registers the if branch node type: its id, title, configuration, view and contribution factory.
 * The node can hold children but cannot be inserted by the user. createNode ignores the data model
 * and creation context, so each contribution starts from its constructor defaults.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.program.ValidationIfChildProgramNodeView;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class ValidationIfChildProgramNodeService implements SwingProgramNodeService<ValidationIfChildProgramNodeContribution, ValidationIfChildProgramNodeView>
{
	/**
	 * Identifier for this node type; changing it changes which node type existing programs refer
	 * to.
	 */
	private static final String NODE_ID = "gripper_validation_if_node";
	/**
	 * The service title is the translated "If" text, while each node's own title starts from the
	 * detected title instead.
	 */
	private static final String IF_NODE_TITLE = GripperI18nManager.translate("Program.Node.Gripper.Validation.If");

	@Override
	public String getId()
	{
		return NODE_ID;
	}

	@Override
	public void configureContribution(ContributionConfiguration configuration)
	{
		// Not user-insertable, so the node only appears when code adds it to the tree.
		configuration.setUserInsertable(false);
		configuration.setDeprecated(false);
		configuration.setChildrenAllowed(true);
	}
	@Override
	public String getTitle(Locale locale)
	{
		return IF_NODE_TITLE;
	}

	@Override
	public ValidationIfChildProgramNodeView createView(ViewAPIProvider viewAPIProvider)
	{
		return new ValidationIfChildProgramNodeView();
	}

	@Override
	public ValidationIfChildProgramNodeContribution createNode(ProgramAPIProvider programAPIProvider,
															   ValidationIfChildProgramNodeView validationIfChildProgramNodeView,
															   DataModel dataModel,
															   CreationContext creationContext)
	{
		// The condition, title and else flag start at their defaults on every new contribution,
		// because nothing is read from the DataModel.
		return new ValidationIfChildProgramNodeContribution(programAPIProvider, validationIfChildProgramNodeView);
	}
}
