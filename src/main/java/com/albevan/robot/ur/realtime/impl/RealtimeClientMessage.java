package com.albevan.robot.ur.realtime.impl;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A reusable slot holding one realtime message: a big-endian int giving the whole message length,
 * then big-endian doubles. Robot mode, safety mode and program state are read at UR's offsets.
 */
public class RealtimeClientMessage {
    private static final int LENGTH_BYTES = 4;
    private static final int ROBOT_MODE_OFFSET = 756;
    private static final int SAFETY_MODE_OFFSET = 812;
    private static final int PROGRAM_STATE_OFFSET = 1052;

    private final ByteBuffer _buffer;

    public RealtimeClientMessage(ByteBuffer buffer) {
        _buffer = buffer;
    }

    /**
     * Reads the next whole message of the stream into this slot.
     */
    void read(DataInputStream input) throws IOException {
        int length = input.readInt();
        if (length < LENGTH_BYTES || length > _buffer.capacity()) {
            throw new IOException("Unexpected realtime message length " + length);
        }
        _buffer.clear();
        _buffer.putInt(length);
        input.readFully(_buffer.array(), LENGTH_BYTES, length - LENGTH_BYTES);
        _buffer.limit(length);
    }

    RobotMode getRobotMode() {
        return RobotMode.fromValue(getDouble(ROBOT_MODE_OFFSET));
    }

    SafetyMode getSafetyMode() {
        return SafetyMode.fromValue(getDouble(SAFETY_MODE_OFFSET));
    }

    ProgramState getProgramState() {
        return ProgramState.fromValue(getDouble(PROGRAM_STATE_OFFSET));
    }

    /**
     * A message too short to hold the field gives NaN, which no mode or state matches.
     */
    private double getDouble(int offset) {
        return offset + Double.BYTES <= _buffer.limit() ? _buffer.getDouble(offset) : Double.NaN;
    }
}
