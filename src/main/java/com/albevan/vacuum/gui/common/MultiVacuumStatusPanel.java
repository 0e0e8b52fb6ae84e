/*
 * Shows one status panel per vacuum device id, side by side, and routes each incoming state to the
 * panel of the device it came from. The constructor maps each id in an inclusive range to a new
 * panel carrying that device's icon. It then lays the panels out in ascending id order. The
 * injected constructor uses ids 1 to 4.
 */
package com.albevan.vacuum.gui.common;

import com.google.common.collect.Maps;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;
import com.albevan.vacuum.gui.toolbar.content.ObjectStatusTranslator;
import com.albevan.vacuum.gui.toolbar.content.VacuumStatusTranslator;
import com.albevan.vacuum.model.status.VacuumState;

import java.util.Map;

import javax.inject.Inject;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MultiVacuumStatusPanel extends JPanel {
    private final static int MIN_DEVICE_ID = 1;
    private final static int MAX_DEVICE_ID = 4;
    private final Map<Integer, VacuumStatusPanel> _vacuumStatusPanelMap;

    public MultiVacuumStatusPanel(ObjectStatusTranslator objectStatusTranslator,
                                  VacuumStatusTranslator vacuumStatusTranslator,
                                  int minimumId,
                                  int maximumId) {
        _vacuumStatusPanelMap = Maps.newHashMap();

        // Inclusive on both ends, so ids 1 to 4 create four panels; if minimumId exceeds maximumId
        // no panels are created.
        for (int vacuum = minimumId; vacuum <= maximumId; vacuum++) {
            _vacuumStatusPanelMap.put(
                    vacuum,
                    new VacuumStatusPanel(
                            VacuumImageResourceLoader.getInstance().getVacuumStatusIcon(vacuum),
                            objectStatusTranslator,
                            vacuumStatusTranslator
                    )
            );
        }

        layoutComponents(minimumId, maximumId);
    }

    @Inject
    public MultiVacuumStatusPanel(ObjectStatusTranslator objectStatusTranslator, VacuumStatusTranslator vacuumStatusTranslator) {
        this(objectStatusTranslator, vacuumStatusTranslator, MIN_DEVICE_ID, MAX_DEVICE_ID);
    }

    public void onStateChange(VacuumState vacuumState) {
        // The state's device id must be one the constructor built a panel for; any other id makes
        // get return null, and the call throws NullPointerException.
        _vacuumStatusPanelMap.get(vacuumState.getDeviceId()).onStateChange(vacuumState);
    }

    private void layoutComponents(int minimumId, int maximumId) {
        setLayout(new MigLayout("gapx 0, insets 0 0 0 0, align left top"));

        // The HashMap has no order, so adding panels in loop order is what keeps them left to
        // right by ascending id.
        for (int vacuum = minimumId; vacuum <= maximumId; vacuum++) {
            add(_vacuumStatusPanelMap.get(vacuum), "left");
        }
    }
}
