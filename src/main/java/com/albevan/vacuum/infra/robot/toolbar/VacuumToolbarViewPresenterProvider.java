/*
 * Assembles the vacuum toolbar's Swing views and presenters and connects them to change notifiers.
 * The constructor builds the views, then the standard and PowerPick presenters, then the outer
 * main view and main presenter, and finally registers listeners so gripper-model, active-zone,
 * grip-zone and grip-zone IO changes reach the presenters. VacuumToolbarService reads the main
 * view, main presenter and standard toolbar presenter through the getters; the PowerPick presenter
 * is reached only through the main presenter and the listeners.
 */
package com.albevan.vacuum.infra.robot.toolbar;

import com.albevan.commons.threading.tasks.AsyncSingleTaskService;
import com.albevan.grippers.gui.device.selection.UrDeviceSelectionView;
import com.albevan.grippers.gui.device.selection.UrToolbarDeviceSelectionPresenter;
import com.albevan.grippers.ui.device.selection.DeviceSelectionView;
import com.albevan.grippers.ui.device.selection.InMemoryDeviceSelectionModel;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.robot.core.io.UpdateAnalogInputValueService;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.common.GripActionTypePanel;
import com.albevan.vacuum.gui.common.GripParametersPanel;
import com.albevan.vacuum.gui.common.MultiVacuumStatusPanel;
import com.albevan.vacuum.gui.common.VacuumTitlePanel;
import com.albevan.vacuum.gui.toolbar.content.UrVacuumToolbarMainView;
import com.albevan.vacuum.gui.toolbar.content.UrVacuumToolbarView;
import com.albevan.vacuum.gui.toolbar.content.powerPick.UrPowerPickToolbarView;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.model.PowerPickToolbarModel;
import com.albevan.vacuum.powerPick.service.PowerPickCommandZoneSelectionService;
import com.albevan.vacuum.powerPick.service.PowerPickGripZoneIoChangeNotifier;
import com.albevan.vacuum.powerPick.service.PowerPickTestProgramFactory;
import com.albevan.vacuum.powerPick.service.UpdatePowerPickVacuumLevelValueRunnableFactory;
import com.albevan.vacuum.service.MultiDeviceVacuumCommandService;
import com.albevan.vacuum.service.MultiDeviceVacuumSelectionService;
import com.albevan.vacuum.service.PowerPickActiveZonesChangeNotifier;
import com.albevan.vacuum.service.PowerPickGripZonesChangeNotifier;
import com.albevan.vacuum.service.VacuumGripperModelChangeNotifier;
import com.albevan.vacuum.ui.toolbar.ToolbarModelChangeListener;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarMainPresenter;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarModel;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarPresenter;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarActiveZonesChangeListener;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarGripZoneIoChangeListener;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarGripZonesChangeListener;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarPresenter;

import javax.inject.Inject;

public class VacuumToolbarViewPresenterProvider {

    private final UrVacuumToolbarMainView _mainView;
    private final VacuumToolbarMainPresenter _mainPresenter;
    /**
     * Kept as a field for getVacuumToolbarPresenter; the main presenter also holds this same
     * instance.
     */
    private final VacuumToolbarPresenter _vacuumToolbarPresenter;

