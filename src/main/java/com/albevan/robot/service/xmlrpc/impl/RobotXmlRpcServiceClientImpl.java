package com.albevan.robot.service.xmlrpc.impl;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.AlbevanPoseCoordinate;
import com.albevan.robot.core.Vector6D;
import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;
import com.albevan.robot.service.xmlrpc.RobotXmlRpcServiceClient;
import com.albevan.robot.service.xmlrpc.XmlRpcRequestAnswer;
import com.albevan.utils.LicenseInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RobotXmlRpcServiceClientImpl implements RobotXmlRpcServiceClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(RobotXmlRpcServiceClientImpl.class);

	/**
	 * These two strings are the only direction values setPathDirection forwards to the robot.
	 */
	public static final String DIRECTION_FORWARD_KEY = "FORWARD";
	public static final String DIRECTION_BACKWARD_KEY = "BACKWARD";

	private static final String GET_AVAILABLE_NODES_REQUEST = "getavailablenodes";
	private static final String CREATE_PATH_GENERATOR_FROM_JSON = "createPathGeneratorNode";

	/**
	 * Inclusive bounds checked by setSpeed before any request is sent.
	 */
	private static final int SPEED_MIN_PERCENT_LIMIT = 2;
	private static final int SPEED_MAX_PERCENT_LIMIT = 100;

	private final XmlRpcClient _client;
	private final XmlRpcClient _pathClient;
	private final LinearAxisXmlRpcClient _linearAxisClient;

	private final PalletizerXmlRpcClient _palletizerClient;

	private final TrailXmlRpcClient _trailXmlRpcClient;

	@Inject
	public RobotXmlRpcServiceClientImpl(XmlrpcServerConnectionInfo connectionInfo) throws IOException {
		this(connectionInfo.getUrl());
	}

	public RobotXmlRpcServiceClientImpl(String ipAddress, int port) throws IOException {
		// Only the http scheme is used, and the address and port are inserted as given.
		this("http://" + ipAddress + ":" + port);
	}

	private RobotXmlRpcServiceClientImpl(String baseUrl) throws MalformedURLException {
		LOGGER.info("Creating RobotXmlRpcServiceClientImpl with URL " + baseUrl);

		// Two client instances are needed because each XmlRpcClient carries a single server URL in
		// its config.
		_client = new XmlRpcClient();
		_pathClient = new XmlRpcClient();

		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		config.setServerURL(new URL(baseUrl + "/"));
		_client.setConfig(config);

		XmlRpcClientConfigImpl pathConfig = new XmlRpcClientConfigImpl();
		pathConfig.setServerURL(new URL(baseUrl + "/node"));
		_pathClient.setConfig(pathConfig);

		// Set the client for axis
		_linearAxisClient = new LinearAxisXmlRpcClient(_pathClient);

		// Like the linear axis client above, the palletizer and trail clients share _pathClient,
		// so all their calls go to the "/node" endpoint.
		_palletizerClient = new PalletizerXmlRpcClient(_pathClient);

		_trailXmlRpcClient = new TrailXmlRpcClient(_pathClient);
	}

	/**
	 * Gets, from the robot, the version of the software.
	 *
	 * @return The version of the robot software.
	 * @throws XmlRpcException An unexpected XmlRpcException exception.
	 */
	@Override
	public String getVersion() throws XmlRpcException {
		String version = "";
		try {
			Object response = _client.execute("getserverversion", new Object[0]);
			// A reply that is not an array leaves the version as an empty string instead of
			// failing.
			if (response instanceof Object[]) {

				List<Object> version_raw = Lists.newArrayList((Object[]) response);
				// Only the first three parts are used and any extra parts are dropped. With fewer
				// than three parts the result stays empty. For example, a reply of [5, 11, 3, 42]
				// gives "5.11.3".
				if (version_raw.size() >= 3) {
					// skipNulls drops null parts instead of printing "null", so [5, null, 3] gives
					// "5.3".
					Joiner joiner = Joiner.on(".").skipNulls();
					version = joiner.join(version_raw.subList(0, 3));
				}
			}
			return version;

		} catch (XmlRpcException xmlRpcException) {
			// With a null message the logger prints only the exception and its stack trace. The
			// exception is rethrown so callers still see the failure. The same log-and-rethrow
			// pattern is used by the methods below.
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Instructs the robot to set its language according to the <b>locale</b>
	 * language.
	 *
	 * @param locale Current language of URPro.
	 * @return {@code TRUE} if the robot set its language;{@code FALSE} otherwise.
	 */
	@Override
	public boolean setLanguage(String locale) throws XmlRpcException {
		try {
			// The server reply is ignored. This method either returns true or throws, so false is
			// never returned.
			_client.execute("setlanguage", new Object[] { locale });
			return true;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error("Unable to set language in XmlRpcServices server", xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Gets the list of licenses from the robot.
	 * 
	 * @return the list of licenses from the robot.
	 */
	@Override
	public List<LicenseInfo> getLicenseInfo() {
		List<LicenseInfo> licenses = new ArrayList<>();
		try {
			// Any XmlRpcException is logged and swallowed here. Callers get an empty list both
			// when the robot reports no licenses and when the request fails. Each element must be
			// a HashMap; any other element type throws ClassCastException, which is not caught.
			List<Object> licenseArray = Lists.newArrayList((Object[]) _client.execute("getlicenseinfo", new Object[] {}));
			for (int i = 0; i < licenseArray.size(); i++) {
				HashMap license = (HashMap) licenseArray.get(i);
				// String.valueOf turns a missing key into the text "null" instead of null, so
				// LicenseInfo never gets a null field from here.
				String product = String.valueOf(license.get("name"));
				String version = String.valueOf(license.get("version"));
				String serialNumbers = String.valueOf(license.get("serialNumbers"));
				licenses.add(new LicenseInfo(product, version, serialNumbers));
			}
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error("Unable to get licenses info from XmlRpcServices server", xmlRpcException);
		}
		return licenses;
	}

	/**
	 * List the nodes for which the user has a license.
	 * 
	 * @return the list of names for which the user has a license.
	 */
	@Override
	public List<String> getAvailableNodes() throws XmlRpcException {
		List<String> licensedNodes = Lists.newArrayList();
		try {
			// Unlike the other general queries, this one is sent to the "/node" endpoint. Each
			// entry is converted with toString, so entries that are not strings are kept as their
			// text form.
			Object[] nodesNameObjectArray = (Object[]) _pathClient.execute(GET_AVAILABLE_NODES_REQUEST, new Object[] {});
			for (Object nodeName : nodesNameObjectArray) {
				licensedNodes.add(nodeName.toString());
			}
			return licensedNodes;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error("Unable to get licensed nodes from XmlRpcServices server: " + xmlRpcException.getMessage());
			throw xmlRpcException;
		}
	}

	/**
	 * Checks if the application is protected with a Password.
	 *
	 * @return TRUE if the application is protected with a Password, FALSE otherwise
	 */
	@Override
	public boolean isProtected() throws XmlRpcException {
		try {
			// The unboxing cast requires a Boolean reply; any other type throws
			// ClassCastException, which is not caught.
			boolean isApplicationProtected = (boolean) _client.execute("isprotected", new Object[0]);
			return isApplicationProtected;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Request the target speed, in percent.
	 *
	 * @return The target speed
	 */
	@Override
	public int getSpeed() {
		// Returned only when the request fails, so -1 means the speed is unknown and is never a
		// valid percentage.
		int speed = -1;
		try {
			// The server answers with a fraction of full speed. The cast expects a Double reply;
			// any other type throws ClassCastException, which is not caught here.
			Double result = (Double) _client.execute("gettargetspeedfraction", new Object[0]);
			// The decimal value is truncated toward zero, so 0.255 gives 25 and 0.999 gives 99.
			return BigDecimal.valueOf(result).movePointRight(2).intValue();
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			return speed;
		}
	}

	/**
	 * Sets the target speed, between 2 and 100 percent.
	 *
	 * @param percent An integer between 2 and 100 percent.
	 * @return TRUE if the speed change request has been correctly done and FALSE
	 *         if the request could not be done
	 */
	@Override
	public boolean setSpeed(int percent) {
		// Both bounds are inclusive: 2 and 100 pass, while 1 and 101 return false without
		// contacting the robot.
		if (!(SPEED_MIN_PERCENT_LIMIT <= percent && percent <= SPEED_MAX_PERCENT_LIMIT)) {
			return false;
		}
		try {
			// Converts the percentage to the fraction the server expects: 50 becomes 0.5 and 2
			// becomes 0.02. Casting to double before dividing avoids integer division, which would
			// turn every value below 100 into 0.
			double value = (double) percent / 100;
			Object[] params = new Object[] { value };
			_client.execute("settargetspeedfraction", params);
			return true;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			return false;
		}
	}

	@Override
	public void setParentId(int id, int parentId) throws XmlRpcException {
		try {
			_pathClient.execute("setparentid", new Object[] { id, parentId });
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public int getParentId(int id) throws XmlRpcException {
		try {
			int parentId = (int) _pathClient.execute("getparentid", new Object[] { id });
			return parentId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Check if the given id is a valid ID of MoveJ node.
	 *
	 * @param movejId The ID to check if it's a MoveJ node.
	 * @throws XmlRpcException
	 */
	@Override
	public boolean isMoveJIdValid(int movejId) throws XmlRpcException {
		try {
			boolean isMoveJIdValid = (boolean) _pathClient.execute("ismovejidvalid", new Object[] { movejId });
			return isMoveJIdValid;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Check if the given id is a valid ID of ServoJ node.
	 *
	 * @param servojId The ID to check if it's a ServoJ node.
	 * @throws XmlRpcException
	 */
	@Override
	public boolean isServoJIdValid(int servojId) throws XmlRpcException {
		try {
			boolean isServoJIdValid = (boolean) _pathClient.execute("isservojidvalid", new Object[] { servojId });
			return isServoJIdValid;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Check if the given id is a valid ID of Path node.
	 *
	 * @param pathId The ID to check if it's a Path node.
	 * @throws XmlRpcException
	 */
	@Override
	public boolean isPathIdValid(int pathId) throws XmlRpcException {
		try {
			boolean isPathIdValid = (boolean) _pathClient.execute("ispathidvalid", new Object[] { pathId });
			return isPathIdValid;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Check if the given id is a valid ID of Force node.
	 *
	 * @param forceNodeId The ID to check if it's a Force node.
	 * @throws XmlRpcException
	 */
	@Override
	public boolean isForceNodeIdValid(int forceNodeId) throws XmlRpcException {
		try {
			boolean isForceNodeIdValid = (boolean) _pathClient.execute("isforcenodeidvalid", new Object[] { forceNodeId });
			return isForceNodeIdValid;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Check if the given id is a valid ID of AlbevanMove node.
	 *
	 * @param albevanMoveId The ID to check if it's a AlbevanMove node.
	 * @throws XmlRpcException
	 */
	@Override
	public boolean isAlbevanMoveIdValid(int albevanMoveId) throws XmlRpcException {
		try {
			boolean isAlbevanMoveIdValid = (boolean) _pathClient.execute("isrobotiqmoveidvalid", new Object[] { albevanMoveId });
			return isAlbevanMoveIdValid;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Check if the given id is a valid ID of Waypoint node.
	 *
	 * @param waypointId The ID to check if it's a Waypoint node.
	 * @throws XmlRpcException
	 */
	@Override
	public boolean isWaypointIdValid(int waypointId) throws XmlRpcException {
		try {
			boolean isWaypointIdValid = (boolean) _pathClient.execute("iswaypointidvalid", new Object[] { waypointId });
			return isWaypointIdValid;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public int createNode(String nodeName) throws XmlRpcException {
		try {
			int nodeId = (int) _pathClient.execute("createnode", new Object[] { nodeName });
			return nodeId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new MoveJ node on the robot and returns its ID.
	 *
	 * @return The newly generated MoveJ node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewMoveJNode() throws XmlRpcException {
		try {
			int movejId = (int) _pathClient.execute("createnewmovejnode", new Object[0]);
			return movejId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new ServoJ node on the robot and returns its ID.
	 *
	 * @return The newly generated ServoJ node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewServoJNode() throws XmlRpcException {
		try {
			int servojId = (int) _pathClient.execute("createnewservojnode", new Object[0]);
			return servojId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new Path node on the robot and returns its ID.
	 *
	 * @return The newly generated Path node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewPath() throws XmlRpcException {
		try {
			int pathId = (int) _pathClient.execute("createnewpath", new Object[0]);
			return pathId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new Force node on the robot and returns its ID.
	 *
	 * @return The newly generated Force node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewForceNode() throws XmlRpcException {
		try {
			int forceId = (int) _pathClient.execute("createnewforcenode", new Object[0]);
			return forceId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new AlbevanMove node on the robot and returns its ID.
	 *
	 * @return The newly generated AlbevanMove node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewAlbevanMoveNode() throws XmlRpcException {
		try {
			// The remote name "createnewrqmoves" does not follow the naming of the other create
			// calls and must be kept exactly as it is.
			int albevanMoveId = (int) _pathClient.execute("createnewrqmoves", new Object[0]);
			return albevanMoveId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new Waypoint node on the robot and returns its ID.
	 *
	 * @return The newly generated Waypoint node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewWaypointNode() throws XmlRpcException {
		try {
			int waypointId = (int) _pathClient.execute("createnewwaypointnode", new Object[0]);
			return waypointId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates a new Path Generator node on the robot and returns its ID.
	 *
	 * @return The newly generated Path Generator node ID
	 * @throws XmlRpcException
	 */
	@Override
	public int createNewPathGeneratorNode(double toolSpeed, double spacing, int pathType, int endingMode, int offsetType,
			List<List<Double>> jointPositions, List<List<Double>> poses, List<Double> originalReferenceFrame, List<Double> actualReferenceFrame) throws XmlRpcException {
		try {
			// The server reads these arguments by position. Adding or reordering entries here must
			// match the remote signature. The nested lists are sent as XML-RPC arrays.
			Object[] parametersList = { toolSpeed, spacing, pathType, endingMode, offsetType, jointPositions, poses, originalReferenceFrame,
					actualReferenceFrame };
			int pathGeneratorId = (int) _pathClient.execute(CREATE_PATH_GENERATOR_FROM_JSON, parametersList);
			return pathGeneratorId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public int createPathGeneratorNodeFromJson(String json) throws XmlRpcException {
		try {
			// This is the same remote method as createNewPathGeneratorNode, but sent with no
			// arguments. The node is first created empty and then filled from the JSON by a second
			// call. The id must come from this call because fromjson needs an existing node.
			int pathGeneratorId = (int) _pathClient.execute(CREATE_PATH_GENERATOR_FROM_JSON, new Object[0]);
			// The id returned by fromjson is ignored; this method returns the id from the creation
			// call. If fromjson throws, nothing here deletes the node created above, and its id is
			// not returned to the caller.
			nodeFromJson(pathGeneratorId, json);
			return pathGeneratorId;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * To delete palletizerNode and all related linked nodes
	 *
	 * @param id The palletizerNode id we want to delete
	 * @throws XmlRpcException
	 */
	@Override
	public void deletePalletizerNode(int id) throws XmlRpcException {
		try {
			// Unlike deleteNode, this remote call is meant to remove the palletizer node together
			// with its linked objects.
			_pathClient.execute("deletePalletizerNodeAndLinkedObjects", new Object[] { id });
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Deletes the provided node.
	 *
	 * @param id The ID of the node to be deleted.
	 * @throws XmlRpcException
	 */
	@Override
	public void deleteNode(int id) throws XmlRpcException {
		try {
			_pathClient.execute("deletenode", new Object[] { id });
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Deletes all the nodes on the robot.
	 * 
	 * @throws XmlRpcException
	 */
	@Override
	public void deleteAllNodes() throws XmlRpcException {
		try {
			_pathClient.execute("deleteallnodes", new Object[0]);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public void setSoftResumeForSafeguard(boolean isSoftSafeguardResumeActivated) throws XmlRpcException {
		try {
			_pathClient.execute("setsoftresumeforsafeguard", new Object[] {isSoftSafeguardResumeActivated});
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public List<Double> applyTransformationBetweenFrame1AndFrame2ToPose(List<Double> pose, List<Double> frame1, List<Double> frame2) throws XmlRpcException {
		try {
			// The result is a raw list of whatever the server returned. No length or type check is
			// made before it is returned as List<Double>.
			List transformedPose = Lists.newArrayList((Object[]) _pathClient
					.execute("applytransformationbetweenframe1andframe2topose", new Object[] { pose, frame1, frame2 }));
			return transformedPose;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Given a path Json, transforms the pose from a standard frame to the new one
	 * with respect to a tool frame and returns the updated path's Json.
	 *
	 * @param jsonTrajectory The Json of the base path that will be transformed. It
	 *                       can be a path Json or a path with a parent
	 *                       (pathGenerator, pathWithFilters) Json.
	 * @return The `jsonTrajectory` input updated and returned as a Json object.
	 * @throws XmlRpcException
	 */
	@Override
	public String applyForwardTransformationToPathJson(String jsonTrajectory) throws XmlRpcException {
		try {
			String transformedJsonTrajectory = (String) _pathClient.execute("applytransformationbetweenframe1andframe2toposelist", new Object[] { jsonTrajectory });
			return transformedJsonTrajectory;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Retrieves the JSON script describing the node designated by the
	 * <b>id</b> node ID.
	 *
	 * @param id The node ID.
	 * @return The JSON script that describes the node.
	 */
	@Override
	public String nodeToJson(int id) throws XmlRpcException {
		String script = "{}";
		try {
			LOGGER.info("nodeToJson(" + id + ")");
			return (String) _pathClient.execute("tojson", new Object[] { id });
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Creates the node designated by the <b>id</b> ID from the JSON script.
	 *
	 * @param id   The node ID.
	 * @param path The JSON script that describes the node.
	 * @throws XmlRpcException
	 */
	@Override
	public int nodeFromJson(int id, String path) throws XmlRpcException {
		// Parameters are passed as a List here. The XmlRpcClient overload sends its elements as
		// the same positional parameters an Object[] would.
		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(path);
		try {
			LOGGER.info("nodeFromJson(" + id + "," + path + ")");
			// The cast expects an integer reply, and the server's value is passed through
			// unchanged.
			return (int) _pathClient.execute("fromjson", params);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Clears the provided node.
	 *
	 * @param id The node ID.
	 * @throws XmlRpcException
	 */
	@Override
	public void clearPath(int id) throws XmlRpcException {
		try {
			// The before and after log lines bracket the request, so a call that never returns
			// shows up as a missing "after" line.
			LOGGER.info("clearPath(" + id + ") before xmlrpc request");
			_pathClient.execute("clearpath", new Object[] { id });
			LOGGER.info("clearPath(" + id + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Starts the recording on the Path node.
	 *
	 * @param id The node ID.
	 * @throws XmlRpcException
	 */
	@Override
	public void startPathRecording(int id) throws XmlRpcException {
		List<Object> params = Lists.newArrayList();
		params.add(id);
		try {
			LOGGER.info("startPathRecording(" + id + ") before xmlrpc request");
			_pathClient.execute("startrecording", params);
			LOGGER.info("startPathRecording(" + id + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Stops the recording on the Path node.
	 *
	 * @param id The node ID.
	 * @return The number of recorded points.
	 * @throws XmlRpcException
	 */
	@Override
	public int stopPathRecording(int id) throws XmlRpcException {
		int numberOfRecordedPoints;
		try {
			LOGGER.info("stopPathRecording(" + id + ")");
			// The count comes from the server; a reply that is not an integer throws
			// ClassCastException, which is not caught.
			numberOfRecordedPoints = (int) _pathClient.execute("stoprecording", new Object[] { id });
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
		return numberOfRecordedPoints;
	}

	/**
	 * Initialize the node.
	 * 
	 * @param id The node ID.
	 * @return An XmlRpcRequestAnswer object. This object indicates if the task has
	 *         been correctly completed.
	 * @throws XmlRpcException
	 */
	@Override
	public XmlRpcRequestAnswer initPath(int id) throws XmlRpcException {
		try {
			LOGGER.info("initPath(" + id + ") before xmlrpc request");
			Object[] pathClientAnswer = (Object[]) _pathClient.execute("initpath", new Object[] { id });
			LOGGER.info("initPath(" + id + ") after xmlrpc request");
			// The raw reply array is handed to XmlRpcRequestAnswer unchanged, and it is read
			// there.
			return new XmlRpcRequestAnswer(pathClientAnswer);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Sets the tool speed of a Path node.
	 *
	 * @param id        The Path node ID to modify.
	 * @param toolSpeed The value to set tool speed to.
	 * @throws XmlRpcException
	 */
	@Override
	public void setPathToolSpeed(int id, double toolSpeed) throws XmlRpcException {
		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(toolSpeed);
		try {
			LOGGER.info("setPathToolSpeed(" + id + "," + toolSpeed + ") before xmlrpc request");
			_pathClient.execute("settoolspeed", params);
			LOGGER.info("setPathToolSpeed(" + id + "," + toolSpeed + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Sets the speed factor of a Path node.
	 *
	 * @param id          The Path node ID to modify.
	 * @param speedFactor The value to set speed factor to.
	 * @throws XmlRpcException
	 */
	@Override
	public void setPathSpeedFactor(int id, double speedFactor) throws XmlRpcException {
		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(speedFactor);
		try {
			LOGGER.info("setPathSpeedFactor(" + id + "," + speedFactor + ") before xmlrpc request");
			_pathClient.execute("setspeedfactor", params);
			LOGGER.info("setPathSpeedFactor(" + id + "," + speedFactor + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Sets the direction of the trajectory of a Path node.
	 *
	 * @param id        The Path node ID to modify.
	 * @param direction The direction of the trajectory,
	 * @throws XmlRpcException
	 */
	@Override
	public void setPathDirection(int id, String direction) throws XmlRpcException {

		// Only the exact strings FORWARD and BACKWARD are sent. Any other value, including
		// lowercase, returns silently without contacting the robot. A null direction throws
		// NullPointerException here.
		if (!direction.equals(DIRECTION_FORWARD_KEY) && !direction.equals(DIRECTION_BACKWARD_KEY)) {
			return;
		}

		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(direction);
		try {
			LOGGER.info("setPathDirection(" + id + "," + direction + ") before xmlrpc request");
			_pathClient.execute("setdirection", params);
			LOGGER.info("setPathDirection(" + id + "," + direction + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Sets if we are in absolute or relative mode for a Path node.
	 *
	 * @param id         The Path node ID to use.
	 * @param isRelative {@code TRUE} to set in relative mode, {@code FALSE}
	 *                   otherwise.
	 * @throws XmlRpcException
	 */
	@Override
	public void setPathRelative(int id, boolean isRelative) throws XmlRpcException {

		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(isRelative);
		try {
			LOGGER.info("setPathRelative(" + id + "," + isRelative + ") before xmlrpc request");
			_pathClient.execute("setrelative", params);
			LOGGER.info("setPathRelative(" + id + "," + isRelative + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Get the joint position at a specific index for a Path node.
	 *
	 * @param id    The Path node ID to use.
	 * @param index The index of the joint position to use.
	 * @return The joint positions.
	 * @throws XmlRpcException
	 */
	@Override
	public List<Double> getPathJointPositionAt(int id, int index) throws XmlRpcException {
		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(index);

		List joints = null;
		try {
			LOGGER.info("getPathJointPositionAt(" + id + "," + index + ")");
			// The result is a raw list holding whatever element types the server sent. Callers use
			// it as List<Double> without any check.
			joints = Lists.newArrayList((Object[]) _pathClient.execute("jointpositionsat", params));
			LOGGER.info("getPathJointPositionAt(" + id + "," + index + ") = " + joints);

		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		} catch (ClassCastException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw new XmlRpcException(xmlRpcException.getMessage());
		}

		return joints;
	}

	/**
	 * Sets the data tool speed of a AlbevanMove node.
	 *
	 * @param id        The AlbevanMove node ID to modify.
	 * @param toolSpeed The value to set tool speed to.
	 * @throws XmlRpcException
	 */
	@Override
	public void setAlbevanMoveToolSpeed(int id, double toolSpeed) throws XmlRpcException {
		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(toolSpeed);

		try {
			LOGGER.info("setAlbevanMoveToolSpeed(" + id + "," + toolSpeed + ") before xmlrpc request");
			_pathClient.execute("rqmovessettoolspeed", params);
			LOGGER.info("setAlbevanMoveToolSpeed(" + id + "," + toolSpeed + ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Sets the offset type of a AlbevanMove node.
	 *
	 * @param id                     The AlbevanMove node ID to modify.
	 * @param offsetType             The offset to set the AlbevanMove to.
	 * @param originalReferenceFrame The original reference frame.
	 * @param actualReferenceFrame   The actual reference frame.
	 * @throws XmlRpcException
	 */
	@Override
	public void setAlbevanMoveOffsetType(int id, int offsetType, List<Double> originalReferenceFrame, List<Double> actualReferenceFrame) throws XmlRpcException {
		List<Object> params = Lists.newArrayList();
		params.add(id);
		params.add(offsetType);
		params.add(originalReferenceFrame);
		params.add(actualReferenceFrame);

		try {
			LOGGER.info("setAlbevanMoveOffsetType(" + id + "," + offsetType + "," + originalReferenceFrame + "," + actualReferenceFrame
					+ ") before xmlrpc request");
			_pathClient.execute("rqmovessetoffsettype", params);
			LOGGER.info("setAlbevanMoveOffsetType(" + id + "," + offsetType + "," + originalReferenceFrame + "," + actualReferenceFrame
					+ ") after xmlrpc request");
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Adds a waypoint to a AlbevanMove node.
	 *
	 * @param albevanMoveId The AlbevanMove node ID to add the waypoint to.
	 * @param waypointId    The waypoint to add.
	 * @throws XmlRpcException
	 */
	@Override
	public void albevanMoveAddWaypoint(int albevanMoveId, int waypointId) throws XmlRpcException {
		try {
			_pathClient.execute("rqmovesaddwaypoint", new Object[] { albevanMoveId, waypointId });
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(null, xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Return the tcp offset
	 *
	 * @return The tcp offset Pose
	 * @throws XmlRpcException
	 */
	@Override
	public List<Double> getTcpOffsetPose() throws XmlRpcException {
		try {
			List transformedPose = Lists
					.newArrayList((Object[]) _pathClient.execute("gettcpoffset", new Object[] {}));
			return transformedPose;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(xmlRpcException.getMessage(), xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Returns the albevan pose of the TCP in the user floor frame.
	 *
	 * @return The albevan pose of the TCP.
	 * @throws XmlRpcException If the pose is unavailable or cannot be retrieved due to communication or server-side errors.
	 */
	@Override
	public List<Double> getActualTcpPoseInFloorFrame() throws XmlRpcException {
		try {
			// The reply is copied into a new HashMap so the lookups below run on a local map. Keys
			// are expected to be coordinate names and values Doubles, and the unchecked cast does
			// not check either.
			@SuppressWarnings("unchecked")
			Map<String, Double> actualTcpPoseInFloorFrame = new HashMap<>((Map) _pathClient.execute("getActualTcpPoseInFloorFrame", new Object[] {}));

			// The list is built by index, not by walking the map. Index i is turned into the
			// AlbevanPoseCoordinate name for i and that key is looked up, so the output order
			// follows the coordinate enum whatever order the map has. The list length equals the
			// number of entries the server returned. An index with no matching coordinate, or a
			// coordinate missing from the map, gives a null element instead of an error.
			return IntStream.range(0, actualTcpPoseInFloorFrame.size())
					.mapToObj(i -> {
						String poseCoordinate = AlbevanPoseCoordinate.withValue(i)
								.map(Enum::name)
								.orElse(null);
						return actualTcpPoseInFloorFrame.getOrDefault(poseCoordinate, null);
					})
					.collect(Collectors.toList());
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(xmlRpcException.getMessage(), xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Regroups every method related to palletizer
	 */

	@Override
	public boolean configurePalletizerInstallation(String jsonRequest) throws XmlRpcException {
		return _palletizerClient.configurePalletizerInstallation(jsonRequest);
	}

	@Override
	public boolean configureAxisLightsWhenStopped(boolean enableRedLights) throws XmlRpcException {
		// Although this sits among the palletizer methods, it goes through the linear axis client.
		return _linearAxisClient.configureAxisLightsWhenStopped(enableRedLights);
	}

	@Override
	public String createAndConfigurePalletizerNode(String jsonRequest) throws XmlRpcException {
		return _palletizerClient.createAndConfigurePalletizerNode(jsonRequest);
	}

	@Override
	public String getPalletLayout(int nodeId) throws XmlRpcException {
		return _palletizerClient.getPalletLayout(nodeId);
	}

	@Override
	public List<Integer> getNbOfBoxesOnPalletAfterEachLayer(int nodeId) throws XmlRpcException{
		return _palletizerClient.getNbOfBoxesOnPalletAfterEachLayer(nodeId);
	}

	@Override
	public String importPattern(double palletLength, double palletWidth, double boxLength, double boxWidth) throws XmlRpcException {
		return _palletizerClient.importPattern(palletLength, palletWidth, boxLength, boxWidth);
	}

	@Override
	public boolean isPalletPresent(int nodeId) throws XmlRpcException {
		return _palletizerClient.isPalletPresent(nodeId);
	}

	@Override
	public boolean setPalletInProgress(int nodeId) throws XmlRpcException {
		return _palletizerClient.setPalletInProgress(nodeId);
	}

	@Override
	public boolean setPalletNumberOfBoxes(int nodeId, int boxesOnPallet) throws XmlRpcException {
		return _palletizerClient.setPalletNumberOfBoxes(nodeId, boxesOnPallet);
	}

	@Override
	public boolean setPalletCompleted(int nodeId) throws XmlRpcException {
		return _palletizerClient.setPalletCompleted(nodeId);
	}

	@Override
	public boolean setIsDepalletizing(int nodeId, boolean isDepalletizing) throws XmlRpcException {
		return _palletizerClient.setIsDepalletizing(nodeId, isDepalletizing);
	}

	/**
	 * Regroups every method related to linear axis
	 */
	@Override
	public boolean linearAxisIsPlcUpdateRequired() throws XmlRpcException {
		return _linearAxisClient.isPlcUpdateRequired();
	}

	@Override
	public boolean linearAxisBrakeTestRequiredAndEnabled() throws XmlRpcException {
		return _linearAxisClient.isBrakeTestRequiredAndEnabled();
	}

	@Override
	public Boolean linearAxisUpdatePlc() throws XmlRpcException {
		return _linearAxisClient.updatePlc();
	}

	@Override
	public boolean demoFakePalletSwap(boolean isPalletLeft) throws XmlRpcException{
		return _palletizerClient.demoFakePalletSwap(isPalletLeft);
	}

	@Override
	public void setPalletState(boolean isPalletLeft, int state) throws XmlRpcException {
		_palletizerClient.setPalletState(isPalletLeft, state);
	}

	@Override
	public int getPalletState(boolean isPalletLeft) throws XmlRpcException{
		return _palletizerClient.getPalletState(isPalletLeft);
	}


	@Override
	public List<Integer> getBoxesDrawingOrder(int nodeId) throws XmlRpcException {
		return _palletizerClient.getBoxesDrawingOrder(nodeId);
	}

	@Override
	public void setPalletHeight(int nodeId, double palletHeight) throws XmlRpcException {
		_palletizerClient.setPalletHeight(nodeId, palletHeight);
	}

	@Override
	public boolean linearAxisScan() throws XmlRpcException{
		return _linearAxisClient.scan();
	}

	@Override
	public int linearAxisStart() throws XmlRpcException {
		return _linearAxisClient.start();
	}

	@Override
	public boolean linearAxisHome(double timeout) throws XmlRpcException {
		return _linearAxisClient.home(timeout);
	}

	@Override
	public boolean linearAxisDisable() throws XmlRpcException {
		return _linearAxisClient.disable();
	}

	@Override
	public boolean linearAxisDisconnect() throws XmlRpcException {
		return _linearAxisClient.disconnect();
	}

	@Override
	public boolean linearAxisStop() throws XmlRpcException{
		return _linearAxisClient.stop();
	}

	@Override
	public int linearAxisMove(double targetPosition, double speed, double acceleration, double deceleration) throws XmlRpcException {
		return _linearAxisClient.move(targetPosition, speed, acceleration, deceleration);
	}

	@Override
	public int linearAxisGetState() throws XmlRpcException {
		return _linearAxisClient.getState();
	}

	@Override
	public boolean linearAxisJog(int seventhAxisDirection, double speed, double acceleration, double deceleration) throws XmlRpcException {
		return _linearAxisClient.jog(seventhAxisDirection, speed, acceleration, deceleration);
	}

	@Override
	public double linearAxisGetActualPosition() throws XmlRpcException {
		return _linearAxisClient.getActualPosition();
	}

	@Override
	public boolean linearAxisSetControlMode() throws XmlRpcException {
		return _linearAxisClient.setControlMode();
	}

	@Override
	public boolean linearAxisHomed() throws XmlRpcException {
		return _linearAxisClient.isAxisHomed();
	}

	@Override
	public boolean linearAxisIsConnected() throws XmlRpcException {
		return _linearAxisClient.isConnected();
	}

	@Override
	public String linearAxisGetPlcSoftwareVersion() throws XmlRpcException {
		return _linearAxisClient.getPlcSoftwareVersion();
	}


	@Override
	public boolean linearAxisSafetyRelayOk() throws XmlRpcException {
		return _linearAxisClient.isSafetyRelayOk();
	}

	@Override
	public boolean linearAxisExecuteBrakeTest() throws XmlRpcException {
		return _linearAxisClient.executeBrakeTest();
	}

	@Override
	public boolean linearAxisAutomaticBrakeTest(boolean enable) throws XmlRpcException {
		return _linearAxisClient.setAutomaticBrakeTestEnable(enable);
	}


	@Override
	public boolean isBrakeTestCriticalErrorFound() throws XmlRpcException {
		return _linearAxisClient.isBrakeTestCriticalErrorFound();
	}

	@Override
	public boolean isLinearAxisReady() throws XmlRpcException {
		return _linearAxisClient.isLinearAxisReady();
	}

	@Override
	public int getConnectedPlcType() throws XmlRpcException {
		return _linearAxisClient.getConnectedPlcType();
	}

	/**
	 * Inverse kinematic using qNear as the initial angle configuration and return
	 * joints angle for the pose in parameter and qNear (e.g.: [1.2633705749205196,
	 * 0.9615079987210689, 1.5165390510997813, -0.6568013672675995,
	 * -1.4288686383719374, 2.63588809967041])
	 *
	 * @param pose  The user pose to query kinematic.
	 * @param qNear The joint position to start the search at (it is wrapped
	 *              internally).
	 * @return The list of joint position (in radians).
	 */
	@Override
	public List<Double> getInverseKin(Map<String, Double> pose, List<Double> qNear) throws XmlRpcException {
		try {
			// Unlike the node methods, inverse kinematics is requested on the "/" endpoint.
			List jointPose = Lists
					.newArrayList((Object[]) _client.execute("getinversekin", new Object[] { pose, qNear }));
			return jointPose;
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(xmlRpcException.getMessage(), xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Inverse kinematic using qNear as the initial angle configuration and return
	 * joints angle for the pose in parameter and qNear (e.g.: [1.2633705749205196,
	 * 0.9615079987210689, 1.5165390510997813, -0.6568013672675995,
	 * -1.4288686383719374, 2.63588809967041]). This is an overload of the same method
	 * that is here to make it easier to call the method.
	 *
	 * @param pose  The user pose to query kinematic.
	 * @param qNear The joint position to start the search at (it is wrapped
	 *              internally).
	 * @return The vector of joint position (in radians).
	 */
	@Override
	public Vector6D getInverseKin(AlbevanPose pose, Vector6D qNear) throws XmlRpcException {
		// Delegates to the map and list overload, so this also goes to the "/" endpoint, with pose
		// sent as a map and qNear as a list.
		return new Vector6D(getInverseKin(pose.toMap(), qNear.toList()));
	}

	/**
	 * Trail path
	 */
	@Override
	public int createNewTrail() throws XmlRpcException {
		return _trailXmlRpcClient.createNewTrail();
	}

	@Override
	public boolean startRecordTrail(int nodeId) throws XmlRpcException {
		return _trailXmlRpcClient.startRecordTrail(nodeId);
	}

	@Override
	public int stopRecordTrail(int nodeId) throws XmlRpcException {
		return _trailXmlRpcClient.stopRecordTrail(nodeId);
	}

	@Override
	public int abortRecordTrail(int nodeId) throws XmlRpcException {
		return _trailXmlRpcClient.abortRecordTrail(nodeId);
	}

	@Override
	public boolean isTrailAllConnected(int nodeId) throws XmlRpcException {
		return _trailXmlRpcClient.isTrailAllConnected(nodeId);
	}

	@Override
	public boolean fixTrailConnectivity(int nodeId) throws XmlRpcException {
		return _trailXmlRpcClient.fixTrailConnectivity(nodeId);
	}
	@Override
	public List<Double> getVerifiedUserDefinedJointLimits() throws XmlRpcException {
		// Joint limits are fetched through the palletizer client, not the linear axis client.
		return _palletizerClient.getVerifiedUserDefinedJointLimits();
	}

	/**
	 * Runs the user code
	 *
	 * @throws XmlRpcException
	 */
	@Override
	public void runUserCustomCode() throws XmlRpcException {
		try {
			_pathClient.execute("runUserCustomCode", new Object[0]);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(xmlRpcException.getMessage(), xmlRpcException);
			throw xmlRpcException;
		}
	}

	/**
	 * Stops the user code
	 *
	 * @throws XmlRpcException
	 */
	@Override
	public void stopUserCustomCode() throws XmlRpcException {
		try {
			_pathClient.execute("stopUserCustomCode", new Object[0]);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(xmlRpcException.getMessage(), xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public double getRobotTotalRunningTimeInHours() throws XmlRpcException {
		try {
			// The unboxing cast requires a Double reply; an integer reply throws
			// ClassCastException.
			return (double) _pathClient.execute("getRobotTotalRunningTimeInHours", new Object[0]);
		} catch (XmlRpcException xmlRpcException) {
			LOGGER.error(xmlRpcException.getMessage(), xmlRpcException);
			throw xmlRpcException;
		}
	}

	@Override
	public double getAxisOdometerReadingKm() throws XmlRpcException {
		return _linearAxisClient.getAxisOdometerReadingKm();
	}
}
