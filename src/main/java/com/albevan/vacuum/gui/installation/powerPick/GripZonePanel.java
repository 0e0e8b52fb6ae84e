/*
 * Builds the panel for one grip zone: a bold heading with the zone number and three labelled
 * selectors. Two selectors are for digital outputs (blow-off and vacuum) and one is for an analog
 * input (vacuum level). The constructor creates the components, attaches selection listeners that
 * carry the zone id and the presenter, and lays everything out. initialize then fills each
 * selector with the available alias names and the name currently chosen. A panel is tied to the
 * single id it was constructed with, since that id is final.
 */
package com.albevan.vacuum.gui.installation.powerPick;

import com.albevan.gui.core.ItemState;
import com.albevan.gui.swing.font.FontUtils;
import com.albevan.gui.ur.io.AnalogInputPanel;
import com.albevan.gui.ur.io.DigitalOutputPanel;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.installation.powerPick.listener.BlowOffDigitalOutputSelectionListener;
import com.albevan.vacuum.gui.installation.powerPick.listener.VacuumDigitalOutputSelectionListener;
import com.albevan.vacuum.gui.installation.powerPick.listener.VacuumLevelAnalogInputSelectionListener;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

class GripZonePanel extends JPanel
{
    /**
     * Item state passed to all three selectors in initialize, so every selector receives VALID
     * whatever names it is given.
     */
    private final static ItemState STANDARD_IOS_ALWAYS_VALID = ItemState.VALID;

    private final static String BLOW_OFF_COMBOBOX_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.PowerPick.GripZone.BlowOff");
    private final static String VACUUM_COMBOBOX_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.PowerPick.GripZone.Vacuum");
    private final static String VACUUM_LEVEL_COMBOBOX_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.PowerPick.GripZone.VacuumLevel");

    private final static String ZONE_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.PowerPick.GripZone.Zone");

    /**
     * Zone id shown in the heading and given to each selection listener, so selections are
     * reported for this zone.
     */
    private final int _id;

    private final JPanel _iosPanel;
    private final DigitalOutputPanel _blowoffDigitalOutputPanel;
    private final DigitalOutputPanel _vacuumDigitalOutputPanel;
    private final AnalogInputPanel _vacuumLevelAnalogInputPanel;

    private final JLabel _zoneLabel;
    private final JLabel _blowoffDigitalOutputLabel;
    private final JLabel _vacuumDigitalOutputLabel;
    private final JLabel _vacuumLevelAnalogInputLabel;

    public GripZonePanel(PowerPickInstallationPresenter presenter, int id)
    {
        _id = id;

        _iosPanel = new JPanel();
        // Heading text is the translated zone word followed by the id, e.g. id 2 gives the zone
        // text, a space, then 2.
        _zoneLabel = new JLabel(String.format("%s %s", ZONE_TEXT, id));
        _blowoffDigitalOutputLabel = new JLabel(BLOW_OFF_COMBOBOX_LABEL_TEXT);
        _vacuumDigitalOutputLabel = new JLabel(VACUUM_COMBOBOX_LABEL_TEXT);
        _vacuumLevelAnalogInputLabel = new JLabel(VACUUM_LEVEL_COMBOBOX_LABEL_TEXT);

        _blowoffDigitalOutputPanel = new DigitalOutputPanel();
        _vacuumDigitalOutputPanel = new DigitalOutputPanel();
        _vacuumLevelAnalogInputPanel = new AnalogInputPanel();

        // Both calls use the selector panels and labels assigned above, so they must stay after
        // those assignments; listeners are attached before the components are laid out.
        setupComponents(presenter);
        layoutContent();
    }

    /**
     * Output aliases feed both digital-output selectors and input aliases feed the vacuum-level
     * selector; each selector also receives the name to show as chosen.
     */
    public void initialize(
        List<String> outputAliasNames,
        List<String> inputAliasNames,
        String blowoffOutputName,
        String vacuumOutputName,
        String vacuumLevelInputName)

    {
        _blowoffDigitalOutputPanel.initialize(outputAliasNames, blowoffOutputName, STANDARD_IOS_ALWAYS_VALID);
        _vacuumDigitalOutputPanel.initialize(outputAliasNames, vacuumOutputName, STANDARD_IOS_ALWAYS_VALID);
        _vacuumLevelAnalogInputPanel.initialize(inputAliasNames, vacuumLevelInputName, STANDARD_IOS_ALWAYS_VALID);
    }

    private void setupComponents(PowerPickInstallationPresenter presenter)
    {
        attachListeners(presenter);

        FontUtils.adjustFont(_zoneLabel, java.awt.Font.BOLD, 18.0F);
        FontUtils.adjustFont(_blowoffDigitalOutputLabel, java.awt.Font.PLAIN, 16.0F);
        FontUtils.adjustFont(_vacuumDigitalOutputLabel, java.awt.Font.PLAIN, 16.0F);
        FontUtils.adjustFont(_vacuumLevelAnalogInputLabel, java.awt.Font.PLAIN, 16.0F);

        // No insets and two columns with a 20px gap: labels go in the first column and selectors
        // in the second.
        _iosPanel.setLayout(new MigLayout("ins 0", "[]20[]"));

        setLayout(new MigLayout());
    }

    private void attachListeners(PowerPickInstallationPresenter presenter)
    {
        // Each digital-output panel receives the presenter as well as its listener, while the
        // analog input panel receives only its listener.
        _blowoffDigitalOutputPanel.attachListeners(new BlowOffDigitalOutputSelectionListener(_id, presenter), presenter);
        _vacuumDigitalOutputPanel.attachListeners(new VacuumDigitalOutputSelectionListener(_id, presenter), presenter);
        _vacuumLevelAnalogInputPanel.attachListeners(new VacuumLevelAnalogInputSelectionListener(_id, presenter));
    }

    private void layoutContent()
    {
        _iosPanel.add(_blowoffDigitalOutputLabel);
        // wrap 10px ends the row after each selector and leaves 10px before the next label and
        // selector pair; the last selector needs no wrap.
        _iosPanel.add(_blowoffDigitalOutputPanel, "wrap 10px");

        _iosPanel.add(_vacuumDigitalOutputLabel);
        _iosPanel.add(_vacuumDigitalOutputPanel, "wrap 10px");

        _iosPanel.add(_vacuumLevelAnalogInputLabel);
        _iosPanel.add(_vacuumLevelAnalogInputPanel);

        // The heading takes its own row with 20px below it, and the selector grid sits 5px in from
        // the left beneath it.
        add(_zoneLabel, "wrap 20px");
        add(_iosPanel, "gap left 5px");
    }
}
