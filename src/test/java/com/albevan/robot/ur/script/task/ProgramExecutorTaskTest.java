/*
 * Puts the controller in emergency stop so it never plays a program, then builds a
 * ProgramExecutorTask through Guice with the realtime client module and the program socket bound
 * under @Realtime. call must give up with a TimeoutException whose message names the program.
 */
package com.albevan.robot.ur.script.task;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.albevan.commons.net.Realtime;
import com.albevan.commons.net.SocketProvider;
import com.albevan.robot.ur.ioc.RealtimeClientIocModule;
import com.albevan.robot.ur.realtime.impl.ConnectedControllerStandIn;

import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProgramExecutorTaskTest {

    @Test
    void failsWithTheProgramNameWhenTheRobotNeverPlaysIt() throws Exception {
        try (ConnectedControllerStandIn robot = new ConnectedControllerStandIn()) {
            // The estop is sent before the task is built, so the program state cannot turn to
            // playing while call waits.
            robot.getController().command("estop");
            Injector injector = Guice.createInjector(
                    new RealtimeClientIocModule(robot.getRealtimeClient(), robot.getListeners()),
                    binder -> binder.bind(SocketProvider.class).annotatedWith(Realtime.class).toInstance(robot.getProgramSocketProvider()));
            ProgramExecutorTask task = injector.getInstance(ProgramExecutorTaskFactory.class).createProgramExecutorTask("PowerPickGRIP", "textmsg(1)");

            TimeoutException exception = assertThrows(TimeoutException.class, task::call);

            assertTrue(exception.getMessage().contains("PowerPickGRIP"), exception.getMessage());
        }
    }
}
