// Stands in for PolyScope (the UR robot's host program): the one object it hands the plug-in as its APIs and models.
package standin.host;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.ToolbarAPIProvider;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.domain.ApplicationAPI;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureContributionModel;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.feature.FeaturePoint;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.io.AnalogIO;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.resource.tooliointerface.AnalogInputDomainConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.DigitalOutputModeConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.StandardDigitalOutputModeConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.ToolIOInterface;
import com.ur.urcap.api.domain.resource.tooliointerface.control.AnalogInputModeConfigFactory;
import com.ur.urcap.api.domain.resource.tooliointerface.control.DigitalOutputModeConfigFactory;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControllable;
import com.ur.urcap.api.domain.robot.RobotLimits;
import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCancelEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.variable.VariableModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The host's side of every API and provider: the same object is the facade's SystemAPI, ProgramAPI,
 * InstallationAPI and UserInterfaceAPI, and the provider handed to each createView, createNode and
 * createToolbar, so the plug-in sees one robot whichever way it asks.
 */
public class HostApi implements SystemAPI, ProgramAPI, InstallationAPI, UserInterfaceAPI, ApplicationAPI, URCapAPI,
        ViewAPIProvider, InstallationAPIProvider, ProgramAPIProvider, ToolbarContext, ToolbarAPIProvider,
        UserInteraction, RobotMovement, SystemSettings, Localization, SoftwareVersion, RobotModel, ValueFactoryProvider,
        TCPModel, TCPContributionModel, FeatureModel, FeatureContributionModel, ToolIOInterfaceControllable,
        AnalogInputModeConfigFactory, DigitalOutputModeConfigFactory {

    private final Map<Class<?>, Object> _installationNodes = new HashMap<>();
    private final ProgramTree _programTree = new ProgramTree(this);
    private final HostKeyboards _keyboards = new HostKeyboards();
    private final Set<String> _functions = new LinkedHashSet<>();
    private final Map<String, Named> _tcps = new LinkedHashMap<>();
    private final Map<String, Named> _features = new LinkedHashMap<>();
    private final List<IO> _ios = Arrays.asList(
            new HostDigitalIo("digital_out[0]", IO.InterfaceType.STANDARD), new HostDigitalIo("digital_out[1]", IO.InterfaceType.STANDARD),
            new HostDigitalIo("digital_out[2]", IO.InterfaceType.STANDARD), new HostDigitalIo("digital_out[3]", IO.InterfaceType.STANDARD),
            new HostDigitalIo("tool_out[0]", IO.InterfaceType.TOOL), new HostDigitalIo("tool_out[1]", IO.InterfaceType.TOOL),
            new HostAnalogIo("analog_in[0]", IO.InterfaceType.STANDARD), new HostAnalogIo("analog_in[1]", IO.InterfaceType.STANDARD),
            // The tool's analog inputs keep their controller names, analog_in[2] and analog_in[3].
            new HostAnalogIo("analog_in[2]", IO.InterfaceType.TOOL), new HostAnalogIo("analog_in[3]", IO.InterfaceType.TOOL));

    /** A node's data model: a map, with each get answering its default for an unset key. */
    public static DataModel newDataModel() {
        Map<String, Object> values = new HashMap<>();
        return (DataModel) Proxy.newProxyInstance(DataModel.class.getClassLoader(), new Class<?>[]{DataModel.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getKeys": return new LinkedHashSet<>(values.keySet());
                case "isSet": return values.containsKey(args[0]);
                case "remove": return values.remove(args[0]) != null;
                case "set": return values.put((String) args[0], args[1]);
                case "get": return values.containsKey(args[0]) ? values.get(args[0]) : args[1];
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return values.toString();
            }
        });
    }

    /** A node's script writer, as the host hands each node when it generates the program's script. */
    public static ScriptWriter newScriptWriter() {
        return new ProgramTree.Writer();
    }

    /** Gives the analog input of that name a value, as the signal wired to it would. */
    void setAnalogInput(String name, double value) {
        for (IO io : _ios) {
            if (io instanceof HostAnalogIo && io.getName().equals(name)) {
                ((HostAnalogIo) io)._value = value;
                return;
            }
        }
        throw new IllegalArgumentException("No analog input " + name);
    }

    ProgramTree getProgramTree() {
        return _programTree;
    }

    /** Registers a program node service, as the host does each one the plug-in registers. */
    public void addProgramNodeService(SwingProgramNodeService<?, ?> service, boolean childrenAllowed) {
        _programTree.addService(service, childrenAllowed);
    }

    /** The program's root node, where the Insert buttons put a node when the selected one takes none. */
    public TreeNode getProgramRoot() {
        return _programTree._root;
    }

    void addInstallationNode(Object contribution) {
        _installationNodes.put(contribution.getClass(), contribution);
    }

    @Override
    public <T> T getInstallationNode(Class<T> type) {
        return type.cast(_installationNodes.get(type));
    }

    // --- the APIs and their providers: all this object

    @Override public SystemAPI getSystemAPI() { return this; }
    @Override public ProgramAPI getProgramAPI() { return this; }
    @Override public InstallationAPI getInstallationAPI() { return this; }
    @Override public UserInterfaceAPI getUserInterfaceAPI() { return this; }
    @Override public ApplicationAPI getApplicationAPI() { return this; }
    @Override public ToolbarAPIProvider getAPIProvider() { return this; }
    @Override public UserInteraction getUserInteraction() { return this; }
    @Override public SoftwareVersion getSoftwareVersion() { return this; }
    @Override public SystemSettings getSystemSettings() { return this; }
    @Override public Localization getLocalization() { return this; }
    @Override public RobotModel getRobotModel() { return this; }
    @Override public ValueFactoryProvider getValueFactoryProvider() { return this; }
    @Override public TCPModel getTCPModel() { return this; }
    @Override public TCPContributionModel getTCPContributionModel() { return this; }
    @Override public FeatureModel getFeatureModel() { return this; }
    @Override public FeatureContributionModel getFeatureContributionModel() { return this; }
    @Override public ProgramTree getProgramModel() { return _programTree; }
    @Override public KeyboardInputFactory getKeyboardInputFactory() { return _keyboards; }
    @Override public InputValidationFactory getInputValidationFactory() { return _keyboards; }
    @Override public RobotMovement getRobotMovement() { return this; }

    /** Changes run at once, on the caller's thread; this host keeps no undo history. */
    @Override
    public UndoRedoManager getUndoRedoManager() {
        return UndoableChanges::executeChanges;
    }

    @Override
    public FunctionModel getFunctionModel() {
        // Only the name is kept and nothing displays it; the argument names are ignored.
        return (name, argumentNames) -> _functions.add(name);
    }

    @Override
    public IOModel getIOModel() {
        return filter -> _ios.stream().filter(filter::accept).collect(Collectors.toList());
    }

    @Override
    public VariableModel getVariableModel() {
        // Always an empty list, whatever the filter: no program or installation variables are ever
        // offered, unlike PolyScope.
        return filter -> new ArrayList<>();
    }

    // --- robot, version, settings

    @Override public int getMajorVersion() { return 5; }
    /**
     * The version is fixed at 5.12.0, build 0.
     */
    @Override public int getMinorVersion() { return 12; }
    @Override public int getBugfixVersion() { return 0; }
    @Override public int getBuildNumber() { return 0; }
    @Override public UnitType getUnitType() { return UnitType.METRIC; }
    /**
     * No robot type and no robot limits (null) are given here, where PolyScope answers with the
     * robot's own.
     */
    @Override public RobotType getRobotType() { return null; }
    @Override public RobotSeries getRobotSeries() { return RobotSeries.E_SERIES; }
    @Override public String getSerialNumber() { return "STANDIN-0001"; }
    @Override public RobotLimits getRobotLimits() { return null; }

    // --- moving the robot: the user confirms the move, there is no arm to drive

    @Override
    public void requestUserToMoveRobot(Pose pose, RobotMovementCallback callback) {
        askToMove(callback);
    }

    @Override
    public void requestUserToMoveRobot(JointPositions jointPositions, RobotMovementCallback callback) {
        askToMove(callback);
    }

    /**
     * The target pose or joint positions are ignored: a confirm dialog replaces PolyScope's move
     * screen, where OK reports completion and Cancel or closing the dialog reports a cancel.
     */
    private void askToMove(RobotMovementCallback callback) {
        if (JOptionPane.showConfirmDialog(null, "Move the robot to the position?", "Move robot", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            callback.onComplete(new MovementCompleteEvent() { });
        } else {
            callback.onCancel(new MovementCancelEvent() { });
        }
    }

    // --- value factories

    @Override
    public PoseFactory getPoseFactory() {
        // The units are dropped: the pose returns the six numbers exactly as they were passed,
        // whatever units it is later asked for, where a real pose converts them.
        return (x, y, z, rx, ry, rz, lengthUnit, angleUnit) -> (Pose) (length, angle) -> new double[]{x, y, z, rx, ry, rz};
    }

    @Override
    public JointPositionFactory getJointPositionFactory() {
        // The six joint values are discarded, and the object returned holds none of them.
        return (base, shoulder, elbow, wrist1, wrist2, wrist3, unit) -> new JointPositions() { };
    }

    // --- TCPs and features

    @Override public Collection<TCP> getTCPs() { return new ArrayList<TCP>(_tcps.values()); }
    @Override public TCP addTCP(String idKey, String suggestedName, Pose offset) { return put(_tcps, idKey, suggestedName, offset); }
    @Override public TCP getTCP(String idKey) { return _tcps.get(idKey); }
    @Override public void removeTCP(String idKey) { _tcps.remove(idKey); }
    @Override public Feature addFeature(String idKey, String suggestedName, Pose pose) { return put(_features, idKey, suggestedName, pose); }
    @Override public Feature getFeature(String idKey) { return _features.get(idKey); }
    @Override public void removeFeature(String idKey) { _features.remove(idKey); }

    @Override
    public <T extends Feature> Collection<T> getGeomFeatures(Class<T> type) {
        // Every feature added here is a point, so asking for points returns all of them and asking
        // for any other kind returns none.
        return _features.values().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private static Named put(Map<String, Named> named, String idKey, String suggestedName, Pose pose) {
        Named added = new Named(suggestedName, pose);
        if (named.putIfAbsent(idKey, added) != null) {
            throw new IllegalArgumentException(idKey + " is already added");
        }
        return added;
    }

    private static class Named implements TCP, FeaturePoint {
        private final String _name;
        private final Pose _pose;

        Named(String name, Pose pose) {
            _name = name;
            _pose = pose;
        }

        @Override public String getName() { return _name; }
        @Override public String getDisplayName() { return _name; }
        @Override public Pose getOffset() { return _pose; }
    }

    // --- the tool I/O interface: control is granted to whoever asks, once the installation is loaded; each setting is printed

    @Override
    public ControllableResourceModel getControllableResourceModel() {
        // Every request is granted, later on the Swing event thread, with this object as the
        // interface, and control is never taken back, whereas real tool I/O control can be refused
        // or revoked.
        return controller -> SwingUtilities.invokeLater(() -> controller.onControlGranted(() -> this));
    }

    @Override public AnalogInputModeConfigFactory getAnalogInputModeConfigFactory() { return this; }
    @Override public DigitalOutputModeConfigFactory getDigitalOutputModeConfigFactory() { return this; }

    @Override
    public AnalogInputDomainConfig createAnalogInputDomainConfig(AnalogInputDomainConfig.AnalogDomain input0, AnalogInputDomainConfig.AnalogDomain input1) {
        return new AnalogInputDomainConfig() {
            @Override public String toString() { return "analog inputs " + input0 + ", " + input1; }
        };
    }

    @Override
    public CommunicationInterfaceConfig createCommunicationInterfaceConfig(CommunicationInterfaceConfig.BaudRate baudRate, CommunicationInterfaceConfig.Parity parity,
                                                                           CommunicationInterfaceConfig.StopBits stopBits, double rxIdleChars, double txIdleChars) {
        return new CommunicationInterfaceConfig() {
            @Override public String toString() { return "RS-485 " + baudRate + " " + parity + " " + stopBits + ", idle rx " + rxIdleChars + " tx " + txIdleChars; }
        };
    }

    @Override
    public StandardDigitalOutputModeConfig createStandardDigitalOutputModeConfig(StandardDigitalOutputModeConfig.OutputMode output0, StandardDigitalOutputModeConfig.OutputMode output1) {
        return new StandardDigitalOutputModeConfig() {
            @Override public String toString() { return "digital outputs " + output0 + ", " + output1; }
        };
    }

    /**
     * These settings are only printed: nothing about the tool I/O changes, so the tool entries in
     * the IO list keep their values.
     */
    @Override public void setAnalogInputModeConfig(AnalogInputDomainConfig config) { System.out.println("Tool I/O: " + config); }
    @Override public void setAnalogInputModeConfig(CommunicationInterfaceConfig config) { System.out.println("Tool I/O: " + config); }
    @Override public void setDigitalOutputModeConfig(DigitalOutputModeConfig config) { System.out.println("Tool I/O: " + config); }
    @Override public void setOutputVoltage(ToolIOInterface.OutputVoltage voltage) { System.out.println("Tool I/O: " + voltage); }

    // --- the IO model's inputs and outputs

    private static class HostIo implements IO {
        private final String _name;
        private final InterfaceType _interfaceType;

        HostIo(String name, InterfaceType interfaceType) {
            _name = name;
            _interfaceType = interfaceType;
        }

        @Override public String getName() { return _name; }
        @Override public String getDefaultName() { return _name; }
        @Override public boolean isInput() { return _name.contains("_in"); }
        @Override public InterfaceType getInterfaceType() { return _interfaceType; }
    }

    private static class HostDigitalIo extends HostIo implements DigitalIO {
        private volatile boolean _value;

        HostDigitalIo(String name, InterfaceType interfaceType) {
            super(name, interfaceType);
        }

        @Override public boolean getValue() { return _value; }
        @Override public void setValue(boolean value) { _value = value; }
    }

    private static class HostAnalogIo extends HostIo implements AnalogIO {
        private volatile double _value;

        HostAnalogIo(String name, InterfaceType interfaceType) {
            super(name, interfaceType);
        }

        @Override public double getValue() { return _value; }
    }
}
