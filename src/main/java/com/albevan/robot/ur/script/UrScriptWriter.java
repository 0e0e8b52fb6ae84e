package com.albevan.robot.ur.script;

import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * Appends a multi-line script to a PolyScope script writer, one line at a time.
 */
public class UrScriptWriter {
    public void appendScript(ScriptWriter writer, String script) {
        for (String line : script.split("\\r?\\n")) {
            writer.appendLine(line);
        }
    }
}
