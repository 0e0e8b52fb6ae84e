package standin.host;

import com.albevan.gripper.infra.robot.urcap.GripperPropertiesProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.URCapAPIFacade;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.apache.commons.io.output.TeeOutputStream;

import standin.controller.RobotController;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * Test helper: the robot controller stand-in and the host example on their fixed ports, and a user
 * at the host's window. What is printed meanwhile (the programs the controller receives, the
 * scripts the host generates) is kept; the driver stand-in's registers are read over its protocol.
 */
public class UserAtHost implements AutoCloseable {
    /**
     * Shared limit for find and await: 10 s.
     */
    private static final long TIMEOUT_MS = 10000;

    /**
     * The original System.out, teed to and restored in close.
     */
    private final PrintStream _out = System.out;
    /**
     * Grows with every byte printed since construction; script() reads only the part added during
     * its click.
     */
    private final ByteArrayOutputStream _printed = new ByteArrayOutputStream();
    private final RobotController _controller = new RobotController();
    /**
     * Kept so close can release the controller's ports.
     */
    private final List<ServerSocket> _controllerSockets = new ArrayList<>();
    private final PolyscopeHost _host = new PolyscopeHost();

    public UserAtHost() throws Exception {
        // A failed assumption skips the tests rather than failing them.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the host example shows a window: run under xvfb-run");
        // Autoflush, so each println reaches _printed at once.
        System.setOut(new PrintStream(new TeeOutputStream(_out, _printed), true));
        for (int port : new int[]{RobotController.REALTIME_PORT, RobotController.PROGRAM_PORT, RobotController.DASHBOARD_PORT}) {
            // Backlog 50, bound to loopback only; the list order realtime, program, dashboard is
            // the order start takes them in.
            _controllerSockets.add(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        }
        _controller.start(_controllerSockets.get(0), _controllerSockets.get(1), _controllerSockets.get(2));
        _host.start();
        // Waits until the window is shown before the constructor returns.
        SwingUtilities.invokeAndWait(_host::showWindow);
    }

    /** The host once the plug-in's first scan is done: the scan waits for the robot to start running, then activates the vacuum gripper. */
    public static UserAtHost afterFirstScan() throws Exception {
        UserAtHost user = new UserAtHost();
        // The controller is told "idle", then "run" 100 ms later, and the method returns once
        // slave 3 reports STA 3.
        user._controller.command("idle");
        Thread.sleep(100);
        user._controller.command("run");
        await(() -> driver(3, "STA").equals("3"));
        return user;
    }

    public RobotController controller() {
        return _controller;
    }

    public PolyscopeHost host() {
        return _host;
    }

    public String printed() {
        // Decodes the whole buffer on each call.
        return new String(_printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Selects the tab of the host's window, or of a view, with the title. */
    public void tab(String title) throws Exception {
        // The first showing tabbed pane having a tab with that exact title.
        JTabbedPane tabs = find(JTabbedPane.class, pane -> pane.indexOfTab(title) >= 0);
        onEdt(() -> {
            tabs.setSelectedIndex(tabs.indexOfTab(title));
            return null;
        });
    }

    /** The first showing component of the type that matches, once one shows. */
    public <T extends Component> T find(Class<T> type, Predicate<? super T> which) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            List<T> found = all(type, which);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No " + type.getSimpleName() + " shows as expected");
    }

    /** Every showing component of the type that matches, in window and component order. */
    public <T extends Component> List<T> all(Class<T> type, Predicate<? super T> which) throws Exception {
        // Walks all windows on the event thread; collect keeps only showing components.
        return onEdt(() -> {
            List<T> found = new ArrayList<>();
            for (Window window : Window.getWindows()) {
                collect(window, type, which, found);
            }
            return found;
        });
    }

    public AbstractButton button(String text) throws Exception {
        return find(AbstractButton.class, button -> text.equals(button.getText()));
    }

    public <T extends Component> T named(Class<T> type, String name) throws Exception {
        return find(type, component -> name.equals(component.getName()));
    }

    public void click(AbstractButton button) throws Exception {
        // Runs the click synchronously on the event thread, so a button opening a modal dialog
        // would block here until it closes.
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /** Clicks the field, and types the value on the keyboard that opens. */
    public void type(JTextField field, String value) throws Exception {
        // Posted with invokeLater because the click opens a dialog; the event is one click at (1,
        // 1) with time and modifiers 0.
        SwingUtilities.invokeLater(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // Any showing dialog that holds a JOptionPane is taken as the keyboard.
        JDialog keyboard = find(JDialog.class, dialog -> descendant(dialog, JOptionPane.class, pane -> true) != null);
        onEdt(() -> {
            descendant(keyboard, JTextField.class, input -> true).setText(value);
            descendant(keyboard, AbstractButton.class, button -> "OK".equals(button.getText())).doClick();
            return null;
        });
    }

    /** The program tree's rows, all expanded. */
    public List<String> rows() throws Exception {
        JTree tree = find(JTree.class, any -> true);
        return onEdt(() -> {
            List<String> rows = new ArrayList<>();
            for (int row = 0; row < tree.getRowCount(); row++) {
                // Expanding a row adds its children below it and raises getRowCount, so the loop
                // also visits and expands them.
                tree.expandRow(row);
                rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
            }
            return rows;
        });
    }

    /** Selects the first row that starts with the text, which shows its node's view. */
    public void select(String row) throws Exception {
        int index = 0;
        // Recomputes the rows each step; with no row starting with the text, get runs past the end
        // and throws.
        while (!rows().get(index).startsWith(row)) {
            index++;
        }
        JTree tree = find(JTree.class, any -> true);
        // Effectively final copy for the lambda.
        int selected = index;
        onEdt(() -> {
            tree.setSelectionRow(selected);
            return null;
        });
    }

    /** Clicks "Generate script" and returns what it printed. */
    public String script() throws Exception {
        int before = printed().length();
        click(button("Generate script"));
        // Because click waits for the event thread, the new text is what was printed during the
        // click.
        return printed().substring(before);
    }

    /** The value of the register that the driver stand-in answers for the slave. */
    public static String driver(int slaveId, String mnemonic) {
        try {
            Properties config = new GripperPropertiesProvider().getProperties();
            // Opens a new connection for each read, to the driver address and port in the gripper
            // properties.
            Socket socket = new Socket(config.getProperty("GRIPPER_DRIVER_IP_ADDRESS"), Integer.parseInt(config.getProperty("GRIPPER_DRIVER_PORT")));
            OutputStream output = socket.getOutputStream();
            InputStream input = socket.getInputStream();
            byte[] reply = new byte[64];
            output.write(("SET SID " + slaveId + "\n").getBytes(StandardCharsets.US_ASCII));
            // The reply to SET SID is read and ignored, up to 64 bytes.
            input.read(reply);
            output.write(("GET " + mnemonic).getBytes(StandardCharsets.US_ASCII));
            // A single read of up to 64 bytes is taken as the whole value and trimmed.
            String value = new String(reply, 0, input.read(reply), StandardCharsets.US_ASCII).trim();
            socket.close();
            return value;
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static <T> T installationNode(Class<T> type) {
        // Casts the system API to InstallationAPI to reach the installation nodes.
        return ((InstallationAPI) URCapAPIFacade.getSystemAPI()).getInstallationNode(type);
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // The condition is checked at least once, and once more after the deadline before failing.
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Condition not met in time");
            }
            Thread.sleep(50);
        }
    }

    /** Stops the plug-in and the stand-ins; the windows are hidden, as disposing the host's stops the JVM. */
    @Override
    public void close() throws Exception {
        // Stops the plug-in first, then frees the controller's ports.
        _host.stop();
        for (ServerSocket socket : _controllerSockets) {
            socket.close();
        }
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.setVisible(false);
            }
            return null;
        });
        // Restores the original System.out, so output is no longer copied to _printed.
        System.setOut(_out);
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        // FutureTask keeps the task's result or exception; get rethrows an exception wrapped in
        // ExecutionException.
        FutureTask<T> future = new FutureTask<>(task);
        // Must not be called on the event thread: invokeAndWait throws an Error there.
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    private static <T extends Component> void collect(Component component, Class<T> type, Predicate<? super T> which, List<T> found) {
        // Depth first, a parent before its children; the component itself is tested as well.
        if (component.isShowing() && type.isInstance(component) && which.test(type.cast(component))) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, which, found);
            }
        }
    }

    private static <T extends Component> T descendant(Component component, Class<T> type, Predicate<? super T> which) {
        List<T> found = new ArrayList<>();
        // The first match in that order, the component itself included, or null.
        collect(component, type, which, found);
        return found.isEmpty() ? null : found.get(0);
    }
}
