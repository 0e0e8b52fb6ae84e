/*
 * Runs UrRealtimeClientService against a RobotController. The first test counts the enum values
 * reported to a RealtimeClientListener: three after connecting, then one each after the estop and
 * off commands, with a final pause to show nothing more arrives. The second test starts the
 * service on a port with nothing listening and expects reads to fail with RealtimeClientException.
 * It then opens a controller on that port and waits until the client reports a stopped program.
 */
package com.albevan.robot.ur.realtime.impl;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientException;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.controller.RobotController;

import static com.albevan.robot.ur.realtime.impl.ConnectedControllerStandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class UrRealtimeClientServiceTest {

    @Test
    void changesOnTheStreamReachListenersOnceEach() throws Exception {
        try (ConnectedControllerStandIn robot = new ConnectedControllerStandIn()) {
            RecordingListener listener = new RecordingListener();
            robot.getListeners().addListener(listener);
            // The first three values are the initial robot mode, safety mode and program state, in
            // the order the final assertion lists.
            await(() -> listener.count() == 3);

            robot.getController().command("estop");
            await(() -> listener.count() == 4);
            robot.getController().command("off");
            await(() -> listener.count() == 5);
            // The pause gives any extra repeated notification time to arrive, and the exact-list
            // check would then fail.
            Thread.sleep(100);

            assertEquals(Arrays.asList(RobotMode.ROBOT_MODE_RUNNING, SafetyMode.SAFETY_MODE_NORMAL, ProgramState.PROGRAM_STATE_STOPPED,
                    SafetyMode.SAFETY_MODE_ROBOT_EMERGENCY_STOP, RobotMode.ROBOT_MODE_POWER_OFF), listener._changes);
        }
    }

    @Test
    void startsWithoutControllerAndConnectsOnceItIsThere() throws Exception {
        int port;
        // Binding to port 0 and closing again gives a port that is most likely free, so the
        // service starts with nothing to connect to.
        try (ServerSocket freePort = new ServerSocket(0)) {
            port = freePort.getLocalPort();
        }
        UrRealtimeClient client = new UrRealtimeClient();
        UrRealtimeClientService service = ConnectedControllerStandIn.startService(port, client, new RealtimeClientListenersTracking());
        try {
            Thread.sleep(100);
            assertThrows(RealtimeClientException.class, client::getRobotMode);

            try (ServerSocket realtime = new ServerSocket(port)) {
                new RobotController().start(realtime, new ServerSocket(0), new ServerSocket(0));
                // The getter throws until the first data is read, so the exception counts as not
                // yet ready.
                await(() -> {
                    try {
                        return client.getProgramState() == ProgramState.PROGRAM_STATE_STOPPED;
                    } catch (RealtimeClientException exception) {
                        return false;
                    }
                });
            }
        } finally {
            service.stop(1000);
        }
    }

    private static class RecordingListener implements RealtimeClientListener {
        /**
         * Callbacks may arrive on the service's thread while await reads the size on the test
         * thread.
         */
        private final List<Enum<?>> _changes = Collections.synchronizedList(new ArrayList<>());

        int count() {
            return _changes.size();
        }

        @Override
        public void robotModeChanged(RobotMode robotMode) {
            _changes.add(robotMode);
        }

        @Override
        public void safetyModeChanged(SafetyMode safetyMode) {
            _changes.add(safetyMode);
        }

        @Override
        public void programStateChanged(ProgramState programState) {
            _changes.add(programState);
        }
    }
}
