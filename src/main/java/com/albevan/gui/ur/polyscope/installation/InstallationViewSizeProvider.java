package com.albevan.gui.ur.polyscope.installation;

import java.awt.Dimension;

import javax.swing.JPanel;

public class InstallationViewSizeProvider {

    /**
     * Room for the gaps that the host panel's default FlowLayout puts around the view (5 px on each
     * side), so the view fits without scroll bars.
     */
    private static final int MARGIN = 10;

    public static Dimension getAdjustedPreferredSize(JPanel hostPanel) {
        Dimension hostSize = hostPanel.getPreferredSize();
        return new Dimension(hostSize.width - MARGIN, hostSize.height - MARGIN);
    }
}
