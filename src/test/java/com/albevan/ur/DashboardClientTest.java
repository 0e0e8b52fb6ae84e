package com.albevan.ur;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class DashboardClientTest {

    @Test
    void noProgramRunsWhenNotConnected() {
        DashboardClient dashboardClient = new DashboardClient();

        assertFalse(dashboardClient.isProgramRunning());
        dashboardClient.close();
    }
}
