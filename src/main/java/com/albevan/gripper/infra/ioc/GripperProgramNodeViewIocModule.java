/*
 * Binds the given ViewAPIProvider as a fixed instance for injection into program-node view classes
 * built by the injector.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.contribution.ViewAPIProvider;

public class GripperProgramNodeViewIocModule extends AbstractModule {

    private final ViewAPIProvider _viewApiProvider;

    public GripperProgramNodeViewIocModule(ViewAPIProvider viewApiProvider) {
        _viewApiProvider = viewApiProvider;
    }

    @Override
    protected void configure() {
        bind(ViewAPIProvider.class).toInstance(_viewApiProvider);
    }
}
