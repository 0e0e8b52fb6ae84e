/*
 * Guice module for one installation node. It binds that node's creation context and data model as
 * fixed instances, so every class injected through it shares the same objects. Wrist options come
 * from an observable wrapper around a data-model-backed store.
 */
package com.albevan.vacuum.infra.ioc;

import com.google.inject.AbstractModule;
import com.albevan.vacuum.infra.robot.ObservableWristOptionsModel;
import com.albevan.vacuum.infra.robot.VacuumWristOptionModel;
import com.albevan.vacuum.infra.robot.WristOptionsModel;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.domain.data.DataModel;

public class InstallationNodeIocModule extends AbstractModule {

    private final CreationContext _creationContext;
    private final DataModel _dataModel;

    public InstallationNodeIocModule(CreationContext creationContext, DataModel dataModel) {
        _creationContext = creationContext;
        _dataModel = dataModel;
    }

    @Override
    protected void configure() {
        bind(CreationContext.class).toInstance(_creationContext);
        bind(DataModel.class).toInstance(_dataModel);
        // One wrapper instance is bound, so all users of WristOptionsModel share one observer
        // list, and each set both writes the data model and notifies observers.
        bind(WristOptionsModel.class).toInstance(new ObservableWristOptionsModel(new VacuumWristOptionModel(_dataModel)));
    }

}
