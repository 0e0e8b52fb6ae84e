/*
 * Serves the gripper script preamble from GripperXmlrpcPreambleProvider as JSON on POST
 * /scripts/gripperPreamble. The text is Base64-encoded so it travels as the single script field of
 * GripperScriptPreambleResponse.
 */
package com.albevan.albevan.bff.endpoints.application.gripper;

import com.albevan.gripper.infra.robot.installation.GripperXmlrpcPreambleProvider;

import java.util.Base64;

import javax.inject.Inject;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/scripts")
@Produces(MediaType.APPLICATION_JSON)
public class GripperScriptPreambleEndpoint
{
    private final GripperXmlrpcPreambleProvider _gripperPreambleProvider;

    @Inject
    public GripperScriptPreambleEndpoint(GripperXmlrpcPreambleProvider gripperPreambleProvider)
    {
        _gripperPreambleProvider = gripperPreambleProvider;
    }

    @POST
    @Path("gripperPreamble")
    public GripperScriptPreambleResponse generateScript()
    {
        Base64.Encoder encoder = Base64.getEncoder();
        String scriptPreamble = _gripperPreambleProvider.getScriptPreamble();
        // getBytes without a charset uses the platform default, so the client must decode the
        // Base64 bytes with that same charset; for ASCII text it makes no difference.
        String base64EncodedScript = encoder.encodeToString(scriptPreamble.getBytes());
        return new GripperScriptPreambleResponse(base64EncodedScript);
    }
}
