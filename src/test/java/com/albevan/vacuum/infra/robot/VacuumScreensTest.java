/*
 * Drives the whole plug-in through one UserAtHost session, started after the first device scan and
 * shared by every test. The tests run in their @Order sequence because each relies on the screens,
 * selections and device ids left by the one before. Components are found by tab, label text or
 * component name, and actions are clicks or combo choices. Results are read from the values the
 * driver reports, the controller's printed output, the generated script or the installation
 * models, and await polls for changes that arrive later. The first five tests use the EPick at id
 * 3; from test 6 on, the model is switched to PowerPick and then PowerPick Multi.
 */
package com.albevan.vacuum.infra.robot;

import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gui.ur.io.AnalogInputPanel;
import com.albevan.gui.ur.io.DigitalOutputPanel;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.installation.DevicePanel;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.URCapAPIFacade;
import com.ur.urcap.api.domain.io.DigitalIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.controller.RobotController;
import standin.host.UserAtHost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.host.UserAtHost.await;
import static standin.host.UserAtHost.driver;
import static standin.host.UserAtHost.installationNode;
import static standin.host.UserAtHost.onEdt;

/**
 * The vacuum installation, program node and toolbar, used from the host example's window with the
 * controller and driver stand-ins (the EPick is the driver's slave 3), first with an EPick, then
 * with a PowerPick.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VacuumScreensTest {
    private static final String INSTALLATION = "Installation: Vacuum gripper";
    private static final String WRIST_WARNING = "The tool IO of the robot must be set for the gripper.";
    /**
     * The program tree rows expected once a second PowerPick grip sits inside the first grip's
     * 'Target vacuum not reached' folder; test 7 builds this tree and test 9 checks that it
     * survives the switch to PowerPick Multi.
     */
    private static final List<String> NESTED_GRIPS = Arrays.asList("Robot Program", "PowerPick Grip (1)", "Target vacuum not reached",
            "PowerPick Grip (1)", "Target vacuum not reached");
    private static UserAtHost _user;

    @BeforeAll
    static void startTheHost() throws Exception {
        // One host serves all tests, so state carries over between them; stopTheHost checks for
        // null because a failure here leaves _user unset.
        _user = UserAtHost.afterFirstScan();
    }

    @AfterAll
    static void stopTheHost() throws Exception {
        if (_user != null) {
            _user.close();
        }
    }

    /**
     * Checks the offered models, toggles the wrist option and auto-scan off and back on so each is
     * left as found, then scans and renumbers the EPick from 3 to 4 and back to 3, the id the
     * later tests address.
     */
    @Test
    @Order(1)
    void dashboardOffersTheModelsAndScansWiresAndRenumbersTheEPick() throws Exception {
        _user.tab(INSTALLATION);
        JComboBox<?> models = _user.find(JComboBox.class, box -> "EPick / AirPick".equals(String.valueOf(box.getSelectedItem())));
        assertEquals(Arrays.asList("EPick / AirPick", "PowerPick", "PowerPick Multi"), items(models));

        AbstractButton wrist = _user.named(AbstractButton.class, "gripperConnectedToWristCheckbox");
        _user.click(wrist);
        _user.find(JLabel.class, label -> WRIST_WARNING.equals(label.getText()));
        _user.click(wrist);
        // An empty result from all confirms that no label shows the warning any more.
        assertTrue(_user.all(JLabel.class, label -> WRIST_WARNING.equals(label.getText())).isEmpty());
        AbstractButton autoScan = _user.button("Scan for grippers at startup");
        GripperInstallationNodeContribution gripperInstallation = installationNode(GripperInstallationNodeContribution.class);
        _user.click(autoScan);
        // Each click flips the auto-scan flag in the installation data model service, so two
        // clicks leave it enabled again.
        assertFalse(gripperInstallation.getInstallationDataModelService().isAutoScanEnabled());
        _user.click(autoScan);
        assertTrue(gripperInstallation.getInstallationDataModelService().isAutoScanEnabled());

        _user.click(_user.button("Scan"));
        DevicePanel ePick = _user.find(DevicePanel.class, panel -> shows(panel, "EPick"));
        assertTrue(shows(ePick, "3"));

        // The free ids are offered; choosing one renumbers the gripper on the driver, and the row follows.
        JComboBox<?> ids = _user.find(JComboBox.class, box -> SwingUtilities.isDescendingFrom(box, ePick));
        assertEquals(Arrays.asList("4"), items(ids));
        choose(ids, "4");
        // await polls until the driver at id 4 reports firmware starting with GU3 and a device row
        // shows 4, so the new id is confirmed both on the device and in the view.
        await(() -> driver(4, "FWV").startsWith("GU3") && !_user.all(DevicePanel.class, panel -> shows(panel, "4")).isEmpty());
        DevicePanel renumbered = _user.find(DevicePanel.class, panel -> shows(panel, "EPick"));
        // The row is looked up again after renumbering, and choosing 3 on it restores the id the
        // rest of the class uses.
        choose(_user.find(JComboBox.class, box -> SwingUtilities.isDescendingFrom(box, renumbered)), "3");
        await(() -> driver(3, "FWV").startsWith("GU3") && !_user.all(DevicePanel.class, panel -> shows(panel, "3")).isEmpty());
    }

    /**
     * The About text must carry the cycle count the driver reports for id 3 at the time of
     * polling, plus its serial number; the test ends by returning the installation to its
     * Dashboard tab.
     */
    @Test
    @Order(2)
    void aboutShowsTheVacuumGrippersStatisticsFromTheDriver() throws Exception {
        _user.tab(INSTALLATION);
        _user.tab("About");
        JLabel information = _user.find(JLabel.class, label -> label.getText() != null && label.getText().contains("EPick vacuum gripper"));
        // The label is found once and then polled, because its text changes in place as the
        // driver's values arrive.
        await(() -> information.getText().contains("Number of cycles: " + driver(3, "NCY") + "<br>")
                && information.getText().contains("Serial number: SIM-EP-0003"));
        _user.tab("Dashboard");
    }

    /**
     * Inserts a vacuum node, selects gripper 3 and clears gripper 1, which leaves the row titled
     * with 3 alone. Test grip must bring the driver's OBJ to 2, and Test release must bring OBJ to
     * 3 and PRE to 100. The script must then open with the connection check for id 3.
     */
    @Test
    @Order(3)
    void ePickNodeGripsAndReleasesThroughTheDriverAndWritesItsScript() throws Exception {
        _user.tab("Program");
        _user.click(_user.button("Insert Vacuum"));
        _user.click(_user.named(AbstractButton.class, "selectGripper3Checkbox"));
        _user.click(_user.named(AbstractButton.class, "selectGripper1Checkbox"));
        await(() -> _user.rows().contains("Vacuum Grip (3)"));

        _user.click(commandButton(0));
        await(() -> driver(3, "OBJ").equals("2"));
        // The live status: the driver's 40 (of 100 ambient) is a 60 % vacuum.
        _user.find(JLabel.class, label -> "<html><center>Holding</center></html>".equals(label.getText()));
        _user.find(JLabel.class, label -> "60%".equals(label.getText()));
        _user.click(commandButton(1));
        await(() -> driver(3, "OBJ").equals("3") && driver(3, "PRE").equals("100"));
        // Blank lines are collapsed first, so the expected text does not depend on the template's
        // spacing.
        String script = _user.script().replaceAll("\n\\s*\n", "\n");
        assertTrue(script.contains("# Vacuum grip\n  if not rq_is_vacuum_connected(3):"), script);
    }

    /**
     * play sends a program that sleeps for one second. While it runs, the node's gripper checkbox
     * and Test grip button must be disabled, and later the installation's Scan button too; all
     * must be enabled again once the program ends. An emergency stop must then set the driver's
     * SPE to 20, a value the test first checks is not already there. The release command clears
     * the stop for the tests that follow.
     */
    @Test
    @Order(4)
    void aPlayingProgramLocksTheViewsAndAnEmergencyStopSetsTheVacuumTimeout() throws Exception {
        _user.select("Vacuum Grip");
        AbstractButton gripper = _user.named(AbstractButton.class, "selectGripper3Checkbox");
        play();
        // Both awaits are needed: the first sees the program start, the second sees it end.
        await(() -> !gripper.isEnabled() && !commandButton(0).isEnabled());
        await(() -> gripper.isEnabled() && commandButton(0).isEnabled());
        _user.tab(INSTALLATION);
        AbstractButton scan = _user.button("Scan");
        play();
        await(() -> !scan.isEnabled());
        await(scan::isEnabled);

        assertNotEquals("20", driver(3, "SPE"));
        _user.controller().command("estop");
        await(() -> driver(3, "SPE").equals("20"));
        _user.controller().command("release");
    }

    /**
     * The toolbar keeps its own gripper selection, so it is set here as in test 3 before the
     * buttons are pressed.
     */
    @Test
    @Order(5)
    void ePickToolbarGripsTheSelectedGripper() throws Exception {
        _user.tab("VacuumToolbar");
        _user.click(_user.named(AbstractButton.class, "selectGripper3Checkbox"));
        _user.click(_user.named(AbstractButton.class, "selectGripper1Checkbox"));
        _user.click(commandButton(0));
        await(() -> driver(3, "OBJ").equals("2"));
        _user.click(commandButton(1));
        await(() -> driver(3, "OBJ").equals("3"));
    }

    /**
     * Switches to PowerPick without confirmation and shows one zone, then two, with the buttons
     * labelled 1 and 2. It wires zone 1's outputs and level input, waits until the installation's
     * zone model holds them, and checks that the test button drives the output only while pressed.
     */
    @Test
    @Order(6)
    void powerPickInstallationSetsEachZonesIosAndTestsItsOutputs() throws Exception {
        chooseModel("PowerPick", false);
        _user.click(_user.find(AbstractButton.class, button -> "1".equals(button.getText())));
        assertTrue(_user.all(JLabel.class, label -> "Zone 2".equals(label.getText())).isEmpty());
        _user.click(_user.find(AbstractButton.class, button -> "2".equals(button.getText())));
        _user.find(JLabel.class, label -> "Zone 2".equals(label.getText()));

        // The first two output panels are zone 1's blow-off and vacuum outputs, in that order, as
        // the await below maps them.
        List<DigitalOutputPanel> outputs = _user.all(DigitalOutputPanel.class, any -> true);
        // choose only queues each selection, so the await below is what waits for all three to
        // land in the model.
        choose((JComboBox<?>) outputs.get(0).getComponent(0), "digital_out[0]");
        choose((JComboBox<?>) outputs.get(1).getComponent(0), "digital_out[1]");
        choose((JComboBox<?>) _user.find(AnalogInputPanel.class, any -> true).getComponent(0), "analog_in[1]");
        GripZoneModel zone = installation().getPowerPickInstallationModel().getGripZone(1);
        await(() -> Arrays.asList("digital_out[0]", "digital_out[1]", "analog_in[1]").equals(
                Arrays.asList(zone.getBlowoffDigitalOutput(), zone.getVacuumDigitalOutput(), zone.getVacuumLevelAnalogInput())));

        // The test button holds the output on while pressed.
        Component test = outputs.get(0).getComponent(1);
        press(test, MouseEvent.MOUSE_PRESSED);
        // The output state is read back from the system IO model, so the press is checked at the
        // controller side and not only in the panel.
        assertTrue(output("digital_out[0]").getValue());
        press(test, MouseEvent.MOUSE_RELEASED);
        assertFalse(output("digital_out[0]").getValue());
        // Going back to one active zone matches the [1] zone list that test 7 expects in its
        // script line.
        _user.click(_user.find(AbstractButton.class, button -> "1".equals(button.getText())));
    }

    /**
     * Selects the PowerPick grip node and its folder row, sets the target to 70, and moves
     * analog_in[1] to 4.5 V so the level label changes from 0% to 87%. Test grip must then print a
     * PowerPickGRIP program with the matching wait call. Inserting a vacuum node into the folder
     * must give the nested rows and script.
     */
    @Test
    @Order(7)
    void powerPickNodeTestsOnTheControllerShowsTheLevelAndWrapsTheFoldersChildren() throws Exception {
        _user.tab("Program");
        _user.select("PowerPick Grip");
        await(() -> _user.rows().containsAll(Arrays.asList("PowerPick Grip (1)", "Target vacuum not reached")));
        _user.type(_user.named(JTextField.class, "targetVacuumTextField"), "70");
        // The zone's level is read from its input: 4.5 V is 87.5 % of the sensor's 1 V to 5 V.
        _user.find(JLabel.class, label -> "0%".equals(label.getText()));
        _user.host().command("analog_in[1] 4.5");
        // The 87.5 % from the comment above is shown as 87%, not 88%, so the fraction is dropped
        // rather than rounded up.
        _user.find(JLabel.class, label -> "87%".equals(label.getText()));

        // Only output printed after this mark is searched, so text left by earlier programs cannot
        // satisfy the checks.
        int printed = _user.printed().length();
        _user.click(commandButton(0));
        await(() -> _user.printed().indexOf("Program PowerPickGRIP:", printed) > 0 && commandButton(0).isEnabled());
        // The wait call carries zone 1, the 70 just typed and a 5.0 second timeout.
        assertTrue(_user.printed().substring(printed).contains("rq_target_vacuum_reached = rq_ppick_wait_for_vacuum([1], 70, 5.0)"));

        _user.select("Target vacuum not reached");
        // Inserting while the folder row is selected puts the new node inside the folder, which
        // gives the rows in NESTED_GRIPS.
        _user.click(_user.button("Insert Vacuum"));
        await(() -> _user.rows().equals(NESTED_GRIPS));
        String script = _user.script().replaceAll("\n\\s*\n", "\n");
        // The inner grip must open inside the folder's condition, and the nested blocks must close
        // one after another at the end.
        assertTrue(script.contains("  if (not rq_target_vacuum_reached):\n  # PowerPick grip\n") && script.contains("  end\n  end\nend\n"), script);
    }

    /**
     * The toolbar's timeout field must show 5000, and Test release must print a PowerPickRELEASE
     * program before its button is enabled again.
     */
    @Test
    @Order(8)
    void powerPickToolbarTestsTheZonesOnTheController() throws Exception {
        _user.tab("VacuumToolbar");
        assertEquals("5000", _user.named(JTextField.class, "timeoutTextField").getText());
        int printed = _user.printed().length();
        _user.click(commandButton(1));
        await(() -> _user.printed().indexOf("Program PowerPickRELEASE:", printed) > 0 && commandButton(1).isEnabled());
    }

    /**
     * Switching to PowerPick Multi asks for confirmation. The level input then offers only <None>
     * and two analog inputs, with analog_in[3] selected. The installation script reads the tool
     * analog inputs with the same (v - 1) * 25 scaling, so 4.5 V again gives 87.5.
     */
    @Test
    @Order(9)
    void powerPickMultiAfterConfirmationReadsTheToolInputs() throws Exception {
        chooseModel("PowerPick Multi", true);
        JComboBox<?> level = (JComboBox<?>) _user.find(AnalogInputPanel.class, any -> true).getComponent(0);
        assertEquals(Arrays.asList("<None>", "analog_in[2]", "analog_in[3]"), items(level));
        assertEquals("analog_in[3]", level.getSelectedItem());
        _user.tab("Program");
        // The nodes follow the model, and the grip's folder keeps the node put in it.
        await(() -> _user.rows().equals(NESTED_GRIPS));
        String script = _user.script();
        assertTrue(script.contains("if zone_id == 1:\n      return rq_ppick_read_vacuum_level(1)"), script);
        assertTrue(script.contains("level = (get_tool_analog_in(input_id) - 1) * 25"), script);
    }

    private static VacuumInstallationNodeContribution installation() {
        return installationNode(VacuumInstallationNodeContribution.class);
    }

    private static DigitalIO output(String name) {
        // Takes the first IO in the system model whose default name matches; next() throws
        // NoSuchElementException when there is none.
        return (DigitalIO) ((ProgramAPI) URCapAPIFacade.getSystemAPI()).getIOModel().getIOs(io -> name.equals(io.getDefaultName())).iterator().next();
    }

    /** Chooses the model on the dashboard, answering Yes when it asks to confirm. */
    private static void chooseModel(String model, boolean confirm) throws Exception {
        _user.tab(INSTALLATION);
        // The model combo is found as the one whose items include the model name, after the
        // installation tab is opened.
        choose(_user.find(JComboBox.class, box -> items(box).contains(model)), model);
        if (confirm) {
            _user.click(_user.button("Yes"));
        }
        // Waiting on the installation's model name makes sure the switch has finished before the
        // caller inspects the new screens.
        await(() -> installation().getVacuumGripperModel().getName().equals(model));
    }

    /** Selects the item later on the event thread, as a popup it opens waits there. */
    private static void choose(JComboBox<?> box, String item) {
        // A name that is not in the list gives index -1, which clears the selection.
        SwingUtilities.invokeLater(() -> box.setSelectedIndex(items(box).indexOf(item)));
    }

    private static List<String> items(JComboBox<?> box) {
        List<String> items = new ArrayList<>();
        for (int index = 0; index < box.getItemCount(); index++) {
            items.add(String.valueOf(box.getItemAt(index)));
        }
        return items;
    }

    /** Whether one of the row's labels reads the text. */
    private static boolean shows(DevicePanel row, String text) {
        // Only the row's direct children are checked; labels nested deeper are not.
        return Arrays.stream(row.getComponents()).anyMatch(child -> child instanceof JLabel && text.equals(((JLabel) child).getText()));
    }

    /** The Test grip (0) or Test release (1) button of the view shown. */
    private static JButton commandButton(int index) throws Exception {
        CommandPanel panel = _user.find(CommandPanel.class, any -> true);
        // The first CommandPanel found is used, which is the command panel of the view currently
        // shown.
        return _user.all(JButton.class, button -> SwingUtilities.isDescendingFrom(button, panel)).get(index);
    }

    private static void press(Component button, int id) throws Exception {
        onEdt(() -> {
            // Builds a left-button mouse event at (0, 0) with click count 1 and dispatches it on
            // the event thread, so the button's listeners see a press or release without a real
            // mouse.
            button.dispatchEvent(new MouseEvent(button, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** Has the controller play a program, as PolyScope's Play button does. */
    private static void play() throws Exception {
        // The program text goes to the controller's program port, and closing the socket at the
        // end of the try ends the send.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), RobotController.PROGRAM_PORT)) {
            socket.getOutputStream().write("def played():\n  sleep(1)\nend\n".getBytes(StandardCharsets.US_ASCII));
        }
    }
}
