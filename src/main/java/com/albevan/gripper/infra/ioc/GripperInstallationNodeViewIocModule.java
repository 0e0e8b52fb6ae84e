/*
 * Binds the given ViewAPIProvider as a fixed instance so installation-node view classes built by
 * the injector can reach the view API through injection.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.contribution.ViewAPIProvider;

public class GripperInstallationNodeViewIocModule extends AbstractModule {

    private final ViewAPIProvider _viewApiProvider;

    public GripperInstallationNodeViewIocModule(ViewAPIProvider viewApiProvider) {
        _viewApiProvider = viewApiProvider;
    }

    @Override
    protected void configure() {
        bind(ViewAPIProvider.class).toInstance(_viewApiProvider);
    }
}
