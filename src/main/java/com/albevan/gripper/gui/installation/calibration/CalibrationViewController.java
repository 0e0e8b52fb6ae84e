/*
 * Drives the installation tab that shows each connected adaptive gripper's calibration and sends
 * calibration actions on to a wizard. On activation it reloads the calibration storage from the
 * installation data model and rebuilds the view with one row per gripper. It then fills each row's
 * open and closed labels from the stored model. It listens to both the wizard and every row view,
 * and the property name selects the handler. Reset or completed calibrations are written to
 * storage, pushed back to the data model and redrawn before the wizard is deactivated. Both
 * setters must be called before activation or any calibration event.
 */
package com.albevan.gripper.gui.installation.calibration;

import com.google.inject.Inject;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.domain.service.units.UnitType;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.calibration.help.CalibrationHelpPopupContentPanel;
import com.albevan.gripper.gui.installation.calibration.wizard.CalibrationWizardViewController;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.PolyscopeVersion;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.gui.core.popup.content.PopupOptionGroup;
import com.albevan.gui.swing.controller.ViewController;
import com.albevan.gui.swing.controller.tabbed.IconTab;
import com.albevan.gui.swing.popup.component.PopupContentPanel;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.ur.urcap.api.domain.SystemAPI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;

public class CalibrationViewController extends ViewController<CalibrationView> implements PropertyChangeListener,
		IconTab {

	/**
	 * Whole-number value followed directly by the symbol, used for uncalibrated labels: 100 and
	 * the percent symbol give "100%".
	 */
	private static final String CALIBRATION_PERCENT_VALUE_FORMAT = "{0, number,#}{1}";
	/**
	 * Up to two decimals, then a space and the unit symbol; 1.97 renders as "1.97" and 50.0 as
	 * "50", with no trailing zeros, each followed by a space and the symbol.
	 */
	private static final String CALIBRATION_VALUE_FORMAT = "{0, number,#.##} {1}";

	private static final String CALIBRATION_POPUP_TITLE = GripperI18nManager.translate("Installation.Calibration.Info.Title");
	private final GripperClient _gripperClient;

	private final CalibrationWizardViewController _calibrationWizardViewController;
	private final UnitType _unitType;
	private final PolyscopeVersion _polyscopeVersion;
	private final SystemAPI _systemApi;
	/**
	 * Set through its setter rather than the constructor; activation and every calibration update
	 * dereference it, so it must be set first.
	 */
	private InstallationDataModelService _installationDataModelService;
	private PositionUnitsService _positionUnitsService;

	/**
	 * Not final: on every activation the injected instance is replaced by the one held in the
	 * installation data model, and all later reads and writes go to that replacement.
	 */
	private GripperCalibrationStorage _gripperCalibrationStorage;

	@Inject
	public CalibrationViewController(GripperClient gripperClient, GripperCalibrationStorage gripperCalibrationStorage,
			CalibrationWizardViewController calibrationWizardViewController, UnitType unitType,
			PolyscopeVersion polyscopeVersion, SystemAPI systemApi) {
		super(new CalibrationView());
		_polyscopeVersion = polyscopeVersion;
		_systemApi = systemApi;
		_gripperClient = gripperClient;
		_gripperCalibrationStorage = gripperCalibrationStorage;
		_calibrationWizardViewController = calibrationWizardViewController;
		// Registers for wizard events, so events the wizard fires, such as CalibrationCompleted
		// with the new model as the event's new value, reach propertyChange.
		_calibrationWizardViewController.addPropertyChangeListener(this);
		_unitType = unitType;
	}

	@Override
	public String getName() {
		return GripperI18nManager.translate("Installation.Calibration.Title");
	}

	@Override
	public ImageIcon getIcon() {
		return null;
	}

	@Override
	public void onActivated() {
		super.onActivated();
		// Storage must be loaded before layout, because layout reads each gripper's model from it
		// to fill the labels.
		getCalibrationStorageFromDataModel();
		layoutContent();
	}

	@Override
	public void onDeactivated() {
		super.onDeactivated();
		_calibrationWizardViewController.onDeactivated();
	}

	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if (propertyChangeEvent.getPropertyName()
				.equals("GripperInfoChanged")) {
			GripperInterface gripper = (GripperInterface) propertyChangeEvent.getSource();
			onGripperInfoClick(gripper);
		} else if (propertyChangeEvent.getPropertyName().equals(
				"CalibrationCalibrateChanged")) {
			GripperInterface gripper = (GripperInterface) propertyChangeEvent.getSource();
			onDefineCalibration(gripper);
		} else if (propertyChangeEvent.getPropertyName().equals(
				"CalibrationResetChanged")) {
			GripperInterface gripper = (GripperInterface) propertyChangeEvent.getSource();
			onResetCalibration(gripper);
		} else if (propertyChangeEvent.getPropertyName().equals("CalibrationCompleted")) {
			GripperInterface gripper = (GripperInterface) propertyChangeEvent.getSource();
			GripperCalibrationModel gripperCalibrationModel = (GripperCalibrationModel) propertyChangeEvent.getNewValue();
			onCalibrationCompleted(gripper, gripperCalibrationModel);
		}
	}

	/**
	 * Label units come from the injected unit type, while the wizard is told its unit from the
	 * position units service.
	 */
	public boolean isUnitTypeMetric() {
		return _unitType.isMetric();
	}

	public void setInstallationDataModelService(InstallationDataModelService installationDataModelService) {
		_installationDataModelService = installationDataModelService;
	}

	public void setPositionUnitsService(PositionUnitsService positionUnitsService) {
		_positionUnitsService = positionUnitsService;
	}

	private void layoutContent() {
		// Clears before rebuilding because each activation creates new header and row views.
		getView().clear();
		layoutHeader();
		layoutCalibrationViews();
		if (_polyscopeVersion.isG5(_systemApi)) {
			getView().getHorizontalLine().setWidth(1045);
		}
		getView().refreshGui();
	}

	private void layoutHeader() {
		// The header choice depends only on whether any adaptive gripper is reported.
		if (!_gripperClient.getAdaptiveGrippers().isEmpty()) {
			getView().displayCalibrationHeaderView(new CalibrationHeaderView());
		} else {
			getView().displayNoGripperConnectedHeader();
		}
	}

	private void layoutCalibrationViews() {
		// Rows are added in ascending key order of the remapped map.
		Map<Integer, Gripper> sortedGrippersMap = getSortedGrippersMap();
		for (Map.Entry<Integer, Gripper> gripper : sortedGrippersMap.entrySet()) {
			GripperCalibrationView gripperCalibrationView = new GripperCalibrationView(gripper.getValue());
			// Registers this controller on each new row so that row's events reach propertyChange.
			gripperCalibrationView.addPropertyChangeListener(this);
			getView().displayGripperCalibrationView(gripperCalibrationView, gripper.getValue());
			// Must follow displayGripperCalibrationView, because synchronization looks the row up
			// in the view's gripper-to-row map.
			synchronizeViewWithModel(gripper.getValue());
		}
	}

	/** 9 becomes 1 */
	private Map<Integer, Gripper> getSortedGrippersMap() {
		// Copies the grippers into a TreeMap so keys iterate in ascending order, then moves key 9
		// to key 1: keys 2 and 9 come out as 1 then 2. An entry already at key 1 is overwritten.
		Map<Integer, Gripper> sortedGrippersMap = new TreeMap<>(_gripperClient.getAdaptiveGrippers());
		if (sortedGrippersMap.containsKey(9)) {
			Gripper slaveId9 = sortedGrippersMap.remove(9);
			sortedGrippersMap.put(1, slaveId9);
		}
		return sortedGrippersMap;
	}

	private void onGripperInfoClick(GripperInterface gripper) {
		// Only an undefined calibration opens the help popup; a defined one leaves the click
		// without effect.
		GripperCalibrationModel gripperCalibrationModel = _gripperCalibrationStorage.getModel(gripper.getGripperId());
		if (!gripperCalibrationModel.isCalibrationDefined()) {
			showCalibrationHelpPopup();
		}
	}

	private void showCalibrationHelpPopup() {
		CalibrationHelpPopupContentPanel calibrationHelpPopupContent = new CalibrationHelpPopupContentPanel();
		PopupContentPanel popupContentPanel = new PopupContentPanel(CALIBRATION_POPUP_TITLE,
				calibrationHelpPopupContent, PopupOptionGroup.NONE);
		AlbevanPopup helpPopup = new AlbevanPopup(popupContentPanel);
		helpPopup.setVisible(true);
	}

	private void onDefineCalibration(GripperInterface gripper) {
		// The wizard takes its unit flag from the position units service, which must already be
		// set.
		_calibrationWizardViewController.onActivated(gripper, _gripperClient,
				_positionUnitsService.isPolyScopeUnitTypeMetric());
	}

	private void onResetCalibration(GripperInterface gripper) {
		// Reset stores a fresh default model that is not defined, so the row falls back to percent
		// labels "0%" open and "100%" closed.
		updateCalibrationModel(gripper, new GripperCalibrationModel());
		_calibrationWizardViewController.onDeactivated();
	}

	private void onCalibrationCompleted(GripperInterface gripper, GripperCalibrationModel gripperCalibrationModel) {
		updateCalibrationModel(gripper, gripperCalibrationModel);
		_calibrationWizardViewController.onDeactivated();
	}

	private void updateCalibrationModel(GripperInterface gripper, GripperCalibrationModel gripperCalibrationModel) {
		// Order matters: storage is written first, then the whole storage is pushed to the data
		// model, and the view is redrawn last from storage so it shows the new values.
		setCalibrationModelInStorage(gripper, gripperCalibrationModel);
		setCalibrationModelInDataModel();
		synchronizeViewWithModel(gripper);
	}

	private void setCalibrationModelInStorage(GripperInterface gripper, GripperCalibrationModel gripperCalibrationModel) {
		_gripperCalibrationStorage.setModel(gripper.getGripperId(), gripperCalibrationModel);
	}

	private void synchronizeViewWithModel(GripperInterface gripper) {
		// The row is found in the view's map keyed by gripper, so the gripper passed must match
		// the key used when the row was displayed.
		GripperCalibrationView gripperCalibrationView = getGripperCalibrationView(gripper);
		GripperCalibrationModel gripperCalibrationModel = _gripperCalibrationStorage.getModel(gripper.getGripperId());

		gripperCalibrationView.setCalibrationDefined(gripperCalibrationModel.isCalibrationDefined());
		// Defined calibrations show physical distances in the unit chosen by isUnitTypeMetric;
		// undefined ones show percent.
		if (gripperCalibrationModel.isCalibrationDefined()) {
			if (isUnitTypeMetric()) {
				updateViewTextsInMillimeters(gripperCalibrationView, gripperCalibrationModel);
			} else {
				updateViewTextsInInches(gripperCalibrationView, gripperCalibrationModel);
			}
		} else {
			updateViewTextsInPercent(gripperCalibrationView, gripperCalibrationModel);
		}
	}

	private void updateViewTextsInMillimeters(GripperCalibrationView gripperCalibrationView,
			GripperCalibrationModel gripperCalibrationModel) {
		// Millimeter values keep up to two decimals here, unlike the model's own millimeter text,
		// which formats whole numbers.
		String closedValueInMillimeters = MessageFormat.format(CALIBRATION_VALUE_FORMAT,
				gripperCalibrationModel.getClosedValueInMillimeters(), GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL);
		String openValueInMillimeters = MessageFormat.format(CALIBRATION_VALUE_FORMAT,
				gripperCalibrationModel.getOpenValueInMillimeters(), GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL);
		gripperCalibrationView.setClosedLabelText(closedValueInMillimeters);
		gripperCalibrationView.setOpenLabelText(openValueInMillimeters);
	}

	private void updateViewTextsInInches(GripperCalibrationView gripperCalibrationView,
			GripperCalibrationModel gripperCalibrationModel) {
		// The inch getters already round to two decimals: 50 mm is 50 / 25.4 = 1.9685, shown as
		// 1.97.
		String closedValueInInches = MessageFormat.format(CALIBRATION_VALUE_FORMAT,
				gripperCalibrationModel.getClosedValueInInches(), GripperCalibrationModel.DEFAULT_INCHES_SYMBOL);
		String openValueInInches = MessageFormat.format(CALIBRATION_VALUE_FORMAT,
				gripperCalibrationModel.getOpenValueInInches(), GripperCalibrationModel.DEFAULT_INCHES_SYMBOL);
		gripperCalibrationView.setClosedLabelText(closedValueInInches);
		gripperCalibrationView.setOpenLabelText(openValueInInches);
	}

	private void updateViewTextsInPercent(GripperCalibrationView gripperCalibrationView,
			GripperCalibrationModel gripperCalibrationModel) {
		String closedValueInPercent = MessageFormat.format(CALIBRATION_PERCENT_VALUE_FORMAT,
				gripperCalibrationModel.getClosedValueInPercent(), GripperCalibrationModel.DEFAULT_PERCENT_SYMBOL);
		String openValueInPercent = MessageFormat.format(CALIBRATION_PERCENT_VALUE_FORMAT,
				gripperCalibrationModel.getOpenValueInPercent(), GripperCalibrationModel.DEFAULT_PERCENT_SYMBOL);
		gripperCalibrationView.setClosedLabelText(closedValueInPercent);
		gripperCalibrationView.setOpenLabelText(openValueInPercent);
	}

	private void setCalibrationModelInDataModel() {
		// Stores the whole storage object, so the models of all grippers, not just the changed
		// one, go to the data model.
		_installationDataModelService.setCalibrationStorage(_gripperCalibrationStorage);
	}

	private void getCalibrationStorageFromDataModel() {
		// Replaces the field, so models set on the previous storage object are no longer seen
		// here.
		_gripperCalibrationStorage = _installationDataModelService.getCalibrationStorage();
	}

	private GripperCalibrationView getGripperCalibrationView(GripperInterface gripper) {
		return getView().getGripperCalibrationViews().get(gripper);
	}
}
