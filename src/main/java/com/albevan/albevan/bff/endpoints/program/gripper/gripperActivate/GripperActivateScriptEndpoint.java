/*
 * Serves POST /scripts/activate: it reads the reset-and-activate flag from the request, has the
 * activate node writer append its program body to the injected PsxScriptWriter, then takes the
 * script that writer generates, Base64 encodes its bytes and returns it in the response.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripperActivate;

import com.albevan.gripper.infra.robot.program.ActivateProgramNodeScriptWriter;
import com.albevan.albevan.bff.app.ur.PsxScriptWriter;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperActivate.requests.GripperActivateScriptDtoRequest;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperActivate.response.GripperActivateScriptResponse;

import java.util.Base64;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Shares the /scripts root with the grip check endpoint; the two are told apart by their method
 * subpaths.
 */
@Path("/scripts")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class GripperActivateScriptEndpoint {
    /**
     * Always false, so the writer's third argument is fixed to false for every request here.
     */
    private static final boolean LEGACY_SCRIPT_NOT_USED = false;

    private final ActivateProgramNodeScriptWriter _activateProgramNodeScriptWriter;
    private final PsxScriptWriter _psxScriptWriter;

    @Inject
    public GripperActivateScriptEndpoint(ActivateProgramNodeScriptWriter activateProgramNodeScriptWriter, PsxScriptWriter psxScriptWriter) {
        _activateProgramNodeScriptWriter = activateProgramNodeScriptWriter;
        _psxScriptWriter = psxScriptWriter;
    }

    @POST
    @Path("/activate")
    public GripperActivateScriptResponse generateScript(@NotNull @Valid GripperActivateScriptDtoRequest scriptDtoRequest) {
        boolean isResetAndActivate = scriptDtoRequest.isResetAndActivate();

        // Must run before generateScript, because the script is read back from the same writer the
        // body was appended to.
        _activateProgramNodeScriptWriter.appendProgramBody(_psxScriptWriter, isResetAndActivate, LEGACY_SCRIPT_NOT_USED);
        Base64.Encoder encoder = Base64.getEncoder();
        String templatedScript = _psxScriptWriter.generateScript();
        // getBytes with no argument uses the JVM's default charset, and Base64 keeps the returned
        // text ASCII.
        String base64EncodedTemplatedScript = encoder.encodeToString(templatedScript.getBytes());
        return new GripperActivateScriptResponse(base64EncodedTemplatedScript);
    }
}
