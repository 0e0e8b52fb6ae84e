/*
 * Runs a Python script found on the class path as a URCap daemon. The executable is the script's
 * resource URL, and the installed directory is that same URL with the file name stripped.
 * startDaemon needs init to have run first, since init stores the contribution it starts.
 */
package com.albevan.robot.ur.daemon;

import com.ur.urcap.api.contribution.DaemonContribution;
import com.ur.urcap.api.contribution.DaemonService;

import java.net.MalformedURLException;
import java.net.URL;

public class UrBashDaemonService implements DaemonService {

    private static final String DEAMON_FILENAME = "urbash.py";
    private DaemonContribution _daemonContribution;

    @Override
    public void init(DaemonContribution daemonContribution) {
        this._daemonContribution = daemonContribution;
        daemonContribution.installResource(getDaemonDirectoryUrl());
    }

    @Override
    public URL getExecutable() {
        return getDaemonFileUrl();
    }

    public void startDaemon() {
        _daemonContribution.start();
    }

    private URL getDaemonDirectoryUrl() {
        try {
            // Strips the file name from the resource URL, so a URL ending in ".../urbash.py"
            // becomes ".../". If the script is not on the class path, getResource returns null and
            // the toString call throws a NullPointerException.
            return new URL(getDaemonFileUrl().toString().replace(DEAMON_FILENAME, ""));
        } catch (MalformedURLException exception) {
            // Rethrows as unchecked so init and getExecutable need not declare
            // MalformedURLException.
            throw new RuntimeException(exception);
        }
    }

    private URL getDaemonFileUrl() {
        return getClass().getClassLoader().getResource(DEAMON_FILENAME);
    }
}
