package com.albevan.commons.collections;

/**
 * Fixed ring of pre-filled slots shared by one writer and one reader. The writer fills the slot
 * from {@link #claim()} and hands it on with {@link #publish()}; the reader takes it with
 * {@link #take()} and gives it back with {@link #release()}. Slots are reused, never copied: the
 * writer waits while every slot is still held by the reader side.
 */
public class RingBuffer<T> {
    private final T[] _slots;
    private int _writeIndex;
    private int _readIndex;
    private int _count;

    public RingBuffer(T[] slots) {
        _slots = slots;
    }

    /**
     * Waits for a free slot and returns it for writing; it is not readable until publish.
     */
    public synchronized T claim() throws InterruptedException {
        while (_count == _slots.length) {
            wait();
        }
        return _slots[_writeIndex];
    }

    public synchronized void publish() {
        _writeIndex = (_writeIndex + 1) % _slots.length;
        _count++;
        notifyAll();
    }

    /**
     * Waits for a published slot and returns the oldest one; it stays the reader's until release.
     */
    public synchronized T take() throws InterruptedException {
        while (_count == 0) {
            wait();
        }
        return _slots[_readIndex];
    }

    public synchronized void release() {
        _readIndex = (_readIndex + 1) % _slots.length;
        _count--;
        notifyAll();
    }
}
