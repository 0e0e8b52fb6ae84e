package com.albevan.robot.ur.realtime.impl;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes each change on to the registered listeners. A set, so a listener added twice is told
 * once; each change goes to a snapshot of the set, so a listener may remove itself in its callback.
 */
public class RealtimeClientListenersTracking implements RealtimeClientListenersService, RealtimeClientListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RealtimeClientListenersTracking.class);

    private final Set<RealtimeClientListener> _listeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(RealtimeClientListener listener) {
        _listeners.add(listener);
    }

    @Override
    public void removeListener(RealtimeClientListener listener) {
        _listeners.remove(listener);
    }

    @Override
    public void robotModeChanged(RobotMode robotMode) {
        notifyListeners(listener -> listener.robotModeChanged(robotMode));
    }

    @Override
    public void safetyModeChanged(SafetyMode safetyMode) {
        notifyListeners(listener -> listener.safetyModeChanged(safetyMode));
    }

    @Override
    public void programStateChanged(ProgramState programState) {
        notifyListeners(listener -> listener.programStateChanged(programState));
    }

    private void notifyListeners(Consumer<RealtimeClientListener> notification) {
        for (RealtimeClientListener listener : _listeners) {
            // One failing listener must not keep the change from the others.
            try {
                notification.accept(listener);
            } catch (RuntimeException exception) {
                LOGGER.error("Realtime client listener failed", exception);
            }
        }
    }
}
