/*
 * Wires the vacuum program node's Swing views to their presenters. The constructor builds every
 * view first and then every presenter, since each presenter is handed view objects already stored
 * in the fields. The standard vacuum view and the PowerPick view sit together in one main view,
 * and VacuumMainPresenter is given both sub-presenters plus that main view. The getters hand the
 * finished objects out; the fields are only assigned during construction.
 */
package com.albevan.vacuum.infra.robot.program;

import com.albevan.commons.threading.tasks.AsyncSingleTaskService;
import com.albevan.commons.threading.tasks.AsyncTaskService;
import com.albevan.grippers.gui.device.selection.UrDeviceSelectionView;
import com.albevan.grippers.gui.device.selection.UrProgramDeviceSelectionPresenter;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.robot.core.io.UpdateAnalogInputValueService;
import com.albevan.robot.core.program.ProgramStateService;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.common.GripParametersPanel;
import com.albevan.vacuum.gui.common.MultiVacuumStatusPanel;
import com.albevan.vacuum.gui.common.ReleaseParametersPanel;
import com.albevan.vacuum.gui.common.UrVacuumProgramMainView;
import com.albevan.vacuum.gui.program.UrVacuumProgramView;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;
import com.albevan.vacuum.gui.toolbar.content.ObjectStatusTranslator;
import com.albevan.vacuum.gui.toolbar.content.VacuumStatusTranslator;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramViewInitializationDtoFactory;
import com.albevan.vacuum.powerPick.gui.UrPowerPickProgramView;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.service.PowerPickCommandZoneSelectionService;
import com.albevan.vacuum.powerPick.service.PowerPickTestProgramFactory;
import com.albevan.vacuum.powerPick.service.UpdatePowerPickVacuumLevelValueRunnableFactory;
import com.albevan.vacuum.service.MultiDeviceVacuumCommandService;
import com.albevan.vacuum.service.MultiDeviceVacuumSelectionService;
import com.albevan.vacuum.ui.program.VacuumMainPresenter;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import javax.inject.Inject;

public class VacuumViewPresenterProvider {

    /**
     * Outer view holding both the standard vacuum view and the PowerPick view; getView returns it
     * for embedding in the node screen.
     */
    private UrVacuumProgramMainView _urVacuumProgramMainView;
    private UrVacuumProgramView _view;
    private UrDeviceSelectionView _deviceSelectionView;
    private UrPowerPickProgramView _urPowerPickView;

    private VacuumMainPresenter _mainPresenter;
    private VacuumProgramPresenter _presenter;
    /**
     * Stored as the concrete program-side type, while getDeviceSelectionPresenter exposes it only
     * as DeviceSelectionPresenter.
     */
    private UrProgramDeviceSelectionPresenter _deviceSelectionPresenter;

    @Inject
    public VacuumViewPresenterProvider(
            GripParametersPanel gripParametersPanel,
            ReleaseParametersPanel releaseParametersPanel,
            ObjectStatusTranslator objectStatusTranslator,
            VacuumStatusTranslator vacuumStatusTranslator,
            MultiDeviceVacuumCommandService multiDeviceVacuumCommandService,
            KeyboardTextFieldFactory keyboardTextFieldFactory,
            PowerPickProgramViewInitializationDtoFactory viewInitializationDtoFactory,
            MultiDeviceVacuumSelectionService multiDeviceVacuumSelectionService,
            PowerPickScriptDtoFactory powerPickScriptDtoFactory,
            AsyncSingleTaskService asyncTaskService,
            PowerPickTestProgramFactory powerPickTestProgramFactory,
            UpdateAnalogInputValueService updateAnalogInputValueService,
            UpdatePowerPickVacuumLevelValueRunnableFactory updatePowerPickVacuumLevelValueRunnableFactory,
            PowerPickCommandZoneSelectionService powerPickCommandZoneSelectionService,
            ProgramStateService programStateService, PopupFactory popupFactory
            ) {

        // Views must exist before createPresenters runs: it reads the view fields, and if the two
        // calls were swapped each presenter would receive null views.
        createViews(gripParametersPanel, releaseParametersPanel, objectStatusTranslator,
                vacuumStatusTranslator, keyboardTextFieldFactory,popupFactory);
        // The AsyncSingleTaskService is accepted here as an AsyncTaskService, the broader type
        // createPresenters declares.
        createPresenters(multiDeviceVacuumCommandService, viewInitializationDtoFactory,
                multiDeviceVacuumSelectionService, powerPickScriptDtoFactory, asyncTaskService,
                powerPickTestProgramFactory, updateAnalogInputValueService,
                updatePowerPickVacuumLevelValueRunnableFactory,
                powerPickCommandZoneSelectionService,
                programStateService);
    }

