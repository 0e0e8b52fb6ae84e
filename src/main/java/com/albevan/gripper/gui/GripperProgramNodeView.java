/*
 * Program-node view that builds its panel once through a child Guice injector carrying the view's
 * API provider, and hands that same panel to every buildUI call.
 */
package com.albevan.gripper.gui;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.gripper.infra.ioc.GripperProgramNodeViewIocModule;
import com.albevan.gripper.infra.robot.program.GripperProgramNodeContribution;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JPanel;

public class GripperProgramNodeView implements SwingProgramNodeView<GripperProgramNodeContribution> {

  private final GripperProgramNodePanel _programNodeFrame;

  @Inject
  public GripperProgramNodeView(Injector injector, ViewAPIProvider viewApiProvider) {
    GripperProgramNodeViewIocModule gripperProgramNodeViewIocModule = new GripperProgramNodeViewIocModule(viewApiProvider);
    // The child injector adds bindings from the view module on top of the parent's, so the panel
    // and its dependencies are resolved with both sets.
    Injector childInjector = injector.createChildInjector(gripperProgramNodeViewIocModule);
    _programNodeFrame = childInjector.getInstance(GripperProgramNodePanel.class);
  }

  @Override
  public void buildUI(JPanel panel, ContributionProvider<GripperProgramNodeContribution> provider) {
    // The same panel instance is added on every call.
    panel.add(_programNodeFrame);
  }

  public GripperProgramNodePanel getProgramNodeFrame() {
    return _programNodeFrame;
  }
}
