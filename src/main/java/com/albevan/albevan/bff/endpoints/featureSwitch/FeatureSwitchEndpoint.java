/*
 * Serves /featureswitches as JSON. GET lists the switches returned by FeatureSwitchService, POST
 * enables the identifier in the request body and returns its DTO, and DELETE disables it. Enabling
 * maps a FeatureSwitchException to a 500 with a fixed message, while removal answers 200 whatever
 * happens in storage, because the service only logs those failures.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

import java.util.List;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/featureswitches")
@Produces("application/json")
@Consumes("application/json")
public class FeatureSwitchEndpoint
{
    private final FeatureSwitchService _featureSwitchService;

    @Inject
    public FeatureSwitchEndpoint(FeatureSwitchService featureSwitchService)
    {
        _featureSwitchService = featureSwitchService;
    }

    @GET
    public Response getFeatureSwitches()
    {
        List<FeatureSwitchDto> switches = _featureSwitchService.getFeatureSwitches();
        return Response.ok(switches).build();
    }

    @POST
    public Response addFeatureSwitch(@NotNull @Valid FeatureSwitchRequest request)
    {
        // Only FeatureSwitchException is caught; the service wraps storage IOExceptions in it, and
        // the detailed message is logged there rather than sent to the client.
        try
        {
            FeatureSwitchDto featureSwitchDto =_featureSwitchService.addFeatureSwitch(request.getIdentifier());
            return Response.ok(featureSwitchDto).build();
        }
        catch (FeatureSwitchException exception)
        {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("Feature switch could not be added")
                    .build();
        }
    }

    @DELETE
    public Response removeFeatureSwitch(@NotNull @Valid FeatureSwitchRequest request)
    {
        _featureSwitchService.removeFeatureSwitch(request.getIdentifier());
        return Response.ok().entity("Feature switch removed").build();
    }
}
