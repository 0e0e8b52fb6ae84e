/*
 * Sets up a PowerPick installation with two grip zones over a small IO model of three standard
 * digital outputs. It then renders the installation script and the grip and release program
 * scripts with the same DTO factories and renderers the nodes use. Zone 1 has a blow-off output, a
 * vacuum output and a level input; zone 2 has only a vacuum output, so it appears in the output
 * switching but not in level reading. The tests compare the text after blank lines are collapsed,
 * and check the program scripts' calls against the installation functions.
 */
package com.albevan.vacuum.powerPick.infra.script;

import com.albevan.measurement.Quantity;
import com.albevan.measurement.unit.Units;
import com.albevan.robot.core.io.CombinedDigitalOutputService;
import com.albevan.robot.core.io.DigitalOutputScriptAddressProvider;
import com.albevan.robot.ur.io.IoFilterFactory;
import com.albevan.robot.ur.io.UrModbusDigitalOutputService;
import com.albevan.robot.ur.io.UrStandardDigitalOutputService;
import com.albevan.robot.ur.io.UrscriptAnalogInputNameParser;
import com.albevan.robot.ur.script.ScriptFunctions;
import com.albevan.robot.ur.script.UrScriptWriter;
import com.albevan.robot.ur.script.templating.ScriptTemplateRenderer;
import com.albevan.robot.ur.script.templating.ScriptTemplateWriter;
import com.albevan.vacuum.infra.robot.installation.powerPick.UrPowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptDtoFactory;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptRenderer;
import com.albevan.vacuum.infra.robot.program.UrVacuumModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.model.GripZoneModelFactory;
import com.albevan.vacuum.powerPick.model.PowerPickProgramModelDefaultValueProvider;
import com.albevan.vacuum.powerPick.model.UrPowerPickProgramModel;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The PowerPick installation script and the script of a PowerPick grip and release, built from their models as the
 * installation and program nodes build them.
 */
class PowerPickScriptsTest {
    private final UndoRedoManager _undoRedoManager = changes -> changes.executeChanges();
    private final DataModel _installationDataModel = HostApi.newDataModel();
    private final UrPowerPickInstallationModel _installation = new UrPowerPickInstallationModel(_installationDataModel,
            new GripZoneModelFactory(_installationDataModel));
    private final List<IO> _outputs = Arrays.asList(output("digital_out[2]"), output("digital_out[3]"), output("digital_out[5]"));
    /**
     * The IO model applies each filter to these three outputs, so the output services see only
     * them.
     */
    private final IOModel _ioModel = filter -> _outputs.stream().filter(filter::accept).collect(Collectors.toList());
    private final UrPowerPickScriptDtoFactory _programDtoFactory;

    /**
     * The standard and Modbus output services read the same IO model, and the address provider and
     * combined service join the two; every output here reports a standard interface.
     */
    PowerPickScriptsTest() {
        IoFilterFactory ioFilterFactory = new IoFilterFactory();
        UrStandardDigitalOutputService standardOutputs = new UrStandardDigitalOutputService(_ioModel, ioFilterFactory);
        UrModbusDigitalOutputService modbusOutputs = new UrModbusDigitalOutputService(_ioModel, ioFilterFactory);
        _programDtoFactory = new UrPowerPickScriptDtoFactory(new DigitalOutputScriptAddressProvider(standardOutputs, modbusOutputs),
                new CombinedDigitalOutputService(standardOutputs, modbusOutputs), new PowerPickGripCheckScriptDtoFactory(),
                new UrscriptAnalogInputNameParser());
        _installation.getGripZone(1).setBlowoffDigitalOutput("digital_out[2]");
        _installation.getGripZone(1).setVacuumDigitalOutput("digital_out[3]");
        _installation.getGripZone(1).setVacuumLevelAnalogInput("analog_in[2]");
        // "None" marks a zone with no blow-off output or level input, which is why zone 2 is
        // absent from level reading and blow-off.
        _installation.getGripZone(2).setBlowoffDigitalOutput("None");
        _installation.getGripZone(2).setVacuumDigitalOutput("digital_out[5]");
        _installation.getGripZone(2).setVacuumLevelAnalogInput("None");
    }

    /**
     * The level reader maps a standard analog input with (v - 1) * 25, so 1 V reads 0 and 5 V
     * reads 100. The per-zone reader handles only zone 1, through input 2, and returns 0 for any
     * other zone.
     */
    @Test
    void installationScriptReadsTheVacuumLevelOfEachActiveZoneWithAnInput() {
        ScriptWriter writer = HostApi.newScriptWriter();

        new ScriptTemplateWriter<>(new PowerPickInstallationScriptRenderer(new ScriptTemplateRenderer()), new UrScriptWriter())
                .applyTemplateAndAppendToScriptWriter(writer,
                        new PowerPickInstallationScriptDtoFactory(new UrscriptAnalogInputNameParser()).create(_installation));

        // Collapsing repeated newlines lets the asserted blocks match whatever blank lines the
        // template leaves.
        String functions = writer.generateScript().replaceAll("\n+", "\n");
        assertTrue(functions.contains("def rq_ppick_read_vacuum_level(input_id):\n  level = (get_standard_analog_in(input_id) - 1) * 25\n"));
        assertTrue(functions.contains("def rq_ppick_zone_vacuum_level(zone_id):\n"
                + "  if zone_id == 1:\n    return rq_ppick_read_vacuum_level(2)\n  end\n  return 0\nend\n"));
        assertTrue(functions.contains("def rq_set_ppick_min_duration(value_seconds):\n"));
    }

