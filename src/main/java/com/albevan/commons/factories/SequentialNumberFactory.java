package com.albevan.commons.factories;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out 0, 1, 2... until reset; one instance may be shared between threads.
 */
public class SequentialNumberFactory {
    private final AtomicInteger _nextNumber = new AtomicInteger();

    public int next() {
        return _nextNumber.getAndIncrement();
    }

    public void reset() {
        _nextNumber.set(0);
    }
}
