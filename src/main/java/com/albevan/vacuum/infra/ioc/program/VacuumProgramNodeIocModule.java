/*
 * Guice module for one program node. It binds the node's data model instance and makes the vacuum
 * and power pick program models, device selection model and tree node service single per injector,
 * so the node's classes share them.
 */
package com.albevan.vacuum.infra.ioc.program;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.grippers.gui.device.selection.UrDeviceSelectionRetentiveModel;
import com.albevan.vacuum.infra.robot.VacuumModel;
import com.albevan.vacuum.infra.robot.program.UrVacuumModel;
import com.albevan.vacuum.powerPick.infra.UrPowerPickTreeNodeService;
import com.albevan.vacuum.powerPick.model.UrPowerPickProgramModel;
import com.ur.urcap.api.domain.data.DataModel;

public class VacuumProgramNodeIocModule extends AbstractModule {

    private final DataModel _dataModel;

    public VacuumProgramNodeIocModule(DataModel dataModel) {
        _dataModel = dataModel;
    }

    @Override
    protected void configure() {
        bind(DataModel.class).toInstance(_dataModel);
        // VacuumModel links to UrVacuumModel, which the next line makes a singleton, so injecting
        // either type yields the same object.
        bind(VacuumModel.class).to(UrVacuumModel.class);
        bind(UrVacuumModel.class).in(Scopes.SINGLETON);
        bind(UrPowerPickProgramModel.class).in(Scopes.SINGLETON);
        bind(UrDeviceSelectionRetentiveModel.class).in(Scopes.SINGLETON);
        bind(UrPowerPickTreeNodeService.class).in(Scopes.SINGLETON);
    }

}
