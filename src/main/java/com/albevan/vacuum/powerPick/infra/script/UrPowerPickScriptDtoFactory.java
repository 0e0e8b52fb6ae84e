/*
 * Builds the UrPowerPickScriptDto that drives one vacuum action from one of two sources: a program
 * node model, for runtime or test runs, or the toolbar model, where most settings are fixed
 * constants. Both paths first narrow the zone selection to active zones. They then map the
 * selected zones' configured IO names to numeric output addresses and analog input ids, skipping
 * names that mark unassigned IO. The program path also asks PowerPickGripCheckScriptDtoFactory for
 * the monitored zones and grip-check settings, feeding it the same narrowed selection so both
 * agree on which zones count.
 */
package com.albevan.vacuum.powerPick.infra.script;

import com.google.inject.Inject;
import com.albevan.measurement.unit.Units;
import com.albevan.robot.core.io.CombinedDigitalOutputService;
import com.albevan.robot.core.io.DigitalOutputScriptAddressProvider;
import com.albevan.robot.core.io.DigitalOutputType;
import com.albevan.robot.ur.io.UrscriptAnalogInputNameParser;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.model.PowerPickProgramModel;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.model.PowerPickToolbarModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class UrPowerPickScriptDtoFactory implements PowerPickScriptDtoFactory
{
    // Toolbar model default script values
    private static final int TOOLBAR_FIXED_WAIT_DURATION_SECONDS = 0;
    /**
     * The toolbar durations are whole seconds held as int and widened to double when passed to the
     * DTO.
     */
    private static final int TOOLBAR_MINIMUM_DURATION_SECONDS = 0;
    private static final int TOOLBAR_MINIMUM_VACUUM = 0;
    private static final boolean TOOLBAR_MUST_WAIT_UNTIL_TARGET_VACUUM_IS_REACHED = true;
    private static final boolean TOOLBAR_MUST_STOP_PROGRAM_IF_BELOW_MINIMUM_VACUUM = false;
    /**
     * Shared immutable empty list, so no toolbar DTO monitors any zone.
     */
    private static final List<Integer> TOOLBAR_VACUUM_LEVEL_MONITOR_ZONE_IDS = Collections.emptyList();
    private static final boolean TOOLBAR_WAIT_FOR_RELEASE_TO_COMPLETE = false;
    private static final int TOOLBAR_RELEASE_VACUUM_THRESHOLD = 0;
    private static final int TOOLBAR_BLOWOFF_DURATION_SECONDS = 1;
    private static final boolean WAIT_FOR_BLOWOFF_TO_COMPLETE = true;
    private static final boolean DO_NOT_WAIT_FOR_BLOWOFF_TO_COMPLETE = false;

    /**
     * Together these two turn an IO name into a script address: the combined service gives the
     * output type, and the provider gives the address for that name and type.
     */
    private final DigitalOutputScriptAddressProvider _digitalOutputScriptAddressProvider;
    private final CombinedDigitalOutputService _combinedDigitalOutputService;
    private final PowerPickGripCheckScriptDtoFactory _gripCheckScriptDtoFactory;
    /**
     * Turns an analog input name into an id, taking the installation's tool-input flag as an extra
     * argument.
     */
    private final UrscriptAnalogInputNameParser _urscriptAnalogInputNameParser;

    @Inject
    public UrPowerPickScriptDtoFactory(
            DigitalOutputScriptAddressProvider digitalOutputScriptAddressProvider,
            CombinedDigitalOutputService combinedDigitalOutputService,
            PowerPickGripCheckScriptDtoFactory powerPickGripCheckScriptDtoFactory,
            UrscriptAnalogInputNameParser urscriptAnalogInputNameParser)
    {
        _digitalOutputScriptAddressProvider = digitalOutputScriptAddressProvider;
        _combinedDigitalOutputService = combinedDigitalOutputService;
        _gripCheckScriptDtoFactory = powerPickGripCheckScriptDtoFactory;
        _urscriptAnalogInputNameParser = urscriptAnalogInputNameParser;
    }

    /**
     * Runtime DTOs do not wait for blowoff to complete; that flag is the only difference from
     * createForTest, which passes true.
     */
    @Override
    public PowerPickScriptDto createForRuntime(
            VacuumCommandAction action, PowerPickProgramModel model, PowerPickInstallationModel powerPickInstallationModel)
    {
        return create(action, model, powerPickInstallationModel, false);
    }

    @Override
    public PowerPickScriptDto createForTest(
            VacuumCommandAction action, PowerPickProgramModel model, PowerPickInstallationModel powerPickInstallationModel)
    {
        return create(action, model, powerPickInstallationModel, true);
    }

    /**
     * Toolbar path: only the selection, timeout, target vacuum and blowoff flag come from the
     * model. Every other field uses the constants above, so minimum vacuum is 0, the stop flag is
     * false, no zones are monitored, release waiting is off, and blowoff lasts one second and is
     * waited for.
     */
    @Override
    public PowerPickScriptDto create(
            VacuumCommandAction action, PowerPickToolbarModel model, PowerPickInstallationModel powerPickInstallationModel)
    {
        List<Integer> selectedActiveZones = getSelectedActiveZones(powerPickInstallationModel, model.getZonesSelection());
        List<Integer> blowoffOutputs = getBlowoffOutputIds(selectedActiveZones, powerPickInstallationModel);
        List<Integer> vacuumOutputs = getVacuumOutputIds(selectedActiveZones, powerPickInstallationModel);
        // Passed to the analog input parser for every name, so the input ids depend on whether the
        // installation uses tool inputs.
        boolean useToolInput = powerPickInstallationModel.useToolInputs();
        List<Integer> vacuumLevelInputs = getVacuumLevelInputIds(
                selectedActiveZones, powerPickInstallationModel, useToolInput);
        // The toolbar model exposes the timeout as getTimeout, where the program model uses
        // getVacuumTimeout; both are converted to seconds.
        double vacuumTimeoutSeconds = model.getTimeout().getValue(Units.SECONDS);
        int targetVacuum = model.getTargetVacuum();
        boolean blowoffEnabled = model.isBlowoffEnabled();

        return new UrPowerPickScriptDto(
                action.getName(),
                blowoffOutputs,
                vacuumOutputs,
                vacuumLevelInputs,
                TOOLBAR_MINIMUM_DURATION_SECONDS,
                vacuumTimeoutSeconds,
                targetVacuum,
                TOOLBAR_FIXED_WAIT_DURATION_SECONDS,
                TOOLBAR_MINIMUM_VACUUM,
                TOOLBAR_MUST_WAIT_UNTIL_TARGET_VACUUM_IS_REACHED,
                TOOLBAR_MUST_STOP_PROGRAM_IF_BELOW_MINIMUM_VACUUM,
                TOOLBAR_VACUUM_LEVEL_MONITOR_ZONE_IDS,
                TOOLBAR_WAIT_FOR_RELEASE_TO_COMPLETE,
                TOOLBAR_RELEASE_VACUUM_THRESHOLD,
                blowoffEnabled,
                TOOLBAR_BLOWOFF_DURATION_SECONDS,
                WAIT_FOR_BLOWOFF_TO_COMPLETE);
    }

    /**
     * Shared by createForRuntime and createForTest; the flag is the only value not read from the
     * models.
     */
    private PowerPickScriptDto create(VacuumCommandAction action, PowerPickProgramModel model, PowerPickInstallationModel powerPickInstallationModel, boolean waitForBlowoffToComplete)
    {
        // Narrowing happens once here, and the same list feeds outputs, inputs and the grip check,
        // so all three see the same zones.
        List<Integer> selectedActiveZones = getSelectedActiveZones(powerPickInstallationModel, model.getZonesSelection());
        List<Integer> blowoffOutputs = getBlowoffOutputIds(selectedActiveZones, powerPickInstallationModel);
        List<Integer> vacuumOutputs = getVacuumOutputIds(selectedActiveZones, powerPickInstallationModel);
        boolean useToolInput = powerPickInstallationModel.useToolInputs();
        List<Integer> vacuumLevelInputs = getVacuumLevelInputIds(
                selectedActiveZones, powerPickInstallationModel, useToolInput);
        // Durations are converted to seconds here because the DTO holds plain doubles.
        double minimumDurationSeconds = model.getMinimumDuration().getValue(Units.SECONDS);
        double vacuumTimeoutSeconds = model.getVacuumTimeout().getValue(Units.SECONDS);
        int targetVacuum = model.getTargetVacuum();
        double fixedWaitDurationSeconds = model.getFixedWaitDuration().getValue(Units.SECONDS);

        final boolean mustWaitUntilTargetVacuumIsReached = model.mustWaitForVacuum();

        // Returns only those selected zones that have a vacuum level input, together with the
        // model's minimum vacuum and stop flag.
        PowerPickGripCheckScriptDto gripCheckScriptDto = _gripCheckScriptDtoFactory.create(
                model, powerPickInstallationModel, selectedActiveZones);

        final boolean waitForReleaseToComplete = model.mustWaitForVacuum();
        int releaseVacuumThreshold = model.getReleaseVacuumThreshold();

        boolean blowoffEnabled = model.isBlowoffEnabled();
        // Read even when blowoff is disabled, so the DTO always carries a duration.
        double blowoffDurationSeconds = model.getBlowoffDuration().getValue(Units.SECONDS);

        return new UrPowerPickScriptDto(
                action.getName(),
                blowoffOutputs,
                vacuumOutputs,
                vacuumLevelInputs,
                minimumDurationSeconds,
                vacuumTimeoutSeconds,
                targetVacuum,
                fixedWaitDurationSeconds,
                gripCheckScriptDto.getMinimumVacuum(),
                mustWaitUntilTargetVacuumIsReached,
                gripCheckScriptDto.mustStopProgramIfBelowMinimumVacuum(),
                gripCheckScriptDto.getActiveZoneIds(),
                waitForReleaseToComplete,
                releaseVacuumThreshold,
                blowoffEnabled,
                blowoffDurationSeconds,
                waitForBlowoffToComplete);
    }

    /**
     * Keeps zone ids whose selection value is true and which do not exceed the installation's
     * active zone count, in the map's iteration order. For example, {1: true, 2: true, 3: true, 4:
     * false} with 2 active zones gives [1, 2]. A null selection value would fail on unboxing.
     */
    private List<Integer> getSelectedActiveZones(PowerPickInstallationModel powerPickInstallationModel, Map<Integer, Boolean> zoneSelectionMap)
    {
        int numberOfZones = powerPickInstallationModel.getNumberOfActiveZones();
        return zoneSelectionMap.entrySet().stream()
                .filter(entry -> entry.getValue() && entry.getKey() <= numberOfZones)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    private List<Integer> getBlowoffOutputIds(List<Integer> zonesSelection, PowerPickInstallationModel powerPickInstallationModel)
    {
        return getOutputIds(zonesSelection, powerPickInstallationModel, GripZoneModel::getBlowoffDigitalOutput);
    }

    private List<Integer> getVacuumOutputIds(List<Integer> zonesSelection, PowerPickInstallationModel powerPickInstallationModel)
    {
        return getOutputIds(zonesSelection, powerPickInstallationModel, GripZoneModel::getVacuumDigitalOutput);
    }

    /**
     * For each selected zone id, looks up its GripZoneModel, takes the output name through the
     * extractor, drops unassigned names and turns the rest into numeric addresses. Dropped zones
     * leave no entry, so the result can be shorter than the selection: zones [1, 2], where zone
     * 2's blowoff output is "None", give one blowoff id.
     */
    private List<Integer> getOutputIds(List<Integer> zonesSelection, PowerPickInstallationModel powerPickInstallationModel, Function<GripZoneModel, String> outputNameExtractor)
    {
        return zonesSelection.stream()
                .map(powerPickInstallationModel::getGripZone)
                .map(outputNameExtractor)
                .filter(this::isIoUsed)
                .map(this::getOutputId)
                .collect(Collectors.toList());
    }

    private int getOutputId(String outputName)
    {
        DigitalOutputType outputType = _combinedDigitalOutputService.getOutputTypeFromDefaultName(outputName);
        String outputId = _digitalOutputScriptAddressProvider.getOutputScriptAddress(outputName, outputType);
        // The address string must parse as a decimal int; otherwise Integer.parseInt throws
        // NumberFormatException and the whole DTO build fails.
        return Integer.parseInt(outputId);
    }

    /**
     * Applies the same "" and "None" test as the grip-check factory, so these inputs come from the same
     * zones that can be monitored.
     */
    private List<Integer> getVacuumLevelInputIds(List<Integer> zonesSelection, PowerPickInstallationModel powerPickInstallationModel, boolean useToolInput)
    {
        // Works like getOutputIds but reads the vacuum level analog input, and the id comes from
        // the analog input parser rather than from a digital output address.
        return zonesSelection.stream()
                .map(powerPickInstallationModel::getGripZone)
                .map(GripZoneModel::getVacuumLevelAnalogInput)
                .filter(this::isIoUsed)
                .map(inputName -> getInputIdFromName(useToolInput, inputName))
                .collect(Collectors.toList());
    }

    private int getInputIdFromName(boolean useToolInput, String input)
    {
        return _urscriptAnalogInputNameParser.getInputIdFromName(useToolInput, input);
    }

    /**
     * "None" is the name stored for an IO that is not assigned, and "" for one never chosen.
     */
    private boolean isIoUsed(String ioName)
    {
        // A null name would throw NullPointerException here, so zone models must return non-null
        // IO names.
        return !ioName.equals("") && !ioName.equals("None");
    }
}
