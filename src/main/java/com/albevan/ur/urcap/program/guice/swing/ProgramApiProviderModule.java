/*
 * Guice module that makes the parts of a ProgramAPIProvider injectable: the provider itself, its
 * system and user-interface APIs through the installed modules, and the ProgramAPI with its
 * ProgramModel and UndoRedoManager. The getters are called while the module is configured, so each
 * binding holds the instance fetched when the injector is created.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.AbstractModule;
import com.albevan.ur.urcap.guice.swing.SystemAPIModule;
import com.albevan.ur.urcap.guice.swing.UserInterfaceAPIModule;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

public class ProgramApiProviderModule extends AbstractModule
{
  private final ProgramAPIProvider _programApiProvider;

  public ProgramApiProviderModule(ProgramAPIProvider programApiProvider)
  {
    _programApiProvider = programApiProvider;
  }

  @Override
  protected void configure()
  {
    bind(ProgramAPIProvider.class).toInstance(_programApiProvider);
    install(new SystemAPIModule(_programApiProvider.getSystemAPI()));
    install(new UserInterfaceAPIModule(_programApiProvider.getUserInterfaceAPI()));
    configureProgramAPI(_programApiProvider.getProgramAPI());
  }

  private void configureProgramAPI(ProgramAPI programApi)
  {
    bind(ProgramAPI.class).toInstance(programApi);
    bind(ProgramModel.class).toInstance(programApi.getProgramModel());
    // This binding is what lets an injector with this module construct ChangesRecorder, whose
    // injected constructor takes an UndoRedoManager.
    bind(UndoRedoManager.class).toInstance(programApi.getUndoRedoManager());
  }
}
