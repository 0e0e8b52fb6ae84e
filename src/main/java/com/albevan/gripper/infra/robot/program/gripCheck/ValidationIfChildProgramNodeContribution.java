/*
 * Program node for the "if" branch of a gripper validation block. It writes an if statement with a
 * settable condition, followed by its children. It tracks whether an else sibling exists so the
 * view's button can show add or remove. The title is padded with spaces, and like the condition it
 * can be changed from outside through the access interface.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.google.inject.Inject;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.program.ValidationIfChildProgramNodeView;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.beans.PropertyChangeListener;

public class ValidationIfChildProgramNodeContribution implements ProgramNodeContribution, ValidationIfChildProgramNodeAccess
{
	private static final String VALIDATION_DETECTED_TITLE = GripperI18nManager.translate("Program.Node.Gripper.Validation.Detected.Title");
	/**
	 * Ten spaces appended to every title set on this node.
	 */
	private static final String EMPTY_STRING_TO_AVOID_POLYSCOPE_TITLE_TRUNCATE = "          ";

	private final ProgramAPI _programApi;
	private final ValidationIfChildProgramNodeView _validationIfChildProgramNodeView;
	/**
	 * Always ends in the ten-space padding: initially the translated detected title plus padding,
	 * later whatever setNodeTitle receives plus padding.
	 */
	private String _nodeTitle;
	/**
	 * Starts empty, so generateScript writes ifCondition("") until setIfCondition supplies a
	 * condition.
	 */
	private String _ifCondition;
	private PropertyChangeListener _propertyChangeListener;
	/**
	 * Defaults to false and is held only in this instance, not in a data model.
	 */
	private boolean _isElseNodeInTree;

	@Inject
	public ValidationIfChildProgramNodeContribution(ProgramAPIProvider programApiProvider,
													ValidationIfChildProgramNodeView validationIfChildProgramNodeView)
	{
		_programApi = programApiProvider.getProgramAPI();
		_validationIfChildProgramNodeView = validationIfChildProgramNodeView;
		_nodeTitle = VALIDATION_DETECTED_TITLE + EMPTY_STRING_TO_AVOID_POLYSCOPE_TITLE_TRUNCATE;
		_ifCondition = "";

		// Must come after _programApi is assigned, because the helper reads it.
		allowUserToModifyChildSequence();
	}
	@Override
	public void openView()
	{
		_validationIfChildProgramNodeView.onActivated();
		_validationIfChildProgramNodeView.setPropertyChangeListener(_propertyChangeListener);
		// Sends the else-branch state to the view each time it opens, so the button matches the
		// tree after reopening.
		_validationIfChildProgramNodeView.setIfButton(_isElseNodeInTree);
	}

	@Override
	public void closeView()
	{
		_validationIfChildProgramNodeView.onDeactivated();
	}

	@Override
	public String getTitle()
	{
		return _nodeTitle;
	}

	@Override
	public boolean isDefined()
	{
		return true;
	}

	@Override
	public void generateScript(ScriptWriter scriptWriter)
	{
		// The condition text goes into the script as given, with no check here.
		scriptWriter.ifCondition(_ifCondition);
		scriptWriter.writeChildren();
	}

	@Override
	public void setPropertyChangeListenerForView(PropertyChangeListener propertyChangeListener)
	{
		this._propertyChangeListener = propertyChangeListener;
	}

	@Override
	public void setElseNodeInTree(boolean elseNodeInTree)
	{
		_isElseNodeInTree = elseNodeInTree;
	}

	@Override
	public void onAddElseChildNode()
	{
		// The view text is changed first, and then the flag, so the next openView shows the same
		// state.
		_validationIfChildProgramNodeView.setRemoveElseButtonText();
		setElseNodeInTree(true);
	}

	@Override
	public void onRemoveElseChildNode()
	{
		_validationIfChildProgramNodeView.setAddElseButtonText();
		setElseNodeInTree(false);
	}

	@Override
	public void setNodeTitle(String nodeTitle)
	{
		// For example, "Gripped" becomes "Gripped" followed by ten spaces, and a null argument
		// becomes "null" followed by the padding.
		_nodeTitle = nodeTitle + EMPTY_STRING_TO_AVOID_POLYSCOPE_TITLE_TRUNCATE;
	}

	@Override
	public void setIfCondition(String condition)
	{
		_ifCondition = condition;
	}

	private void allowUserToModifyChildSequence()
	{
		_programApi.getProgramModel().getRootTreeNode(this).setChildSequenceLocked(false);
	}
}
