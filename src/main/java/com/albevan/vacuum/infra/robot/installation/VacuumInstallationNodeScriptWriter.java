/*
 * Writes the non-PowerPick installation preamble. It copies a classpath script resource line by
 * line into the ScriptWriter, choosing the legacy resource or the other one by the flag. In the
 * non-legacy case it then appends the raw output of ScalerScriptTemplate after those lines.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.albevan.gripper.infra.robot.installation.ScalerScriptTemplate;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import javax.inject.Inject;

public class VacuumInstallationNodeScriptWriter {
    private static final String LEGACY_PREAMBLE_RESOURCE_FILE_PATH = "/com/albevan/vacuum/script/VacuumInstallationNodeScript";
    private static final String PREAMBLE_RESOURCE_FILE_PATH = "/com/albevan/vacuum/script/XmlRpcVacuumInstallationNodeScript";

    private static final String DEFAULT_ENCODING = "UTF-8";

    private final ScalerScriptTemplate _scalerScriptTemplate;

    @Inject
    VacuumInstallationNodeScriptWriter(ScalerScriptTemplate scalerScriptTemplate) {
        _scalerScriptTemplate = scalerScriptTemplate;
    }

    void generateScript(ScriptWriter scriptWriter, boolean isLegacyScriptUsed) throws IOException {
        // The resource lines are written first, so the scaler script always follows them in the
        // generated script.
        appendFunctions(scriptWriter, isLegacyScriptUsed);

        if (!isLegacyScriptUsed) {
            scriptWriter.appendRaw(_scalerScriptTemplate.generateScript());
        }
    }

    private void appendFunctions(ScriptWriter scriptWriter, boolean isLegacyScriptUsed) throws IOException {
        // Class.getResource returns null for a path it cannot find, so a missing resource fails
        // here with a NullPointerException rather than an IOException.
        InputStream inputStream = getClass().getResource(getPreambleResourceFilePath(isLegacyScriptUsed)).openStream();
        // The stream is decoded as UTF-8, and each line is appended through appendLine without its
        // original line terminator.
        Scanner scanner = new Scanner(inputStream, DEFAULT_ENCODING);
        while (scanner.hasNextLine()) {
            scriptWriter.appendLine(scanner.nextLine());
        }

        // Closing the Scanner also closes the underlying resource stream.
        scanner.close();
    }

    private String getPreambleResourceFilePath(boolean isLegacyScriptUsed) {
        if (isLegacyScriptUsed) {
            return LEGACY_PREAMBLE_RESOURCE_FILE_PATH;
        } else {
            return PREAMBLE_RESOURCE_FILE_PATH;
        }
    }
}
