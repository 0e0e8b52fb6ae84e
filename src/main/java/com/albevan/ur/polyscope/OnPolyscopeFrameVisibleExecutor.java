/*
 * Runs a task once a frame named urgui.URGUI is visible. submit starts one background thread that
 * checks every open frame about once a second. When it finds that frame visible, it runs the task
 * on that thread, not the Swing thread, and then interrupts itself to end polling.
 */
package com.albevan.ur.polyscope;

import java.awt.Frame;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

public class OnPolyscopeFrameVisibleExecutor {

    private static final String POLYSCOPE_FRAME_NAME = "urgui.URGUI";
    private static final int SLEEP_DELAY = 1;

    public void submit(final Runnable runnable) {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
       executorService.execute(
               new Runnable() {
                   @Override
                   public void run() {
                       while (!Thread.currentThread().isInterrupted()) {
                           executeIfPolyscopeIsVisible(runnable);
                           sleep();
                       }
                   }
               }
       );
       // shutdown only refuses new tasks. The polling task already queued keeps running until it
       // interrupts itself.
       executorService.shutdown();
    }

    private void sleep() {
        try {
            TimeUnit.SECONDS.sleep(SLEEP_DELAY);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that the while check sees it and the loop ends.
            Thread.currentThread().interrupt();
        }
    }

    private void executeIfPolyscopeIsVisible(Runnable runnable) {
        for (final Frame frame : JFrame.getFrames()) {
            if (POLYSCOPE_FRAME_NAME.equals(frame.getName()) && frame.isVisible()) {
                runnable.run();
                // The self-interrupt makes the next sleep throw at once, and the while check then
                // stops the loop. The task therefore runs at most once.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
