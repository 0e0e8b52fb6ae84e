/*
 * Passes each vacuum model change on to the program node contribution, which updates its program
 * tree for the gripper model it receives.
 */
package com.albevan.vacuum.infra.robot.program;

import com.albevan.vacuum.service.VacuumModelChangeListener;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public class ProgramNodeModelChangeListener implements VacuumModelChangeListener
{
    private final VacuumProgramNodeContribution _contribution;

    public ProgramNodeModelChangeListener(VacuumProgramNodeContribution contribution)
    {
        _contribution = contribution;
    }

    @Override
    public void onModelChange(VacuumGripperModel model)
    {
        _contribution.updateProgramTree(model);
    }
}
