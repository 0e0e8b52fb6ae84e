/*
 * Exercises RealtimeClientListenersTracking as a fan-out of programStateChanged calls. A listener
 * added twice must be called once. During a notification, a listener that removes itself or throws
 * must not stop the listeners after it from being called.
 */
package com.albevan.robot.ur.realtime.impl;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.ProgramStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RealtimeClientListenersTrackingTest {

    @Test
    void listenerAddedTwiceIsToldOnce() {
        RealtimeClientListenersTracking tracking = new RealtimeClientListenersTracking();
        List<ProgramState> told = new ArrayList<>();
        ProgramStateListener listener = new ProgramStateListener() {
            @Override
            public void programStateChanged(ProgramState programState) {
                told.add(programState);
            }
        };
        tracking.addListener(listener);
        tracking.addListener(listener);

        // There is one notification after two adds, so a count of one shows the duplicate is kept
        // out either when it is added or when calls are sent.
        tracking.programStateChanged(ProgramState.PROGRAM_STATE_PLAYING);

        assertEquals(1, told.size());
    }

    @Test
    void listenerRemovingItselfOrFailingLeavesTheOthersTold() {
        RealtimeClientListenersTracking tracking = new RealtimeClientListenersTracking();
        List<String> told = new ArrayList<>();
        tracking.addListener(new ProgramStateListener() {
            @Override
            public void programStateChanged(ProgramState programState) {
                told.add("once");
                tracking.removeListener(this);
            }
        });
        tracking.addListener(new ProgramStateListener() {
            @Override
            public void programStateChanged(ProgramState programState) {
                throw new IllegalStateException("listener failure");
            }
        });
        tracking.addListener(new ProgramStateListener() {
            @Override
            public void programStateChanged(ProgramState programState) {
                told.add("always");
            }
        });

        // Trace: PLAYING gives "once", after which the first listener removes itself; the second
        // listener throws and "always" is still added. STOPPED reaches only the second and third
        // listeners, giving one more "always". So a removal during dispatch applies by the next
        // call, and the exception does not escape programStateChanged.
        tracking.programStateChanged(ProgramState.PROGRAM_STATE_PLAYING);
        tracking.programStateChanged(ProgramState.PROGRAM_STATE_STOPPED);

        assertEquals(Arrays.asList("once", "always", "always"), told);
    }
}
