/*
 * Connects a program node's view to its validation model and keeps them in step, with the model
 * holding dimension and tolerances as percent. View property events are turned into model setters;
 * dimension and tolerance text is converted from the displayed unit (millimeters, inches or
 * percent) to percent. When the model is synchronized back, its values are converted to the
 * displayed unit and formatted. The displayed unit depends on whether the model's current gripper
 * is calibrated and on PolyScope's unit type. onActivated refreshes the installation service,
 * units, view contents and gripper list before registering listeners, and onDeactivated removes
 * them again.
 */
package com.albevan.gripper.gui;

import com.google.inject.Inject;
import com.albevan.gripper.domain.service.units.PositionUnitsConverter;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.gui.program.ValidationProgramNodeView;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeModel;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.system.localization.UnitType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Receives the view's property events once onActivated has registered this controller on the view.
 */
public class ValidationProgramNodeViewController implements PropertyChangeListener {
	private final ProgramAPI _programApi;
	private final ValidationProgramNodeView _view;
	private final ValidationProgramNodeModel _validationProgramNodeModel;
	private final GripperClient _gripperClient;
	private final PositionUnitsConverter _positionUnitsConverter;
	/**
	 * Not final because updateInstallationDataModelService replaces it on every activation, and
	 * the converter is handed the same new reference.
	 */
	private InstallationDataModelService _installationDataModelService;
	@Inject
	public ValidationProgramNodeViewController(ProgramAPI programApi, ValidationProgramNodeView view, ValidationProgramNodeModel validationProgramNodeModel, GripperClient gripperClient,
			InstallationDataModelService installationDataModelService) {
		_programApi = programApi;
		_view = view;
		_validationProgramNodeModel = validationProgramNodeModel;
		_gripperClient = gripperClient;
		_installationDataModelService = installationDataModelService;
		// Built from the injected service; onActivated later points it at the service read from
		// the installation node.
		_positionUnitsConverter = new PositionUnitsConverter(_installationDataModelService);
		
		// Runs at construction, before any activation, so a new node can get a gripper id as soon
		// as a gripper is connected.
		setInitialGripperIdInModel();
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		// Dispatches on the property name the view fires, and names that match no branch are
		// ignored. Each cast assumes the new value's type, and a null Boolean or Integer would
		// throw when unboxed.
		if (event.getPropertyName().equals("ObjectDetectedViewProperty")) {
			boolean objectIsDetected = (Boolean) event.getNewValue();
			onObjectDetectedPropertyChange(objectIsDetected);
		} 
		else
		if (event.getPropertyName().equals("DimensionValidationViewProperty")) {
			boolean dimensionValidation = (Boolean) event.getNewValue();
			onObjectDimensionPropertyChange(dimensionValidation);
		}
		else
		if (event.getPropertyName().equals("DimensionViewProperty")) {
			String dimension = (String) event.getNewValue();
			onDimensionViewPropertyChange(dimension);
		}
		else
		if (event.getPropertyName().equals("DimensionPositiveGapViewProperty")) {
			String dimensionPositiveTolerance = (String) event.getNewValue();
			onDimensionPositiveTolerancePropertyChange(dimensionPositiveTolerance);
		}
		else
		if (event.getPropertyName().equals("DimensionNegativeGapViewProperty")) {
			String dimensionNegativeTolerance = (String) event.getNewValue();
			onDimensionNegativeTolerancePropertyChange(dimensionNegativeTolerance);
		}
		else
		if (event.getPropertyName().equals("GripperIdSelectionProperty")) {
			int gripperId = (Integer) event.getNewValue();
			// The id is stored before setUnits and synchronizeViewWithModel run, because the unit
			// checks read the gripper id from the model rather than from the argument.
			_validationProgramNodeModel.setGripperId(gripperId);
			setUnits(gripperId);
			synchronizeViewWithModel();
		}
	}
	
	public void onActivated() {
		// The service is refreshed first so calibration lookups see the current installation.
		// Listeners are added last, so view updates made while filling it do not reach
		// propertyChange through this registration.
		updateInstallationDataModelService();
		setUnits(_validationProgramNodeModel.getGripperId());
		synchronizeViewWithModel();
		updateGripperIdsList();
		_validationProgramNodeModel.addPropertyChangeListener(_view);
	    _view.addPropertyChangeListener(this);
	    _view.onActivated();
	}
	
