/*
 * Turns the vacuum program node's settings into robot script: appendScript asks the DTO factory
 * for a fresh DTO, lets the template substitute it into the script text, then feeds the result to
 * the URCap ScriptWriter one line at a time.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.inject.Inject;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Scanner;

class VacuumScriptWriter {

    private final VacuumScriptDtoFactory _vacuumScriptDtoFactory;
    private final VacuumProgramScriptTemplate _programScriptTemplate;

    @Inject
    VacuumScriptWriter(
            VacuumScriptDtoFactory vacuumScriptDtoFactory,
            VacuumProgramScriptTemplate programScriptTemplate) {
        _vacuumScriptDtoFactory = vacuumScriptDtoFactory;
        _programScriptTemplate = programScriptTemplate;
    }

    void appendScript(final ScriptWriter writer) {
        VacuumScriptDto vacuumScriptDto = _vacuumScriptDtoFactory.createDto();
        String vacuumScriptString = _programScriptTemplate.replaceModelInTemplate(vacuumScriptDto);
        appendStringToScriptWriter(vacuumScriptString, writer);
    }

    private void appendStringToScriptWriter(String vacuumScriptString, ScriptWriter writer) {
        // Scanner splits on line separators, so a trailing newline adds no empty line and an empty
        // script appends nothing at all.
        Scanner scanner = new Scanner(vacuumScriptString);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            writer.appendLine(line);
        }
        scanner.close();
    }
}
