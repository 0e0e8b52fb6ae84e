/*
 * Maps each vacuum status to its localized toolbar label by looking up one fixed translation key
 * per state.
 */
package com.albevan.vacuum.gui.toolbar.content;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.model.status.VacuumStatus;

public class VacuumStatusTranslator {

    public String getTranslation(VacuumStatus vacuumStatus) {
        // A null status throws NullPointerException from the switch. Any constant without a case
        // here reaches default and throws IllegalArgumentException, so a new status needs its own
        // case.
        switch (vacuumStatus) {
            case HOLDING:
                return VacuumI18nManager.translate("Vacuum.Toolbar.VacuumStatus.Holding");
            case GRIPPING:
                return VacuumI18nManager.translate("Vacuum.Toolbar.VacuumStatus.Gripping");
            case PASSIVE_RELEASING:
                return VacuumI18nManager.translate("Vacuum.Toolbar.VacuumStatus.PassiveReleasing");
            case ACTIVE_RELEASING:
                return VacuumI18nManager.translate("Vacuum.Toolbar.VacuumStatus.ActiveReleasing");
            case UNKNOWN:
                return VacuumI18nManager.translate("Vacuum.Toolbar.VacuumStatus.Unknown");
            default:
                throw new IllegalArgumentException("Invalid Vacuum status");
        }
    }
}
