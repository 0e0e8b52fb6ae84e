/*
 * Lists the program-tree folders that the vacuum plugin names, each with a stable id and a
 * translation key that is resolved through the vacuum i18n manager to give the folder's label.
 */
package com.albevan.vacuum.infra.robot.program;

import com.albevan.commons.i18n.I18nManager;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.ProgramNodeFolders;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

public enum VacuumFolders implements ProgramNodeFolders
{
    /**
     * The id repeats the constant's name, and the translation key selects the label shown for the
     * folder in which a PowerPick node's target-not-reached script is placed.
     */
    POWERPICK_TARGET_VACUUM_NOT_REACHED("POWERPICK_TARGET_VACUUM_NOT_REACHED", "Vacuum.Program.PowerPick.TargetNotReachedNode")
            ;

    private final String _id;
    private final String _translationKey;

    VacuumFolders(String id, String translationKey)
    {
        _id = id;
        _translationKey = translationKey;
    }

    @Override
    public String getId()
    {
        return _id;
    }

    @Override
    public String getTranslationKey()
    {
        return _translationKey;
    }

    @Override
    public I18nManager getI18nManager()
    {
        // Every constant returns the same vacuum i18n instance, so all folder labels are
        // translated through it.
        return VacuumI18nManager.getInstance();
    }
}
