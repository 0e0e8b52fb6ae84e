/*
 * Exposes what a validation program node needs to Guice. These are the program API provider, the
 * node's view, the ViewAPIProvider taken from that view, and the program and installation
 * DataModels under the Program and Installation annotations.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.albevan.gripper.gui.program.ValidationProgramNodeView;
import com.albevan.ur.Installation;
import com.albevan.ur.Program;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;

public class ValidationProgramNodeContributionIocModule extends AbstractModule {

    private final ProgramAPIProvider _programApiProvider;
    private final ValidationProgramNodeView _validationProgramNodeView;
    private final DataModel _programNodeDataModel;
    private final DataModel _installationNodeDataModel;

    /**
     * Both DataModel parameters have the same type and no qualifier; callers pass them by
     * position, the program node's model first and the installation model second.
     */
    @Inject
    public ValidationProgramNodeContributionIocModule(ProgramAPIProvider programApiProvider,
                                                      ValidationProgramNodeView validationProgramNodeView,
                                                      DataModel programNodeDataModel,
                                                      DataModel installationDataModel) {
        _programApiProvider = programApiProvider;
        _validationProgramNodeView = validationProgramNodeView;
        _programNodeDataModel = programNodeDataModel;
        _installationNodeDataModel = installationDataModel;
    }

    @Override
    protected void configure() {
        bind(ProgramAPIProvider.class).toInstance(_programApiProvider);
        // The ViewAPIProvider is read from the view once, at configure time, and bound as a fixed
        // instance.
        bind(ViewAPIProvider.class).toInstance(_validationProgramNodeView.getViewApiProvider());
        bind(ValidationProgramNodeView.class).toInstance(_validationProgramNodeView);
        bind(DataModel.class).annotatedWith(Program.class).toInstance(_programNodeDataModel);
        bind(DataModel.class).annotatedWith(Installation.class).toInstance(_installationNodeDataModel);
    }
}
