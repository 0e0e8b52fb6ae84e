/*
 * Drives the running host through one shared UserAtHost, built after the first scan and left on
 * the Program tab. Each ordered test builds on the nodes and gripper states the earlier tests left
 * behind. Effects of clicks are read from the driver's values, the program tree rows, the
 * generated script and the printed output, with await used where a change arrives later. Row
 * indexes such as 2 and 4 assume the earlier inserts, so the tests can't run alone or in another
 * order.
 */
package com.albevan.gripper.infra.robot.program;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import standin.host.UserAtHost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.host.UserAtHost.await;
import static standin.host.UserAtHost.driver;

/**
 * The gripper program nodes and the gripper toolbar, used from the host example's window with the
 * controller and driver stand-ins, in the order a user goes: activate the grippers, program a move,
 * check the grip, then jog from the toolbar (which acts on the gripper chosen for the move).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GripperProgramNodesAndToolbarTest {
    /**
     * Shared by every test and helper; it stays null if startup fails, which stopTheHost checks.
     */
    private static UserAtHost _user;

    @BeforeAll
    static void startTheHost() throws Exception {
        _user = UserAtHost.afterFirstScan();
        _user.tab("Program");
    }

    @AfterAll
    static void stopTheHost() throws Exception {
        // The guard keeps a failed start from adding a NullPointerException in teardown.
        if (_user != null) {
            _user.close();
        }
    }

    @Test
    @Order(1)
    void activateNodeActivatesTheGrippersOnceAndResetsThemOnRequest() throws Exception {
        insert("Gripper Activate");
        // After insert, the node's screen shows the warning label and selects "Activate if not
        // activated" by default, and driver 9's STA still reads "0".
        _user.find(JLabel.class, label -> label.getText().contains("keep the area clear"));
        assertTrue(_user.button("Activate if not activated").isSelected());
        assertEquals("0", driver(9, "STA"));

        // A robot that doesn't run can't power the grippers, so nothing is activated.
        _user.controller().command("off");
        // The sleeps give each controller state change time to reach the plug-in before the next
        // click; with the robot off, no "Activating..." button ever appears.
        Thread.sleep(300);
        _user.click(_user.button("Activate"));
        Thread.sleep(300);
        assertTrue(_user.all(AbstractButton.class, button -> "Activating...".equals(button.getText())).isEmpty());
        _user.controller().command("run");
        Thread.sleep(300);

        _user.click(_user.button("Activate"));
        // Right after the click the button reads "Activating..." and stays disabled until both
        // driver 9 and driver 2 report STA "3".
        assertFalse(_user.button("Activating...").isEnabled());
        await(() -> driver(9, "STA").equals("3") && driver(2, "STA").equals("3"));
        await(() -> _user.button("Activate").isEnabled());

        // Already activated, the grippers are left as they are while the task runs.
        _user.click(_user.button("Activate"));
        AbstractButton activating = _user.button("Activating...");
        // Polls while the task runs, asserting on each pass that neither STA leaves "3"; the loop
        // ends when "Activating..." is enabled again.
        while (!activating.isEnabled()) {
            assertEquals("3", driver(9, "STA"));
            assertEquals("3", driver(2, "STA"));
        }

        // With "Reset and activate" chosen, the node row is renamed and Activate first drops
        // driver 9 out of "3" before bringing both back.
        _user.click(_user.button("Reset and activate"));
        _user.click(_user.button("Activate"));
        assertTrue(_user.rows().contains("Gripper Reset and Activate"));
        await(() -> !driver(9, "STA").equals("3"));
        await(() -> driver(9, "STA").equals("3") && driver(2, "STA").equals("3"));
        assertTrue(_user.script().contains("rq_activate_all_grippers(True)"));
    }

    @Test
    @Order(2)
    void gripperNodeTakesItsCommandFromTheEditActionFrameAndGoToPositionSendsIt() throws Exception {
        insert("Gripper");
        // The move node lands at row 2, after the activate node's rows; the regex allows any
        // spacing before "(not defined)".
        assertTrue(_user.rows().get(2).matches("Move +\\(not defined\\)"));
        AbstractButton editAction = _user.named(AbstractButton.class, "editAction");
        _user.click(editAction);
        tick("1", true);
        tick("2", false);
        // Typing into the open frame already reaches the driver: the await sees driver 9's PRE,
        // SPE and FOR change before Save is clicked.
        List<JTextField> fields = editActionFields();
        _user.type(fields.get(0), "40");
        _user.type(fields.get(1), "60");
        _user.type(fields.get(2), "20");
        await(() -> driver(9, "PRE").equals("102") && driver(9, "SPE").equals("153") && driver(9, "FOR").equals("51"));

        AbstractButton save = _user.named(AbstractButton.class, "saveButton");
        _user.click(save);

        // After Save, the row sums up the position and the ticked box, and the labels show all
        // three percentages.
        assertEquals("Move 40% (1)", _user.rows().get(2));
        for (String value : Arrays.asList("40%", "60%", "20%")) {
            _user.find(JLabel.class, label -> value.equals(label.getText()));
        }
        assertTrue(_user.script().contains("rq_gripper_move(rq_gripper_node_0, 40.0, 60.0, 20.0, True, False)"));

        // Moved off the programmed position, the gripper can be taken back by the node, when the robot runs.
        List<JButton> nodeButtons = _user.all(JButton.class, button -> button.getParent() == editAction.getParent());
        // Go-to-position is found as the JButton just before editAction in the same parent, so
        // this depends on that layout order.
        AbstractButton goToPosition = nodeButtons.get(nodeButtons.indexOf(editAction) - 1);
        // The button is disabled while the gripper sits at the programmed position. Typing 80 and
        // then cancelling moves driver 9 but keeps the saved command, which enables the button.
        assertFalse(goToPosition.isEnabled());
        _user.click(editAction);
        _user.type(fields.get(0), "80");
        await(() -> driver(9, "PRE").equals("204"));
        // Cancel is taken as the first JButton that shares Save's parent and isn't Save.
        _user.click(_user.all(JButton.class, cancel -> cancel.getParent() == save.getParent() && cancel != save).get(0));
        await(goToPosition::isEnabled);

        // With the controller idle, the click only shows "Robot not initialized", and the later
        // check confirms no program was printed.
        _user.controller().command("idle");
        Thread.sleep(200); // for the realtime stream to tell the plug-in
        _user.click(goToPosition);
        _user.find(JLabel.class, label -> "Robot not initialized".equals(label.getText()));
        _user.click(_user.button("OK"));
        _user.controller().command("run");
        Thread.sleep(200);
        assertFalse(_user.printed().contains("Program gripperGoToPosition"));

        _user.click(goToPosition);
        await(() -> _user.printed().contains("Program gripperGoToPosition"));
        String program = _user.printed().substring(_user.printed().indexOf("Program gripperGoToPosition"));
        // The printed program carries the saved 40, 60 and 20, not the 80 left in the driver after
        // the cancel.
        assertTrue(program.contains(", 40.0, 60.0, 20.0, True, False)\n"));
    }

    @Test
    @Order(3)
    void gripCheckNodeKeepsItsIfAndElseChildrenInStep() throws Exception {
        insert("Grip Check");
        // The grip check's if child sits at row 4, after the activate and move rows.
        assertTrue(_user.rows().get(4).startsWith("If object detected"));

        _user.click(_user.button("object not detected"));
        // Choosing "object not detected" retitles the if child; Add Else puts an Else row at 5
        // that survives the later changes to the condition.
        await(() -> row(4).startsWith("If object not detected"));
        _user.select("If object");
        _user.click(_user.button("Add Else"));
        assertEquals("Else", row(5));
        _user.button("Remove Else");

        _user.select("Grip Check");
        _user.click(_user.button("object detected"));
        // Dimension validation shows fields holding "100.00". The first two fields get 50 and 10,
        // which the script turns into the 45.0 to 60.0 range asserted below.
        _user.click(_user.button("Validate the object dimension"));
        _user.find(JTextField.class, dimension -> dimension.getText().equals("100.00"));
        List<JTextField> dimensionFields = _user.all(JTextField.class, field -> true);
        _user.type(dimensionFields.get(0), "50");
        _user.type(dimensionFields.get(1), "10");

        assertTrue(row(4).startsWith("If object validated"));
        String script = _user.script();
        assertTrue(script.contains("if rq_is_object_detected(\"1\") and rq_current_pos_norm(\"1\") >= 45.0 and rq_current_pos_norm(\"1\") <= 60.0:\n"));
        assertTrue(script.contains("else:\n"));

        _user.select("Else");
        // Removing the Else brings the tree back to five rows.
        _user.click(_user.button("Remove Else"));
        assertEquals(5, _user.rows().size());
    }

    @Test
    @Order(4)
    void toolbarClosesOpensAndMovesTheGripper() throws Exception {
        // The toolbar acts on the gripper chosen for the move, so its effects are read from driver
        // 9.
        _user.tab("GripperToolbar");

        _user.click(_user.named(AbstractButton.class, "closeButton"));
        // Close is awaited through both PRE and OBJ; the "0%" toggle then opens the gripper fully.
        await(() -> driver(9, "PRE").equals("255") && driver(9, "OBJ").equals("2"));
        _user.click(_user.find(JToggleButton.class, open -> "0%".equals(open.getText())));
        await(() -> driver(9, "POS").equals("0"));
        // The position field is the first JTextField that find returns on the toolbar tab.
        _user.type(_user.find(JTextField.class, position -> true), "30");
        await(() -> driver(9, "POS").equals("77"));
        // Typing 100 moves the selection to the close toggle, which is awaited instead of a driver
        // value.
        _user.type(_user.find(JTextField.class, position -> true), "100");
        AbstractButton close = _user.named(AbstractButton.class, "closeButton");
        await(close::isSelected);
    }

    /**
     * Every insert starts from the Robot Program row, so the row indexes the tests read depend
     * only on the order of inserts.
     */
    private static void insert(String node) throws Exception {
        _user.select("Robot Program");
        _user.click(_user.button("Insert " + node));
    }

    /** Ticks or unticks the edit-action frame's box of a gripper, as the user sees it. */
    private static void tick(String gripperId, boolean ticked) throws Exception {
        AbstractButton box = _user.named(AbstractButton.class, gripperId);
        // Clicks only when the state differs, so asking twice for the same state leaves the box as
        // it is.
        if (box.isSelected() != ticked) {
            _user.click(box);
        }
    }

    private static String row(int index) throws Exception {
        return _user.rows().get(index);
    }

    /** The position, speed and force fields of the edit-action frame, in that order. */
    private static List<JTextField> editActionFields() throws Exception {
        Component frame = _user.named(Component.class, "editActionFrame");
        // Keeping only the descendants of the frame leaves out the text fields of the node's own
        // screen.
        return _user.all(JTextField.class, field -> SwingUtilities.isDescendingFrom(field, frame));
    }
}
