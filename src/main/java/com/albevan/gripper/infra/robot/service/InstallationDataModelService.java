/*
 * Keeps gripper installation settings as keyed entries in the installation DataModel: wrist cable
 * connection, current limit, legacy script, auto scan, and a serialized calibration storage
 * together with a flag that marks it as stored. The constructor writes defaults for three flags
 * when they are absent. The wrist flag is defaulted to true on its first read instead. Most writes
 * are preceded by a set, set, remove sequence on a scratch key. Calibration storage goes through
 * DataModelSerializer, and when no valid stored copy exists it is replaced by a freshly stored
 * empty one.
 */
package com.albevan.gripper.infra.robot.service;

import com.google.inject.Inject;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationStorage;
import com.albevan.ur.Installation;
import com.albevan.ur.dataModel.DataModelSerializationException;
import com.albevan.ur.dataModel.DataModelSerializer;
import com.ur.urcap.api.domain.data.DataModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstallationDataModelService {

    private static final Logger LOGGER = LoggerFactory.getLogger(InstallationDataModelService.class);

    /**
     * Scratch key used only by dummyWriteToDataModel, which removes it again before returning.
     */
    private static final String DATA_MODEL_DUMMY_WRITE_KEY = "GripperInstallationDummyWriteKey";
    /**
     * Set to true only after a serialize call that does not throw; read together with the
     * deserialized models to decide whether stored calibration counts.
     */
    private static final String CALIBRATION_SET_IN_DATA_MODEL = "calibration_set_in_data_model";
    private static final String DATA_MODEL_GRIPPER_CONNECTED_TO_WRIST = "gripper_connected_to_wrist";
    private static final String DATA_MODEL_CURRENT_LIMIT_ENABLED = "gripper_current_limit_enabled";
    /**
     * These strings are the stored keys: renaming one means entries already saved under the old
     * name are no longer read.
     */
    private static final String DATA_MODEL_USE_LEGACY_SCRIPT_ENABLED = "useLegacyScriptEnabled";
    private static final String DATA_MODEL_AUTO_SCAN_ENABLED = "autoScanEnabled";
    private static final String UNABLE_TO_SET_MODEL = "Unable to set calibration models in data model.";
    private static final String UNABLE_TO_GET_MODEL = "Unable to get calibration models from data model.";

    private final DataModel _dataModel;
    private final DataModelSerializer _dataModelSerializer;

    @Inject
    public InstallationDataModelService(
            @Installation DataModel dataModel,
            DataModelSerializer dataModelSerializer
    ) {
        _dataModel = dataModel;
        _dataModelSerializer = dataModelSerializer;
        // Constructing the service therefore writes into the data model whenever any of the three
        // defaults is missing.
        initializeDataModel();
    }

    public boolean getGripperCableConnectedToWristEnabled() {
        // This flag is defaulted lazily, so the first read stores true and returns true; the false
        // fallback below applies only if the key is still unset.
        if (!_dataModel.isSet(DATA_MODEL_GRIPPER_CONNECTED_TO_WRIST)) {
            dummyWriteToDataModel();
            _dataModel.set(DATA_MODEL_GRIPPER_CONNECTED_TO_WRIST, true);
        }

        return _dataModel.get(DATA_MODEL_GRIPPER_CONNECTED_TO_WRIST, false);
    }

    public void setGripperCableConnectedToWristEnabled( boolean isGripperCableConnectedToWrist) {
        dummyWriteToDataModel();
        _dataModel.set(DATA_MODEL_GRIPPER_CONNECTED_TO_WRIST, isGripperCableConnectedToWrist);
    }

    public boolean getCurrentLimitEnabled() {
        // The constructor stores false when the key is absent, so the fallback matches the stored
        // default.
        return _dataModel.get(DATA_MODEL_CURRENT_LIMIT_ENABLED, false);
    }

    public void setCurrentLimitEnabled(boolean isCurrentLimitEnabled) {
        dummyWriteToDataModel();
        _dataModel.set(DATA_MODEL_CURRENT_LIMIT_ENABLED, isCurrentLimitEnabled);
    }

    public GripperCalibrationStorage getCalibrationStorage() {
        try {
            GripperCalibrationStorage gripperCalibrationStorage = _dataModelSerializer.deserialize(_dataModel, GripperCalibrationStorage.class);
            // Both checks are needed: with an empty models list, or with the flag unset, the
            // storage is treated as absent and replaced, even if deserialization succeeded.
            if (isCalibrationStorageSetInDataModel(gripperCalibrationStorage)) {
                return gripperCalibrationStorage;
            } else {
                // Nothing stored yet: store and return an empty calibration storage.
                return createAndSerializeCalibrationStorage();
            }
        } catch (DataModelSerializationException dataModelSerializationException) {
            // Returns an empty storage on failure and leaves the stored data untouched.
            LOGGER.error(UNABLE_TO_GET_MODEL, dataModelSerializationException);
            return new GripperCalibrationStorage();
        }
    }

    public void setCalibrationStorage(GripperCalibrationStorage gripperCalibrationStorage) {
        try {
            dummyWriteToDataModel();
            _dataModelSerializer.serialize(_dataModel, gripperCalibrationStorage);
            // The flag is set only after serialize returns; on a serialization failure the error
            // is logged and the flag keeps its previous value.
            _dataModel.set(CALIBRATION_SET_IN_DATA_MODEL, true);
        } catch (DataModelSerializationException dataModelSerializationException) {
            LOGGER.error(UNABLE_TO_SET_MODEL);
        }
    }
    public boolean isLegacyScriptEnabled() {
        return _dataModel.get(DATA_MODEL_USE_LEGACY_SCRIPT_ENABLED, false);
    }

    public void setUseLegacyScriptEnabled(boolean isUseLegacyScriptEnabled) {
        dummyWriteToDataModel();
        _dataModel.set(DATA_MODEL_USE_LEGACY_SCRIPT_ENABLED, isUseLegacyScriptEnabled);
    }

    public boolean isAutoScanEnabled() {
        // Defaults to true, matching the value resetAutoScanEnabledIfNotSet writes.
        return _dataModel.get(DATA_MODEL_AUTO_SCAN_ENABLED, true);
    }

    public void setAutoScanEnabled(boolean enabled) {
        dummyWriteToDataModel();
        _dataModel.set(DATA_MODEL_AUTO_SCAN_ENABLED, enabled);
    }

    private void initializeDataModel() {
        // Each step touches a separate key, so their order does not matter; only the current-limit
        // default is preceded by the scratch-key write.
        resetCurrentLimitEnabledIfNotSet();
        resetUseLegacyScriptEnabledIfNotSet();
        resetAutoScanEnabledIfNotSet();
    }

    private void resetCurrentLimitEnabledIfNotSet() {
        if (!_dataModel.isSet(DATA_MODEL_CURRENT_LIMIT_ENABLED)) {
            dummyWriteToDataModel();
            _dataModel.set(DATA_MODEL_CURRENT_LIMIT_ENABLED, false);
        }
    }

    private void resetUseLegacyScriptEnabledIfNotSet() {
        if (!_dataModel.isSet(DATA_MODEL_USE_LEGACY_SCRIPT_ENABLED)) {
            _dataModel.set(DATA_MODEL_USE_LEGACY_SCRIPT_ENABLED, false);
        }
    }
    private void resetAutoScanEnabledIfNotSet() {
        if (!_dataModel.isSet(DATA_MODEL_AUTO_SCAN_ENABLED)) {
            _dataModel.set(DATA_MODEL_AUTO_SCAN_ENABLED, true);
        }
    }

    private boolean isCalibrationStorageSetInDataModel(GripperCalibrationStorage gripperCalibrationStorage) {
        // Example: with a non-empty models list but the flag never set, the result is false, so
        // getCalibrationStorage overwrites the stored data with an empty storage.
        return !gripperCalibrationStorage.getModels().isEmpty() && _dataModel.get(CALIBRATION_SET_IN_DATA_MODEL, false);
    }

    private GripperCalibrationStorage createAndSerializeCalibrationStorage() {
        GripperCalibrationStorage gripperCalibrationStorage = new GripperCalibrationStorage();
        // Goes through setCalibrationStorage so the set flag is written as well; the new empty
        // object is returned even if serialization fails.
        setCalibrationStorage(gripperCalibrationStorage);
        return gripperCalibrationStorage;
    }

    private void dummyWriteToDataModel() {
        // Toggles the scratch key from false to true and then removes it, so the key never stays
        // in the model.
        _dataModel.set(DATA_MODEL_DUMMY_WRITE_KEY, false);
        _dataModel.set(DATA_MODEL_DUMMY_WRITE_KEY, true);
        _dataModel.remove(DATA_MODEL_DUMMY_WRITE_KEY);
    }
}
