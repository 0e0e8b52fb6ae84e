/*
 * Stores a vacuum command's settings in the URCap DataModel under string keys. Each setter wraps
 * its write in an UndoRedoManager change so the edit can be undone, and each getter supplies a
 * default when its key is absent. Values are stored in plain forms: the action as its integer
 * value, grip and release modes as "Auto" or "Manual" through a static map, and the gripper model
 * as its name. The class also records, by name, which gripper model the program tree was last
 * defined for, so callers can compare it with the current model.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.inject.Inject;
import com.albevan.vacuum.infra.robot.VacuumModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.util.HashMap;
import java.util.Map;

public class UrVacuumModel implements VacuumModel
{
    /**
     * These keys are the names under which values persist in the data model; renaming a key makes
     * already-saved nodes fall back to its default.
     */
    private static final String PRESSURE_SETPOINT_IN_PERCENT_KEY = "Vacuum.Command.MaxVacuumInPercent";
    private static final String MINIMUM_VACUUM_IN_PERCENT_KEY = "Vacuum.Command.MinVacuumInPercent";
    private static final String TIMEOUT_IN_MILLISECONDS_KEY = "Vacuum.Command.PumpAutoCloseDelayInMilliseconds";
    private static final String COMMAND_ACTION_KEY = "Vacuum.Command.Action";
    private static final String GRIP_MODE_KEY = "Vacuum.Command.GripMode";
    private static final String GRIP_OPTION_WAIT_FOR_OBJECT_DETECTED_KEY = "Vacuum.Command.GripOptionWaitForObjectDetected";
    private static final String GRIP_CHECK_OPTION_KEY = "Vacuum.Command.GripCheckOption";
    private static final String GRIP_OPTION_FIND_AND_GRIP_OBJECT_KEY = "Vacuum.Command.GripOptionFindAndGripObject";
    private static final String RELEASE_MODE_KEY = "Vacuum.Command.ReleaseMode";
    private static final String RELEASE_PRESSURE_IN_PERCENT_KEY = "Vacuum.Command.ReleasePressure";
    private static final String SHUT_OFF_DISTANCE_IN_CM_KEY = "Vacuum.Command.ShutOffDistance";
    private static final String RELEASE_OPTION_WAIT_OBJECT_RELEASE_KEY = "Vacuum.Command.ReleaseOptionWaitObjectRelease";
    private static final String CONTINUOUS_GRIP_KEY = "Vacuum.Command.ContinuousGrip";
    private static final String VACUUM_GRIPPER_MODEL_NAME_KEY = "vacuumGripperModel";
    private static final String PROGRAM_TREE_DEFINED_FOR_MODEL_KEY = "programTreeDefinedForModelKey";

    /**
     * The defaults are only passed to the getters when a key is read, so nothing is written to the
     * data model until a setter runs.
     */
    private static final double PRESSURE_SETPOINT_IN_PERCENT_DEFAULT_VALUE = 60.0;
    private static final double MINIMUM_IN_PERCENT_DEFAULT_VALUE = 40.0;
    private static final long TIMEOUT_IN_MILLISECONDS_DEFAULT_VALUE = 3000;
    /**
     * The action default is kept as an int because the action is stored and read as its integer
     * value; an unset node therefore reads as GRIP.
     */
    private static final int COMMAND_ACTION_DEFAULT_VALUE = VacuumCommandAction.GRIP.getValue();
    private static final VacuumGripperMode DEFAULT_GRIP_MODE = VacuumGripperMode.AUTO;
    private static final boolean GRIP_OPTION_WAIT_FOR_OBJECT_DETECTED_DEFAULT_VALUE = true;
    private static final boolean GRIP_CHECK_OPTION_DEFAULT_VALUE = false;
    private static final boolean GRIP_OPTION_FIND_AND_GRIP_OBJECT_DEFAULT_VALUE = false;
    private static final VacuumGripperMode DEFAULT_RELEASE_MODE = VacuumGripperMode.AUTO;
    private static final double RELEASE_PRESSURE_IN_PERCENT_DEFAULT_VALUE = 0.0;
    private static final double SHUT_OFF_DISTANCE_IN_CM_DEFAULT_VALUE = 5.0;
    private static final boolean RELEASE_OPTION_WAIT_OBJECT_RELEASE_DEFAULT_VALUE = true;
    private static final boolean CONTINUOUS_GRIP_DEFAULT_VALUE = false;
    private static final String DEFAULT_VACUUM_GRIPPER_MODEL_NAME = VacuumGripperModel.EPICK_AIRPICK.getName();
    /**
     * Because this default is compared with model names, a node whose marker was never set reports
     * false for any model not named "None".
     */
    private static final String DEFAULT_PROGRAM_TREE_DEFINED_FOR_MODEL_VALUE = "None";

    private final DataModel _dataModel;
    private final UndoRedoManager _undoRedoManager;

    /**
     * The map goes from each mode to the string that is stored for it; the private lookup helpers
     * search its values to turn a stored string back into a mode.
     */
    private static final Map<VacuumGripperMode, String> _gripperModeValues = new HashMap<>();
    static
    {
        _gripperModeValues.put(VacuumGripperMode.AUTO, "Auto");
        _gripperModeValues.put(VacuumGripperMode.MANUAL, "Manual");
    }

    @Inject
    public UrVacuumModel(DataModel dataModel, UndoRedoManager undoRedoManager)
    {
        _dataModel = dataModel;
        _undoRedoManager = undoRedoManager;
    }

    @Override
    public void setGripMode(final VacuumGripperMode vacuumGripperMode)
    {
        // Each setter records its write in its own recordChanges call, so each setter call is a
        // separate undoable change.
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                // The mode is stored as its mapped string, so MANUAL is saved as "Manual" and read
                // back through getGripModeKey.
                _dataModel.set(GRIP_MODE_KEY, _gripperModeValues.get(vacuumGripperMode));
            }
        });
    }

    @Override
    public void setMinimumVacuum(final double minimumVacuum)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(MINIMUM_VACUUM_IN_PERCENT_KEY, minimumVacuum);
            }
        });
    }

    @Override
    public void setGripPressureSetpoint(final double pressureSetpoint)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(PRESSURE_SETPOINT_IN_PERCENT_KEY, pressureSetpoint);
            }
        });
    }

    @Override
    public void setTimeout(final long timeout)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                // The timeout is stored as a long, which matches the long default used by
                // getTimeoutInMilliseconds.
                _dataModel.set(TIMEOUT_IN_MILLISECONDS_KEY, timeout);
            }
        });
    }

    @Override
    public void setAction(final VacuumCommandAction action)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                // The action is stored as its integer value, and getAction turns that value back
                // into the enum with valueOf.
                _dataModel.set(COMMAND_ACTION_KEY, action.getValue());
            }
        });
    }

    @Override
    public void setGripOptionWaitForObjectDetected(final boolean enabled)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(GRIP_OPTION_WAIT_FOR_OBJECT_DETECTED_KEY, enabled);
            }
        });
    }

    @Override
    public void setGripCheckOption(final boolean enabled)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(GRIP_CHECK_OPTION_KEY, enabled);
            }
        });
    }

    @Override
    public void setGripOptionFindAndGripObject(final boolean enabled)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(GRIP_OPTION_FIND_AND_GRIP_OBJECT_KEY, enabled);
            }
        });
    }

    @Override
    public void setReleaseMode(final VacuumGripperMode vacuumGripperMode)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(RELEASE_MODE_KEY, _gripperModeValues.get(vacuumGripperMode));
            }
        });
    }

    @Override
    public void setReleasePressureSetpoint(final double releasePressure)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(RELEASE_PRESSURE_IN_PERCENT_KEY, releasePressure);
            }
        });
    }

    @Override
    public void setShutOffDistance(final double shutOffDistance)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(SHUT_OFF_DISTANCE_IN_CM_KEY, shutOffDistance);
            }
        });
    }

    @Override
    public void setReleaseOptionWaitObjectRelease(final boolean enabled)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(RELEASE_OPTION_WAIT_OBJECT_RELEASE_KEY, enabled);
            }
        });
    }

    @Override
    public void setContinuousGrip(final boolean continuousGrip)
    {
        _undoRedoManager.recordChanges(new UndoableChanges()
        {
            @Override
            public void executeChanges()
            {
                _dataModel.set(CONTINUOUS_GRIP_KEY, continuousGrip);
            }
        });
    }

    @Override
    public void setVacuumGripperModel(final VacuumGripperModel vacuumGripperModel)
    {
        // The model is saved by name only, and getVacuumGripperModel rebuilds it with fromName.
        _undoRedoManager.recordChanges(() -> _dataModel.set(VACUUM_GRIPPER_MODEL_NAME_KEY, vacuumGripperModel.getName()));
    }

    @Override
    public VacuumGripperModel getVacuumGripperModel()
    {
        // An absent key yields the EPICK_AIRPICK model's name, which is then converted back into a
        // model.
        final String modelName = _dataModel.get(VACUUM_GRIPPER_MODEL_NAME_KEY, DEFAULT_VACUUM_GRIPPER_MODEL_NAME);
        return VacuumGripperModel.fromName(modelName);
    }

    @Override
    public boolean isContinuousGrip()
    {
        return _dataModel.get(CONTINUOUS_GRIP_KEY, CONTINUOUS_GRIP_DEFAULT_VALUE);
    }

    @Override
    public VacuumCommandAction getAction()
    {
        // The int read here, or GRIP's value when the key is absent, is turned back into an action
        // by valueOf.
        return VacuumCommandAction.valueOf(_dataModel.get(COMMAND_ACTION_KEY, COMMAND_ACTION_DEFAULT_VALUE));
    }

    @Override
    public VacuumGripperMode getGripMode()
    {
        // An absent key reads as "Auto", which maps back to AUTO; a stored string that matches
        // neither "Auto" nor "Manual" gives null.
        return getGripModeKey(_dataModel.get(GRIP_MODE_KEY, _gripperModeValues.get(DEFAULT_GRIP_MODE)));
    }

    @Override
    public double getGripSetpointInPercent()
    {
        return _dataModel.get(PRESSURE_SETPOINT_IN_PERCENT_KEY, PRESSURE_SETPOINT_IN_PERCENT_DEFAULT_VALUE);
    }

    @Override
    public double getMinimumVacuum()
    {
        return _dataModel.get(MINIMUM_VACUUM_IN_PERCENT_KEY, MINIMUM_IN_PERCENT_DEFAULT_VALUE);
    }

    @Override
    public long getTimeoutInMilliseconds()
    {
        return _dataModel.get(TIMEOUT_IN_MILLISECONDS_KEY, TIMEOUT_IN_MILLISECONDS_DEFAULT_VALUE);
    }

    @Override
    public boolean isGripOptionWaitForObjectDetected()
    {
        return _dataModel.get(GRIP_OPTION_WAIT_FOR_OBJECT_DETECTED_KEY, GRIP_OPTION_WAIT_FOR_OBJECT_DETECTED_DEFAULT_VALUE);
    }

    @Override
    public boolean isGripCheckOptionEnabled()
    {
        return _dataModel.get(GRIP_CHECK_OPTION_KEY, GRIP_CHECK_OPTION_DEFAULT_VALUE);
    }

    @Override
    public boolean isGripOptionFindAndGripObject()
    {
        return _dataModel.get(GRIP_OPTION_FIND_AND_GRIP_OBJECT_KEY, GRIP_OPTION_FIND_AND_GRIP_OBJECT_DEFAULT_VALUE);
    }

    @Override
    public VacuumGripperMode getReleaseMode()
    {
        // This uses the same string mapping as the grip mode, so an unset release mode reads as
        // "Auto" and returns AUTO.
        return getReleaseModeKey(_dataModel.get(RELEASE_MODE_KEY, _gripperModeValues.get(DEFAULT_RELEASE_MODE)));
    }

    @Override
    public double getReleasePressureSetpoint()
    {
        return _dataModel.get(RELEASE_PRESSURE_IN_PERCENT_KEY, RELEASE_PRESSURE_IN_PERCENT_DEFAULT_VALUE);
    }

    @Override
    public double getShutOffDistanceInCm()
    {
        return _dataModel.get(SHUT_OFF_DISTANCE_IN_CM_KEY, SHUT_OFF_DISTANCE_IN_CM_DEFAULT_VALUE);
    }

    @Override
    public boolean isReleaseOptionWaitObjectRelease()
    {
        return _dataModel.get(RELEASE_OPTION_WAIT_OBJECT_RELEASE_KEY, RELEASE_OPTION_WAIT_OBJECT_RELEASE_DEFAULT_VALUE);
    }

    public boolean isProgramTreeDefinedForModel(final VacuumGripperModel vacuumGripperModel)
    {
        // The stored name is compared with the given model's name; for example, after
        // setProgramTreeDefinedForModel(EPICK_AIRPICK) this returns true for EPICK_AIRPICK and
        // false for any other model.
        return _dataModel.get(PROGRAM_TREE_DEFINED_FOR_MODEL_KEY, DEFAULT_PROGRAM_TREE_DEFINED_FOR_MODEL_VALUE)
                         .equals(vacuumGripperModel.getName());
    }

    public void setProgramTreeDefinedForModel(final VacuumGripperModel vacuumGripperModel)
    {
        // The marker goes through the undo manager like every other setting, so an undo can also
        // revert which model the tree counts as defined for.
        _undoRedoManager.recordChanges(() -> _dataModel.set(PROGRAM_TREE_DEFINED_FOR_MODEL_KEY, vacuumGripperModel.getName()));
    }

    private VacuumGripperMode getGripModeKey(String value)
    {
        // Finds the first map entry whose stored string equals the value, and returns null when
        // none match; equals is called on the map value, so a null argument also gives null.
        for (Map.Entry<VacuumGripperMode, String> gripModeEntry : _gripperModeValues.entrySet())
        {
            if (gripModeEntry.getValue().equals(value))
            {
                return gripModeEntry.getKey();
            }
        }
        return null;
    }

    /**
     * Uses the same map and logic as getGripModeKey, so grip and release modes share their stored
     * strings.
     */
    private VacuumGripperMode getReleaseModeKey(String value)
    {
        for (Map.Entry<VacuumGripperMode, String> gripReleaseEntry : _gripperModeValues.entrySet())
        {
            if (gripReleaseEntry.getValue().equals(value))
            {
                return gripReleaseEntry.getKey();
            }
        }
        return null;
    }
}
