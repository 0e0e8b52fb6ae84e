package com.albevan.robot.ur.script.task;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.albevan.commons.net.Realtime;
import com.albevan.commons.net.SocketProvider;
import com.albevan.robot.ur.ioc.RealtimeClientIocModule;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.ProgramStateListener;
import com.albevan.robot.ur.realtime.impl.ConnectedControllerStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProgramExecutorTaskTest {

    @Test
    void returnsAfterTheProgramWasPlayedAndStopped() throws Exception {
        try (ConnectedControllerStandIn robot = new ConnectedControllerStandIn()) {
            List<ProgramState> seen = new ArrayList<>();
            robot.getListeners().addListener(new ProgramStateListener() {
                @Override
                public void programStateChanged(ProgramState programState) {
                    seen.add(programState);
                }
            });
            ConnectedControllerStandIn.await(() -> seen.size() == 1);

            createFactory(robot).createProgramExecutorTask("toggle_tool_voltage", "set_tool_voltage(0)\nsleep(1.0)\n").call();

            assertEquals(Arrays.asList(ProgramState.PROGRAM_STATE_STOPPED, ProgramState.PROGRAM_STATE_PLAYING,
                    ProgramState.PROGRAM_STATE_STOPPED), seen);
        }
    }

    @Test
    void failsWithTheProgramNameWhenTheRobotNeverPlaysIt() throws Exception {
        try (ConnectedControllerStandIn robot = new ConnectedControllerStandIn()) {
            robot.getController().command("estop");
            ProgramExecutorTask task = createFactory(robot).createProgramExecutorTask("PowerPickGRIP", "textmsg(1)");

            TimeoutException exception = assertThrows(TimeoutException.class, task::call);

            assertTrue(exception.getMessage().contains("PowerPickGRIP"), exception.getMessage());
        }
    }

    private static ProgramExecutorTaskFactory createFactory(ConnectedControllerStandIn robot) {
        Injector injector = Guice.createInjector(
                new RealtimeClientIocModule(robot.getRealtimeClient(), robot.getListeners()),
                binder -> binder.bind(SocketProvider.class).annotatedWith(Realtime.class).toInstance(robot.getProgramSocketProvider()));
        return injector.getInstance(ProgramExecutorTaskFactory.class);
    }
}
