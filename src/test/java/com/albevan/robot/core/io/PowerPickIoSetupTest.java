/*
 * Wires the PowerPick installation presenter to the standard and Modbus IO services over an
 * in-memory IOModel of four proxied IOs, with a view that only keeps the DTO it is shown.
 * Activating the presenter on a model with one active zone stores the preset aliases' default
 * names in the zone and hands the view the alias names. Selecting and testing the Modbus output by
 * its alias then shows the alias turned back into a default name and the write reaching that IO. A
 * second test covers names the services do not know.
 */
package com.albevan.robot.core.io;

import com.albevan.robot.ur.io.IoFilterFactory;
import com.albevan.robot.ur.io.UrAnalogInputService;
import com.albevan.robot.ur.io.UrInputServiceFactory;
import com.albevan.robot.ur.io.UrModbusDigitalOutputService;
import com.albevan.robot.ur.io.UrStandardDigitalOutputService;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.installation.powerPick.UrPowerPickAnalogInputConfigurationService;
import com.albevan.vacuum.infra.robot.installation.powerPick.UrPowerPickInstallationModel;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.model.GripZoneModelFactory;
import com.albevan.vacuum.powerPick.service.PowerPickGripZoneIoChangeNotifier;
import com.albevan.vacuum.service.PowerPickActiveZonesChangeNotifier;
import com.albevan.vacuum.service.PowerPickGripZonesChangeNotifier;
import com.albevan.vacuum.ui.installation.powerPick.GripZoneConfigurationDto;
import com.albevan.vacuum.ui.installation.powerPick.GripZoneConfigurationDtoFactory;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationView;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickViewInitializationDto;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickViewInitializationDtoFactory;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.io.AnalogIO;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.io.ModbusIO;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The PowerPick installation screen over an IO model, wired as PolyscopeIocModule wires the IO
 * services.
 */
class PowerPickIoSetupTest {

    /**
     * Kept in a field so the test can read the value written by testDigitalOutput; it starts at 0.
     */
    private final IO _modbusValve = io(ModbusIO.class, "MB_out", "mb_valve", false, IO.InterfaceType.MODBUS, 0);
    /**
     * Two standard digital outputs, the Modbus output and one analog input, each with a ppick_ or
     * mb_ alias and its own default name.
     */
    private final List<IO> _ios = Arrays.asList(
            io(DigitalIO.class, "digital_out[2]", "ppick_blowoff_1", false, IO.InterfaceType.STANDARD, false),
            io(DigitalIO.class, "digital_out[3]", "ppick_vacuum_1", false, IO.InterfaceType.STANDARD, false), _modbusValve,
            io(AnalogIO.class, "analog_in[2]", "ppick_vac_lvl_1", true, IO.InterfaceType.STANDARD, 3.0));
    /**
     * The filter is applied to the same fixed list on each call, so every service sees the same
     * proxy instances and the values they hold.
     */
    private final IOModel _ioModel = filter -> _ios.stream().filter(filter::accept).collect(Collectors.toList());

    private CombinedDigitalOutputService _combinedDigitalOutputService;
    private PowerPickInstallationPresenter _presenter;
    private PowerPickInstallationModel _installationModel;
    private PowerPickViewInitializationDto _shownDto;

    @BeforeEach
    void setUp() {
        IoFilterFactory ioFilterFactory = new IoFilterFactory();
        AnalogInputAliasNameService analogInputAliasNameService = new AnalogInputAliasNameService(
                new UrAnalogInputService(new UrInputServiceFactory(_ioModel, ioFilterFactory), ioFilterFactory));
        // One combined service covers both interface types, and the presenter, alias service and
        // DTO factories all share it, so a name lookup finds standard and Modbus outputs alike.
        _combinedDigitalOutputService = new CombinedDigitalOutputService(
                new UrStandardDigitalOutputService(_ioModel, ioFilterFactory),
                new UrModbusDigitalOutputService(_ioModel, ioFilterFactory));
        // setPresenter is ignored; initialize only keeps the last DTO so the test can inspect it.
        PowerPickInstallationView view = new PowerPickInstallationView() {
            @Override
            public void setPresenter(PowerPickInstallationPresenter installationPresenter) {
            }

            @Override
            public void initialize(PowerPickViewInitializationDto dto, PowerPickInstallationPresenter presenter) {
                _shownDto = dto;
            }
        };
        _presenter = new PowerPickInstallationPresenter(view,
                new DigitalOutputAliasNameService(_combinedDigitalOutputService),
                analogInputAliasNameService,
                _combinedDigitalOutputService,
                new PowerPickViewInitializationDtoFactory(_combinedDigitalOutputService, analogInputAliasNameService,
                        new GripZoneConfigurationDtoFactory(_combinedDigitalOutputService, analogInputAliasNameService)),
                new PowerPickActiveZonesChangeNotifier(),
                new PowerPickGripZonesChangeNotifier(),
                new PowerPickGripZoneIoChangeNotifier(),
                new UrPowerPickAnalogInputConfigurationService(analogInputAliasNameService));
        DataModel dataModel = HostApi.newDataModel();
        // Each test gets a fresh data model; one active zone makes getGripZone(1) and the single
        // zone DTO exist.
        _installationModel = new UrPowerPickInstallationModel(dataModel, new GripZoneModelFactory(dataModel));
        _installationModel.setNumberOfActiveZones(1);
    }