	public void onDeactivated() {
		// Unregisters in reverse order of onActivated.
		_view.removePropertyChangeListener(this);
	    _validationProgramNodeModel.removePropertyChangeListener(_view);
	    _view.onDeactivated();
	}
	
	//
	// methods handling unit converting
	//
	
	private boolean isUnitsMillimeters() {
		// Millimeters only when the model's gripper is calibrated and PolyScope is metric; with no
		// calibration, both this and isUnitsInches are false and percent is used.
		return isCalibrationDefined() && isPolyScopeUnitTypeMetric();
	}
	
	private boolean isUnitsInches() {
		return isCalibrationDefined() && !isPolyScopeUnitTypeMetric();
	}
	
	private boolean isCalibrationDefined() {
		// Looks up calibration for the gripper id in the model, not any id passed to the caller.
		return 	_installationDataModelService.getCalibrationStorage()
											 .getModel(_validationProgramNodeModel.getGripperId())
											 .isCalibrationDefined();
	}
	
	private boolean isPolyScopeUnitTypeMetric() {
		return _view.getViewApiProvider().getSystemAPI().getSystemSettings().getLocalization().getUnitType().equals(UnitType.METRIC);
	}
	
	// method setUnits is used to set the units (mm, in or %) in the view, along with values for closed
	// and open. If calibration is defined and metric is the selected unit type, millimeters is used.
	// if calibration is defined and imperial is used, inches is used.
	// else, closed and open are 0.0 and 100.0 and % is used.
	
	private void setUnits(int gripperId) {
		// Inches divide the calibrated millimeter values by 25.4; for example, a closed value of
		// 10 mm becomes about 0.394 in and an open value of 85 mm becomes about 3.346 in. The
		// final flag is true only in the millimeter branch.
		GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage()
				.getModel(gripperId);
		if (isUnitsMillimeters()) {
			getView().setUnits(gripperCalibrationModel.getClosedValueInMillimeters(),
					gripperCalibrationModel.getOpenValueInMillimeters(), 
					GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL, true);	
		}
		else if (isUnitsInches()){
			getView().setUnits(gripperCalibrationModel.getClosedValueInMillimeters() / 25.4, 
					gripperCalibrationModel.getOpenValueInMillimeters() / 25.4, 
					GripperCalibrationModel.DEFAULT_INCHES_SYMBOL, false);
		}
		else {
			// Without calibration the range is 0 to 100 percent in both unit systems.
			getView().setUnits(0.0, 100.0, "%", false);
		}
	}
	
	// methods convertValueToPercent, convertToleranceValueToPercent, convertValueToUserUnits, convertGapValueToUserUnits
	// convert values from the dimensions spinners and sets them to the UI depending on the selected unit type in PolyScope. If
	// mm is selected, the values are converted in and from millimeters using positionUnitsConverter 
	
	private double convertValueToPercent(final int gripperId, final double valueInUserUnits) {
		if (isUnitsMillimeters()) {
			// For example, 2 inches is turned into 50.8 mm before the millimeter-to-percent
			// conversion. In percent mode the value is returned unchanged.
			return _positionUnitsConverter.convertMillimetersToPercent(gripperId, valueInUserUnits);
		} 
		else if (isUnitsInches()) {
			return _positionUnitsConverter.convertMillimetersToPercent(gripperId, valueInUserUnits * 25.4);
		} 
		return valueInUserUnits; 
	}

	private double convertToleranceValueToPercent(final int gripperId, final double valueInUserUnits) {
		if (isUnitsMillimeters()) {
			// Tolerances use the converter's gap variant, not the position variant used for the
			// dimension itself.
			return _positionUnitsConverter.convertMillimetersGapToPercent(gripperId, valueInUserUnits);
		} 
		else if (isUnitsInches()) {
			return _positionUnitsConverter.convertMillimetersGapToPercent(gripperId, valueInUserUnits * 25.4);
		}
		return valueInUserUnits; 
	}
	
