/*
 * Program node for the "else" branch of a gripper validation block. It adopts a view and exposes
 * it through the node's open and close calls. The node emits an else statement followed by its
 * children's script. It is always defined and keeps its child sequence editable.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.google.inject.Inject;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.program.ValidationElseChildProgramNodeView;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.beans.PropertyChangeListener;

public class ValidationElseChildProgramNodeContribution implements ProgramNodeContribution, ValidationElseChildProgramNodeAccess
{
	/**
	 * The title is translated once at class load and is shared by every else node.
	 */
	private static final String ELSE_NODE_TITLE = GripperI18nManager.translate("Program.Node.Gripper.Validation.Else");

	private final ProgramAPI _programApi;
	private final ValidationElseChildProgramNodeView _validationElseChildProgramNodeView;
	/**
	 * Stays null until setPropertyChangeListenerForView is called, and openView passes whatever
	 * value it holds at that moment to the view.
	 */
	private PropertyChangeListener _propertyChangeListener;

	@Inject
	public ValidationElseChildProgramNodeContribution(ProgramAPIProvider programApiProvider,
													  ValidationElseChildProgramNodeView validationElseChildProgramNodeView)
	{
		_programApi = programApiProvider.getProgramAPI();
		_validationElseChildProgramNodeView = validationElseChildProgramNodeView;
		// Must come after _programApi is assigned, because the helper reads it. This call unlocks
		// the child sequence for the user.
		allowUserToModifyChildSequence();
	}
	@Override
	public void openView()
	{
		_validationElseChildProgramNodeView.onActivated();
		// Runs after onActivated, so a listener set later only reaches the view on the next
		// openView.
		_validationElseChildProgramNodeView.setPropertyChangeListener(_propertyChangeListener);
	}

	@Override
	public void closeView()
	{
		_validationElseChildProgramNodeView.onDeactivated();
	}

	@Override
	public String getTitle()
	{
		return ELSE_NODE_TITLE;
	}

	@Override
	public boolean isDefined()
	{
		return true;
	}

	@Override
	public void generateScript(ScriptWriter scriptWriter)
	{
		// Writes only else and the children, so the generated script is valid only if an if
		// statement was emitted just before this node.
		scriptWriter.elseCondition();
		scriptWriter.writeChildren();
	}

	@Override
	public void setPropertyChangeListenerForView(PropertyChangeListener propertyChangeListener)
	{
		this._propertyChangeListener = propertyChangeListener;
	}

	private void allowUserToModifyChildSequence()
	{
		_programApi.getProgramModel().getRootTreeNode(this).setChildSequenceLocked(false);
	}
}
