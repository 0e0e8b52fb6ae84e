/*
 * Renders the scaler robot script from a Thymeleaf text template found on the classpath. The
 * constructor points the injected engine at a class-loader resolver in TEXT mode. Each
 * generateScript call writes the with-tests flag into the shared context as unitTests, then
 * processes the template into a string. The public overload always passes false.
 */
package com.albevan.gripper.infra.robot.installation;

import com.google.inject.Inject;

import java.io.StringWriter;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

public class ScalerScriptTemplate {

    private static final String SCRIPT_TEMPLATE_PATH = "com/albevan/gripper/script/ScalerScript";
    private static final String TEMPLATE_MODE = "TEXT";
    private static final boolean WITHOUT_TESTS = false;
    private static final String UNIT_TEST_KEY = "unitTests";

    private final TemplateEngine _engine;
    private final Context _context;

    @Inject
    ScalerScriptTemplate(TemplateEngine engine, Context context) {
        this._engine = engine;
        this._context = context;
        // The resolver has to be set before any generateScript call, so it is installed during
        // construction.
        this.setupTemplateEngine();
    }

    public String generateScript() {
        return generateScript(WITHOUT_TESTS);
    }

    String generateScript(boolean withTests) {
        StringWriter stringWriter = new StringWriter();
        // The variable is rewritten on every call, so a flag from an earlier call never carries
        // over into the next render.
        _context.setVariable(UNIT_TEST_KEY, withTests);
        _engine.process(SCRIPT_TEMPLATE_PATH, _context, stringWriter);
        return stringWriter.toString();
    }

    private void setupTemplateEngine() {
        ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver();
        resolver.setTemplateMode(TEMPLATE_MODE);
        _engine.setTemplateResolver(resolver);
    }

}