    /**
     * Grip stops monitoring, turns blow-off output 2 off and vacuum outputs 3 and 5 on, and sets
     * the minimum duration. It waits on input 2 for the 60 target within 2.0 s, then monitors zone
     * 1 against 30 because the program must stop below the minimum. Release stops monitoring,
     * turns the vacuum outputs off and blow-off on, waits on input 2 with the 15 threshold, and
     * starts the blow-off thread with outputs [2] and 1.5 s.
     */
    @Test
    void gripAndReleaseDriveTheSelectedZonesOutputsAndWaitOnTheirThresholds() {
        UrVacuumModel vacuumModel = new UrVacuumModel(HostApi.newDataModel(), _undoRedoManager);
        // The program model takes its defaults from this vacuum model, which is set to PowerPick
        // first.
        vacuumModel.setVacuumGripperModel(VacuumGripperModel.POWERPICK);
        UrPowerPickProgramModel model = new UrPowerPickProgramModel(HostApi.newDataModel(), _undoRedoManager,
                new PowerPickProgramModelDefaultValueProvider(vacuumModel));
        model.setTargetVacuum(60);
        // Durations are written in seconds: 500 ms as 0.5, 2 s as 2.0 and 1500 ms as 1.5.
        model.setMinimumDuration(new Quantity<>(500, Units.MILLISECONDS));
        model.setVacuumTimeout(new Quantity<>(2, Units.SECONDS));
        model.setMustStopProgramIfBelowMinimumVacuum(true);
        model.setMinimumVacuum(30);
        model.setReleaseVacuumThreshold(15);
        model.setBlowoffDuration(new Quantity<>(1500, Units.MILLISECONDS));
        String grip = generate(VacuumCommandAction.GRIP, model);
        String release = generate(VacuumCommandAction.RELEASE, model);

        assertEquals("# PowerPick grip\nrq_ppick_monitoring = False\n"
                + "set_standard_digital_out(2, False)\nset_standard_digital_out(3, True)\nset_standard_digital_out(5, True)\n"
                + "rq_set_ppick_min_duration(0.5)\nrq_target_vacuum_reached = rq_ppick_wait_for_vacuum([2], 60, 2.0)\n"
                + "rq_ppick_monitor_zones = [1]\nrq_ppick_minimum_vacuum = 30\nrq_ppick_monitoring = True\n"
                + "rq_ppick_monitor_thread = run rq_ppick_monitor_vacuum()\n", grip);
        assertEquals("# PowerPick release\nrq_ppick_monitoring = False\n"
                + "set_standard_digital_out(3, False)\nset_standard_digital_out(5, False)\nset_standard_digital_out(2, True)\n"
                + "rq_ppick_wait_for_release([2], 15, 2.0)\n"
                + "rq_ppick_blowoff_outputs = [2]\nrq_ppick_blowoff_duration = 1.5\nrq_ppick_blowoff_thread = run rq_ppick_blowoff_off()\n", release);

        String functions = new PowerPickInstallationScriptRenderer(new ScriptTemplateRenderer())
                .getTemplatedScript(new PowerPickInstallationScriptDtoFactory(new UrscriptAnalogInputNameParser()).create(_installation));
        // The functions come straight from the renderer's getTemplatedScript, and an empty set of
        // undefined calls is expected across grip, release and installation text.
        assertEquals(Collections.emptySet(), ScriptFunctions.undefinedCalls(grip + release + functions, functions));
    }

    /**
     * Renders one action's script from the runtime DTO built over the shared installation; after
     * newlines are collapsed, a single leading newline may remain, which replaceFirst removes so
     * the text starts at its comment line.
     */
    private String generate(VacuumCommandAction action, UrPowerPickProgramModel model) {
        ScriptWriter writer = HostApi.newScriptWriter();
        new ScriptTemplateWriter<>(new PowerPickScriptRenderer(new ScriptTemplateRenderer()), new UrScriptWriter())
                .applyTemplateAndAppendToScriptWriter(writer, _programDtoFactory.createForRuntime(action, model, _installation));
        // Blank lines left by the template's tags are dropped.
        return writer.generateScript().replaceAll("\n+", "\n").replaceFirst("^\n", "");
    }

    /**
     * Each IO is a proxy that implements only DigitalIO. It answers both name calls with the given
     * name and reports a standard output that is not an input; any other method throws
     * UnsupportedOperationException, which fails the test if the services call it.
     */
    private static IO output(String defaultName) {
        return (IO) Proxy.newProxyInstance(IO.class.getClassLoader(), new Class<?>[] {DigitalIO.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getDefaultName": return defaultName;
                case "getName": return defaultName;
                case "isInput": return false;
                case "getInterfaceType": return IO.InterfaceType.STANDARD;
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
    }
}
