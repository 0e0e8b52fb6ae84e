/*
 * Makes the given DataModel injectable without a qualifier, so every class built by an injector
 * with this module shares that one model.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.data.DataModel;

public class GripperActivateProgramNodeIocModule extends AbstractModule {

    private final DataModel _dataModel;

    public GripperActivateProgramNodeIocModule(DataModel dataModel) {
        _dataModel = dataModel;
    }

    @Override
    protected void configure() {
        bind(DataModel.class).toInstance(_dataModel);
    }
}
