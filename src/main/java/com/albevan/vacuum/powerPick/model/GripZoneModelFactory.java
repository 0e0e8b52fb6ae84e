/*
 * Creates grip zone models that all share the one injected DataModel and are told apart only by
 * the zone id passed to create.
 */
package com.albevan.vacuum.powerPick.model;

import com.google.inject.Inject;
import com.ur.urcap.api.domain.data.DataModel;

public class GripZoneModelFactory {

    private final DataModel _dataModel;

    @Inject
    public GripZoneModelFactory(DataModel dataModel) {
        _dataModel = dataModel;
    }

    public GripZoneModel create(int zoneId){
        return new UrGripZoneModel(zoneId, _dataModel);
    }
}
