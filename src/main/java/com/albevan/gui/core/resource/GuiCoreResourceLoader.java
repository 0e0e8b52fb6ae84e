/*
 * ResourceLoader rooted at the gui core package folder, so relative paths resolve there.
 */
package com.albevan.gui.core.resource;

import com.google.inject.Inject;
import com.albevan.commons.resource.ResourceLoader;

public class GuiCoreResourceLoader extends ResourceLoader {

    private static final String RESOURCE_PATH = "/com/albevan/gui/core/";

    @Inject
    public GuiCoreResourceLoader() {
        super(RESOURCE_PATH);
    }
}
