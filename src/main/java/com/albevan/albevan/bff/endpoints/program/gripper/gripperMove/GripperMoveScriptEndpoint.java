/*
 * Exposes two JSON POST operations under /scripts for gripper moves. Both operations first turn
 * the validated request into a GripperScriptTemplateDto through the injected factory. The "move"
 * path renders that DTO into script text and returns it Base64-encoded without running it. The
 * "execute/goToPosition" path passes the DTO to the executor, which runs it on the robot. The
 * generator, executor and factory are injected once through the constructor and shared by every
 * request.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripperMove;

import com.albevan.gripper.infra.robot.program.GripperScriptTemplateDto;
import com.albevan.albevan.bff.domain.program.gripper.gripperMove.GripperMoveDtoFactory;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.requests.GripperMoveScriptDtoRequest;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.response.GripperMoveScriptResponse;
import com.albevan.albevan.bff.ur.gripper.move.GripperMoveScriptExecutor;
import com.albevan.albevan.bff.ur.gripper.move.GripperMoveScriptGenerator;

import java.util.Base64;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/scripts")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class GripperMoveScriptEndpoint {
    private final GripperMoveScriptGenerator _gripperMoveScriptGenerator;
    private final GripperMoveScriptExecutor _gripperMoveScriptExecutor;
    private final GripperMoveDtoFactory _gripperMoveDtoFactory;

    @Inject
    public GripperMoveScriptEndpoint(
            GripperMoveScriptGenerator gripperMoveScriptGenerator,
            GripperMoveScriptExecutor gripperMoveScriptExecutor,
            GripperMoveDtoFactory gripperMoveDtoFactory
    ){
        _gripperMoveScriptGenerator = gripperMoveScriptGenerator;
        _gripperMoveScriptExecutor = gripperMoveScriptExecutor;
        _gripperMoveDtoFactory = gripperMoveDtoFactory;
    }

    @POST
    @Path("move")
    public GripperMoveScriptResponse generateScript(@NotNull @Valid GripperMoveScriptDtoRequest scriptDtoRequest){
        // This method has no catch, so any exception from the factory or the renderer propagates
        // to the JAX-RS runtime's exception handling.
        GripperScriptTemplateDto gripperScriptTemplateDto = _gripperMoveDtoFactory.create(scriptDtoRequest);
        String script = _gripperMoveScriptGenerator.generateScript(gripperScriptTemplateDto);
        Base64.Encoder encoder = Base64.getEncoder();
        // The whole script becomes one Base64 string built from the bytes of getBytes(). For
        // example, the text "a\nb" encodes to "YQpi".
        String base64EncodedTemplatedScript = encoder.encodeToString(script.getBytes());
        return new GripperMoveScriptResponse(base64EncodedTemplatedScript);
    }

    @POST
    @Path("/execute/goToPosition")
    public Response goToPosition(@NotNull @Valid GripperMoveScriptDtoRequest scriptDtoRequest) {
        try {
            GripperScriptTemplateDto gripperScriptDto = _gripperMoveDtoFactory.create(scriptDtoRequest);
            _gripperMoveScriptExecutor.goToPosition(gripperScriptDto);
            return Response.ok().build();
        } catch (Exception exception) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("Error going to position: " + exception.getMessage())
                    .build();
        }
    }
}
