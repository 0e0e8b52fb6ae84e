/*
 * Starts the plug-in in a PolyscopeHost and, through its bundle context, checks the exact classes
 * and order of the services registered under each UR contribution type, then stops the host. Order
 * comes from the framework's service ids, so registering the same services in another order fails
 * the test. Without a display the test is skipped, since start builds Swing frames.
 */
package com.albevan.gripper.infra.robot.urcap;

import com.albevan.gripper.infra.robot.HostGripperBackendService;
import com.albevan.gripper.infra.robot.program.ActivateProgramNodeService;
import com.albevan.gripper.infra.robot.program.GripperProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeService;
import com.albevan.gripper.infra.robot.service.toolbar.GripperToolbarService;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderProgramNodeService;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeService;
import com.albevan.vacuum.infra.robot.program.VacuumProgramNodeService;
import com.albevan.vacuum.infra.robot.toolbar.VacuumToolbarService;
import com.ur.albevan.urcap.gripper.impl.GripperInstallationNodeService;
import com.ur.urcap.api.contribution.DaemonService;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import standin.host.PolyscopeHost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class GripperActivatorTest {

    @Test
    void startsInTheHostRegistersEveryServiceAndStops() throws Exception {
        // assumeFalse marks the test as skipped, not failed, when there is no display.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the plug-in builds Swing frames at start: run under xvfb-run");
        PolyscopeHost host = new PolyscopeHost();

        BundleContext context = host.start();

        assertEquals(Arrays.asList(VacuumInstallationNodeService.class, GripperInstallationNodeService.class),
                registered(context, SwingInstallationNodeService.class));
        assertEquals(Arrays.asList(GripperProgramNodeService.class, ValidationProgramNodeService.class,
                        ValidationIfChildProgramNodeService.class, ValidationElseChildProgramNodeService.class,
                        VacuumProgramNodeService.class, AlbevanFolderProgramNodeService.class),
                registered(context, SwingProgramNodeService.class));
        // The activate node is registered as a plain ProgramNodeService, so it appears here and
        // not among the Swing program node services above.
        assertEquals(Collections.singletonList(ActivateProgramNodeService.class), registered(context, ProgramNodeService.class));
        assertEquals(Arrays.asList(VacuumToolbarService.class, GripperToolbarService.class), registered(context, SwingToolbarService.class));
        assertEquals(Collections.singletonList(HostGripperBackendService.class), registered(context, DaemonService.class));
        host.stop();
    }

    /** The classes of the services registered under the type, in registration order. */
    private static List<Class<?>> registered(BundleContext context, Class<?> type) throws Exception {
        // OSGi returns null, not an empty array, when nothing is registered under the name; here
        // that throws a NullPointerException instead of yielding an empty list.
        List<ServiceReference<?>> references = new ArrayList<>(Arrays.asList(context.getServiceReferences(type.getName(), null)));
        // OSGi gives each service a Long SERVICE_ID in increasing registration order, so sorting
        // on it recovers registration order, which getServiceReferences doesn't promise.
        references.sort(Comparator.comparing(reference -> (Long) reference.getProperty(Constants.SERVICE_ID)));
        // Compares concrete implementation classes, so two services of the same class would appear
        // twice.
        return references.stream().map(reference -> context.getService(reference).getClass()).collect(Collectors.toList());
    }
}
