package com.ur.albevan.urcap.gripper.impl;

import com.albevan.net.ProgramSenderSocketProvider;
import com.albevan.robot.ur.script.ProgramSender;
import com.albevan.ur.DashboardClient;
import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsView;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.gui.installation.about.AboutView;
import com.albevan.gripper.gui.installation.calibration.CalibrationView;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationView;
import com.albevan.gripper.gui.installation.calibration.wizard.panels.CalibrationWizardStepsPanel;
import com.albevan.gripper.gui.installation.dashboard.GripperDashboardView;
import com.albevan.gripper.gui.installation.dashboard.InstallationDashboardView;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gripper.infra.robot.urcap.GripperPropertiesProvider;
import com.albevan.gui.swing.popup.component.AlbevanPopup;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.host.UserAtHost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.albevan.gripper.gui.i18n.GripperI18nManager.translate;
import static standin.host.UserAtHost.await;
import static standin.host.UserAtHost.driver;
import static standin.host.UserAtHost.installationNode;
import static standin.host.UserAtHost.onEdt;

/**
 * The gripper installation node's tabs, driven from the host example's window with the controller and driver
 * stand-ins running.
 */
class GripperInstallationNodeServiceTest {
    /**
     * Property keys, not paths: each key's value in the gripper properties is the path of one
     * stored file.
     */
    private static final String[] STORED_FILES = {"AUTHENTICATION_PROPERTIES_FILE_NAME", "ALLOWED_COMMAND_RANGES_FILE_NAME"};
    /**
     * Maps each stored file to its bytes before the tests, or to null when it did not exist, so
     * stopHost can tell a file to restore from one to leave deleted.
     */
    private static final Map<File, byte[]> _storedBefore = new HashMap<>();
    /**
     * Created once in startHost and shared by every test, so the tab a test ends on is where the
     * next one starts.
     */
    private static UserAtHost _user;

    @BeforeAll
    static void startHost() throws Exception {
        // The lock's password and the limits are kept in files outside the installation: start as installed.
        for (String key : STORED_FILES) {
            File file = new File(new GripperPropertiesProvider().getProperties().getProperty(key));
            // Saved before deleting, so the file can be put back however the tests change it.
            _storedBefore.put(file, file.exists() ? Files.readAllBytes(file.toPath()) : null);
            file.delete();
        }
        _user = new UserAtHost();
        _user.tab("Installation: Gripper");
    }

    @AfterAll
    static void stopHost() throws Exception {
        // _user stays null when the UserAtHost constructor throws, for example on the headless
        // assumption; the stored files are still restored below.
        if (_user != null) {
            _user.close();
        }
        for (Map.Entry<File, byte[]> stored : _storedBefore.entrySet()) {
            // Deleted first, so a file the tests created is removed when nothing was stored
            // before.
            stored.getKey().delete();
            if (stored.getValue() != null) {
                Files.write(stored.getKey().toPath(), stored.getValue());
            }
        }
    }

    @Test
    void dashboardListsTheScannedGrippersWithTheirStatusActivatesThemAndKeepsTheAutoScanSetting() throws Exception {
        InstallationDashboardView dashboard = openTab("Dashboard", InstallationDashboardView.class);
        Map<Integer, GripperDashboardView> rows = rows(dashboard);
        // rows() keys its map by slave id in a TreeMap, so the scan must list exactly slaves 2 and
        // 9, in that order.
        assertEquals(Arrays.asList(2, 9), Arrays.asList(rows.keySet().toArray()));

        // The emergency close releases the Hand-E toward closed; it must be activated again after.
        later(child(rows.get(2), AbstractButton.class, "Close"));
        await(() -> "0".equals(driver(2, "STA")) && "255".equals(driver(2, "PRE")));
        _user.click(dashboard.getScanButton());
        // A scan replaces the row views with new instances, so a different object for slave 2
        // shows that the scan has finished.
        await(() -> rowsNow(dashboard).get(2) != rows.get(2));
        GripperDashboardView handE = rows(dashboard).get(2);
        assertTrue(shows(handE, "Not activated"));

        _user.click(child(handE, AbstractButton.class, "Activate"));
        assertTrue(shows(handE, "Activated"));
        await(() -> "3".equals(driver(2, "STA")));
        _user.click(child(handE, AbstractButton.class, "Reactivate"));
        assertTrue(shows(handE, "Activated"));
        await(() -> "3".equals(driver(2, "STA")));

        // Without auto-scan, opening the installation again doesn't scan: the listed grippers stay.
        _user.click(dashboard.getEnableAutoScanCheckbox());
        assertFalse(installation().getInstallationDataModelService().isAutoScanEnabled());
        reopenInstallation();
        // No event marks a scan that doesn't happen, so the test waits a fixed half second before
        // checking that nothing changed.
        Thread.sleep(500);
        // The same instance proves no scan ran; a scan would have replaced it as above.
        assertSame(handE, rowsNow(dashboard).get(2));
        _user.click(dashboard.getEnableAutoScanCheckbox());
        assertTrue(installation().getInstallationDataModelService().isAutoScanEnabled());
        reopenInstallation();
        // With auto-scan back on, reopening scans again, which again replaces the slave 2 row.
        await(() -> rowsNow(dashboard).get(2) != handE);
    }

