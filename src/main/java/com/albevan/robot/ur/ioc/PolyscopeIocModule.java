/*
 * Exposes the URCap platform APIs to Guice and binds the project's service interfaces to UR
 * implementations built from them. Platform models and factories are bound as the exact objects
 * the API returns. configure first creates shared helpers: one IoFilterFactory, one input service
 * factory, and one pair of pose factories. It passes these same objects to several services, so
 * those services work on shared instances. Interfaces bound with to(...) are built by Guice, which
 * fills their dependencies from these bindings.
 */
package com.albevan.robot.ur.ioc;

import com.google.inject.AbstractModule;
import com.albevan.gui.swing.keyboard.KeyboardFactory;
import com.albevan.gui.ur.keyboard.UrKeyboardFactory;
import com.albevan.gui.ur.undoRedoManager.SwingUtilitiesWrappedUndoRedoManager;
import com.albevan.robot.core.AlbevanPoseFactory;
import com.albevan.robot.core.feature.FeaturePointService;
import com.albevan.robot.core.io.AnalogInputService;
import com.albevan.robot.core.io.BooleanInputService;
import com.albevan.robot.core.io.DigitalInputService;
import com.albevan.robot.core.io.IntegerInputService;
import com.albevan.robot.core.io.ModbusDigitalOutputService;
import com.albevan.robot.core.io.StandardDigitalOutputService;
import com.albevan.robot.core.robotMovement.MoveRobotController;
import com.albevan.robot.core.robotMovement.RobotPoseConverter;
import com.albevan.robot.core.tcp.TcpService;
import com.albevan.robot.core.variable.NamedVariableProvider;
import com.albevan.robot.ur.feature.UrFeaturePointService;
import com.albevan.robot.ur.io.IoFilterFactory;
import com.albevan.robot.ur.io.UrAnalogInputService;
import com.albevan.robot.ur.io.UrBooleanInputService;
import com.albevan.robot.ur.io.UrDigitalInputService;
import com.albevan.robot.ur.io.UrInputServiceFactory;
import com.albevan.robot.ur.io.UrModbusDigitalOutputService;
import com.albevan.robot.ur.io.UrModbusIntegerInputService;
import com.albevan.robot.ur.io.UrStandardDigitalOutputService;
import com.albevan.robot.ur.pose.UrAlbevanPoseFactory;
import com.albevan.robot.ur.robotMovement.UrMoveRobotController;
import com.albevan.robot.ur.robotMovement.UrPoseConverter;
import com.albevan.robot.ur.tcp.UrTcpService;
import com.albevan.robot.ur.variable.UrVariableProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.URCapAPIFacade;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
import com.ur.urcap.api.domain.variable.VariableModel;

public class PolyscopeIocModule extends AbstractModule {
    private final SystemAPI _systemApi;
    private final ProgramAPI _programApi;
    private final InstallationAPI _installationApi;
    private final UserInterfaceAPI _userInterfaceApi;

    /**
     * Gets the system API from the static facade and uses that one object as the program,
     * installation and user interface API. Each cast throws ClassCastException if the object does
     * not implement that interface.
     */
    public PolyscopeIocModule() {
        _systemApi = URCapAPIFacade.getSystemAPI();
        _programApi = (ProgramAPI) _systemApi;
        _installationApi = (InstallationAPI) _systemApi;
        _userInterfaceApi = (UserInterfaceAPI) _systemApi;
    }

    /**
     * Takes the four API views separately, with no casts, so callers may supply four distinct
     * objects.
     */
    public PolyscopeIocModule(
            SystemAPI systemApi,
            ProgramAPI programApi,
            InstallationAPI installationApi,
            UserInterfaceAPI userInterfaceApi) {
        _systemApi = systemApi;
        _programApi = programApi;
        _installationApi = installationApi;
        _userInterfaceApi = userInterfaceApi;
    }

