/*
 * A Guice module that makes a given URCap API and data model injectable as fixed instances. It
 * also installs a module that scopes NodeContributionSingleton-annotated bindings to one
 * SingletonScope.
 */
package com.albevan.ur.urcap.guice;

import com.google.inject.AbstractModule;
import com.google.inject.internal.SingletonScope;
import com.albevan.ur.guice.SingletonByAnnotationModule;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public class NodeContributionModule extends AbstractModule {
    private final URCapAPI _api;
    private final DataModel _model;
    private final SingletonScope _nodeContributionSingletonScope;

    /**
     * Taking an external scope lets the caller choose which SingletonScope backs
     * NodeContributionSingleton.
     */
    public NodeContributionModule(final URCapAPI api, final DataModel model, final SingletonScope nodeContributionSingletonScope) {
        _api = api;
        _model = model;
        _nodeContributionSingletonScope = nodeContributionSingletonScope;
    }

    public NodeContributionModule(final URCapAPI api, final DataModel model) {
        // Without a supplied scope, each module gets its own new SingletonScope.
        this(api, model, new SingletonScope());
    }

    @Override
    protected void configure() {
        bind(URCapAPI.class).toInstance(_api);
        bind(DataModel.class).toInstance(_model);

        this.install(new SingletonByAnnotationModule<>(_nodeContributionSingletonScope, NodeContributionSingleton.class));
    }
}
