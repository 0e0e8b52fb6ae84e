/*
 * Base for program node services that build each node contribution with Guice. createNode makes a
 * child of the shared injector carrying a NodeContributionModule with that node's URCapAPI and
 * DataModel, then asks the child for the contribution class. Because every node gets its own child
 * injector, one node's bindings never reach another node.
 */
package com.albevan.ur.urcap.program.guice;

import com.google.inject.Injector;
import com.albevan.ur.urcap.guice.NodeContributionModule;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceProgramNodeService<TNodeContribution extends ProgramNodeContribution>
    implements ProgramNodeService
{
  private final Injector _injector;
  private final Class<TNodeContribution> _contributionClass;

  public GuiceProgramNodeService(Injector injector, Class<TNodeContribution> contributionClass)
  {
    _injector = injector;
    _contributionClass = contributionClass;
  }

  @Override
  public TNodeContribution createNode(URCapAPI urCapAPI, DataModel dataModel)
  {
    Injector nodeInjector =
        _injector.createChildInjector(new NodeContributionModule(
            urCapAPI, dataModel));

    return nodeInjector.getInstance(_contributionClass);
  }
}
