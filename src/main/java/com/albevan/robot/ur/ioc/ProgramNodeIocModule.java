/*
 * Makes a given creation context and data model injectable: the constructor stores both, and
 * configure binds each type to that exact instance.
 */
package com.albevan.robot.ur.ioc;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.data.DataModel;

public class ProgramNodeIocModule extends AbstractModule {
    private final CreationContext _creationContext;
    private final DataModel _dataModel;

    public ProgramNodeIocModule(CreationContext creationContext, DataModel dataModel) {
        _creationContext = creationContext;
        _dataModel = dataModel;
    }

    @Override
    protected void configure() {
        bind(CreationContext.class).toInstance(_creationContext);
        bind(DataModel.class).toInstance(_dataModel);
    }
}
