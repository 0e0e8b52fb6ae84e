package com.albevan.robot.ur.script.templating;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

/**
 * Renders a Thymeleaf TEXT template from the classpath, with the DTO as the variable "model". The
 * path may start with "/" or not.
 */
public class ScriptTemplateRenderer {
    private static final String SCRIPT_MODEL_VARIABLE_NAME = "model";

    private final TemplateEngine _engine = new TemplateEngine();

    public ScriptTemplateRenderer() {
        ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver();
        resolver.setTemplateMode(TemplateMode.TEXT);
        _engine.setTemplateResolver(resolver);
    }

    public String renderTemplate(String templatePath, Object dto) {
        // A context per call, so concurrent renders don't share variables.
        Context context = new Context();
        context.setVariable(SCRIPT_MODEL_VARIABLE_NAME, dto);
        return _engine.process(templatePath, context);
    }
}
