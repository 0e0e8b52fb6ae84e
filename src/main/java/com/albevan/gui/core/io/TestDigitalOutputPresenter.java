package com.albevan.gui.core.io;

/**
 * Drives the press-and-hold test of a digital output: pressed starts the test, released stops it.
 */
public interface TestDigitalOutputPresenter {

    void testDigitalOutput(String aliasOutputName);

    void stopDigitalOutputTest(String aliasOutputName);
}
