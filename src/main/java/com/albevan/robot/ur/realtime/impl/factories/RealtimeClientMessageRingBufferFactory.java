/*
 * Builds a ring buffer whose slots are all filled up front with messages, each wrapping its own
 * heap ByteBuffer, so entries are reused rather than allocated per message. The injected config
 * gives the slot count through getRingBufferSize and the bytes per slot through
 * getBufferLengthByte.
 */
package com.albevan.robot.ur.realtime.impl.factories;

import com.google.inject.Inject;
import com.albevan.commons.collections.RingBuffer;
import com.albevan.robot.ur.realtime.impl.RealtimeClientMessage;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClientConfig;

import java.nio.ByteBuffer;

public class RealtimeClientMessageRingBufferFactory
{
    private final UrRealtimeClientConfig _urRealtimeClientConfig;

    @Inject
    public RealtimeClientMessageRingBufferFactory(UrRealtimeClientConfig urRealtimeClientConfig)
    {
        _urRealtimeClientConfig = urRealtimeClientConfig;
    }

    public RingBuffer<RealtimeClientMessage> createRealtimeClientMessageRingBuffer()
    {
        // For example, ring size 4 and buffer length 1024 give four messages of 1024 bytes each,
        // 4096 bytes in all. A ring size of zero gives an empty array, and a negative size throws
        // NegativeArraySizeException.
        RealtimeClientMessage[] realtimeClientMessageRingBufferArray = new RealtimeClientMessage[_urRealtimeClientConfig.getRingBufferSize()];

        for (int i = 0; i < realtimeClientMessageRingBufferArray.length; i++)
        {
            // Each slot gets a separate ByteBuffer, so one message's bytes cannot overwrite
            // another's.
            realtimeClientMessageRingBufferArray[i] = new RealtimeClientMessage(ByteBuffer.allocate(_urRealtimeClientConfig.getBufferLengthByte()));
        }

        return new RingBuffer<>(realtimeClientMessageRingBufferArray);
    }
}
