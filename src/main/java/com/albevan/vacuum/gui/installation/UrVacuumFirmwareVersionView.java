/*
 * Swing panel with a single firmware-upgrade button that reports obsolete-firmware and
 * upgrade-progress messages through an injected StatusView. setPresenter connects the button to an
 * OnUpgradeButtonActionListener built with the presenter and a FirmwareUpgradeValidation for this
 * view. The upgrade callbacks then toggle the button, set the status text and open dialogs on
 * success, failure and timeout. setFirmwareVersionObsolete reads the slave id from the presenter,
 * so setPresenter must be called before it.
 */
package com.albevan.vacuum.gui.installation;

import com.google.inject.Inject;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.FirmwareVersionPresenter;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.OnUpgradeButtonActionListener;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeValidation;
import com.albevan.grippers.ui.installation.FirmwareVersionView;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrVacuumFirmwareVersionView extends JPanel implements FirmwareVersionView { 
   
    private static final String VACUUM_TITLE = VacuumI18nManager.translate("Vacuum.Installation.Title");        
    private static final String MULTI_VACUUM_OBSOLETE_TEXT = VacuumI18nManager.translate("Vacuum.Installation.FirmwareObsolete");

	private static final String FIRMWARE_UPGRADE_IN_PROGRESS_LABEL_TEXT = GripperI18nManager.translate("Installation.About.FirmwareUpgradeInProgress.Text");
	private static final String FIRMWARE_UPGRADE_SUCCEEDED_LABEL_TEXT = GripperI18nManager.translate("Installation.About.FirmwareUpgradeSucceeded.Text");
	private static final String FIRMWARE_UPGRADE_FAILED_LABEL_TEXT = GripperI18nManager.translate("Installation.About.FirmwareUpgradeFailed.Text");
	private static final String FIRMWARE_UPGRADE_FAILED_COMMAND_SEND_TEXT = GripperI18nManager.translate("Installation.About.FirmwareUpgradeFailedCommandSend.Text");
	private static final String FIRMWARE_UPGRADE_FAILED_TIMEOUT_TEXT = GripperI18nManager.translate("Installation.About.FirmwareUpgradeFailedTimeout.Text");
	private static final String FIRMWARE_UPGRADE_BUTTON_TEXT = GripperI18nManager.translate("Installation.About.UpgradeFirmware.Button");
	
	/**
	 * Shown and enabled only while the firmware is reported obsolete. It is disabled during an
	 * upgrade, hidden on success, and re-enabled after a failure or timeout so the user can retry.
	 */
	private final AlbevanButton _firmwareUpgradeButton;    
    private final StatusView _statusView;
	private FirmwareVersionPresenter _presenter;
    
    @Inject
    public UrVacuumFirmwareVersionView(StatusView statusView) {   
        _statusView = statusView;
        _firmwareUpgradeButton = new AlbevanButton(FIRMWARE_UPGRADE_BUTTON_TEXT);     
        layoutContent();
    }

	public void setPresenter(FirmwareVersionPresenter presenter) {
		_presenter = presenter;
		_firmwareUpgradeButton.addActionListener(new OnUpgradeButtonActionListener(_presenter, this, new FirmwareUpgradeValidation(this)));
	}
    
    /**
    * Set firmware version (not used on multi vacuum view)
    * 
    * @param firmwareVersion            firmware version
     */
    @Override
    public void setFirmwareVersion(String firmwareVersion) {
        
    }

	@Override
	public void setFirmwareVersionObsolete(final boolean isObsolete) {
		// Both visibility and enabled state follow the flag, so up-to-date firmware hides the
		// button entirely.
		_firmwareUpgradeButton.setEnabled(isObsolete);
		_firmwareUpgradeButton.setVisible(isObsolete); 
		
		// Slave id 9 is shown as vacuum 1
		int vacummId = (_presenter.getSlaveId() == 9) ? 1 : _presenter.getSlaveId();
		
        // The text is built whatever the flag is, for example slave id 3 gives obsolete text +
        // title + " 3"; isObsolete is passed to setStatus alongside it.
        _statusView.setStatus(isObsolete, MULTI_VACUUM_OBSOLETE_TEXT + VACUUM_TITLE + " " + vacummId);
	}

	@Override
	public void setMultiGripperFirmwareObsolete(final boolean showMessage, final List<Integer> obsoleteGripperIdList) {
		// Nothing is done when showMessage is false or the list is empty, so any earlier status
		// stays as it was.
		if (showMessage && !obsoleteGripperIdList.isEmpty()) {
			String gripperIdList = getObsoleteGripperIdListInString(obsoleteGripperIdList);
			_statusView.setStatus(true, MULTI_VACUUM_OBSOLETE_TEXT + gripperIdList);
		}
	}

	@Override
	public void onFirmwareUpgradeInProgress() {
		_firmwareUpgradeButton.setEnabled(false);
		_statusView.setStatus(true, FIRMWARE_UPGRADE_IN_PROGRESS_LABEL_TEXT);
	}
	
	@Override
	public void onFirmwareUpgradeSuccess(String newFirmwareVersion) {
		_statusView.setStatus(true, FIRMWARE_UPGRADE_SUCCEEDED_LABEL_TEXT);
		_firmwareUpgradeButton.setVisible(false);
		_firmwareUpgradeButton.setEnabled(false);
		// The dialog shows the success text followed by " : " and the new firmware version.
		showMessageDialog(FIRMWARE_UPGRADE_SUCCEEDED_LABEL_TEXT + " : " + newFirmwareVersion, JOptionPane.INFORMATION_MESSAGE);
	}
	
	@Override
	public void onFirmwareUpgradeFailure() {
		_firmwareUpgradeButton.setEnabled(true);
		_statusView.setStatus(true, FIRMWARE_UPGRADE_FAILED_LABEL_TEXT);
		showMessageDialog(FIRMWARE_UPGRADE_FAILED_LABEL_TEXT + "\n" + FIRMWARE_UPGRADE_FAILED_COMMAND_SEND_TEXT, JOptionPane.ERROR_MESSAGE);
	}
	
	@Override
	public void onFirmwareUpgradeTimeout(long timeout, TimeUnit timeUnit) {
		_firmwareUpgradeButton.setEnabled(true);
		_statusView.setStatus(true, FIRMWARE_UPGRADE_FAILED_LABEL_TEXT);
		// The timeout is converted to seconds, for example 90000 MILLISECONDS gives 90.
		// TimeUnit.convert truncates, so 1500 ms gives 1.
		showMessageDialog(FIRMWARE_UPGRADE_FAILED_LABEL_TEXT + "\n" + MessageFormat.format(FIRMWARE_UPGRADE_FAILED_TIMEOUT_TEXT, TimeUnit.SECONDS.convert(timeout, timeUnit)), JOptionPane.ERROR_MESSAGE);
	}
	
	private void showMessageDialog(String message, int messageType) {
		// Shows a modal dialog with an empty title, positioned relative to this panel.
		JOptionPane.showMessageDialog(this, message, "", messageType);
	}
	
	private String getObsoleteGripperIdListInString(List<Integer> obsoleteGripperIdList) {
		StringBuilder gripperIdList = new StringBuilder();

		// The first id starts the text and later ids are joined with ", ", so ids [1, 3] give
		// "<title> 1, <title> 3".
		for (int gripperId : obsoleteGripperIdList) {
			if (gripperIdList.length() == 0) {
				gripperIdList = new StringBuilder(VACUUM_TITLE + " " + gripperId);
			} else {
				gripperIdList.append(", ")
						.append(VACUUM_TITLE)
						.append(" ")
						.append(gripperId);
			}
		}
		return gripperIdList.toString();
	}
    
    /**
     * Layout components of panel
     */
    private void layoutContent() {
        // Zero insets keep the button flush with the edges of the parent layout.
        setLayout(new MigLayout("insets 0"));
        
        add(_firmwareUpgradeButton);
    }
}
