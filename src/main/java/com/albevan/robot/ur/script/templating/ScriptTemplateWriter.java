package com.albevan.robot.ur.script.templating;

import com.google.inject.Inject;
import com.albevan.robot.ur.script.UrScriptWriter;
import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * Renders a DTO with its renderer and appends the script to a PolyScope script writer.
 */
public class ScriptTemplateWriter<R extends ScriptRenderer<D>, D> {
    private final R _renderer;
    private final UrScriptWriter _urScriptWriter;

    @Inject
    public ScriptTemplateWriter(R renderer, UrScriptWriter urScriptWriter) {
        _renderer = renderer;
        _urScriptWriter = urScriptWriter;
    }

    public void applyTemplateAndAppendToScriptWriter(ScriptWriter writer, D dto) {
        _urScriptWriter.appendScript(writer, _renderer.getTemplatedScript(dto));
    }
}
