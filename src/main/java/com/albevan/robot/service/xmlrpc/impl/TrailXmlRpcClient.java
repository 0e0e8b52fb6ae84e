/*
 * Maps each trail operation to the remote method of the same name, sends a node id where the call
 * takes one, and casts the Object reply to the declared boolean or int.
 */
package com.albevan.robot.service.xmlrpc.impl;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Typed wrapper over the trail calls of the trajectory server. Every call goes through
 * executeRequest, so an XmlRpcException is logged once and then rethrown unchanged.
 */
public class TrailXmlRpcClient {
	private static final Logger LOGGER = LoggerFactory.getLogger(TrailXmlRpcClient.class);

	private final XmlRpcClient _client;

	public TrailXmlRpcClient(XmlRpcClient client) {
		_client = client;
	}

	public int createNewTrail() throws XmlRpcException {
		// Takes no node id; the int reply is returned unchanged, and a reply that is not an
		// Integer fails the cast with ClassCastException, which is not logged.
		return (int) executeRequest("createNewTrail", new Object[]{});
	}

	/**
	 * The node id is wrapped as the only positional argument, and every per-node call below
	 * follows the same pattern.
	 */
	public boolean startRecordTrail(int nodeId) throws XmlRpcException {
		return (boolean) executeRequest("startRecordTrail", new Object[]{nodeId});
	}

	public int stopRecordTrail(int nodeId) throws XmlRpcException {
		return (int) executeRequest("stopRecordTrail", new Object[]{nodeId});
	}

	public int abortRecordTrail(int nodeId) throws XmlRpcException {
		return (int) executeRequest("abortRecordTrail", new Object[]{nodeId});
	}

	public boolean isTrailAllConnected(int nodeId) throws XmlRpcException {
		return (boolean) executeRequest("isTrailAllConnected", new Object[]{nodeId});
	}

	public boolean fixTrailConnectivity(int nodeId) throws XmlRpcException {
		return (boolean) executeRequest("fixTrailConnectivity", new Object[]{nodeId});
	}

	private Object executeRequest(String apiFunctionName, Object[] parameters) throws XmlRpcException {
		try {
			return _client.execute(apiFunctionName, parameters);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error("Trail request failed", xmlRpcException);
			throw xmlRpcException;
		}
	}
}
