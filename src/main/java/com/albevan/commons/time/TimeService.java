package com.albevan.commons.time;

/**
 * Time as the program sees it, so that waits can be replaced in tests.
 */
public class TimeService {
    public void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
