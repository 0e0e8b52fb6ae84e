/*
 * Checks a two-slot ring buffer: slots are claimed and published in array order, a writer blocks
 * while every slot is published but not yet released, and releasing one slot lets the writer
 * continue.
 */
package com.albevan.commons.collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RingBufferTest {

    @Test
    void reusesSlotsInOrderAndWriterWaitsWhileAllAreHeld() throws Exception {
        StringBuilder first = new StringBuilder();
        StringBuilder second = new StringBuilder();
        RingBuffer<StringBuilder> ringBuffer = new RingBuffer<>(new StringBuilder[]{first, second});

        assertSame(first, ringBuffer.claim());
        ringBuffer.publish();
        assertSame(second, ringBuffer.claim());
        ringBuffer.publish();

        // With both slots published and none taken, this claim has no free slot and blocks.
        Thread writer = new Thread(() -> {
            try {
                ringBuffer.claim();
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
            }
        });
        writer.start();
        writer.join(200);
        // The writer is still alive after 200 ms, so it is blocked in claim rather than finished.
        assertTrue(writer.isAlive(), "writer got a slot the reader still holds");

        assertSame(first, ringBuffer.take());
        // Releasing the first slot frees it, which ends the writer's blocked claim.
        ringBuffer.release();
        writer.join(5000);
        assertFalse(writer.isAlive());
        assertSame(second, ringBuffer.take());
        ringBuffer.release();
        assertSame(first, ringBuffer.claim());
    }
}
