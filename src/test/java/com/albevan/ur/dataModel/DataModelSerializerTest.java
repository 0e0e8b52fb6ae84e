/*
 * Stores a GripperCalibrationStorage in an installation DataModel through DataModelSerializer with
 * a JSON serializer. Each step uses a new InstallationDataModelService, so the value has to travel
 * through the data model and not through an object held in memory. Text under the storage's key
 * that is not valid JSON must fail with DataModelSerializationException.
 */
package com.albevan.ur.dataModel;

import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationStorage;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.serialization.json.JsonSerializer;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DataModelSerializerTest {

    private final DataModel _installationDataModel = HostApi.newDataModel();
    private final DataModelSerializer _serializer = new DataModelSerializer(new JsonSerializer());

    @Test
    void gripperCalibrationStoredInTheInstallationReadsBack() {
        GripperCalibrationStorage storage = new InstallationDataModelService(_installationDataModel, _serializer).getCalibrationStorage();
        // Index 2 starts undefined in an empty data model, so reading true later proves the write
        // took effect.
        assertFalse(storage.getModel(2).isCalibrationDefined());
        storage.setModel(2, new GripperCalibrationModel(true, 5, 95, 48.5, 1.5));
        new InstallationDataModelService(_installationDataModel, _serializer).setCalibrationStorage(storage);

        GripperCalibrationModel readBack = new InstallationDataModelService(_installationDataModel, _serializer).getCalibrationStorage().getModel(2);

        assertEquals(Arrays.asList(true, 5.0, 95.0, 48.5, 1.5), Arrays.asList(readBack.isCalibrationDefined(),
                readBack.getOpenValueInPercent(), readBack.getClosedValueInPercent(),
                readBack.getOpenValueInMillimeters(), readBack.getClosedValueInMillimeters()));
    }

    @Test
    void unreadableStoredValueIsASerializationError() {
        // The key is the storage class's full name, the key that deserialize is expected to read,
        // so this replaces the stored value.
        _installationDataModel.set(GripperCalibrationStorage.class.getName(), "[not a storage");

        assertThrows(DataModelSerializationException.class, () -> _serializer.deserialize(_installationDataModel, GripperCalibrationStorage.class));
    }
}
