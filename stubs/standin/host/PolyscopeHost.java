// Stands in for PolyScope (the UR robot's host program): starts the plug-in in an embedded Felix and drives what it registers.
package standin.host;

import com.albevan.gripper.infra.robot.urcap.GripperActivator;
import com.ur.urcap.api.contribution.DaemonContribution;
import com.ur.urcap.api.contribution.DaemonService;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.URCapAPIFacade;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import standin.driver.GripperDriverStandIn;

/**
 * Starts Felix, hands its system bundle's context to the activator, then drives each registered
 * service in PolyScope's order: daemons, installation nodes, program nodes, toolbars. One window
 * shows every view; closing it stops the plug-in.
 */
public class PolyscopeHost {

    /** The room PolyScope gives an installation node's view. */
    private static final Dimension INSTALLATION_VIEW_SIZE = new Dimension(1240, 720);

    private final HostApi _api = new HostApi();
    private final GripperActivator _activator = new GripperActivator();
    private final JTabbedPane _tabs = new JTabbedPane();
    private final List<Object> _tabContributions = new ArrayList<>();
    private final List<InstallationNodeContribution> _installationContributions = new ArrayList<>();
    private final JTree _programTree = new JTree(_api.getProgramTree()._model);
    private final JPanel _nodeView = new JPanel(new BorderLayout());
    private final JPanel _insertButtons = new JPanel(new GridLayout(0, 1));
    private final DriverDaemon _daemon = new DriverDaemon();
    private Framework _felix;
    private Object _shownContribution;

