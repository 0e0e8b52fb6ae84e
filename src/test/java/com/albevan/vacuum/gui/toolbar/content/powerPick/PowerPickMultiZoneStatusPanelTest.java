/*
 * Shows a PowerPickMultiZoneStatusPanel in a real frame, changes its zone count to 2 on the Swing
 * thread, and checks that the panel then holds two valid, laid-out zones with non-zero widths. The
 * test is skipped in a headless environment, where a frame cannot be shown.
 */
package com.albevan.vacuum.gui.toolbar.content.powerPick;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class PowerPickMultiZoneStatusPanelTest {

    @Test
    void aNewZoneCountIsLaidOutWhileThePanelIsShown() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the panel is shown in a frame: run under xvfb-run");
        PowerPickMultiZoneStatusPanel panel = new PowerPickMultiZoneStatusPanel();
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(panel);
                frame.setSize(400, 200);
                frame.setVisible(true);
            });
            SwingUtilities.invokeAndWait(() -> panel.updateNumberOfActiveZones(2));
            // The layout, if asked for, runs in a later turn of the Swing thread.
            SwingUtilities.invokeAndWait(() -> {});
            // A second empty turn lets a layout queued during the first turn also run before the
            // components are read.
            SwingUtilities.invokeAndWait(() -> {});

            Component[] zones = panel.getComponents();
            assertEquals(2, zones.length);
            // A width above zero on every zone shows the layout actually ran, not just that the
            // children were added.
            assertTrue(panel.isValid() && Arrays.stream(zones).allMatch(zone -> zone.getWidth() > 0));
        } finally {
            // Disposing in finally, on the Swing thread, frees the frame even when an assertion
            // fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