    @Test
    void configurationUnlocksTheLimitsWithThePasswordOnlyAndChangesThePassword() throws Exception {
        SpeedForceLimitsView limits = openTab("Configuration", SpeedForceLimitsView.class);
        // Takes the first text field in the view, in component order, as the maximum speed; the
        // cast lets isDescendingFrom take the view.
        JTextField maximumSpeed = _user.find(JTextField.class, field -> SwingUtilities.isDescendingFrom(field, (Component) limits));
        assertFalse(maximumSpeed.isEnabled());

        unlock("wrong");
        assertTrue(_user.find(JLabel.class, label -> "Wrong password.".equals(label.getText())).isShowing());
        assertFalse(maximumSpeed.isEnabled());
        // The stored authentication file was removed in startHost, so this is the password the
        // test expects to work before any change.
        unlock("albevan");
        await(maximumSpeed::isEnabled);

        _user.type(maximumSpeed, "50");
        // A program played on the robot locks the limits, and its end leaves them locked.
        DashboardClient dashboard = new DashboardClient();
        // Before connect, isProgramRunning gives false; the message is shown if it doesn't.
        assertFalse(dashboard.isProgramRunning(), "not connected");
        dashboard.connect();
        // The program only sleeps 0.1 s, so it starts and ends within the waits below.
        new ProgramSender(new ProgramSenderSocketProvider()).sendProgram("limitsLocked", "sleep(0.1)");
        await(dashboard::isProgramRunning);
        await(() -> !maximumSpeed.isEnabled());
        await(() -> !dashboard.isProgramRunning());
        dashboard.close();
        // Gives a late re-enable time to happen before checking that the limits stay locked.
        Thread.sleep(300);
        assertFalse(onEdt(maximumSpeed::isEnabled));
        reopenInstallation();
        openTab("Configuration", SpeedForceLimitsView.class);
        // The value typed before locking is still shown by the same field after the view is closed
        // and opened again.
        assertEquals("50", maximumSpeed.getText());

        _user.click(_user.button("Change password"));
        Container unlockPanel = _user.button("Unlock").getParent();
        // The password fields outside the unlock panel, in component order: current, new and
        // confirmation, as typed below.
        Object[] passwords = _user.all(JPasswordField.class, field -> field.getParent() != unlockPanel).toArray();
        _user.type((JTextField) passwords[0], "albevan");
        _user.type((JTextField) passwords[1], "secret");
        _user.type((JTextField) passwords[2], "secret");
        // Change opens the modal "Password changed." message, answered on the next line.
        later(_user.button("Change"));
        answer("Password changed.", "OK");
        unlock("albevan");
        // After the change, the old password is refused.
        assertTrue(_user.find(JLabel.class, label -> "Wrong password.".equals(label.getText())).isShowing());
        unlock("secret");
        await(maximumSpeed::isEnabled);
        // Leaves the limits locked, as the test found them.
        _user.click(_user.button("Lock"));
    }

