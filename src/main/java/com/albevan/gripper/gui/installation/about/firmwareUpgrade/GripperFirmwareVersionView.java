/*
 * A Swing panel that shows the gripper firmware version, an upgrade prompt when that version is
 * obsolete, and a warning that lists other grippers whose firmware is obsolete. The constructor
 * builds the three rows and adds them. setPresenter then wires the upgrade button, and until it
 * runs a click does nothing. After that, the presenter drives the panel through the
 * FirmwareVersionView callbacks. Starting an upgrade swaps the prompt text and hides the button.
 * Success, failure or timeout each show a modal dialog and then restore the prompt and the button.
 */
package com.albevan.gripper.gui.installation.about.firmwareUpgrade;

import static com.albevan.gripper.gui.i18n.GripperI18nManager.translate;

import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeValidation;
import com.albevan.grippers.ui.installation.FirmwareVersionView;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GripperFirmwareVersionView extends JPanel implements FirmwareVersionView {

    /**
     * These texts are fetched by translate once, when the class is initialized, and are then kept
     * as constants.
     */
    private static final String FIRMWARE_VERSION_TEXT = translate("Installation.About.GripperFirmwareVersion");
    private static final String FIRMWARE_VERSION_VALUE_NA = translate("Installation.About.NA");
    private static final String FIRMWARE_UPGRADE_LABEL_TEXT = translate("Installation.About.UpgradeFirmware.Text");
    private static final String FIRMWARE_UPGRADE_IN_PROGRESS_LABEL_TEXT = translate("Installation.About.FirmwareUpgradeInProgress.Text");
    private static final String FIRMWARE_UPGRADE_SUCCEEDED_LABEL_TEXT = translate("Installation.About.FirmwareUpgradeSucceeded.Text");
    private static final String FIRMWARE_UPGRADE_FAILED_LABEL_TEXT = translate("Installation.About.FirmwareUpgradeFailed.Text");
    private static final String FIRMWARE_UPGRADE_FAILED_COMMAND_SEND_TEXT = translate("Installation.About.FirmwareUpgradeFailedCommandSend.Text");
    private static final String FIRMWARE_UPGRADE_FAILED_TIMEOUT_TEXT = translate("Installation.About.FirmwareUpgradeFailedTimeout.Text");
    private static final String FIRMWARE_UPGRADE_BUTTON_TEXT = translate("Installation.About.UpgradeFirmware.Button");
    private static final String MULTI_GRIPPERS_OBSOLETE_1_TEXT = translate("Installation.About.ObsoleteMultiGrippers1");
    private static final String MULTI_GRIPPERS_OBSOLETE_2_TEXT = translate("Installation.About.ObsoleteMultiGrippers2");
    private static final String MULTI_GRIPPERS_LIST_TEXT = translate("Program.Node.Gripper.Title");
    private static final String TEXT_SPACE = " ";
    /**
     * A version string equal to this marker is shown as the N/A text rather than as itself.
     */
    private static final String UNKNOWN_FIRMWARE_VERSION = "?";

    private final JPanel _firmwareVersionPanel = new JPanel();
    private final JLabel _firmwareVersionLabel = new JLabel(FIRMWARE_VERSION_TEXT + TEXT_SPACE);
    private final JLabel _firmwareVersionValueLabel = new JLabel(FIRMWARE_VERSION_VALUE_NA);
    private final JPanel _firmwareUpgraderPanel = new JPanel();
    private final AlbevanLabel _firmwareUpgradeLabel = new AlbevanLabel(FIRMWARE_UPGRADE_LABEL_TEXT);
    private final AlbevanButton _firmwareUpgradeButton = new AlbevanButton(FIRMWARE_UPGRADE_BUTTON_TEXT);
    private final JPanel _multiGripperFirmwareObsoletePanel = new JPanel();
    private final AlbevanLabel _multiGripperFirmwareObsoleteLabel = new AlbevanLabel(MULTI_GRIPPERS_OBSOLETE_1_TEXT + TEXT_SPACE);
    private final AlbevanLabel _multiGripperFirmwareObsoleteListLabel = new AlbevanLabel();

    private FirmwareVersionPresenter _presenter;
    /**
     * This is captured in setupComponents before any label is turned red, so
     * setFirmwareVersionObsolete(false) can restore the normal colour.
     */
    private Color _defaultLabelColor;

    public GripperFirmwareVersionView() {
        setupComponents();
        layoutContent();
    }

    public void setPresenter(FirmwareVersionPresenter presenter) {
        _presenter = presenter;
        // The listener gets the presenter, this view and a validation built on this view, so a
        // click can check support and then update this panel.
        _firmwareUpgradeButton.addActionListener(new OnUpgradeButtonActionListener(_presenter, this, new FirmwareUpgradeValidation(this)));
    }

    @Override
    public void setFirmwareVersion(String firmwareVersion) {
        // firmwareVersion must not be null, because equals is called on it.
        if(firmwareVersion.equals(UNKNOWN_FIRMWARE_VERSION)) {
            _firmwareVersionValueLabel.setText(FIRMWARE_VERSION_VALUE_NA);
        } else {
            _firmwareVersionValueLabel.setText(firmwareVersion);
        }
    }

    @Override
    public void setFirmwareVersionObsolete(boolean isObsolete){
        // The value turns red and the upgrade panel appears together; both follow the same flag.
        if(isObsolete) {
            _firmwareVersionValueLabel.setForeground(Color.RED);
        } else {
            _firmwareVersionValueLabel.setForeground(_defaultLabelColor);
        }
        _firmwareUpgraderPanel.setVisible(isObsolete);
    }

    @Override
    public void setMultiGripperFirmwareObsolete(boolean showMessage, List<Integer> obsoleteGripperIdList) {
        // Both conditions are needed. An empty list hides the warning even when showMessage is
        // true, and when showMessage is false the list is never read.
        if (showMessage && !obsoleteGripperIdList.isEmpty()) {
            String gripperIdList = getObsoleteGripperIdListInString(obsoleteGripperIdList);
            _multiGripperFirmwareObsoleteListLabel.setText(gripperIdList);
            _multiGripperFirmwareObsoletePanel.setVisible(true);
            // The text choice depends on the count: one ID uses the first text, and two or more
            // use the second.
            if (obsoleteGripperIdList.size() <= 1) {
                _multiGripperFirmwareObsoleteLabel.setText(MULTI_GRIPPERS_OBSOLETE_1_TEXT);
            } else {
                _multiGripperFirmwareObsoleteLabel.setText(MULTI_GRIPPERS_OBSOLETE_2_TEXT);
            }
        } else {
            _multiGripperFirmwareObsoletePanel.setVisible(false);
        }
    }

    @Override
    public void onFirmwareUpgradeInProgress() {
        _firmwareUpgradeLabel.setText(FIRMWARE_UPGRADE_IN_PROGRESS_LABEL_TEXT);
        // The button stays hidden while the upgrade runs, so it cannot be clicked again. Each of
        // the three outcome callbacks shows it again.
        _firmwareUpgradeButton.setVisible(false);
    }

    @Override
    public void onFirmwareUpgradeSuccess(String newFirmwareVersion) {
        // The dialog reads as the success text, " : ", then the new version, for example "… :
        // 2.1.0".
        showMessageDialog(FIRMWARE_UPGRADE_SUCCEEDED_LABEL_TEXT + TEXT_SPACE + ":" + TEXT_SPACE + newFirmwareVersion, JOptionPane.INFORMATION_MESSAGE);
        _firmwareUpgradeLabel.setText(FIRMWARE_UPGRADE_LABEL_TEXT);
        _firmwareUpgradeButton.setVisible(true);
    }

    @Override
    public void onFirmwareUpgradeFailure() {
        // Failure and timeout share the same first line; only the second line differs.
        showMessageDialog(FIRMWARE_UPGRADE_FAILED_LABEL_TEXT + "\n" + FIRMWARE_UPGRADE_FAILED_COMMAND_SEND_TEXT, JOptionPane.ERROR_MESSAGE);
        _firmwareUpgradeLabel.setText(FIRMWARE_UPGRADE_LABEL_TEXT);
        _firmwareUpgradeButton.setVisible(true);
    }

    @Override
    public void onFirmwareUpgradeTimeout(long timeout, TimeUnit timeUnit) {
        // The timeout is converted to whole seconds for the text's placeholder, and the conversion
        // truncates: 90000 ms gives 90, and 1500 ms gives 1.
        showMessageDialog(FIRMWARE_UPGRADE_FAILED_LABEL_TEXT + "\n" + MessageFormat.format(FIRMWARE_UPGRADE_FAILED_TIMEOUT_TEXT, TimeUnit.SECONDS.convert(timeout, timeUnit)), JOptionPane.ERROR_MESSAGE);
        _firmwareUpgradeLabel.setText(FIRMWARE_UPGRADE_LABEL_TEXT);
        _firmwareUpgradeButton.setVisible(true);
    }

    private void setupComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setAlignmentX(Component.LEFT_ALIGNMENT);

        _firmwareVersionPanel.setLayout(new BoxLayout(_firmwareVersionPanel, BoxLayout.X_AXIS));
        _firmwareVersionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        _defaultLabelColor = _firmwareVersionLabel.getForeground();
        // Both parts of the version row use plain 14-point text.
        _firmwareVersionLabel.setFont(new Font(_firmwareVersionLabel.getName(), Font.PLAIN, 14));
        _firmwareVersionValueLabel.setFont(new Font(_firmwareVersionLabel.getName(), Font.PLAIN, 14));

        _firmwareUpgraderPanel.setLayout(new BoxLayout(_firmwareUpgraderPanel, BoxLayout.Y_AXIS));
        _firmwareUpgraderPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The upgrade panel and the multi-gripper panel start hidden. Only the obsolete-state
        // callbacks reveal them.
        _firmwareUpgraderPanel.setVisible(false);
        _firmwareUpgradeLabel.setForeground(Color.RED);

        _multiGripperFirmwareObsoletePanel.setLayout(new BoxLayout(_multiGripperFirmwareObsoletePanel, BoxLayout.X_AXIS));
        _multiGripperFirmwareObsoletePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _multiGripperFirmwareObsoletePanel.setVisible(false);
        _multiGripperFirmwareObsoleteLabel.setForeground(Color.RED);
        _multiGripperFirmwareObsoleteListLabel.setForeground(Color.RED);
    }

    /**
     * The order of the add calls sets the top-to-bottom order: version row, then upgrade area,
     * then multi-gripper warning.
     */
    private void layoutContent() {
        _firmwareVersionPanel.add(_firmwareVersionLabel);
        _firmwareVersionPanel.add(_firmwareVersionValueLabel);

        _firmwareUpgraderPanel.add(_firmwareUpgradeLabel);
        _firmwareUpgraderPanel.add(_firmwareUpgradeButton);

        _multiGripperFirmwareObsoletePanel.add(_multiGripperFirmwareObsoleteLabel);
        _multiGripperFirmwareObsoletePanel.add(_multiGripperFirmwareObsoleteListLabel);

        add(_firmwareVersionPanel);
        add(_firmwareUpgraderPanel);
        add(_multiGripperFirmwareObsoletePanel);
    }

    /**
     * The dialog is modal, centred on this panel and untitled. The callers reset the label and
     * button only after the user closes it.
     */
    private void showMessageDialog(String message, int messageType) {
        JOptionPane.showMessageDialog(this,
                message,
                "",
                messageType);
    }

    /**
     * Each ID is joined as the translated gripper title plus the ID, separated by ", ". For
     * example, [1, 3] gives "T 1, T 3", where T is the title, and an empty list gives "".
     */
    private String getObsoleteGripperIdListInString(List<Integer> obsoleteGripperIdList) {
        StringBuilder gripperIdList = new StringBuilder();
        for(int gripperId : obsoleteGripperIdList){
            if(gripperIdList.length() == 0) {
                // The first ID starts the text, so no separator comes before it.
                gripperIdList = new StringBuilder(MULTI_GRIPPERS_LIST_TEXT + TEXT_SPACE + gripperId);
            } else {
                gripperIdList.append(", ").append(MULTI_GRIPPERS_LIST_TEXT).append(TEXT_SPACE).append(gripperId);
            }
        }
        return gripperIdList.toString();
    }

}