	private double convertValueToUserUnits(final int gripperId, final double valueInPercent) {
		// Inverse of convertValueToPercent: the percent value is converted to millimeters, then
		// divided by 25.4 for inches.
		if (isUnitsMillimeters()) {
			return _positionUnitsConverter.convertPercentToMillimeters(gripperId, valueInPercent);
		} 
		else if (isUnitsInches()) {
			return _positionUnitsConverter.convertPercentToMillimeters(gripperId, valueInPercent) / 25.4;
		} 
		return valueInPercent; 
	}
	
	private double convertGapValueToUserUnits(final int gripperId, final double valueInPercent) {
		// Gap counterpart of convertValueToUserUnits, used for both tolerances.
		if (isUnitsMillimeters()) {
			return _positionUnitsConverter.convertPercentGapToMillimeters(gripperId, valueInPercent);
		}
		else if (isUnitsInches()) {
			return _positionUnitsConverter.convertPercentGapToMillimeters(gripperId, valueInPercent) / 25.4;
		}
		return valueInPercent;
	}
	
	//
	// methods synchronizing the view with the model
	//
	
	public boolean isDefined() {
		return _validationProgramNodeModel.isDefined();
	}
	
	public ValidationProgramNodeView getView() {
		return _view;
	}
	
	public ValidationProgramNodeModel getValidationProgramNodeModel() {
		return _validationProgramNodeModel;
	}
	
	// Method synchronizeViewWithModel sets all the data from the model to the view when it is activated,
	// including dimension(s)
	
	public void synchronizeViewWithModel() {
		// The boolean flags are copied directly. The dimension and both tolerances are stored in
		// percent and are converted to the displayed unit before formatting.
		_view.setObjectIsDetected(_validationProgramNodeModel.isObjectDetected());
		_view.setDimensionValidation(_validationProgramNodeModel.isDimensionValidationEnabled());
		
		int gripperId = _validationProgramNodeModel.getGripperId();
		double dimensionInUserUnits = convertValueToUserUnits(gripperId, _validationProgramNodeModel.getDimension());
		double dimensionPositiveToleranceInUserUnits = convertGapValueToUserUnits(gripperId, _validationProgramNodeModel.getDimensionPositiveTolerance());
		double dimensionNegativeToleranceInUserUnits = convertGapValueToUserUnits(gripperId, _validationProgramNodeModel.getDimensionNegativeTolerance());
		
		// Formatting uses the US locale, two decimals and a grouping separator; for example,
		// 1234.567 becomes "1,234.57" and 12.3456 becomes "12.35".
		String dimensionInUserUnitsText = formatDoubleToString(dimensionInUserUnits);
		String dimensionPositiveToleranceInUserUnitsText = formatDoubleToString(dimensionPositiveToleranceInUserUnits);
		String dimensionNegativeToleranceInUserUnitsText = formatDoubleToString(dimensionNegativeToleranceInUserUnits);
		
		_view.setDimension(dimensionInUserUnitsText);
		_view.setDimensionPositiveTolerance(dimensionPositiveToleranceInUserUnitsText);
		_view.setDimensionNegativeTolerance(dimensionNegativeToleranceInUserUnitsText);
	}
	
	//
	// methods related to gripper IDs when selecting gripper from a list
	//
	
	private void setInitialGripperIdInModel() {
		// Acts only when the model has no gripper id yet and at least one gripper is connected; an
		// id that is already set is kept.
		if(!_validationProgramNodeModel.isGripperIdSet() && isGripperConnected()) {
			int slaveId = getFirstGripperInList();
			setGripperIdInModel(slaveId);
		}
	}
	
	private void updateGripperIdsList() {
		setInitialGripperIdInModel();
		updateGripperListOnView();
	}

	private int getFirstGripperInList() {
		// Prefers slave 9. Otherwise the first key in the map's iteration order is taken, which
		// needs a non-empty map; the caller guarantees this through isGripperConnected.
		if (_gripperClient.getGrippers().containsKey(9)){
			return 9;
		}
		else {
			return _gripperClient.getGrippers().keySet().iterator().next();
		}
	}
	
