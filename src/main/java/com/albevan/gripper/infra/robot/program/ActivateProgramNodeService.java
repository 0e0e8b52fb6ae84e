/*
 * Registers the gripper activate node type with the program framework: a fixed id, a translated
 * title, no children, and an HTML view loaded from the classpath. Each createNode call builds a
 * child injector around that node's DataModel and obtains an ActivateProgramNodeContribution from
 * it. Every node instance thus gets its own data model while sharing the parent injector's other
 * bindings.
 */
package com.albevan.gripper.infra.robot.program;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.ioc.GripperActivateProgramNodeIocModule;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.io.InputStream;

public class ActivateProgramNodeService implements ProgramNodeService {

    private static final String GRIPPER_ACTIVATE_SERVICE_NODE_TITLE
      = GripperI18nManager.translate("Program.Node.Contribution.GripperActivate.Title");

    private final Injector _injector;

    @Inject
    public ActivateProgramNodeService(Injector injector){
        _injector = injector;
    }

    @Override
    public String getId() {
        return "GripperActivate";
    }

    @Override
    public boolean isDeprecated() {
        return false;
    }

    @Override
    public boolean isChildrenAllowed() {
        return false;
    }

    @Override
    public String getTitle() {
        return GRIPPER_ACTIVATE_SERVICE_NODE_TITLE;
    }

    @Override
    public InputStream getHTML() {
        InputStream inputStream =
          this.getClass().getResourceAsStream("/com/albevan/urcap/gripper/impl/program_node_activate.html");
        return inputStream;
    }

    @Override
    public ProgramNodeContribution createNode(URCapAPI urcapApi, DataModel dataModel) {
        // A child injector per node keeps the DataModel binding local to that node and leaves the
        // parent injector unchanged.
        Injector childInjector = _injector.createChildInjector(new GripperActivateProgramNodeIocModule(dataModel));
        return childInjector.getInstance(ActivateProgramNodeContribution.class);
    }
}
