/*
 * Serves GET robot/status by asking the injected RealtimeClient for the current RobotMode and
 * returning it as JSON.
 */
package com.albevan.albevan.bff.endpoints.robot;

import com.albevan.robot.ur.realtime.api.RealtimeClient;
import com.albevan.robot.ur.realtime.api.RealtimeClientException;
import com.albevan.robot.ur.realtime.api.RobotMode;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("robot")
@Produces(MediaType.APPLICATION_JSON)
public class RobotStatusEndpoint {

    private final RealtimeClient _realtimeClient;

    @Inject
    public RobotStatusEndpoint(RealtimeClient realtimeClient){
        _realtimeClient = realtimeClient;
    }

    @Path("status")
    @GET
    public RobotMode getRobotStatus() throws RealtimeClientException {
        return _realtimeClient.getRobotMode();
    }
}
