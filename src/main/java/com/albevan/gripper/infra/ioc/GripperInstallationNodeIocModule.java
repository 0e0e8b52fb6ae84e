/*
 * Binds the installation node's DataModel under the Installation annotation, so it can share an
 * injector with an unqualified or Program-qualified DataModel without a key clash.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.albevan.ur.Installation;
import com.ur.urcap.api.domain.data.DataModel;

public class GripperInstallationNodeIocModule extends AbstractModule {

    private final DataModel _installationNodeDataModel;

    public GripperInstallationNodeIocModule(DataModel installationDataModel) {
        _installationNodeDataModel = installationDataModel;
    }

    @Override
    protected void configure() {
        bind(DataModel.class).annotatedWith(Installation.class).toInstance(_installationNodeDataModel);
    }
}
