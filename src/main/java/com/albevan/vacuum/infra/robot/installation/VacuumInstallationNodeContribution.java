/*
 * Provides the vacuum gripper installation node. At construction it registers two URScript
 * functions with the installation function model and pushes the saved auto scan flag to the
 * gripper client. Opening the view activates the dashboard presenter with the installation, wrist
 * options and PowerPick models. Script generation picks its path from the stored gripper model:
 * PowerPick renders a template from a DTO built out of the PowerPick model, while any other model
 * streams a preamble script and then appends translated warning strings as script variables.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.google.inject.Inject;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.robot.ur.script.templating.ScriptTemplateWriter;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.WristOptionsModel;
import com.albevan.vacuum.infra.robot.installation.powerPick.UrPowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptDto;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptDtoFactory;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptRenderer;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.albevan.vacuum.ui.installation.VacuumInstallationDashboardPresenter;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.IOException;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VacuumInstallationNodeContribution implements InstallationNodeContribution {
    private static final Logger LOGGER = LoggerFactory.getLogger(VacuumInstallationNodeContribution.class);

    /**
     * Names of URScript functions added to the installation function model; the second is
     * registered with the single argument name value_seconds.
     */
    private static final String VACUUM_OBJECT_DETECTED_FUNCTION = "rq_is_vacuum_obj_detected";
    private static final String POWER_PICK_MINIMUM_DURATION_FUNCTION = "rq_set_ppick_min_duration";

    /**
     * These texts are translated once, when the class is initialised, not on each script
     * generation.
     */
    private static final String VACUUM_GRIP_CHECK_WARNING_TITLE =
            VacuumI18nManager.translate("Vacuum.Installation.GripCheckWarning.Title");

    private static final String VACUUM_GRIP_CHECK_WARNING_MESSAGE =
            VacuumI18nManager.translate("Vacuum.Installation.GripCheckWarning.Message");

    private static final String VACUUM_GRIP_TIMEOUT_WARNING_TITLE =
            VacuumI18nManager.translate("Vacuum.Installation.GripTimeoutWarning.Title");

    private static final String VACUUM_GRIP_TIMEOUT_WARNING_MESSAGE =
            VacuumI18nManager.translate("Vacuum.Installation.GripTimeoutWarning.Message");

    private final InstallationAPI _installationApi;
    private final VacuumInstallationNodeScriptWriter _ePickAirPickinstallationScriptWriter;
    private final ScriptTemplateWriter<PowerPickInstallationScriptRenderer, PowerPickInstallationScriptDto> _powerPickScriptTemplateWriter;
    private final UrVacuumInstallationModel _urVacuumInstallationModel;
    private final UrPowerPickInstallationModel _urPowerPickInstallationModel;
    private final WristOptionsModel _wristOptionsModel;
    private final VacuumInstallationDashboardPresenter _dashboardPresenter;
    private final PowerPickInstallationScriptDtoFactory _powerPickInstallationScriptDtoFactory;

    @Inject
    public VacuumInstallationNodeContribution(
            InstallationAPI installationApi,
            VacuumInstallationNodeScriptWriter ePickAirPickInstallationScriptWriter,
            ScriptTemplateWriter<PowerPickInstallationScriptRenderer, PowerPickInstallationScriptDto> powerPickScriptTemplateWriter,
            PowerPickInstallationScriptDtoFactory powerPickInstallationScriptDtoFactory,
            UrVacuumInstallationModel urVacuumInstallationModel,
            UrPowerPickInstallationModel urPowerPickInstallationModel,
            WristOptionsModel wristOptionsModel,
            VacuumSwingInstallationNodeViewProvider viewProvider,
            GripperClient gripperClient) {
        _installationApi = installationApi;
        _ePickAirPickinstallationScriptWriter = ePickAirPickInstallationScriptWriter;
        _powerPickScriptTemplateWriter = powerPickScriptTemplateWriter;
        _powerPickInstallationScriptDtoFactory = powerPickInstallationScriptDtoFactory;
        _urVacuumInstallationModel = urVacuumInstallationModel;
        _urPowerPickInstallationModel = urPowerPickInstallationModel;
        _wristOptionsModel = wristOptionsModel;
        // Only the dashboard presenter is kept from the view provider; the provider itself is not
        // stored.
        _dashboardPresenter = viewProvider.getDashboardPresenter();

        // Registration failures are logged inside addScriptFunctions, so construction goes on even
        // if they fail.
        addScriptFunctions();
        // Applies the stored auto scan flag once at construction, using true when the installation
        // never saved one.
        gripperClient.setAutoScanEnabled(_urVacuumInstallationModel.isAutoScanEnabled());
    }

    @Override
    public void openView() {
        _dashboardPresenter.onActivated(_urVacuumInstallationModel, _wristOptionsModel, _urPowerPickInstallationModel);
    }

    @Override
    public void closeView() {
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // The branch is chosen from the stored gripper model on each call, so changing the model
        // changes the next generated script.
        if (isPowerPick()) {
            PowerPickInstallationScriptDto powerPickScriptDto =
                    _powerPickInstallationScriptDtoFactory.create(_urPowerPickInstallationModel);

            _powerPickScriptTemplateWriter.applyTemplateAndAppendToScriptWriter(writer, powerPickScriptDto);
        } else {
            try {
                // The IOException from reading the preamble resource is wrapped in an unchecked
                // exception because this method declares no checked exceptions.
                _ePickAirPickinstallationScriptWriter.generateScript(writer, isLegacyScriptUsed());
            } catch (IOException error) {
                throw new RuntimeException("Error while generating vaccum installation script", error);
            }

            // Translated strings are appended only on the non-PowerPick path, after the preamble;
            // the PowerPick template gets none.
            appendTranslatedStrings(writer);
        }
    }

    public boolean isLegacyScriptUsed() {
        return _urVacuumInstallationModel.isLegacyScriptEnabled();
    }

    public UrVacuumInstallationModel getUrVacuumInstallationModel() {
        return _urVacuumInstallationModel;
    }

    public VacuumGripperModel getVacuumGripperModel() {
        return _urVacuumInstallationModel.getVacuumGripperModel();
    }

    public PowerPickInstallationModel getPowerPickInstallationModel() {
        return _urPowerPickInstallationModel;
    }

    public boolean isPowerPick() {
        return VacuumGripperModel.isPowerPick(getVacuumGripperModel());
    }

    /**
     * True only for a PowerPick model whose PowerPick settings enable tool inputs. Any other
     * gripper model gives false even if that setting is on.
     */
    public boolean areToolAnalogInputsUsed() {
        return isPowerPick() && _urPowerPickInstallationModel.useToolInputs();
    }

    /**
     * Both functions are added in order inside one try. If the first throws, the second is skipped
     * and the failure is only logged.
     */
    private void addScriptFunctions() {
        try {
            registerUrScriptFunction(VACUUM_OBJECT_DETECTED_FUNCTION);
            registerUrScriptFunction(POWER_PICK_MINIMUM_DURATION_FUNCTION, "value_seconds");
        } catch (FunctionException functionException) {
            LOGGER.error("Adding gripper script functions failed.", functionException);
        }
    }

    /**
     * Varargs let the same helper register functions with no argument names or with several.
     */
    private void registerUrScriptFunction(String functionName, String... arguments) throws FunctionException {
        _installationApi.getFunctionModel().addFunction(functionName, arguments);
    }

    /**
     * Writes four URScript string assignments, each translated text inserted between literal
     * double quotes. The patterns contain no single quotes, which MessageFormat would treat as
     * escape characters.
     */
    private void appendTranslatedStrings(ScriptWriter writer) {
        writer.appendLine(
                MessageFormat.format("vacuumGripCheckWarningTitle = \"{0}\"", VACUUM_GRIP_CHECK_WARNING_TITLE));

        writer.appendLine(MessageFormat.format(
                "vacuumGripCheckWarningMessage = \"{0}\"", VACUUM_GRIP_CHECK_WARNING_MESSAGE));

        writer.appendLine(
                MessageFormat.format("vacuumGripTimeoutTitle = \"{0}\"", VACUUM_GRIP_TIMEOUT_WARNING_TITLE));

        writer.appendLine(MessageFormat.format(
                "vacuumGripTimeoutMessage = \"{0}\"", VACUUM_GRIP_TIMEOUT_WARNING_MESSAGE));
    }
}
