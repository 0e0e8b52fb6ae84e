/*
 * Base for Swing program node services wired with Guice. createView must run before createNode: it
 * builds a child injector holding the ViewAPIProvider and a singleton binding of the view class,
 * keeps it in _viewInjector, and returns the view. createNode then derives a further child from
 * that injector with the program API provider and data model. This lets the contribution be
 * injected with the same view instance. configureContribution marks the node as not deprecated and
 * as taking no child nodes.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.Injector;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceSwingProgramNodeService<TContribution extends ProgramNodeContribution, TView extends SwingProgramNodeView<TContribution>>
    implements SwingProgramNodeService<TContribution, TView>
{
  private final Injector _injector;
  private final Class<TContribution> _contributionClass;
  private final Class<TView> _viewClass;
  /**
   * Holds only the latest view injector; every createView replaces it, and a createNode before any
   * createView throws NullPointerException.
   */
  private Injector _viewInjector;

  public GuiceSwingProgramNodeService(Injector injector, Class<TContribution> contributionClass,
      Class<TView> viewClass)
  {
    _injector = injector;
    _contributionClass = contributionClass;
    _viewClass = viewClass;
  }

  @Override
  public void configureContribution(ContributionConfiguration contributionConfiguration)
  {
    contributionConfiguration.setDeprecated(false);
    contributionConfiguration.setChildrenAllowed(false);
  }

  @Override
  public TView createView(ViewAPIProvider viewApiProvider)
  {
    _viewInjector =
        _injector.createChildInjector(new SwingProgramViewModule<TView>(viewApiProvider, _viewClass));

    return _viewInjector.getInstance(_viewClass);
  }

  @Override
  public TContribution createNode(ProgramAPIProvider programApiProvider, TView tView,
      DataModel dataModel, CreationContext creationContext)
  {
    // The view class is a singleton in _viewInjector, so a contribution that injects the view gets
    // the instance createView returned.
    Injector childInjector =
        _viewInjector
            .createChildInjector(new SwingProgramNodeContributionModule(programApiProvider, dataModel));

    return childInjector.getInstance(_contributionClass);
  }
}