    @Inject
    public VacuumToolbarViewPresenterProvider(
            CommandPanel commandPanel,
            MultiVacuumStatusPanel multiVacuumStatusPanel,
            GripParametersPanel gripParametersPanel,
            MultiDeviceVacuumCommandService multiDeviceVacuumCommandService,
            VacuumToolbarModel vacuumToolbarModel,
            InMemoryDeviceSelectionModel deviceSelectionModel,
            VacuumGripperModelChangeNotifier vacuumGripperModelChangeNotifier,
            PowerPickActiveZonesChangeNotifier powerPickActiveZonesChangeNotifier,
            PowerPickGripZonesChangeNotifier powerPickGripZonesChangeNotifier,
            PowerPickGripZoneIoChangeNotifier powerPickGripZoneIoChangeNotifier,
            KeyboardTextFieldFactory keyboardTextFieldFactory,
            PowerPickToolbarModel powerPickToolbarModel,
            PowerPickCommandZoneSelectionService powerPickCommandZoneSelectionService,
            MultiDeviceVacuumSelectionService multiDeviceVacuumSelectionService,
            UpdateAnalogInputValueService updateAnalogInputValueService,
            UpdatePowerPickVacuumLevelValueRunnableFactory updatePowerPickVacuumLevelValueRunnableFactory,
            PowerPickTestProgramFactory powerPickTestProgramFactory,
            PowerPickScriptDtoFactory powerPickScriptDtoFactory,
            AsyncSingleTaskService asyncTaskService) {
        // Shared device selection view: it is embedded in the toolbar view and also driven by the
        // device selection presenter made in createVacuumToolbarPresenter.
        final UrDeviceSelectionView deviceSelectionView = new UrDeviceSelectionView();
        final UrPowerPickToolbarView powerPickToolbarView = new UrPowerPickToolbarView(keyboardTextFieldFactory);
        final UrVacuumToolbarView vacuumToolbarView = createVacuumToolbarView(commandPanel, multiVacuumStatusPanel,
                gripParametersPanel, deviceSelectionView);

        // Created after the views because it receives both the toolbar view and the same device
        // selection view placed inside it.
        _vacuumToolbarPresenter = createVacuumToolbarPresenter(multiDeviceVacuumCommandService, vacuumToolbarModel,
                deviceSelectionModel, vacuumToolbarView, deviceSelectionView,
                multiDeviceVacuumSelectionService);
        // The PowerPick presenter receives its own model and view plus the services for zone
        // selection, analog input updates, vacuum level updates, test programs and script DTOs.
        final PowerPickToolbarPresenter powerPickToolbarPresenter = new PowerPickToolbarPresenter(
                powerPickToolbarModel, powerPickToolbarView, powerPickCommandZoneSelectionService,
                updateAnalogInputValueService, updatePowerPickVacuumLevelValueRunnableFactory,
                powerPickTestProgramFactory, powerPickScriptDtoFactory, asyncTaskService);
        // The outer view holds the standard and PowerPick toolbar views; the main presenter is
        // built after it because it takes this view along with both sub-presenters.
        _mainView = new UrVacuumToolbarMainView(vacuumToolbarView, powerPickToolbarView);
        _mainPresenter = new VacuumToolbarMainPresenter(_vacuumToolbarPresenter, powerPickToolbarPresenter, _mainView);

        // Listeners are registered last, once their presenters exist: gripper-model changes go to
        // the main presenter, while the three PowerPick notifiers feed the PowerPick presenter.
        // Every construction of this provider registers a further listener on each of the four
        // notifiers.
        vacuumGripperModelChangeNotifier.addListener(new ToolbarModelChangeListener(_mainPresenter));
        powerPickActiveZonesChangeNotifier.addListener(
                new PowerPickToolbarActiveZonesChangeListener(powerPickToolbarPresenter));
        powerPickGripZonesChangeNotifier.addListener(
                new PowerPickToolbarGripZonesChangeListener(powerPickToolbarPresenter));
        powerPickGripZoneIoChangeNotifier.addListener(
                new PowerPickToolbarGripZoneIoChangeListener(powerPickToolbarPresenter));
    }

    public VacuumToolbarMainPresenter getMainPresenter() {
        return _mainPresenter;
    }

    public UrVacuumToolbarMainView getMainView() {
        return _mainView;
    }

    public VacuumToolbarPresenter getVacuumToolbarPresenter() {
        return _vacuumToolbarPresenter;
    }

    private UrVacuumToolbarView createVacuumToolbarView(
            CommandPanel commandPanel,
            MultiVacuumStatusPanel multiVacuumStatusPanel,
            GripParametersPanel gripParametersPanel,
            UrDeviceSelectionView deviceSelectionView) {

        // The command, status and grip parameter panels arrive by injection, whereas the title and
        // grip action type panels are created new for each toolbar view.
        return new UrVacuumToolbarView(new VacuumTitlePanel(), deviceSelectionView, commandPanel,
                multiVacuumStatusPanel, new GripActionTypePanel(), gripParametersPanel);
    }

    private VacuumToolbarPresenter createVacuumToolbarPresenter(
            MultiDeviceVacuumCommandService multiDeviceVacuumCommandService,
            VacuumToolbarModel vacuumToolbarModel,
            InMemoryDeviceSelectionModel deviceSelectionModel,
            UrVacuumToolbarView vacuumToolbarView,
            DeviceSelectionView deviceSelectionView,
            MultiDeviceVacuumSelectionService multiDeviceVacuumSelectionService) {

        // The toolbar variant of the device selection presenter takes only the view, unlike the
        // program node's variant, which also gets a ProgramStateService; the
        // InMemoryDeviceSelectionModel goes to VacuumToolbarPresenter instead.
        UrToolbarDeviceSelectionPresenter deviceSelectionPresenter =
                new UrToolbarDeviceSelectionPresenter(deviceSelectionView);

        return new VacuumToolbarPresenter(vacuumToolbarModel, deviceSelectionModel,
                multiDeviceVacuumCommandService, multiDeviceVacuumSelectionService,
                vacuumToolbarView, deviceSelectionPresenter);
    }
}
