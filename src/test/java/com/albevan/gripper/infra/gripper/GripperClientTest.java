/*
 * Runs the gripper client against a GripperDriverStandIn started in this JVM. The client is built
 * by the backend module from the bundled config.properties, with a default socket factory,
 * in-memory command ranges and auto-scan always reported as enabled. It runs on its own thread;
 * the test waits for it to connect, scans, checks which slave ids are adaptive and which are
 * vacuum, and activates the adaptive ones. The finally block stops the client loop, waits for its
 * thread and stops the driver, even when an assertion fails.
 */
package com.albevan.gripper.infra.gripper;

import com.albevan.adaptive.speedForceLimits.infra.InMemoryCommandRanges;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.gripper.application.GripperPropertiesLoader;
import com.albevan.gripper.infra.ioc.GripperBackendIocModule;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.resource.properties.ResourcePropertiesLoader;
import com.google.common.collect.ImmutableSet;
import com.google.inject.Guice;
import org.junit.jupiter.api.Test;
import standin.driver.GripperDriverStandIn;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.net.SocketFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GripperClientTest {

    @Test
    void scanFindsTheDriversGrippersAndActivatesTheAdaptiveOnes() throws Exception {
        GripperDriverStandIn driver = new GripperDriverStandIn();
        driver.start();
        Properties config = new ResourcePropertiesLoader(GripperPropertiesLoader.getInstance()).load("config.properties");
        // The second module supplies the socket factory, the ranges and the persistence service
        // alongside the backend module's bindings.
        GripperClient client = Guice.createInjector(new GripperBackendIocModule(config), binder -> {
            binder.bind(SocketFactory.class).toInstance(SocketFactory.getDefault());
            binder.bind(CommandRanges.class).to(InMemoryCommandRanges.class);
            // Auto-scan always reads as enabled, and setting it has no effect.
            binder.bind(GripperAutoScanPersistenceService.class).toInstance(new GripperAutoScanPersistenceService() {
                @Override
                public void setAutoScanEnabled(boolean autoScanEnabled) {
                }

                @Override
                public boolean isAutoScanEnabled() {
                    return true;
                }
            });
        }).getInstance(GripperClient.class);
        Thread clientThread = new Thread(client);
        clientThread.start();
        try {
            // The client connects on its own thread, so the test polls until it reports a
            // connection.
            assertTrue(within(client::isConnected));

            // The driver exposes slaves 2, 3 and 9; slaves 2 and 9 are adaptive, and slave 3 is a
            // vacuum gripper.
            assertEquals(ImmutableSet.of(2, 3, 9), client.scan().keySet());
            assertEquals(ImmutableSet.of(2, 9), client.getAdaptiveGrippersSlaveIds());
            assertEquals(ImmutableSet.of(3), client.getVacuumGrippers().keySet());
            assertFalse(client.areAdaptiveGrippersActivated());

            client.activateAdaptiveGrippers();
            // Activation also completes asynchronously, so it is polled like the connection.
            assertTrue(within(client::areAdaptiveGrippersActivated));
        } finally {
            // Ends the client's run loop, then waits up to 5 seconds for its thread before the
            // driver stops.
            client.setRunning(false);
            clientThread.join(5000);
            driver.stop();
        }
    }

    /**
     * Polls up to 50 times at 100 ms intervals, about 5 seconds in all, then checks once more so a
     * condition that turns true during the last sleep still counts.
     */
    private static boolean within(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