	private void updateGripperListOnView() {
		// With no id set, the view shows no gripper. With one gripper connected, a single entry is
		// shown. With several connected, the full key list is shown only if the model's gripper is
		// among them, and otherwise only the model's id. With an id set but nothing connected, the
		// view is left as it is.
		if(!_validationProgramNodeModel.isGripperIdSet()){
			_view.setGripperIdsNoGripper();
		} else {
			int gripperId = _validationProgramNodeModel.getGripperId();
			if (isSingleGripperConnected()){
				_view.setGripperIdsSingleGripper(gripperId);
			} else if (isMultiGripperConnected()) {
				if (isGripperInModelConnected()){
					_view.setGripperIdsMultiGripper(gripperId, _gripperClient.getGrippers().keySet());
				} else {
					_view.setGripperIdsSingleGripper(gripperId);
				}
			}
		}
	}
	
	private boolean isGripperConnected() {
		return !_gripperClient.getGrippers().keySet().isEmpty();
	}
	
	private boolean isSingleGripperConnected() {
		return _gripperClient.getGrippers().size() == 1;
	}
	
	private boolean isMultiGripperConnected() {
		return _gripperClient.getGrippers().size() > 1;
	}
	
	private boolean isGripperInModelConnected() {
		boolean isGripperConnected = false;
		for (Integer slaveId : _gripperClient.getGrippers().keySet()) {
			// Slave 9 is compared as gripper id 1, the same mapping setGripperIdInModel applies
			// when storing.
			int gripperId = slaveId.equals(9) ? 1 : slaveId;
			if (gripperId == _validationProgramNodeModel.getGripperId()){
				isGripperConnected = true;
			}
		}
		return isGripperConnected;
	}
	
	private void setGripperIdInModel(int slaveId) {
		// Slave 9 is stored as id 1; any other slave id, for example 3, is stored unchanged.
		int gripperId = slaveId == 9 ? 1 : slaveId;
		_validationProgramNodeModel.setGripperId(gripperId);
	}
	
	//
	// other private methods
	//
	
	private String formatDoubleToString(double value) {
		return String.format(Locale.US,"%,.2f",value);
	}
	
	private void onObjectDetectedPropertyChange(boolean objectIsDetected) {
		_validationProgramNodeModel.setObjectDetected(objectIsDetected);
	}
	
	private void onObjectDimensionPropertyChange(boolean dimensionValidation) {
		_validationProgramNodeModel.setDimensionValidation(dimensionValidation);
	}
	
	private void onDimensionViewPropertyChange(final String dimension) {
		int gripperId = _validationProgramNodeModel.getGripperId();
		// Text that NumberUtils does not accept as a number is ignored, so the model keeps its
		// previous dimension.
		if (NumberUtils.isNumber(dimension)) {
			double dimensionInPercent = convertValueToPercent(gripperId, Double.parseDouble(dimension));
			_validationProgramNodeModel.setDimension(dimensionInPercent);
		}
	}
	
	private void onDimensionPositiveTolerancePropertyChange(String dimensionPositiveTolerance) {
		int gripperId = _validationProgramNodeModel.getGripperId();
		// Same rule as the dimension: text that is not numeric leaves the stored positive
		// tolerance unchanged.
		if (NumberUtils.isNumber(dimensionPositiveTolerance)) {
			double dimensionPositiveToleranceInPercent = convertToleranceValueToPercent(gripperId, Double.parseDouble(dimensionPositiveTolerance));
			_validationProgramNodeModel.setDimensionPositiveTolerance(dimensionPositiveToleranceInPercent);
		}
	}
	
	private void onDimensionNegativeTolerancePropertyChange(String dimensionNegativeTolerance) {
		int gripperId = _validationProgramNodeModel.getGripperId();
		// Non-numeric text is ignored, and an accepted value is stored through
		// setDimensionNegativeGap.
		if (NumberUtils.isNumber(dimensionNegativeTolerance)) {
			double dimensionNegativeToleranceInPercent = convertToleranceValueToPercent(gripperId, Double.parseDouble(dimensionNegativeTolerance));
			_validationProgramNodeModel.setDimensionNegativeGap(dimensionNegativeToleranceInPercent);
		}
	}
	
	//
	// methods for updating on view activated
	//
	
	private void updateInstallationDataModelService() {
		// The service is read from the installation node on every activation, and the converter is
		// updated so both use the same instance.
		_installationDataModelService = _programApi
				.getInstallationNode(GripperInstallationNodeContribution.class)
				.getInstallationDataModelService();
		_positionUnitsConverter.setInstallationDataModelService(_installationDataModelService);
	}
	
}