    public UrVacuumProgramMainView getView() {
        return _urVacuumProgramMainView;
    }

    public VacuumMainPresenter getMainPresenter() {
        return _mainPresenter;
    }

    public VacuumProgramPresenter getPresenter() {
        return _presenter;
    }

    public DeviceSelectionPresenter getDeviceSelectionPresenter() {
        return _deviceSelectionPresenter;
    }

    private void createViews(
            GripParametersPanel gripParametersPanel,
            ReleaseParametersPanel releaseParametersPanel,
            ObjectStatusTranslator objectStatusTranslator,
            VacuumStatusTranslator vacuumStatusTranslator,
            KeyboardTextFieldFactory keyboardTextFieldFactory,
            PopupFactory popupFactory) {

        // One device selection view is shared: it is embedded in the standard vacuum view below
        // and later handed to the device selection presenter, which therefore drives a component
        // already placed in that view.
        _deviceSelectionView = new UrDeviceSelectionView();
        // The grip and release panels come from injection, while the command panel and status
        // panel are built fresh here, the command panel with the image loader singleton.
        _view = new UrVacuumProgramView(gripParametersPanel, releaseParametersPanel,
                new CommandPanel(VacuumImageResourceLoader.getInstance()),
                new MultiVacuumStatusPanel(objectStatusTranslator, vacuumStatusTranslator),
                _deviceSelectionView);
        _urPowerPickView = new UrPowerPickProgramView(keyboardTextFieldFactory, popupFactory);
        // Built last because it wraps the two views created just above.
        _urVacuumProgramMainView = new UrVacuumProgramMainView(_view, _urPowerPickView);
    }

    private void createPresenters(
            MultiDeviceVacuumCommandService multiDeviceVacuumCommandService,
            PowerPickProgramViewInitializationDtoFactory viewInitializationDtoFactory,
            MultiDeviceVacuumSelectionService multiDeviceVacuumSelectionService,
            PowerPickScriptDtoFactory powerPickScriptDtoFactory,
            AsyncTaskService asyncTaskService,
            PowerPickTestProgramFactory powerPickTestProgramFactory,
            UpdateAnalogInputValueService updateAnalogInputValueService,
            UpdatePowerPickVacuumLevelValueRunnableFactory updatePowerPickVacuumLevelValueRunnableFactory,
            PowerPickCommandZoneSelectionService powerPickCommandZoneSelectionService,
            ProgramStateService programStateService) {

        // The device selection presenter is made first since the vacuum program presenter takes it
        // as a constructor argument; both receive the same ProgramStateService.
        _deviceSelectionPresenter = new UrProgramDeviceSelectionPresenter(_deviceSelectionView, programStateService);
        _presenter = new VacuumProgramPresenter(_deviceSelectionPresenter, multiDeviceVacuumCommandService,
                        multiDeviceVacuumSelectionService, programStateService, _view);
        // The PowerPick presenter stays local: after this method it is reachable only through the
        // main presenter, unlike the standard presenter, which also has its own getter.
        PowerPickProgramPresenter powerPickPresenter = new PowerPickProgramPresenter(_urPowerPickView,
                viewInitializationDtoFactory, powerPickScriptDtoFactory, asyncTaskService,
                powerPickTestProgramFactory,
                updateAnalogInputValueService,
                updatePowerPickVacuumLevelValueRunnableFactory,
                powerPickCommandZoneSelectionService);
        // The main presenter takes both sub-presenters and the outer view, so it must be created
        // after all of them.
        _mainPresenter = new VacuumMainPresenter(_presenter, powerPickPresenter, _urVacuumProgramMainView);
    }
}
