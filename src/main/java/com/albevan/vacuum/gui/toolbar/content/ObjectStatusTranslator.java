/*
 * Maps each object-detection status to its localized toolbar text through the vacuum translation
 * manager.
 */
package com.albevan.vacuum.gui.toolbar.content;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.model.status.ObjectStatus;

public class ObjectStatusTranslator {

    public String getTranslation(ObjectStatus objectStatus) {
        // Both detected states share the ObjectDetected key stem and differ only by suffix, while
        // UNKNOWN uses the NoObjectDetected stem like NO_OBJECT_DETECTED. A null status throws
        // NullPointerException from the switch, and any constant not listed reaches default and
        // throws IllegalArgumentException.
        switch (objectStatus) {
            case UNKNOWN:
                return VacuumI18nManager.translate("Vacuum.Toolbar.ObjectStatus.NoObjectDetected.S0");
            case OBJECT_DETECTED_AT_MINIMUM_PRESSURE:
                return VacuumI18nManager.translate("Vacuum.Toolbar.ObjectStatus.ObjectDetected.S1");
            case OBJECT_DETECTED_AT_MAXIMUM_PRESSURE:
                return VacuumI18nManager.translate("Vacuum.Toolbar.ObjectStatus.ObjectDetected.S2");
            case NO_OBJECT_DETECTED:
                return VacuumI18nManager.translate("Vacuum.Toolbar.ObjectStatus.NoObjectDetected.S3");
            default:
                throw new IllegalArgumentException("Invalid Object status");
        }
    }
}
