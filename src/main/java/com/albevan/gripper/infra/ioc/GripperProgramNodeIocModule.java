/*
 * Builds the bindings for one program node: the given view, plus the program and installation
 * DataModels, told apart by the Program and Installation annotations. It also scopes
 * GripperProgramModel and GripperProgramPresenter as singletons. Because singletons live per
 * injector, each injector built with this module gets its own model and presenter tied to that
 * node's data.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.gripper.gui.GripperProgramNodeView;
import com.albevan.gripper.infra.robot.program.GripperProgramModel;
import com.albevan.gripper.infra.robot.program.GripperProgramPresenter;
import com.albevan.ur.Installation;
import com.albevan.ur.Program;
import com.ur.urcap.api.domain.data.DataModel;

public class GripperProgramNodeIocModule extends AbstractModule {

    private final GripperProgramNodeView _programNodeView;
    private final DataModel _programNodeDataModel;
    private final DataModel _installationNodeDataModel;

    public GripperProgramNodeIocModule(GripperProgramNodeView programNodeView,
                                       DataModel programNodeDataModel,
                                       DataModel installationDataModel) {
        _programNodeView = programNodeView;
        _programNodeDataModel = programNodeDataModel;
        _installationNodeDataModel = installationDataModel;
    }

    @Override
    protected void configure() {
        bind(GripperProgramNodeView.class).toInstance(_programNodeView);
        bind(DataModel.class).annotatedWith(Program.class).toInstance(_programNodeDataModel);
        bind(DataModel.class).annotatedWith(Installation.class).toInstance(_installationNodeDataModel);
        // Singleton scope so the presenter and anything else injecting the model see the same
        // object.
        bind(GripperProgramModel.class).in(Scopes.SINGLETON);
        bind(GripperProgramPresenter.class).in(Scopes.SINGLETON);
    }
}
