package com.albevan.ur;

import com.albevan.commons.net.SocketProvider;
import com.albevan.robot.ur.script.ProgramSender;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import standin.controller.RobotController;

import static com.albevan.robot.ur.realtime.impl.ConnectedControllerStandIn.await;
import static org.junit.jupiter.api.Assertions.assertFalse;

class DashboardClientTest {

    @Test
    void asksTheControllerWhetherAProgramRunsAndSaysNoWhenNotConnected() throws Exception {
        DashboardClient dashboardClient = new DashboardClient();
        assertFalse(dashboardClient.isProgramRunning());

        try (ServerSocket realtime = new ServerSocket(0);
             ServerSocket program = new ServerSocket(0);
             ServerSocket dashboard = new ServerSocket(RobotController.DASHBOARD_PORT, 50, InetAddress.getLoopbackAddress())) {
            new RobotController().start(realtime, program, dashboard);
            dashboardClient.connect();
            assertFalse(dashboardClient.isProgramRunning());

            new ProgramSender(new SocketProvider("localhost", program.getLocalPort())).sendPrimaryProgram("running", "textmsg(1)");
            await(dashboardClient::isProgramRunning);
        } finally {
            dashboardClient.close();
        }
    }
}
