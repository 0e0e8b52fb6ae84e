/*
 * Registers the Gripper node type with the URCap API and builds one contribution per node.
 * createNode makes a child injector from the node's creation context, its own data model and the
 * installation node's data model, so each contribution gets node-specific bindings on top of those
 * of the shared parent injector. Nodes are configured to allow no children and to be insertable by
 * the user, and each view is built with the parent injector.
 */
package com.albevan.gripper.infra.robot.program;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.gripper.gui.GripperProgramNodeView;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.ioc.GripperProgramNodeIocModule;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.robot.ur.ioc.ProgramNodeIocModule;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class GripperProgramNodeService implements SwingProgramNodeService<GripperProgramNodeContribution, GripperProgramNodeView> {

    private final Injector _injector;

    @Inject
    public GripperProgramNodeService(Injector injector) {
        _injector = injector;
    }

    @Override
    public String getId() {
        return "GripperNode";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        configuration.setChildrenAllowed(false);
        configuration.setUserInsertable(true);
        configuration.setDeprecated(false);
    }

    @Override
    public String getTitle(Locale locale) {
        // The locale argument is not used; the text comes from the gripper translation manager.
        return GripperI18nManager.translate("Program.Node.Gripper.Title");
    }

    @Override
    public GripperProgramNodeView createView(ViewAPIProvider viewApiProvider) {
        return new GripperProgramNodeView(_injector, viewApiProvider);
    }

    @Override
    public GripperProgramNodeContribution createNode(ProgramAPIProvider apiProvider, GripperProgramNodeView view,
                                                     DataModel model, CreationContext context) {

        // The installation node's data model is read first so it can be bound in the child
        // injector next to the node's own model.
        DataModel installationNodeDataModel = getInstallationNodeDataModel(apiProvider.getProgramAPI());

        Injector childInjector = _injector.createChildInjector(
                new ProgramNodeIocModule(context, model),
                new GripperProgramNodeIocModule(view, model, installationNodeDataModel)
        );

        // The contribution and its dependencies are resolved from the child injector, so the
        // model, view and context come from the two modules above.
        return childInjector.getInstance(GripperProgramNodeContribution.class);
    }

    private DataModel getInstallationNodeDataModel(ProgramAPI programApi) {
        GripperInstallationNodeContribution installationNodeContribution = programApi
                .getInstallationNode(GripperInstallationNodeContribution.class);
        return installationNodeContribution.getDataModel();
    }

}
