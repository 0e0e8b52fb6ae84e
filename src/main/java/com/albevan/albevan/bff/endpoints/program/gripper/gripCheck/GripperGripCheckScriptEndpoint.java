/*
 * Serves POST /scripts/gripCheck: the validated JSON request is turned into a program model by the
 * factory, the script provider builds the if-condition script for that model, and the script's
 * bytes are Base64 encoded into the response's script field.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripCheck;

import com.albevan.gripper.infra.robot.program.gripCheck.script.GripCheckScriptProvider;
import com.albevan.grippers.gripCheck.GripCheckProgramModel;

import java.util.Base64;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/scripts")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class GripperGripCheckScriptEndpoint {
    /**
     * Always false, so every call from this endpoint passes false as the provider's second
     * argument.
     */
    private static final boolean LEGACY_SCRIPT_NOT_USED = false;

    private final GripCheckScriptProvider _gripCheckScriptProvider;
    private final GripCheckProgramModelFactory _gripCheckProgramModelFactory;

    @Inject
    public GripperGripCheckScriptEndpoint(GripCheckScriptProvider gripCheckScriptProvider, GripCheckProgramModelFactory gripCheckProgramModelFactory) {
        _gripCheckScriptProvider = gripCheckScriptProvider;
        _gripCheckProgramModelFactory = gripCheckProgramModelFactory;
    }

    @POST
    @Path("gripCheck")
    public GripCheckScriptResponse generateScript(@NotNull @Valid GripCheckScriptDtoRequest scriptDtoRequest) {
        GripCheckProgramModel gripCheckProgramModel = _gripCheckProgramModelFactory.create(scriptDtoRequest);
        String ifConditionScript = _gripCheckScriptProvider.getIfConditionScript(gripCheckProgramModel, LEGACY_SCRIPT_NOT_USED);
        Base64.Encoder encoder = Base64.getEncoder();
        // getBytes with no argument uses the JVM's default charset, and Base64 keeps the response
        // text ASCII.
        String base64EncodedTemplatedScript = encoder.encodeToString(ifConditionScript.getBytes());
        return new GripCheckScriptResponse(base64EncodedTemplatedScript);
    }
}
