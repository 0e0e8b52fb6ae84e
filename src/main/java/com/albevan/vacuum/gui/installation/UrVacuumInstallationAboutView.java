/*
 * Swing panel for the vacuum installation "About" tab: a fixed block of URCap version, software
 * version and robot serial number, then a combo box of detected vacuum gripper IDs and an HTML
 * label with the selected gripper's details. A presenter pushes data in through setDeviceList and
 * setVacuumInformationText, and reads the choice back through getCurrentVacuumId. The public
 * setters queue their Swing work with SwingUtilities.invokeLater, so they may be called from any
 * thread. Slave ID 9 is shown as "1" in the combo box and mapped back to 9 when read, so callers
 * always receive real slave IDs.
 */
package com.albevan.vacuum.gui.installation;

import com.google.common.collect.Lists;
import com.google.inject.name.Named;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DeviceFamily;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.grippers.gui.AlbevanCopyrightBanner;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.ui.installation.VacuumAboutView;
import com.albevan.vacuum.ui.installation.VacuumInformationDto;

import java.awt.Dimension;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class UrVacuumInstallationAboutView extends JPanel implements VacuumAboutView
{

    private static final Dimension COMBO_BOX_DIMENSION = new Dimension(100, 25);
    /**
     * Returned by getCurrentVacuumId when the combo box has no selection, for example before any
     * device list has arrived.
     */
    private static final int NO_ID_SELECTED = 0;
    private static final String DEFAULT_GRIPPER_ID = "1";
    /**
     * A vacuum gripper at this slave ID is listed as DEFAULT_GRIPPER_ID, and that label is turned
     * back into this ID when read.
     */
    private static final int DEFAULT_SLAVE_ID = 9;
    private static final String ABOUT_TAB_NAME = "AboutTab";
    private static String ABOUT_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About");
    private static String VACUUM_ID_TEXT = VacuumI18nManager.translate("Vacuum.Installation.VacuumId");
    private static final String URCAP_VERSION_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.URCapVersion");
    private static final String POLYSCOPE_VERSION_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.PolyScopeVersion");
    private static final String ROBOT_SERIAL_NUMBER_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.RobotSerialNumber");
    private static final String VACUUM_FIRMWARE_VERSION_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.VacuumFirmwareVersion");
    private static final String VACUUM_SERIAL_NUMBER_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.VacuumSerialNumber");
    private static final String NUMBER_OF_CYLES_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.VacuumNumberOfCycles");
    private static final String TIME_ON_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.TimeOnSec");
    private static final String NUMBER_OF_TIMES_ACTIVATED_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.NumberOfTimesActivated");
    private static final String EPICK_VACUUM_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.EPickVacuum");
    private static final String AIRPICK_VACUUM_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.AirPickVacuum");
    private static final String UNKNOWN_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.VacuumUnknown");

    private final String _urcapVersion;
    private final String _softwareVersion;
    private final String _robotSerialNumber;

    private final JLabel _generalInformationLabel;
    private final JLabel _vacuumIdLabel;
    private final JComboBox _vacuumIdComboBox;
    private final JLabel _vacuumInformationLabel;
    private final AlbevanCopyrightBanner _bottomPanel;
    private StatusView _statusView;
    private UrVacuumFirmwareVersionView _firmwareVersionView;

    public UrVacuumInstallationAboutView(@Named("urcap.version") String urcapVersion, @Named("software.version") String softwareVersion, @Named("robot.serial.number") String robotSerialNumber, StatusView statusView, UrVacuumFirmwareVersionView urVacuumFirmwareVersionView)
    {
        _urcapVersion = urcapVersion;
        _softwareVersion = softwareVersion;
        _robotSerialNumber = robotSerialNumber;

        _generalInformationLabel = new JLabel();
        _vacuumIdLabel = new JLabel(VACUUM_ID_TEXT);
        _vacuumIdComboBox = new JComboBox();
        _vacuumInformationLabel = new JLabel();
        _bottomPanel = new AlbevanCopyrightBanner();
        _statusView = statusView;
        _firmwareVersionView =  urVacuumFirmwareVersionView;

        // Order matters: the general text uses the version fields assigned above, and MigLayout
        // must be installed in setupComponents before layoutContent adds components with MigLayout
        // constraint strings.
        setGeneralInformationText();
        setupComponents();
        layoutContent();
    }


    @Override
    public void setDeviceList(final List<Device> deviceList)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run() {
                // Runs on the event dispatch thread; only vacuum-gripper devices survive the
                // filter, in list order.
                List<String> vacuumIdList = getVacuumIdListFromDeviceList(deviceList);
                String[] vacuumIdArray = vacuumIdList.toArray(new String[vacuumIdList.size()]);

                // With no vacuum grippers the ID widgets and details are hidden, and the combo box
                // keeps its previous model.
                if (vacuumIdArray.length > 0)
                {
                    setVacuumIdArrayInComboBox(vacuumIdArray);
                    setVacuumInformationVisible(true);
                }
                else
                {
                    setVacuumInformationVisible(false);
                }
            }
        });
    }

    @Override
    public void setVacuumInformationText(final VacuumInformationDto vacuumInformationDto)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run() {
                // The leading "<html>" makes JLabel render the markup; the gripper type becomes a
                // heading, and each value follows its translated caption on its own line.
                String vacuumInformationText = "<html><h2>" + getVacuumTypeText(vacuumInformationDto.getVacuumType()) + "</h2>" +
                        VACUUM_FIRMWARE_VERSION_TEXT + " " + vacuumInformationDto.getFirmwareVersion() + "<br>" +
                        VACUUM_SERIAL_NUMBER_TEXT + " " + vacuumInformationDto.getSerialNumber() + "<br>" +
                        NUMBER_OF_CYLES_TEXT + " " + vacuumInformationDto.getNumberOfCycles() + "<br>" +
                        TIME_ON_TEXT + " " + vacuumInformationDto.getTimeOnSec() + "<br>" +
                        NUMBER_OF_TIMES_ACTIVATED_TEXT + " " + vacuumInformationDto.getNumberOfTimesActivated() + "<br></html>";

                _vacuumInformationLabel.setText(vacuumInformationText);
            }
        });

    }


    @Override
    public int getCurrentVacuumId()
    {
        if(_vacuumIdComboBox.getSelectedItem() == null)
        {
            return NO_ID_SELECTED;
        }

        // Selected items are the strings built in getVacuumIdListFromDeviceList. For example,
        // slave IDs 9 and 10 are listed as "1" and "10"; choosing "1" returns 9 and choosing "10"
        // returns 10.
        int vacuumId = Integer.parseInt((String) _vacuumIdComboBox.getSelectedItem());
        return vacuumId == 1 ? DEFAULT_SLAVE_ID : vacuumId;
    }

    @Override
    public void setVacuumInformationVisible(final boolean visible)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run() {
                _vacuumIdLabel.setVisible(visible);
                _vacuumIdComboBox.setVisible(visible);
                _vacuumInformationLabel.setVisible(visible);
                // The firmware view is shown and hidden together with the ID selector, so it
                // appears only while grippers are listed.
                _firmwareVersionView.setVisible(visible);
            }
        });
    }

    private void setVacuumIdArrayInComboBox(String[] vacuumIdArray)
    {
        // A new model replaces all previous entries rather than merging them.
        ComboBoxModel vacuumIdModel = new DefaultComboBoxModel(vacuumIdArray);

        _vacuumIdComboBox.setModel(vacuumIdModel);
        // Selecting index 0 needs a non-empty array; setDeviceList calls this only when the array
        // has at least one entry.
        _vacuumIdComboBox.setSelectedIndex(0);
    }

    private String getVacuumTypeText(DeviceType deviceType)
    {
        String vacuumType;

        switch (deviceType)
        {
            case EPICK:
                vacuumType = EPICK_VACUUM_TEXT;
                break;
            case AIRPICK:
                vacuumType = AIRPICK_VACUUM_TEXT;
                break;
            // Any device type other than EPICK or AIRPICK is labelled with the unknown text.
            default:
                vacuumType = UNKNOWN_TEXT;
        }

        return vacuumType;
    }

    /**
     * Used by UrVacuumInstallationView as this panel's tab title.
     */
    public String getTitle()
    {
        return ABOUT_TEXT;
    }

    /**
     * The listener fires on combo box action events, which is how a change of gripper reaches the
     * presenters.
     */
    public void addActionListenerOnVacuumId(VacuumIdChangeListener vacuumIdChangeListener) {
        _vacuumIdComboBox.addActionListener(vacuumIdChangeListener);
    }

    private void setGeneralInformationText()
    {
        String generalInformationText = buildGeneralInformationText();
        _generalInformationLabel.setText(generalInformationText);
    }

    private String buildGeneralInformationText()
    {
        // The trailing double break leaves a blank line between this block and the vacuum ID row
        // below.
        return "<html>" + URCAP_VERSION_TEXT + " " + _urcapVersion +  "<br>" +
                POLYSCOPE_VERSION_TEXT + " " + _softwareVersion + "<br>" +
                ROBOT_SERIAL_NUMBER_TEXT + " " + _robotSerialNumber + "<br><br></html>";
    }

    private List<String> getVacuumIdListFromDeviceList(List<Device> deviceList)
    {
        List<String> vacuumIdList = Lists.newArrayList();

        for (Device device : deviceList)
        {
            if (device.getFamily().equals(DeviceFamily.VACUUM_GRIPPER))
            {
                // The slave ID is remapped to the displayed "1", so getCurrentVacuumId must map it
                // back.
                if (device.getSlaveId() == DEFAULT_SLAVE_ID)
                {
                    vacuumIdList.add(DEFAULT_GRIPPER_ID);
                }
                else
                {
                    vacuumIdList.add(Integer.toString(device.getSlaveId()));
                }
            }
        }

        return vacuumIdList;
    }

    private void setupComponents()
    {
        setName(ABOUT_TAB_NAME);

        setLayout(new MigLayout("align left top, fill"));

        // Equal preferred, minimum and maximum sizes pin the combo box at 100 by 25 pixels
        // whatever MigLayout offers.
        _vacuumIdComboBox.setPreferredSize(COMBO_BOX_DIMENSION);
        _vacuumIdComboBox.setMinimumSize(COMBO_BOX_DIMENSION);
        _vacuumIdComboBox.setMaximumSize(COMBO_BOX_DIMENSION);
        ((JLabel)_vacuumIdComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    private void layoutContent()
    {
        // Docked above the grid; with hidemode 2 a hidden status view gets zero size in the
        // layout.
        add(_statusView, "hidemode 2, dock north");
        add(_generalInformationLabel, "top, span 2, wrap");
        // "split 2" puts the ID label and combo box in the same cell, so they sit side by side.
        add(_vacuumIdLabel, "split 2");
        add(_vacuumIdComboBox, "wrap");
        add(_vacuumInformationLabel, "span 2, top, wrap");
        add(_firmwareVersionView, "wrap");
        add(_bottomPanel);
    }

}
