/*
 * Guice module for one program node contribution. It installs one module built from the host's
 * program API provider and one Swing node contribution module built from the node's data model.
 * Both are held until configure runs.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.AbstractModule;
import com.albevan.ur.urcap.guice.SwingNodeContributionModule;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;

/**
 * Binds what one program node contribution gets from the host: its APIs and its data model.
 */
public class SwingProgramNodeContributionModule extends AbstractModule
{
  private final ProgramAPIProvider _programApiProvider;
  private final DataModel _dataModel;

  public SwingProgramNodeContributionModule(ProgramAPIProvider programApiProvider, DataModel dataModel)
  {
    _programApiProvider = programApiProvider;
    _dataModel = dataModel;
  }

  @Override
  protected void configure()
  {
    install(new ProgramApiProviderModule(_programApiProvider));
    install(new SwingNodeContributionModule(_dataModel));
  }
}