    @Test
    void presetAliasesAreStoredAsDefaultNamesShownAsAliasesAndAModbusOutputIsTestedByAlias() {
        // On activation the zone's outputs and input are filled from the IOs whose aliases match,
        // stored by default name.
        _presenter.onActivated(_installationModel);

        GripZoneModel zone = _installationModel.getGripZone(1);
        assertEquals(Arrays.asList("digital_out[2]", "digital_out[3]", "analog_in[2]"),
                Arrays.asList(zone.getBlowoffDigitalOutput(), zone.getVacuumDigitalOutput(), zone.getVacuumLevelAnalogInput()));
        // Only the digital outputs, standard and Modbus, are offered, in the order of the IO list;
        // the analog input is left out.
        assertEquals(Arrays.asList("ppick_blowoff_1", "ppick_vacuum_1", "mb_valve"), _shownDto.getOutputAliasNames());
        assertEquals(new GripZoneConfigurationDto(1, "ppick_blowoff_1", "ppick_vacuum_1", "ppick_vac_lvl_1"), _shownDto.getGripZones().get(0));

        // Selecting by alias stores the default name, here MB_out, which the combined service
        // reports as a Modbus output.
        _presenter.onVacuumDigitalOutputSelected(1, "mb_valve");
        assertEquals("MB_out", zone.getVacuumDigitalOutput());
        assertEquals(DigitalOutputType.MODBUS, _combinedDigitalOutputService.getOutputTypeFromDefaultName("MB_out"));
        // Testing by alias resolves to the Modbus IO and sets it to 1, which the proxy keeps.
        _presenter.testDigitalOutput("mb_valve");
        assertEquals(1, ((ModbusIO) _modbusValve).getValue());
    }

    @Test
    void unassignedAndUnknownNamesMapToThemselvesAndAnUnknownOutputCannotBeSet() {
        // "None" and a name with no match are both returned unchanged, while setting an unknown
        // output throws IoServiceException.
        assertEquals("None", _combinedDigitalOutputService.getAliasNameFromDefaultName("None"));
        assertEquals("no_such_output", _combinedDigitalOutputService.getDefaultNameFromAliasName("no_such_output"));
        assertThrows(IoServiceException.class, () -> _combinedDigitalOutputService.setOutputState("no_such_output", true));
    }

    /**
     * An IO of the given kind whose value can be read and set.
     */
    private static IO io(Class<? extends IO> type, String defaultName, String alias, boolean input, IO.InterfaceType interfaceType, Object value) {
        // A one-element array lets the handler change the captured value; each call to io gets its
        // own.
        Object[] currentValue = {value};
        // The proxy implements only the given IO subtype, so the cast to IO holds and a cast to
        // that subtype works too.
        return (IO) Proxy.newProxyInstance(IO.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Dispatch goes by method name alone. Any other method, including toString, equals and
            // hashCode, throws UnsupportedOperationException, so these IOs can't be printed or
            // used as map keys.
            switch (method.getName()) {
                case "getName": return alias;
                case "getDefaultName": return defaultName;
                case "isInput": return input;
                case "getInterfaceType": return interfaceType;
                case "getValue": return currentValue[0];
                // Returning null suits the void setValue.
                case "setValue": currentValue[0] = args[0]; return null;
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
    }
}
