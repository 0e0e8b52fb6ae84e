package com.albevan.urcap.gui.polyscope.frame;

import javax.swing.JFrame;

/**
 * Borderless frame kept above the PolyScope installation screen, at the place its subclass sets.
 */
public class PolyscopeInstallationHackFrame extends JFrame {

    public PolyscopeInstallationHackFrame() {
        setUndecorated(true);
        setAlwaysOnTop(true);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            pack();
        }
        super.setVisible(visible);
        if (visible) {
            toFront();
        }
    }
}
