/*
 * Holds one node's grip-check settings in the URCap data model: gripper id, object-detected flag,
 * dimension-validation flag, nominal dimension and its positive and negative tolerances. Getters
 * read with typed defaults, so an absent key yields the matching DEFAULT_ constant. The value
 * setters record their writes through the undo-redo manager. The two flag setters then call the
 * registered listeners directly, and switching detection off also switches validation off.
 * Construction seeds default values only when the model-defined key is absent.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import com.google.inject.Inject;
import com.albevan.grippers.gripCheck.GripCheckProgramModel;
import com.albevan.ur.Program;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

public class ValidationProgramNodeModel implements GripCheckProgramModel {
	/**
	 * These names go into events sent to this model's listeners and differ from the view-side
	 * names the contribution handles.
	 */
	public static final String OBJECT_DETECTED_MODEL_PROPERTY_NAME = "ObjectDetectedModelProperty";
	public static final String DIMENSION_VALIDATION_MODEL_PROPERTY_NAME = "DimensionValidationModelProperty";
	/**
	 * Saved values are looked up by these exact strings. Changing one leaves values saved earlier
	 * unread, and the getters then return the defaults.
	 */
	public static final String DATA_MODEL_MODEL_DEFINED_KEY = "ModelDefinedKey";
	public static final String DATA_MODEL_GRIPPER_ID_KEY = "GripperIdKey";
	public static final String DATA_MODEL_OBJECT_DETECTED_KEY = "ObjectDetectedKey";
	public static final String DATA_MODEL_DIMENSION_VALIDATION_KEY = "DimensionValidationKey";
	public static final String DATA_MODEL_DIMENSION_KEY = "DimensionKey";
	public static final String DATA_MODEL_DIMENSION_POSITIVE_TOLERANCE_KEY = "DimensionDimensionPositiveGapKey";
	public static final String DATA_MODEL_DIMENSION_NEGATIVE_TOLERANCE_KEY = "DimensionNegativeGapKey";
	public static final String DATA_MODEL_DUMMY_WRITE_KEY = "GripperGripCheckDummyWriteKey";
	
	/**
	 * Getters fall back to these values. The first-time initialization also writes all of them
	 * except the gripper id.
	 */
	public static final int DEFAULT_GRIPPER_ID_VALUE = 1;
	public static final boolean DEFAULT_OBJECT_DETECTED_VALUE = true;
	public static final boolean DEFAULT_DIMENSION_VALIDATION_VALUE = false;
	public static final double DEFAULT_DIMENSION_VALUE = 100.0;
	public static final double DEFAULT_DIMENSION_POSITIVE_TOLERANCE_VALUE = 5.0;
	public static final double DEFAULT_DIMENSION_NEGATIVE_TOLERANCE_VALUE = 5.0;
	
	
	private final UndoRedoManager _undoRedoManager;
	/**
	 * Listeners are kept in insertion order, duplicates included, and the notify helpers call each
	 * one synchronously in that order. Removing a listener drops only its first matching entry.
	 */
	private final LinkedList<PropertyChangeListener> _propertyChangeListeners;
	private DataModel _dataModel;

	@Inject
	public ValidationProgramNodeModel(ProgramAPIProvider programApiProvider,
			@Program DataModel dataModel) {
		_dataModel = dataModel;
		_undoRedoManager = programApiProvider.getProgramAPI().getUndoRedoManager();
		_propertyChangeListeners = new LinkedList<PropertyChangeListener>();
		validationProgramNodeInitialization();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeListeners.add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeListeners.remove(listener);
	}

	public boolean isDataModelDefined() {
		// Returns false when the key is absent. Initialization also stores false, and the
		// contribution sets it to true after it adds the If child.
		return getDataModelBoolean(DATA_MODEL_MODEL_DEFINED_KEY, false);
	}

	public void setDataModelDefined(boolean modelDefinedInDataModel) {
		_dataModel.set(DATA_MODEL_MODEL_DEFINED_KEY,modelDefinedInDataModel);
	}

	public boolean isGripperIdSet() {
		// Tells an explicitly stored id apart from the default 1 that getGripperId falls back to,
		// since initialization never writes this key.
		return _dataModel.isSet(DATA_MODEL_GRIPPER_ID_KEY);
	}

	@Override
	public int getGripperId() {
		return _dataModel.get(DATA_MODEL_GRIPPER_ID_KEY, DEFAULT_GRIPPER_ID_VALUE);
	}

	@Override
	public boolean isObjectDetected() {
		return getDataModelBoolean(DATA_MODEL_OBJECT_DETECTED_KEY, DEFAULT_OBJECT_DETECTED_VALUE);
	}


	@Override
	public boolean isDimensionValidationEnabled() {
		return getDataModelBoolean(DATA_MODEL_DIMENSION_VALIDATION_KEY, DEFAULT_DIMENSION_VALIDATION_VALUE);
	}

	@Override
	public double getDimension() {
		return getDataModelDouble(DATA_MODEL_DIMENSION_KEY, DEFAULT_DIMENSION_VALUE);
	}


	@Override
	public double getDimensionNegativeTolerance() {
		return getDataModelDouble(DATA_MODEL_DIMENSION_NEGATIVE_TOLERANCE_KEY, DEFAULT_DIMENSION_NEGATIVE_TOLERANCE_VALUE);
	}


	@Override
	public double getDimensionPositiveTolerance() {
		return getDataModelDouble(DATA_MODEL_DIMENSION_POSITIVE_TOLERANCE_KEY, DEFAULT_DIMENSION_POSITIVE_TOLERANCE_VALUE);
	}


	public void setDimensionPositiveTolerance(final double dimensionPositiveTolerance) {
		_undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				
				// Every dimension and tolerance setter does this dummy write inside the same
				// recorded change, before it stores its value.
				dummyWriteToDataModel();
				_dataModel.set(DATA_MODEL_DIMENSION_POSITIVE_TOLERANCE_KEY, dimensionPositiveTolerance);
			}
		});
		
	}

	public void setDimension(final double dimension) {
		_undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				
				dummyWriteToDataModel();
				_dataModel.set(DATA_MODEL_DIMENSION_KEY, dimension);
			}
		});
		
	}

	public void setObjectDetected(final boolean objectDetected) {
		_undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				// With false, the nested setDimensionValidation(false) stores and notifies first,
				// and the object-detected event follows after this record. So
				// setObjectDetected(false) sends validation false, then detected false.
				_dataModel.set(DATA_MODEL_OBJECT_DETECTED_KEY, objectDetected);

				if (objectDetected == false)
					setDimensionValidation(false);

			}
		});
		// Listeners are called on every set, even when the stored value does not change.
		onObjectDetectedChange(objectDetected);
	
	}

	public void setGripperId(final int gripperId) {
		_undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				_dataModel.set(DATA_MODEL_GRIPPER_ID_KEY, gripperId);
			}
		});
	}


	public void setDimensionValidation(final boolean dimensionValidation) {
		_undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				_dataModel.set(DATA_MODEL_DIMENSION_VALIDATION_KEY, dimensionValidation);
			}
		});
		onDimensionValidationChange(dimensionValidation);
	}

	public void setDimensionNegativeGap(final double dimensionNegativeTolerance) {
		_undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				
				dummyWriteToDataModel();
				_dataModel.set(DATA_MODEL_DIMENSION_NEGATIVE_TOLERANCE_KEY, dimensionNegativeTolerance);
			}
		});
		
	}

	/**
	 * Always true, whatever values are stored.
	 */
	public boolean isDefined() {
		return true;
	}

	private void validationProgramNodeInitialization()
	{
		// Runs only when the model-defined key is absent, so the stored values of a node that
		// already has the key are never overwritten.
		if(_dataModel.isSet(DATA_MODEL_MODEL_DEFINED_KEY) == false)
		{
			_dataModel.set(DATA_MODEL_MODEL_DEFINED_KEY,false);
			_dataModel.set(DATA_MODEL_OBJECT_DETECTED_KEY,DEFAULT_OBJECT_DETECTED_VALUE);
			_dataModel.set(DATA_MODEL_DIMENSION_VALIDATION_KEY,DEFAULT_DIMENSION_VALIDATION_VALUE);
			_dataModel.set(DATA_MODEL_DIMENSION_KEY,DEFAULT_DIMENSION_VALUE);
			_dataModel.set(DATA_MODEL_DIMENSION_POSITIVE_TOLERANCE_KEY,DEFAULT_DIMENSION_POSITIVE_TOLERANCE_VALUE);
			_dataModel.set(DATA_MODEL_DIMENSION_NEGATIVE_TOLERANCE_KEY,DEFAULT_DIMENSION_NEGATIVE_TOLERANCE_VALUE);
		}
		
	}
	private void onObjectDetectedChange(boolean objectDetected) {
		for (PropertyChangeListener listener:_propertyChangeListeners) {
			// The old value is taken as the negation of the new one, so every event reports a
			// change. Events are passed straight to each listener with no equality filtering.
			listener.propertyChange(new PropertyChangeEvent(this, OBJECT_DETECTED_MODEL_PROPERTY_NAME, !objectDetected, objectDetected));
		}
	}
	
	private void onDimensionValidationChange(boolean dimensionValidationEnabled) {
		for (PropertyChangeListener listener:_propertyChangeListeners) {
			listener.propertyChange(new PropertyChangeEvent(this, DIMENSION_VALIDATION_MODEL_PROPERTY_NAME, !dimensionValidationEnabled, dimensionValidationEnabled));
		}

	}
	
	private boolean getDataModelBoolean(String key, boolean defaultValue) {
		return _dataModel.get(key, defaultValue);
	}

	private double getDataModelDouble(String key, double defaultValue) {
		return _dataModel.get(key, defaultValue);
	}
	
	// Sets, toggles and then removes a temporary key in the data model
	private void dummyWriteToDataModel() {
		_dataModel.set(DATA_MODEL_DUMMY_WRITE_KEY, false);
		_dataModel.set(DATA_MODEL_DUMMY_WRITE_KEY, true);
		_dataModel.remove(DATA_MODEL_DUMMY_WRITE_KEY);
	}
}
