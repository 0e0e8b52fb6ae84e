/*
 * Builds a fresh GripperInitialScanTask from the injected client and time service on each create
 * call, so each scheduled scan gets its own task object.
 */
package com.albevan.gripper.infra.gripper;

import com.google.inject.Inject;
import com.albevan.commons.time.TimeService;

public class GripperInitialScanTaskFactory {
    private final GripperClient _gripperClient;
    private final TimeService _timeService;

    @Inject
    public GripperInitialScanTaskFactory(GripperClient gripperClient, TimeService timeService) {
        _gripperClient = gripperClient;
        _timeService = timeService;
    }

    public GripperInitialScanTask create() {
        return new GripperInitialScanTask(_gripperClient, _timeService);
    }
}
