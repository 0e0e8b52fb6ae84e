package com.albevan.ur;

/**
 * Handler that URScript calls through URScriptMonitor. Its public methods are served under their
 * plain names.
 */
public interface URScriptReporter {
}
