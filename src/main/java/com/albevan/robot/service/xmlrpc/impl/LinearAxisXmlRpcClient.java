/*
 * Maps each Java method to the remote method of the same name, passes its arguments by position
 * and casts the returned Object to the declared type. The casts rely on the server returning
 * matching XML-RPC types: a reply of another type fails with ClassCastException, which is not
 * logged, and a null reply unboxed to a primitive fails with NullPointerException.
 */
package com.albevan.robot.service.xmlrpc.impl;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Typed wrapper over the linear axis calls of the trajectory server. Every call goes through
 * executeRequest, so an XmlRpcException is logged once and then rethrown unchanged.
 */
public class LinearAxisXmlRpcClient {
	private static final Logger LOGGER = LoggerFactory.getLogger(LinearAxisXmlRpcClient.class);

	/**
	 * The configured client that sends every request; this class only adds method names, arguments
	 * and casts.
	 */
	private final XmlRpcClient _client;

	public LinearAxisXmlRpcClient(XmlRpcClient client) {
		_client = client;
	}

	public boolean scan() throws XmlRpcException {
		// Calls without parameters pass an empty array rather than null.
		return (boolean) executeRequest("scan", new Object[]{});
	}

	public int start() throws XmlRpcException {
		return (int) executeRequest("start", new Object[]{});
	}

	public boolean home(double timeout) throws XmlRpcException {
		// This class does not interpret the timeout; it is sent as given, in whatever unit the
		// server expects.
		return (boolean) executeRequest("home", new Object[]{timeout});
	}

	public boolean disable() throws XmlRpcException {
		return (boolean) executeRequest("disable", new Object[]{});
	}

	public boolean disconnect() throws XmlRpcException {
		return (boolean) executeRequest("disconnect", new Object[]{});
	}

	public boolean stop() throws XmlRpcException {
		return (boolean) executeRequest("stop", new Object[]{});
	}

	public int move(double targetPosition, double speed, double acceleration, double deceleration) throws XmlRpcException {
		// The arguments go out in this order: target, speed, acceleration, deceleration; the int
		// reply is returned unchanged.
		return (int) executeRequest("move", new Object[]{targetPosition, speed, acceleration, deceleration});
	}

	public int getState() throws XmlRpcException {
		return (int) executeRequest("getState", new Object[]{});
	}

	public boolean jog(int direction, double speed, double acceleration, double deceleration) throws XmlRpcException {
		// direction is sent as a plain int, and no range check happens here.
		return (boolean) executeRequest("jog", new Object[]{direction, speed, acceleration, deceleration});
	}

	/**
	 * String.valueOf also accepts a numeric reply, e.g. 1.25 becomes "1.25" and parses back to
	 * 1.25; a null reply becomes "null" and fails with NumberFormatException.
	 */
	public double getActualPosition() throws XmlRpcException {
		// The server sends the position as a string.
		return Double.parseDouble(String.valueOf(executeRequest("getActualPosition", new Object[]{})));
	}

	public boolean setControlMode() throws XmlRpcException {
		return (boolean) executeRequest("setControlMode", new Object[]{});
	}

	public boolean isAxisHomed() throws XmlRpcException {
		return (boolean) executeRequest("isAxisHomed", new Object[]{});
	}

	public boolean isConnected() throws XmlRpcException {
		return (boolean) executeRequest("isConnected", new Object[]{});
	}

	public String getPlcSoftwareVersion() throws XmlRpcException {
		return (String) executeRequest("getPlcSoftwareVersion", new Object[]{});
	}

	public boolean isSafetyRelayOk() throws XmlRpcException {
		return (boolean) executeRequest("isSafetyRelayOk", new Object[]{});
	}

	public boolean executeBrakeTest() throws XmlRpcException {
		return (boolean) executeRequest("executeBrakeTest", new Object[]{});
	}

	public boolean setAutomaticBrakeTestEnable(boolean enable) throws XmlRpcException {
		return (boolean) executeRequest("setAutomaticBrakeTestEnable", new Object[]{enable});
	}

	public boolean isBrakeTestCriticalErrorFound() throws XmlRpcException {
		return (boolean) executeRequest("isBrakeTestCriticalErrorFound", new Object[]{});
	}

	public boolean isLinearAxisReady() throws XmlRpcException {
		return (boolean) executeRequest("isLinearAxisReady", new Object[]{});
	}

	public int getConnectedPlcType() throws XmlRpcException {
		return (int) executeRequest("getConnectedPlcType", new Object[]{});
	}

	public boolean isPlcUpdateRequired() throws XmlRpcException {
		return (boolean) executeRequest("isPlcUpdateRequired", new Object[]{});
	}

	public boolean isBrakeTestRequiredAndEnabled() throws XmlRpcException {
		return (boolean) executeRequest("isBrakeTestRequiredAndEnabled", new Object[]{});
	}

	public Boolean updatePlc() throws XmlRpcException {
		// Unlike the other calls this returns a boxed Boolean, so a null reply reaches the caller
		// instead of failing on unboxing.
		return (Boolean) executeRequest("updatePlc", new Object[]{});
	}

	public boolean configureAxisLightsWhenStopped(boolean enableRedLights) throws XmlRpcException {
		return (boolean) executeRequest("configureAxisLightsWhenStopped", new Object[]{enableRedLights});
	}

	public double getAxisOdometerReadingKm() throws XmlRpcException {
		// The cast to double needs the reply to be a Double; an Integer reply fails the cast with
		// ClassCastException.
		return (double) executeRequest("getAxisOdometerReadingKm", new Object[]{});
	}

	/**
	 * The log message is the same for every call and does not add the name of the failing method.
	 */
	private Object executeRequest(String apiFunctionName, Object[] parameters) throws XmlRpcException {
		try {
			return _client.execute(apiFunctionName, parameters);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error("Linear axis request failed", xmlRpcException);
			throw xmlRpcException;
		}
	}
}
