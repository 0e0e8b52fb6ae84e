/*
 * Builds the vacuum installation screen and its presenters once, in the injected constructor, and
 * hands out the finished pieces through getters. The constructor creates the leaf views first and
 * nests them into the dashboard and about views, then into the top-level view. It then wraps those
 * views and the injected services in presenters. The E-Pick and PowerPick presenters are passed
 * into the dashboard presenter, while the firmware version presenter and its view are linked to
 * each other. A listener on the about view's vacuum id selection holds both the about and firmware
 * presenters.
 */
package com.albevan.vacuum.gui.installation;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.device.discovery.service.DeviceDiscoveryService;
import com.albevan.device.discovery.service.GripperAutoScanService;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.FirmwareVersionPresenter;
import com.albevan.grippers.featureSwitch.GripperFeatureSwitch;
import com.albevan.grippers.featureSwitch.GripperFeatureSwitchDescriptor;
import com.albevan.grippers.service.FirmwareVersionService;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeCommandSenderAsync;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeStateChecker;
import com.albevan.grippers.toolIO.ToolIOConfigurator;
import com.albevan.gui.swing.comboBox.ComboBoxService;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.robot.core.io.AnalogInputAliasNameService;
import com.albevan.robot.core.io.CombinedDigitalOutputService;
import com.albevan.robot.core.io.DigitalOutputAliasNameService;
import com.albevan.vacuum.gui.installation.powerPick.UrPowerPickInstallationView;
import com.albevan.vacuum.powerPick.service.PowerPickAnalogInputConfigurationService;
import com.albevan.vacuum.powerPick.service.PowerPickGripZoneIoChangeNotifier;
import com.albevan.vacuum.service.PowerPickActiveZonesChangeNotifier;
import com.albevan.vacuum.service.PowerPickGripZonesChangeNotifier;
import com.albevan.vacuum.service.VacuumGripperModelChangeNotifier;
import com.albevan.vacuum.ui.installation.EPickPresenter;
import com.albevan.vacuum.ui.installation.VacuumInformationDtoFactory;
import com.albevan.vacuum.ui.installation.VacuumInstallationAboutPresenter;
import com.albevan.vacuum.ui.installation.VacuumInstallationDashboardPresenter;
import com.albevan.vacuum.ui.installation.XmlRpcLegacyScriptService;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickViewInitializationDtoFactory;

public class VacuumInstallationViewPresenterProvider
{
    /**
     * Top-level view holding the dashboard and about views; it is built once and every call to
     * getView returns this same instance.
     */
    private final UrVacuumInstallationView _view;
    private final VacuumInstallationDashboardPresenter _dashboardPresenter;
    private final VacuumInstallationAboutPresenter _aboutPresenter;
    private final FirmwareVersionPresenter _firmwareVersionPresenter;
    private final EPickPresenter _ePickPresenter;

    @Inject
    public VacuumInstallationViewPresenterProvider(
        @GripperFeatureSwitch(GripperFeatureSwitchDescriptor.POWER_PICK_MULTI) FeatureSwitch powerPickMultiFeatureSwitch,
        @Named("urcap.version") String urcapVersion,
        @Named("software.version") String softwareVersion,
        @Named("robot.serial.number") String robotSerialNumber,
        ComboBoxService comboBoxService,
        DeviceDiscoveryService deviceDiscoveryService,
        XmlRpcLegacyScriptService xmlRpcLegacyScriptService,
        GripperAutoScanPersistenceService gripperAutoScanPersistenceService,
        GripperAutoScanService gripperAutoScanService,
        DigitalOutputAliasNameService digitalOutputAliasNameService,
        AnalogInputAliasNameService analogInputAliasNameService,
        CombinedDigitalOutputService combinedDigitalOutputService,
        PowerPickViewInitializationDtoFactory powerPickViewInitializationDtoFactory,
        VacuumInformationDtoFactory vacuumInformationDtoFactory,
        PopupFactory popupFactory,
        FirmwareVersionService firmwareVersionService, FirmwareUpgradeCommandSenderAsync firmwareUpgradeCommandSenderAsync, FirmwareUpgradeStateChecker firmwareUpgradeStateChecker,
        VacuumGripperModelChangeNotifier vacuumGripperModelChangeNotifier,
        PowerPickActiveZonesChangeNotifier powerPickActiveZonesChangeNotifier,
        PowerPickGripZonesChangeNotifier powerPickGripZonesChangeNotifier,
        PowerPickGripZoneIoChangeNotifier powerPickGripZoneIoChangeNotifier,
        PowerPickAnalogInputConfigurationService powerPickAnalogInputConfigurationService, ToolIOConfigurator toolIOConfigurator)