    @Override
    protected void configure() {
        // toInstance makes Guice return these exact objects on every injection instead of
        // constructing new ones.
        bind(ProgramAPI.class).toInstance(_programApi);
        bind(SystemAPI.class).toInstance(_systemApi);
        bind(InstallationAPI.class).toInstance(_installationApi);
        bindUserInteraction(_userInterfaceApi.getUserInteraction());

        // This single filter factory is handed to every IO service bound below.
        IoFilterFactory ioFilterFactory = new IoFilterFactory();
        IOModel ioModel = _programApi.getIOModel();

        // The three input services and the integer input service share this factory. The two
        // output services below take the IO model directly instead.
        UrInputServiceFactory urInputServiceFactory = new UrInputServiceFactory(ioModel, ioFilterFactory);
        bind(DigitalInputService.class).toInstance(new UrDigitalInputService(urInputServiceFactory, ioFilterFactory));
        bind(AnalogInputService.class).toInstance(new UrAnalogInputService(urInputServiceFactory, ioFilterFactory));
        bind(BooleanInputService.class).toInstance(new UrBooleanInputService(urInputServiceFactory, ioFilterFactory));

        bind(StandardDigitalOutputService.class).toInstance(new UrStandardDigitalOutputService(ioModel, ioFilterFactory));
        bind(ModbusDigitalOutputService.class).toInstance(new UrModbusDigitalOutputService(ioModel, ioFilterFactory));

        bind(IntegerInputService.class).toInstance(new UrModbusIntegerInputService(urInputServiceFactory, ioFilterFactory));

        ProgramModel programModel = _programApi.getProgramModel();
        bind(VariableModel.class).toInstance(_programApi.getVariableModel());
        // Guice constructs UrVariableProvider itself, resolving its constructor dependencies from
        // the bindings of the injector.
        bind(NamedVariableProvider.class).to(UrVariableProvider.class);
        bind(IOModel.class).toInstance(_programApi.getIOModel());
        bind(FeatureModel.class).toInstance(_programApi.getFeatureModel());
        bind(ProgramModel.class).toInstance(programModel);

        // The pose and joint position factories used below both come from this provider, which is
        // also bound for injection.
        ValueFactoryProvider valueFactoryProvider = _programApi.getValueFactoryProvider();
        bind(ValueFactoryProvider.class).toInstance(valueFactoryProvider);

        // The same AlbevanPoseFactory goes to the TCP service both directly and inside
        // urAlbevanPoseFactory, which the feature point service also uses.
        AlbevanPoseFactory albevanPoseFactory = new AlbevanPoseFactory();
        PoseFactory urPoseFactory = valueFactoryProvider.getPoseFactory();
        UrAlbevanPoseFactory urAlbevanPoseFactory = new UrAlbevanPoseFactory(albevanPoseFactory, urPoseFactory);

        // The TCP service combines the program-side TCP model with the installation's TCP
        // contribution model. It receives the same AlbevanPoseFactory both directly and wrapped.
        bind(TcpService.class).toInstance(new UrTcpService(
                _programApi.getTCPModel(),
                _installationApi.getTCPContributionModel(),
                albevanPoseFactory,
                urAlbevanPoseFactory));

        bind(JointPositionFactory.class).toInstance(valueFactoryProvider.getJointPositionFactory());
        // The bound PoseFactory is the same instance wrapped by urAlbevanPoseFactory.
        bind(PoseFactory.class).toInstance(urPoseFactory);

        // No scope is given, so Guice builds a new controller and converter for each injection.
        bind(MoveRobotController.class).to(UrMoveRobotController.class);
        bind(RobotPoseConverter.class).to(UrPoseConverter.class);

        // Feature points come from both the installation's feature contribution model and the
        // program's feature model, with poses built through the shared wrapped factory.
        bind(FeaturePointService.class).toInstance(new UrFeaturePointService(
                _installationApi.getFeatureContributionModel(),
                _programApi.getFeatureModel(),
                urAlbevanPoseFactory));

        bind(ProgramNodeFactory.class).toInstance(programModel.getProgramNodeFactory());

        // Injected code receives this wrapper rather than the platform undo/redo manager itself.
        UndoRedoManager undoRedoManager = new SwingUtilitiesWrappedUndoRedoManager(_programApi.getUndoRedoManager());
        bind(UndoRedoManager.class).toInstance(undoRedoManager);
    }

    /**
     * Binds the user interaction object and the keyboard, input validation and robot movement
     * objects taken from it, so each can be injected directly. KeyboardFactory is left to Guice to
     * construct as UrKeyboardFactory.
     */
    private void bindUserInteraction(UserInteraction userInteraction) {
        bind(UserInteraction.class).toInstance(userInteraction);
        bind(KeyboardInputFactory.class).toInstance(userInteraction.getKeyboardInputFactory());
        bind(InputValidationFactory.class).toInstance(userInteraction.getInputValidationFactory());
        bind(RobotMovement.class).toInstance(userInteraction.getRobotMovement());
        bind(KeyboardFactory.class).to(UrKeyboardFactory.class);
    }
}
