/*
 * Supplies Swing icons for vacuum program nodes and the status display. Each public getter passes
 * a relative file name through one helper, which adds the image folder prefix and hands the result
 * to the inherited image loader. A lazily created shared instance, built on the shared resource
 * loader, serves callers that are not injected.
 */
package com.albevan.vacuum.gui.resource;

import com.google.inject.Inject;
import com.albevan.commons.resource.ImageResourceLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VacuumImageResourceLoader extends ImageResourceLoader {

    private static final String IMAGE_PATH = "image/";
    private static VacuumImageResourceLoader INSTANCE;

    @Inject
    public VacuumImageResourceLoader(VacuumResourceLoader vacuumResourceLoader) {
        super(vacuumResourceLoader);
    }

    public static VacuumImageResourceLoader getInstance() {
        if (INSTANCE == null) {
            // Created on the first call and reused afterwards, separate from any instance built by
            // injection.
            INSTANCE = new VacuumImageResourceLoader(VacuumResourceLoader.getInstance());
        }
        return INSTANCE;
    }

    public Icon getVacuumGripIcon() {
        return getImageIcon("programNode/grip.png");
    }

    public Icon getVacuumGripPressedIcon() {
        return getImageIcon("programNode/grip_pressed.png");
    }

    public Icon getVacuumReleaseIcon() {
        return getImageIcon("programNode/release.png");
    }

    public Icon getVacuumReleasePressedIcon() {
        return getImageIcon("programNode/release_pressed.png");
    }

    /**
     * The index goes straight into the file name, so index 2 requests
     * image/programNode/vacuum_status_2.png; no range check is made here.
     */
    public Icon getVacuumStatusIcon(int index) {
        return getImageIcon("programNode/vacuum_status_" + index + ".png");
    }

    public Icon getVacuumGripHelpImage() {
        return getImageIcon("programNode/grip_help.png");
    }

    /**
     * Every getter funnels through here, so the image/ prefix is added in one place before the
     * inherited getResourceImageIcon is called.
     */
    private ImageIcon getImageIcon(String path) {
        return getResourceImageIcon(IMAGE_PATH + path);
    }
}
