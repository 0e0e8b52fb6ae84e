/*
 * Backs a gripper grip-check program node. On creation it registers with the tree-node service and
 * locks the child sequence, and it adds an If child only when the stored model is not yet marked
 * defined. While the view is open it handles view property events: Else-button events add or
 * remove an Else child inside an undo record, and the other events retitle the If child to the
 * detected, not-detected or validated title. isDefined first tries to restore the children's data,
 * then requires exactly one If node placed before any Else. generateScript puts an If condition,
 * built from the model and the installation's legacy-script flag, into the If child before the
 * children are written.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.google.inject.Inject;
import com.albevan.gripper.gui.ValidationProgramNodeViewController;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gripper.infra.robot.program.gripCheck.script.GripCheckScriptProvider;
import com.albevan.gripper.infra.robot.service.TreeNodeService;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ValidationProgramNodeContribution implements ProgramNodeContribution, PropertyChangeListener {

	private static final String GRIPPER_VALIDATION_TITLE = GripperI18nManager
			.translate("Program.Node.Gripper.Validation.Title");
	private static final String GRIPPER_VALIDATION_DETECTED_TITLE = GripperI18nManager
			.translate("Program.Node.Gripper.Validation.Detected.Title");
	private static final String GRIPPER_VALIDATION_NOTDETECTED_TITLE = GripperI18nManager
			.translate("Program.Node.Gripper.Validation.NotDetected.Title");
	private static final String GRIPPER_VALIDATION_VALID_TITLE = GripperI18nManager
			.translate("Program.Node.Gripper.Validation.Valid.Title");
	private final ProgramAPI _programApi;
	private final UndoRedoManager _undoRedoManager;
	private final ValidationProgramNodeViewController _validationProgramNodeviewController;
	private final TreeNodeService _treeNodeService;
	private final GripCheckScriptProvider _gripCheckScriptProvider;
	/**
	 * Shows whether the tree-node service already holds the children's data. It is true right
	 * after this instance creates the If child. It is false when the stored flag was already set,
	 * and setChildrenData then fills the data in later.
	 */
	private boolean _isChildrenNodesDataSet;

	@Inject
	public ValidationProgramNodeContribution(ProgramAPIProvider programApiProvider,
			ValidationProgramNodeViewController validationProgramNodeViewController,
			TreeNodeService treeNodeService, GripCheckScriptProvider gripCheckScriptProvider) {
		_programApi = programApiProvider.getProgramAPI();
		_undoRedoManager = programApiProvider.getProgramAPI().getUndoRedoManager();
		_validationProgramNodeviewController = validationProgramNodeViewController;
		_treeNodeService = treeNodeService;
		_gripCheckScriptProvider = gripCheckScriptProvider;
		_treeNodeService.setContribution(this);
		_treeNodeService.lockChildSequence();

		setChildrenNodes();
	}

	private void setChildrenNodes() {
		// The stored defined flag tells a fresh node from one whose data model already has it set.
		// Only the fresh case adds an If child, so a contribution built on the same data model
		// again gets no second If.
		if (isModelDefined() == false)
		{
			setModelDefined(true);
			_treeNodeService.addIfChildNode();
			_isChildrenNodesDataSet = true;
		}
		else
		{
			_isChildrenNodesDataSet = false;
		}

	}

	@Override
	public void openView() {
		// The title is refreshed before the view activates. The listener is attached only while
		// the view is open and closeView detaches it, so view events that arrive while the view is
		// closed are not handled here.
		updateIfChildNodeTitle();
		_validationProgramNodeviewController.onActivated();
		_validationProgramNodeviewController.getView().addPropertyChangeListener(this);
	}

	@Override
	public void closeView() {
		_validationProgramNodeviewController.onDeactivated();
		_validationProgramNodeviewController.getView().removePropertyChangeListener(this);
	}

	@Override
	public String getTitle() {
		// Asking for the title also refreshes the If child's title, which keeps it in step with
		// the model each time the tree reads this node's title.
		updateIfChildNodeTitle();
		return GRIPPER_VALIDATION_TITLE;
	}

	@Override
	public boolean isDefined() {
		setChildrenData();
		// setChildrenData runs first, so the children's data gets a chance to be set before the
		// view controller and tree-structure checks.
		return _validationProgramNodeviewController.isDefined() && isTreeNodeStructureValid();
	}

	private boolean isTreeNodeStructureValid() {
		return _treeNodeService.isIfNodeBeforeElseNode() && _treeNodeService.getIfNodesCount() == 1;
	}

	private void setChildrenData() {
		if (_isChildrenNodesDataSet == false) {
			// Retried on each isDefined call until the service reports the children can take their
			// data, and then marked done. After that, each call re-attaches property listeners to
			// the children instead.
			if (_treeNodeService.canChildrenNodesDataBeSet()) {
				_treeNodeService.updateChildrenNodesDataSet();
				_isChildrenNodesDataSet = true;
			}
		} else {
			_treeNodeService.setPropertyListenerForChildren();
		}

		_treeNodeService.isElseNodeInTreeNode();
	}

	@Override
	public void generateScript(ScriptWriter writer) {
		
		ValidationProgramNodeModel validationProgramNodeModel = _validationProgramNodeviewController.getValidationProgramNodeModel();

		// The condition is rebuilt from the current model and the installation flag on every
		// generation. It is set on the If child before writeChildren, so the child writes the
		// latest condition.
		String ifCondition = _gripCheckScriptProvider.getIfConditionScript(validationProgramNodeModel, getInstallationNode().isLegacyScriptUsed());
	
		_treeNodeService.getValidationIfChildNode().setIfCondition(ifCondition);
		writer.writeChildren();
		writer.end();
	}

	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		// The If-node and Else-node buttons both toggle the same Else child. The boolean casts
		// below throw if an event carries a null or non-Boolean new value.
		if (propertyChangeEvent.getPropertyName().equals("ElseButtonOnIfNodeProperty") ||
			propertyChangeEvent.getPropertyName().equals("ElseButtonOnElseNodeProperty"))
		{
			onElseButtonPropertyChange();
		}		
		else if (propertyChangeEvent.getPropertyName().equals("ObjectDetectedViewProperty")){
			boolean objectIsDetected = (boolean) propertyChangeEvent.getNewValue();
			onObjectDetectedPropertyChange(objectIsDetected);
		}
		else if (propertyChangeEvent.getPropertyName().equals("DimensionValidationViewProperty")){
			boolean dimensionValidation = (boolean) propertyChangeEvent.getNewValue();
			onDimensionValidationPropertyChange(dimensionValidation);
		}
	}

	private void onElseButtonPropertyChange() {

		// One undoable record: an existing Else child is removed, otherwise one is added, so each
		// press flips whether it is present.
		_undoRedoManager.recordChanges(() -> {
			if (_treeNodeService.isElseNodeInTreeNode())
				_treeNodeService.removeElseChildNode();
			else
				_treeNodeService.addElseChildNode();
		});
	}

	private void onObjectDetectedPropertyChange(boolean objectIsDetected) {

		if (objectIsDetected)
			setChildNodeTitleToIfObjectDetected();
		else
			setChildNodeTitleToIfObjectNotDetected();
	}

	private void onDimensionValidationPropertyChange(boolean dimensionValidation) {
		// Switching validation off falls back to the title chosen by the model's object-detected
		// flag, e.g. detected true gives the detected title.
		if (dimensionValidation)
			setChildNodeTitleToIfObjectValidated();
		else {
			if (_validationProgramNodeviewController.getValidationProgramNodeModel().isObjectDetected())
				setChildNodeTitleToIfObjectDetected();
			else
				setChildNodeTitleToIfObjectNotDetected();
		}

	}

	private void updateIfChildNodeTitle() {
		// Validation enabled takes precedence over detection, e.g. validation on with detected
		// false still gives the valid title. The step is skipped when no If child is found,
		// because every title setter dereferences it.
		if (isNodeSuppressed() == false) {
			if (_validationProgramNodeviewController.getValidationProgramNodeModel().isDimensionValidationEnabled())
				setChildNodeTitleToIfObjectValidated();
			else if (_validationProgramNodeviewController.getValidationProgramNodeModel().isObjectDetected())
				setChildNodeTitleToIfObjectDetected();
			else
				setChildNodeTitleToIfObjectNotDetected();
		}
	}

	private boolean isNodeSuppressed() {
		return _treeNodeService.getValidationIfChildNode() == null;
	}

	private boolean isModelDefined() {
		return _validationProgramNodeviewController.getValidationProgramNodeModel().isDataModelDefined();
	}

	private void setModelDefined(boolean modelDefined) {
		_validationProgramNodeviewController.getValidationProgramNodeModel().setDataModelDefined(modelDefined);
	}

	private void setChildNodeTitleToIfObjectDetected() {
		_treeNodeService.getValidationIfChildNode().setNodeTitle(GRIPPER_VALIDATION_DETECTED_TITLE);
	}

	private void setChildNodeTitleToIfObjectNotDetected() {
		_treeNodeService.getValidationIfChildNode().setNodeTitle(GRIPPER_VALIDATION_NOTDETECTED_TITLE);
	}

	private void setChildNodeTitleToIfObjectValidated() {
		_treeNodeService.getValidationIfChildNode().setNodeTitle(GRIPPER_VALIDATION_VALID_TITLE);
	}
	
	private GripperInstallationNodeContribution getInstallationNode() {
		return _programApi.getInstallationNode(GripperInstallationNodeContribution.class);
	}
}
