/*
 * Exposes POST operations under /tool that forward to the injected ToolConfigurator. They
 * configure the tool port for the gripper, either with no arguments or with a ComPortConfiguration
 * built from the request, and they toggle tool voltage. Each operation answers 200 with no body on
 * success and turns any Exception into a 500 whose text body carries the exception message.
 */
package com.albevan.albevan.bff.endpoints.application.gripper;

import com.albevan.albevan.bff.ur.configureTool.ToolConfigurator;
import com.albevan.serial.ComPortConfiguration;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

@Path("/tool")
public class ConfigureToolPortEndpoint
{
    private final ToolConfigurator _toolConfigurator;
    private final ComPortConfigurationFactory _comPortConfigurationFactory;

    @Inject
    public ConfigureToolPortEndpoint(ToolConfigurator toolConfigurator,
                                     ComPortConfigurationFactory comPortConfigurationFactory)
    {
        _toolConfigurator = toolConfigurator;
        _comPortConfigurationFactory = comPortConfigurationFactory;
    }

    @POST
    @Path("configureForGripper")
    public Response configureForGripper()
    {
        // Catching Exception covers checked and unchecked failures alike, so the client gets this
        // text body rather than the framework's own error response.
        try
        {
            _toolConfigurator.configureToolPortForGripper();
            return Response.ok().build();
        }
        catch (Exception exception)
        {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("Error configuring tool port: " + exception.getMessage())
                    .build();
        }
    }

    @POST
    @Path("updateComParameters")
    public Response updateComParameters(@NotNull @Valid ComPortConfigurationScriptDtoRequest comPortConfigurationRequest)
    {
        try
        {
            // Conversion runs inside the try, so a failure while mapping the request's integers
            // ends up as a 500 just like a failure while configuring.
            ComPortConfiguration comPortConfiguration = _comPortConfigurationFactory.create(comPortConfigurationRequest);
            _toolConfigurator.configureToolPortForGripper(comPortConfiguration);
            return Response.ok().build();
        }
        catch (Exception exception)
        {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("Error configuring tool port: " + exception.getMessage())
                    .build();
        }
    }

    @POST
    @Path("toggleToolVoltage")
    public Response toggleToolVoltage()
    {
        try
        {
            _toolConfigurator.toggleToolVoltage();
            return Response.ok().build();
        }
        catch (Exception exception)
        {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("Error toggling tool voltage: " + exception.getMessage())
                    .build();
        }
    }
}