    @Test
    void calibrationWizardMeasuresTheClosedAndOpenPositionsAndKeepsThemInTheInstallation() throws Exception {
        InstallationDashboardView dashboard = openTab("Dashboard", InstallationDashboardView.class);
        _user.click(dashboard.getScanButton());
        for (GripperDashboardView row : rows(dashboard).values()) {
            // child gives null when a row has no Activate button, so rows already activated are
            // skipped.
            if (child(row, AbstractButton.class, "Activate") != null) {
                _user.click(child(row, AbstractButton.class, "Activate"));
            }
        }
        // The wizard closes the gripper only once every gripper has finished activating.
        await(() -> "3".equals(driver(9, "STA")) && "3".equals(driver(2, "STA")));
        CalibrationView calibration = openTab("Calibration", CalibrationView.class);
        GripperCalibrationView gripper2F = null;
        for (Map.Entry<GripperInterface, GripperCalibrationView> row : onEdt(calibration::getGripperCalibrationViews).entrySet()) {
            // Keeps the view of slave 9 and otherwise the view found so far.
            gripper2F = row.getKey().getSlaveId() == 9 ? row.getValue() : gripper2F;
        }
        // Until it is calibrated, the gripper's icon tells what calibrating is for.
        later(child(gripper2F, AbstractButton.class, ""));
        _user.find(JLabel.class, label -> "Calibrate the gripper to show its position in millimeters or inches.".equals(label.getText()));
        // Closes the popup by pressing the first button shown in an AlbevanPopup window.
        later(_user.find(AbstractButton.class, button -> SwingUtilities.getWindowAncestor(button) instanceof AlbevanPopup));
        _user.click(child(gripper2F, AbstractButton.class, "Calibrate"));

        // The 2F's simulated object stops its closing at 200 of 255.
        _user.click(steps().getOpenCloseGripperButton());
        await(() -> "200".equals(driver(9, "POS")));
        _user.type(steps().getMeasureTextField(), "3");
        _user.click(_user.button("Continue"));
        _user.click(steps().getOpenCloseGripperButton());
        await(() -> "0".equals(driver(9, "POS")));
        _user.type(steps().getMeasureTextField(), "2");
        // 2 mm open is less than the 3 mm measured closed, so Finish must stay disabled until the
        // open value is larger.
        assertFalse(_user.button("Finish").isEnabled(), "open must measure more than closed");
        _user.type(steps().getMeasureTextField(), "80");
        _user.click(_user.button("Finish"));

        assertTrue(shows(gripper2F, "<html>3 mm</html>") && shows(gripper2F, "<html>80 mm</html>"));
        // Generate script is on the Program tab; the test then returns so the next one starts on
        // the gripper installation.
        _user.tab("Program");
        String script = _user.script();
        _user.tab("Installation: Gripper");
        // The closed position of 200 of 255 gives 200 / 255 × 100 = 78.43137254901961, the open
        // position 0 gives 0.0, and the millimeters are the typed 3 and 80.
        assertTrue(script.contains("set_closed_norm(78.43137254901961, \"1\")\n  set_open_norm(0.0, \"1\")\n"
                + "  set_closed_mm(3.0, \"1\")\n  set_open_mm(80.0, \"1\")\n"), script);
    }

    @Test
    void aboutShowsTheFirmwareAndSerialNumberAndUpgradesTheFirmware() throws Exception {
        openTab("About", AboutView.class);
        // String.valueOf turns a label without text into "null" instead of failing on it.
        _user.find(JLabel.class, label -> String.valueOf(label.getText()).contains("Serial number: SIM-2F-0009"));
        // Kept to check later that this same label shows the new firmware.
        JLabel firmware = _user.find(JLabel.class, label -> "GC3-1.6.5".equals(label.getText()));

        // A gripper mounted on a camera isn't upgraded.
        later(_user.button("Upgrade"));
        answer(translate("Installation.About.GripperFirmwareUpgradeValidationCamera"), "Yes");
        answer("Firmware upgrade cancelled.", "OK");
        assertEquals("GC3-1.6.5", driver(9, "FWV"));

        later(_user.button("Upgrade"));
        answer(translate("Installation.About.GripperFirmwareUpgradeValidationCamera"), "No");
        answer(translate("Installation.About.GripperFirmwareUpgradeValidationUSB"), "Yes");
        answer("Start the firmware upgrade?", "OK");
        // The driver stand-in flashes for 5 s; the plug-in checks every 5 s.
        String succeeded = translate("Installation.About.FirmwareUpgradeSucceeded.Text") + " : GC3-1.6.8";
        // Waits at most 3 × 5 s = 15 s for the success message; answer's own lookup then allows up
        // to 10 s more.
        for (int wait = 0; wait < 3 && _user.all(JLabel.class, label -> succeeded.equals(label.getText())).isEmpty(); wait++) {
            Thread.sleep(5000);
        }
        answer(succeeded, "OK");
        // The firmware label is updated after the success message is dismissed, so the test waits
        // for it.
        await(() -> "GC3-1.6.8".equals(firmware.getText()));
        assertEquals("GC3-1.6.8", driver(9, "FWV"));
    }

