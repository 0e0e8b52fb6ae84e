package com.albevan.robot.ur.validator;

import com.albevan.robot.ur.realtime.impl.ConnectedControllerStandIn;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClient;
import com.albevan.robot.ur.script.ProgramSender;

import org.junit.jupiter.api.Test;

import static com.albevan.robot.ur.realtime.impl.ConnectedControllerStandIn.await;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UrReadyToStartProgramValidatorTest {

    @Test
    void tellsRunningAndStoppedFromTheStream() throws Exception {
        try (ConnectedControllerStandIn robot = new ConnectedControllerStandIn()) {
            UrReadyToStartProgramValidator validator = new UrReadyToStartProgramValidator(robot.getRealtimeClient());
            await(validator::isReadyToStartProgram);

            new ProgramSender(robot.getProgramSocketProvider()).sendPrimaryProgram("validated", "textmsg(1)");
            await(() -> !validator.isProgramStopped());
            assertTrue(validator.isRobotRunning());
            assertFalse(validator.isReadyToStartProgram());

            await(validator::isProgramStopped);
            robot.getController().command("off");
            await(() -> !validator.isRobotRunning());
            assertFalse(validator.isReadyToStartProgram());
        }
    }

    @Test
    void withoutRealtimeDataNothingIsReady() {
        UrReadyToStartProgramValidator validator = new UrReadyToStartProgramValidator(new UrRealtimeClient());

        assertFalse(validator.isRobotRunning());
        assertFalse(validator.isProgramStopped());
    }
}