    {
        // The E-Pick and PowerPick views are created before the dashboard view because it receives
        // both; the same instances are later given to their presenters, so the dashboard and each
        // presenter share one view object.
        final UrEPickView ePickView = new UrEPickView();
        final UrPowerPickInstallationView powerPickView = new UrPowerPickInstallationView();
        final UrVacuumInstallationDashboardView dashboardView = new UrVacuumInstallationDashboardView(powerPickMultiFeatureSwitch, comboBoxService, ePickView, powerPickView, popupFactory);

        // One StatusView instance is given to both the firmware version view and the about view,
        // so both refer to the same status component.
        final StatusView statusView = new StatusView();
        final UrVacuumFirmwareVersionView vacuumFirmwareVersionView = new UrVacuumFirmwareVersionView(statusView);
        final UrVacuumInstallationAboutView aboutView = new UrVacuumInstallationAboutView(urcapVersion, softwareVersion, robotSerialNumber, statusView, vacuumFirmwareVersionView);

        _view = new UrVacuumInstallationView(dashboardView, aboutView);

        _ePickPresenter = new EPickPresenter(ePickView, deviceDiscoveryService, xmlRpcLegacyScriptService, gripperAutoScanPersistenceService, gripperAutoScanService);

        // The PowerPick presenter is not kept in a field; it is reached only through the dashboard
        // presenter that receives it, and no getter returns it directly.
        PowerPickInstallationPresenter powerPickPresenter = new PowerPickInstallationPresenter(
            powerPickView,
            digitalOutputAliasNameService,
            analogInputAliasNameService,
            combinedDigitalOutputService,
            powerPickViewInitializationDtoFactory,
            powerPickActiveZonesChangeNotifier,
            powerPickGripZonesChangeNotifier,
            powerPickGripZoneIoChangeNotifier,
            powerPickAnalogInputConfigurationService);


        _dashboardPresenter = new VacuumInstallationDashboardPresenter(dashboardView, _ePickPresenter, powerPickPresenter, vacuumGripperModelChangeNotifier, toolIOConfigurator);
        _aboutPresenter = new VacuumInstallationAboutPresenter(aboutView, vacuumInformationDtoFactory);

        // The firmware presenter and its view reference each other: setView gives the presenter
        // its view and setPresenter gives the view its presenter, and both links are in place
        // before the vacuum id listener is registered.
        _firmwareVersionPresenter = new FirmwareVersionPresenter(firmwareVersionService, firmwareUpgradeCommandSenderAsync, firmwareUpgradeStateChecker);
        _firmwareVersionPresenter.setView(vacuumFirmwareVersionView);
        vacuumFirmwareVersionView.setPresenter(_firmwareVersionPresenter);

        // Registered last, after both presenters are assigned, so the listener is never built with
        // a null presenter.
        aboutView.addActionListenerOnVacuumId(new VacuumIdChangeListener(_aboutPresenter, _firmwareVersionPresenter));
    }

    /**
     * Getters return the instances built in the constructor; no new objects are created per call.
     */
    public UrVacuumInstallationView getView()
    {
        return _view;
    }

    public VacuumInstallationDashboardPresenter getDashboardPresenter()
    {
        return _dashboardPresenter;
    }

    public VacuumInstallationAboutPresenter getAboutPresenter()
    {
        return _aboutPresenter;
    }

    public FirmwareVersionPresenter getFirmwarePresenter()
    {
        return _firmwareVersionPresenter;
    }

    public EPickPresenter getEPickPresenter()
    {
        return _ePickPresenter;
    }
}
