/*
 * A UrRealtimeClient that has never received data must make the validator report neither a running
 * robot nor a stopped program, and must not throw.
 */
package com.albevan.robot.ur.validator;

import com.albevan.robot.ur.realtime.impl.UrRealtimeClient;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class UrReadyToStartProgramValidatorTest {

    @Test
    void withoutRealtimeDataNothingIsReady() {
        UrReadyToStartProgramValidator validator = new UrReadyToStartProgramValidator(new UrRealtimeClient());

        assertFalse(validator.isRobotRunning());
        assertFalse(validator.isProgramStopped());
    }
}