    public static void main(String[] args) throws Exception {
        PolyscopeHost host = new PolyscopeHost();
        host.start();
        SwingUtilities.invokeAndWait(host::showWindow);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            host.command(line.trim());
        }
    }

    /** A line of standard input, such as "analog_in[0] 4.5": sets that analog input, in volts. */
    public void command(String line) {
        String[] words = line.split("\\s+");
        try {
            _api.setAnalogInput(words[0], Double.parseDouble(words[words.length - 1]));
            System.out.println(words[0] + " = " + words[words.length - 1] + " V");
        } catch (IllegalArgumentException exception) {
            System.out.println("Unknown line '" + line + "'. Lines: analog_in[0] to analog_in[3], then a value in volts");
        }
    }

    public BundleContext start() throws Exception {
        URCapAPIFacade.setSystemAPI(_api);
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        _felix = new Felix(config);
        _felix.init();
        _felix.start();
        _activator.start(_felix.getBundleContext());
        return _felix.getBundleContext();
    }

    public void stop() throws Exception {
        _activator.stop(_felix.getBundleContext());
        _daemon.stop();
        _felix.stop();
        _felix.waitForStop(10000);
    }

    /** Drives every registered service and shows the window; call it on the event thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showWindow() {
        try {
            for (DaemonService daemon : services(DaemonService.class)) {
                daemon.init(_daemon);
                System.out.println("Daemon executable: " + daemon.getExecutable());
            }
            for (SwingInstallationNodeService service : services(SwingInstallationNodeService.class)) {
                service.configureContribution(new ContributionConfiguration() { });
                SwingInstallationNodeView view = service.createView(_api);
                InstallationNodeContribution contribution = service.createInstallationNode(_api, view, HostApi.newDataModel(), new CreationContext() { });
                _api.addInstallationNode(contribution);
                _installationContributions.add(contribution);
                JPanel panel = new JPanel();
                panel.setPreferredSize(INSTALLATION_VIEW_SIZE);
                view.buildUI(panel, contribution);
                addTab("Installation: " + service.getTitle(Locale.ENGLISH), panel, contribution);
            }
            for (SwingProgramNodeService service : services(SwingProgramNodeService.class)) {
                boolean[] allowed = {false, true};
                service.configureContribution(new com.ur.urcap.api.contribution.program.ContributionConfiguration() {
                    @Override public void setChildrenAllowed(boolean childrenAllowed) { allowed[0] = childrenAllowed; }
                    @Override public void setUserInsertable(boolean userInsertable) { allowed[1] = userInsertable; }
                    // Deprecation is ignored here. A deprecated node that stays user-insertable
                    // still gets an insert button, whereas PolyScope offers no deprecated node for
                    // the user to insert.
                    @Override public void setDeprecated(boolean deprecated) { }
                });
                _api.addProgramNodeService(service, allowed[0]);
                if (allowed[1]) {
                    addInsertButton(service.getTitle(Locale.ENGLISH), () -> _api.getProgramTree().createNode(service));
                }
            }
            for (ProgramNodeService service : services(ProgramNodeService.class)) {
                if (!service.isDeprecated()) {
                    addInsertButton(service.getTitle(), () -> _api.getProgramTree().createNode(service));
                }
            }
            addTab("Program", programPanel(), _programTree);
            for (SwingToolbarService service : services(SwingToolbarService.class)) {
                JPanel panel = new JPanel();
                service.configureContribution(height -> panel.setPreferredSize(new Dimension(600, height)));
                SwingToolbarContribution contribution = service.createToolbar(_api);
                contribution.buildUI(panel);
                addTab(service.getClass().getSimpleName().replace("Service", ""), panel, contribution);
                _tabs.setIconAt(_tabs.getTabCount() - 1, service.getIcon());
            }
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
        _tabs.addChangeListener(event -> show(_tabContributions.get(_tabs.getSelectedIndex())));
        show(_tabContributions.get(0));
        JFrame frame = new JFrame("PolyScope stand-in");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                // Off the event thread: stopping waits for the plug-in's threads.
                new Thread(() -> {
                    try {
                        stop();
                    } catch (Exception exception) {
                        throw new IllegalStateException(exception);
                    }
                    System.exit(0);
                }).start();
            }
        });
        frame.setContentPane(_tabs);
        frame.setSize(1280, 800);
        frame.setVisible(true);
    }

    private <S> List<S> services(Class<S> type) throws Exception {
        List<ServiceReference<S>> references = new ArrayList<>(_felix.getBundleContext().getServiceReferences(type, null));
        // In registration order, as the service ids go.
        references.sort(Comparator.comparing(reference -> (Long) reference.getProperty(Constants.SERVICE_ID)));
        List<S> services = new ArrayList<>();
        for (ServiceReference<S> reference : references) {
            services.add(_felix.getBundleContext().getService(reference));
        }
        return services;
    }

    private void addTab(String title, JPanel panel, Object contribution) {
        _tabs.addTab(title, new JScrollPane(panel));
        _tabContributions.add(contribution);
    }

    private JPanel programPanel() {
        _programTree.addTreeSelectionListener(event -> show(_programTree));
        JButton generate = new JButton("Generate script");
        generate.addActionListener(event -> System.out.println(_api.getProgramTree().generateScript(_installationContributions)));
        JPanel left = new JPanel(new BorderLayout());
        left.add(new JScrollPane(_programTree), BorderLayout.CENTER);
        left.add(_insertButtons, BorderLayout.SOUTH);
        _insertButtons.add(generate);
        JPanel panel = new JPanel(new BorderLayout());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, new JScrollPane(_nodeView));
        split.setDividerLocation(320);
        panel.add(split, BorderLayout.CENTER);
        return panel;
    }

    /** Inserts under the selected node where the user may, else at the end of the program. */
    private void addInsertButton(String title, Callable<ProgramTree.Node> create) {
        JButton button = new JButton("Insert " + title);
        button.addActionListener(event -> {
            ProgramTree.Node parent = selectedNode();
            ProgramTree.Node node;
            try {
                node = create.call();
                (parent.acceptsUserChildren() ? parent : _api.getProgramTree()._root).addChild(node);
            } catch (Exception exception) {
                throw new IllegalStateException(exception);
            }
            TreePath path = new TreePath(_api.getProgramTree()._model.getPathToRoot(node));
            _programTree.expandPath(path);
            _programTree.setSelectionPath(path);
        });
        _insertButtons.add(button);
    }

    private ProgramTree.Node selectedNode() {
        TreePath path = _programTree.getSelectionPath();
        return path == null ? _api.getProgramTree()._root : (ProgramTree.Node) path.getLastPathComponent();
    }

    /** Closes the view shown so far and opens the given one; in the program tab, the selected node's. */
    private void show(Object contribution) {
        if (contribution == _programTree) {
            contribution = selectedNode()._contribution;
            _nodeView.removeAll();
            _nodeView.add(selectedNode()._panel);
            _nodeView.revalidate();
            _nodeView.repaint();
        }
        openOrClose(_shownContribution, false);
        _shownContribution = contribution;
        openOrClose(contribution, true);
    }

    private static void openOrClose(Object contribution, boolean open) {
        if (contribution instanceof InstallationNodeContribution) {
            if (open) ((InstallationNodeContribution) contribution).openView(); else ((InstallationNodeContribution) contribution).closeView();
        } else if (contribution instanceof ProgramNodeContribution) {
            if (open) ((ProgramNodeContribution) contribution).openView(); else ((ProgramNodeContribution) contribution).closeView();
        } else if (contribution instanceof SwingToolbarContribution) {
            if (open) ((SwingToolbarContribution) contribution).openView(); else ((SwingToolbarContribution) contribution).closeView();
        }
    }

    /** The driver daemon the plug-in names is run here as the driver stand-in, in this process. */
    private static class DriverDaemon implements DaemonContribution {
        private GripperDriverStandIn _driver;

        @Override
        public void installResource(URL url) {
            // The real host copies the daemon's files out of the bundle; the stand-in needs none.
        }

        @Override
        public synchronized void start() {
            if (_driver == null) {
                try {
                    _driver = new GripperDriverStandIn();
                    _driver.start();
                } catch (IOException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }

        @Override
        public synchronized void stop() {
            if (_driver != null) {
                _driver.stop();
                _driver = null;
            }
        }

        @Override
        public synchronized State getState() {
            // Only STOPPED or RUNNING is ever reported here, though the URCap API's
            // DaemonContribution.State also has ERROR. A driver that fails to start throws from
            // start instead of leaving the daemon in that state.
            return _driver == null ? State.STOPPED : State.RUNNING;
        }
    }
}
