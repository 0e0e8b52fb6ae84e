/*
 * Swing implementation of PowerPickInstallationView that shows a tool I/O warning, a choice of one
 * or two active zones, and a grid with one GripZonePanel per configured zone. setPresenter
 * connects the zone radio buttons to the presenter through an item listener. initialize, driven by
 * a PowerPickViewInitializationDto, shows or hides the warning and selects the radio button that
 * matches the zone count. It then rebuilds the zone panels from scratch.
 */
package com.albevan.vacuum.gui.installation.powerPick;

import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.installation.powerPick.listener.ActiveGripZonesItemListener;
import com.albevan.vacuum.ui.installation.powerPick.GripZoneConfigurationDto;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationView;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickViewInitializationDto;

import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class UrPowerPickInstallationView extends JPanel implements PowerPickInstallationView
{
    private static final String WRIST_WARNING_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.wristWarning");
    private static final String ZONE_SELECTION_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.PowerPick.ActiveZones");

    /**
     * Each zone radio button uses its string as both label and action command; selectRadioButton
     * parses these back to ints, so they must stay numeric.
     */
    private final static String ZONE_1_ACTION_COMMAND_NAME = "1";
    private final static String ZONE_2_ACTION_COMMAND_NAME = "2";

    private final JLabel _toolIoWarning;
    private final JLabel _zoneSelectionLabel;

    private final ButtonGroup _gripZoneRadioButtonGroup;
    private final JRadioButton _zone1RadioButton;
    private final JRadioButton _zone2RadioButton;

    private final JPanel _gripZonesPanel = new JPanel();

    public UrPowerPickInstallationView()
    {
        _toolIoWarning = new JLabel(WRIST_WARNING_TEXT);
        _zoneSelectionLabel = new JLabel(ZONE_SELECTION_TEXT);

        _gripZoneRadioButtonGroup = new ButtonGroup();

        _zone1RadioButton = new JRadioButton(ZONE_1_ACTION_COMMAND_NAME);
        _zone2RadioButton = new JRadioButton(ZONE_2_ACTION_COMMAND_NAME);

        setupComponents();

        layoutContent();
    }

    @Override
    public void setPresenter(PowerPickInstallationPresenter presenter)
    {
        // Both buttons share one listener built around the presenter; each call to this method
        // adds another listener to both buttons.
        ActiveGripZonesItemListener activeGripZonesItemListener = new ActiveGripZonesItemListener(presenter);
        _zone1RadioButton.addItemListener(activeGripZonesItemListener);
        _zone2RadioButton.addItemListener(activeGripZonesItemListener);
    }

    @Override
    public void initialize(PowerPickViewInitializationDto dto, PowerPickInstallationPresenter presenter)
    {
        // Hidden when no tool I/O configuration is needed; with hidemode 3 on this panel the
        // hidden label takes no space.
        _toolIoWarning.setVisible(dto.isToolIoConfigurationNeeded());

        List<GripZoneConfigurationDto> gripZones = dto.getGripZones();
        // The zone count picks the button, e.g. 2 zones selects the "2" button; selecting a button
        // fires its item listeners, so a listener attached by setPresenter can run during
        // initialize.
        selectRadioButton(gripZones.size());

        // Old zone panels are removed before new ones are added, so repeated initialize calls do
        // not stack panels.
        _gripZonesPanel.removeAll();

        for(GripZoneConfigurationDto gripZone : gripZones)
        {
            // Each panel is built with the presenter and the zone's id, then filled with the
            // shared alias lists and that zone's own output and input names; the layout is
            // refreshed after each panel is added.
            GripZonePanel gripZonePanel = new GripZonePanel(presenter, gripZone.getId());
            gripZonePanel.initialize(dto.getOutputAliasNames(), dto.getInputAliasNames(), gripZone.getBlowoffOutputName(), gripZone.getVacuumOutputName(), gripZone.getVacuumLevelInputName());

            _gripZonesPanel.add(gripZonePanel);

            refreshLayout();
        }
    }

    /**
     * Scans the group for the button whose action command equals activeZones; a count with no
     * matching button, such as 0 or 3, leaves the current selection unchanged.
     */
    private void selectRadioButton(int activeZones)
    {
        for (Enumeration<AbstractButton> enumeration = _gripZoneRadioButtonGroup.getElements(); enumeration.hasMoreElements(); ) {
            AbstractButton button = enumeration.nextElement();
            int buttonId = Integer.parseInt(button.getActionCommand());

            if (buttonId == activeZones) {
                button.setSelected(true);
                break;
            }
        }
    }

    private void refreshLayout()
    {
        revalidate();
        repaint();
    }

    private void setupComponents()
    {
        _toolIoWarning.setIcon(GripperImageResourceLoader.getInstance().getWarningIcon());

        _gripZoneRadioButtonGroup.add(_zone1RadioButton);
        _gripZoneRadioButtonGroup.add(_zone2RadioButton);

        // The action commands are set explicitly to the same strings as the labels, and
        // selectRadioButton reads them back.
        _zone1RadioButton.setActionCommand(ZONE_1_ACTION_COMMAND_NAME);
        _zone2RadioButton.setActionCommand(ZONE_2_ACTION_COMMAND_NAME);

        // Zone panels flow two per row, with 25px between columns and 15px between rows.
        _gripZonesPanel.setLayout(new MigLayout("wrap 2", "[]25[]", "[]15[]"));

        setLayout(new MigLayout("ins 0, hidemode 3"));
    }

    private void layoutContent()
    {
        // The warning and the zone-choice row span all columns; split 3 puts the label and both
        // radio buttons in one cell.
        add(_toolIoWarning, "span, wrap 20px");
        add(_zoneSelectionLabel, "span, split 3");
        add(_zone1RadioButton);
        add(_zone2RadioButton, "wrap 20px");

        add(_gripZonesPanel, "grow");
    }
}
