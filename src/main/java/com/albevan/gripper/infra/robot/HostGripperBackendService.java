/*
 * Acts as both the URCap daemon service and the gripper backend: init installs the daemon resource
 * folder, getExecutable names the driver shell script inside it, and start launches the daemon.
 */
package com.albevan.gripper.infra.robot;

import com.albevan.gripper.infra.gripper.GripperBackend;
import com.ur.urcap.api.contribution.DaemonContribution;
import com.ur.urcap.api.contribution.DaemonService;

import java.net.MalformedURLException;
import java.net.URL;

public class HostGripperBackendService implements DaemonService, GripperBackend {

	private DaemonContribution _daemonContribution;

    public HostGripperBackendService() {
    }

	@Override
	public void init(DaemonContribution daemonContribution) {
        try {
            _daemonContribution = daemonContribution;
			URL resource = new URL("file:com/albevan/urcap/gripper/impl/daemon/");
			daemonContribution.installResource(resource);
		} catch (MalformedURLException mue) {
		}
	}

    @Override
	public URL getExecutable() {
		try {
			return new URL("file:com/albevan/urcap/gripper/impl/daemon/albevan_2f_gripper_driver.sh");
		} catch (MalformedURLException mue) {
			return null;
		}
	}

    @Override
    public void start() {
        // Depends on init() having run, since _daemonContribution is only assigned there; calling
        // start() first throws NullPointerException.
        _daemonContribution.start();
    }

    @Override
    public Class<DaemonService> getServiceClass() {
        return DaemonService.class;
    }
}
