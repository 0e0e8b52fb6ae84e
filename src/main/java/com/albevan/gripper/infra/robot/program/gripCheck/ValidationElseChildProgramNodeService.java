/*
 * Registers the else branch node type: its id, title, configuration, view and contribution
 * factory. The node can hold children but cannot be inserted by the user. createNode ignores the
 * data model and creation context, so the contribution stores no settings there.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.program.ValidationElseChildProgramNodeView;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class ValidationElseChildProgramNodeService implements SwingProgramNodeService<ValidationElseChildProgramNodeContribution, ValidationElseChildProgramNodeView>
{
	/**
	 * Identifier for this node type; changing it changes which node type existing programs refer
	 * to.
	 */
	private static final String NODE_ID = "gripper_validation_else_node";
	private static final String ELSE_NODE_SERVICE_TITLE = GripperI18nManager.translate("Program.Node.Gripper.Validation.Else");

	@Override
	public String getId()
	{
		return NODE_ID;
	}

	@Override
	public void configureContribution(ContributionConfiguration configuration)
	{
		configuration.setChildrenAllowed(true);
		// Not user-insertable, so the node only appears when code adds it to the tree.
		configuration.setUserInsertable(false);
		configuration.setDeprecated(false);
	}
	@Override
	public String getTitle(Locale locale)
	{
		return ELSE_NODE_SERVICE_TITLE;
	}

	@Override
	public ValidationElseChildProgramNodeView createView(ViewAPIProvider viewAPIProvider)
	{
		// A new view object is returned on each call.
		return new ValidationElseChildProgramNodeView();
	}

	@Override
	public ValidationElseChildProgramNodeContribution createNode(ProgramAPIProvider programAPIProvider,
																 ValidationElseChildProgramNodeView validationElseChildProgramNodeView,
																 DataModel dataModel,
																 CreationContext creationContext)
	{
		// The DataModel is not used, so nothing the node holds in memory survives beyond this
		// contribution instance.
		return new ValidationElseChildProgramNodeContribution(programAPIProvider, validationElseChildProgramNodeView);
	}
}
