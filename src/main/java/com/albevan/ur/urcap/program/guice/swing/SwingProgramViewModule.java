/*
 * Guice module for a program node view: it binds the given ViewAPIProvider instance and puts the
 * view class in singleton scope. Every injection of that class in an injector built from it, child
 * injectors included, then yields one instance.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

public class SwingProgramViewModule<TView extends SwingProgramNodeView> extends AbstractModule
{
  private final ViewAPIProvider _viewAPIProvider;
  private final Class<TView> _viewClass;

  public SwingProgramViewModule(ViewAPIProvider viewAPIProvider, Class<TView> viewClass)
  {
    _viewAPIProvider = viewAPIProvider;
    _viewClass = viewClass;
  }

  @Override
  protected void configure()
  {
    bind(ViewAPIProvider.class).toInstance(_viewAPIProvider);
    bind(_viewClass).in(Singleton.class);
  }
}