    /** Shows the installation's tab with the given title and returns its view. */
    private static <T> T openTab(String title, Class<T> view) throws Exception {
        // Tab buttons are found by their exact title text anywhere in the showing windows.
        AbstractButton tab = _user.button(title);
        // A scan turns some tabs off while it runs.
        await(tab::isEnabled);
        _user.click(tab);
        // Returns the first showing component that is an instance of the view class.
        return view.cast(_user.find(Component.class, view::isInstance));
    }

    /** Closes the installation's view and opens it again, as leaving its host tab and coming back does. */
    private static void reopenInstallation() throws Exception {
        _user.tab("Program");
        _user.tab("Installation: Gripper");
    }

    /** The dashboard's rows by slave id, once the scan lists the grippers and the view takes input again. */
    private static Map<Integer, GripperDashboardView> rows(InstallationDashboardView dashboard) throws Exception {
        // Two rows match the two grippers the scan lists; an enabled Scan button shows the scan is
        // over.
        await(() -> rowsNow(dashboard).size() == 2 && dashboard.getScanButton().isEnabled());
        return rowsNow(dashboard);
    }

    private static Map<Integer, GripperDashboardView> rowsNow(InstallationDashboardView dashboard) {
        try {
            return onEdt(() -> {
                // TreeMap keeps the slave ids sorted; a repeated slave id would keep only its last
                // view.
                Map<Integer, GripperDashboardView> rows = new TreeMap<>();
                for (Map.Entry<GripperInterface, GripperDashboardView> row : dashboard.getGripperConfigurationViews().entrySet()) {
                    rows.put(row.getKey().getSlaveId(), row.getValue());
                }
                return rows;
            });
        } catch (Exception exception) {
            // Wraps the failure unchecked, so callers such as the await lambdas need no extra
            // handling.
            throw new IllegalStateException(exception);
        }
    }

    private static CalibrationWizardStepsPanel steps() throws Exception {
        // Looked up anew on each call, so each wizard step gets the panel currently showing.
        return _user.find(CalibrationWizardStepsPanel.class, steps -> true);
    }

    private static void unlock(String password) throws Exception {
        AbstractButton unlock = _user.button("Unlock");
        // The password field is the one sharing the Unlock button's parent.
        _user.type(_user.find(JPasswordField.class, field -> field.getParent() == unlock.getParent()), password);
        _user.click(unlock);
    }

    /** Once the dialog shows the message, presses its button. */
    private static void answer(String message, String button) throws Exception {
        _user.find(JLabel.class, label -> message.equals(label.getText()));
        // Pressed through later because the button may open the next dialog in a chain, as in the
        // firmware upgrade.
        later(_user.button(button));
    }

    /** Clicks without waiting, for a button that opens a modal dialog. */
    private static void later(AbstractButton button) {
        // invokeLater returns at once; a synchronous click would hold this thread until the modal
        // dialog closes.
        SwingUtilities.invokeLater(button::doClick);
    }

    private static boolean shows(Container row, String text) {
        return child(row, JLabel.class, text) != null;
    }

    private static <T extends Component> T child(Container row, Class<T> type, String text) {
        // Only direct children are checked, not nested ones, and the text must match exactly.
        for (Component child : row.getComponents()) {
            if (type.isInstance(child) && text.equals(child instanceof JLabel ? ((JLabel) child).getText() : ((AbstractButton) child).getText())) {
                return type.cast(child);
            }
        }
        return null;
    }

    private static GripperInstallationNodeContribution installation() {
        // Looks up the node's contribution through the URCap system API, to read its data model
        // directly.
        return installationNode(GripperInstallationNodeContribution.class);
    }
}
