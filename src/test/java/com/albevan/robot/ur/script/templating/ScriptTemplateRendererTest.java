/*
 * Renders a classpath template with a map as its model. The resource path must resolve the same
 * with or without a leading slash, and the map value is inserted as written, quotes included.
 */
package com.albevan.robot.ur.script.templating;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ScriptTemplateRendererTest {
    private static final String TEMPLATE = "com/albevan/robot/ur/script/templating/model.script";

    @Test
    void rendersTheDtoAsModelWithOrWithoutLeadingSlash() {
        ScriptTemplateRenderer renderer = new ScriptTemplateRenderer();
        Object dto = Collections.singletonMap("message", "\"ready\"");

        assertEquals("textmsg(\"ready\")\n", renderer.renderTemplate(TEMPLATE, dto));
        assertEquals("textmsg(\"ready\")\n", renderer.renderTemplate("/" + TEMPLATE, dto));
    }
}
