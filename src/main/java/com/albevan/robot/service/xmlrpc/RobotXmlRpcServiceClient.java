package com.albevan.robot.service.xmlrpc;

import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.Vector6D;
import com.albevan.utils.LicenseInfo;

import java.util.List;
import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Calls to the robot-side XML-RPC service. Most methods declare XmlRpcException, so transport or
 * server faults reach the caller as checked exceptions. getLicenseInfo, getSpeed and setSpeed
 * declare none.
 */
public interface RobotXmlRpcServiceClient
{
	// Used to check communication to robot.
	String getVersion() throws XmlRpcException;

	// Set language for the robot software - en/fr
	boolean setLanguage(final String language) throws XmlRpcException;

	/**
	 * Declares no XmlRpcException, unlike most calls here.
	 */
	List<LicenseInfo> getLicenseInfo();

	// Get names of available nodes
	List<String> getAvailableNodes() throws XmlRpcException;

	// Checks if the robot has authorization to program robot
	// Expected: not protected
	boolean isProtected() throws XmlRpcException;

	// Get speed factor of robot (set by robot user)
	// Range: 0-100
	int getSpeed();

	// Set speed factor of robot
	// Range: 0-100
	boolean setSpeed(final int speed);

	// Set the parent id of a node
	void setParentId(final int nodeId, final int parentId) throws XmlRpcException;

	// Get the parent id of a node
	int getParentId(final int nodeId) throws XmlRpcException;

	// Check if a moveJ node id is correct
	boolean isMoveJIdValid(final int id) throws XmlRpcException;

	// Check if a path node id is correct
	boolean isPathIdValid(final int id) throws XmlRpcException;

	// Check if a servoJ node id is correct
	boolean isServoJIdValid(final int id) throws XmlRpcException;

	// Check if a forceNode id is correct
	boolean isForceNodeIdValid(final int id) throws XmlRpcException;

	/**
	 * Same id check as the other is...IdValid calls, for AlbevanMove nodes.
	 */
	boolean isAlbevanMoveIdValid(final int id) throws XmlRpcException;

	/**
	 * Same id check as the other is...IdValid calls, for waypoint nodes.
	 */
	boolean isWaypointIdValid(final int id) throws XmlRpcException;

	// Create a node given a name
	int createNode(final String name) throws XmlRpcException;

	// Create new moveJ node
	int createNewMoveJNode() throws XmlRpcException;

	// Create new servoJ node
	int createNewServoJNode() throws XmlRpcException;

	// Create new path (Either through movement or add waypoints before)
	int createNewPath() throws XmlRpcException;

	// Create new force
	int createNewForceNode() throws XmlRpcException;

	/**
	 * The returned int is the node id taken by the AlbevanMove calls below.
	 */
	int createNewAlbevanMoveNode() throws XmlRpcException;

	/**
	 * The returned id can be passed as waypointId to albevanMoveAddWaypoint.
	 */
	int createNewWaypointNode() throws XmlRpcException;

	/**
	 * Directions are passed as int codes and geometry as nested lists of doubles. The returned int
	 * is the new node id.
	 */
	int createNewPathGeneratorNode(final double clearanceDistance,
	                               final double objectApproachDistance,
	                               final int startComponentDirection,
	                               final int startNextComponentDirection,
	                               final int endComponentDirection,
	                               final List<List<Double>> componentsJointAngles,
	                               final List<List<Double>> componentsOrientationXyz,
	                               final List<Double> componentsLength,
	                               final List<Double> componentsHeight) throws XmlRpcException;

	/**
	 * JSON counterpart of createNewPathGeneratorNode; it also returns the new node id.
	 */
	int createPathGeneratorNodeFromJson(final String json) throws XmlRpcException;

	// Delete a palletizer node given ID
	// Note : This is not the same as deleteNode api call, because for a palletizer node, Universal-Control has to delete related nodes (Boxes and LayerNode), unselect it from the palletizer configuration widget
	void deletePalletizerNode(final int nodeId) throws XmlRpcException;

	// Delete node given ID
	void deleteNode(final int id) throws XmlRpcException;

	/**
	 * The related-node handling described for deletePalletizerNode is a separate call.
	 */
	void deleteAllNodes() throws XmlRpcException;

	// Set SoftResume for safeguard stop
	// used by safeguard block
	void setSoftResumeForSafeguard(final boolean enable) throws XmlRpcException;

	// Transform pose by feature frames
	// pose is [x,y,z,rz,ry,rx]
	// feature frames are [x,y,z,rz,ry,rx]
	List<Double> applyTransformationBetweenFrame1AndFrame2ToPose(final List<Double> pose, final List<Double> feature1, final List<Double> feature2) throws XmlRpcException;

	// Use Delta3dTransformationUtils::moveFrameByOffsetAdjustedPose to transform path.
	// JSON is serialized JSonPath
	// JSON must be valid Json + pattern : ((?<!\\\\)\\\\?"): not prepended by two backslash
	//  (valid) '{"id":2,"velocity":0,"tcpSpeed":200,"waypoints":[[0,-1.19,8.68,21.99,4.97,0.25,"","2"]],"direction":true,"speedFactor":100,"pausePoints":null,"relToolPosition":false,"elementsCount":1}'
	//  (non valid) '{\\"id\\":2,\\"velocity\\":0,\\"tcpSpeed\\":200,\\"waypoints\\":[[0,-1.19,8.68,21.99,4.97,0.25,\\"\\",\\"2\\"]],\\"direction\\":true,\\"speedFactor\\":100,\\"pausePoints\\":null,\\"relToolPosition\\":false,\\"elementsCount\\":1}'
	String applyForwardTransformationToPathJson(final String pathJson) throws XmlRpcException;

	// Json representation of the node, MoveJ for example
	String nodeToJson(final int id) throws XmlRpcException;

	// Json representation of the node, MoveJ for example
	// Internal variables are updated.
	int nodeFromJson(final int id, final String json) throws XmlRpcException;

	// Clear recorded path in path node
	void clearPath(final int id) throws XmlRpcException;

	// Start recording a path
	void startPathRecording(final int id) throws XmlRpcException;

	// Stop recording on Path node given id
	int stopPathRecording(final int id) throws XmlRpcException;

	// Init Path in Universal Driver
	XmlRpcRequestAnswer initPath(final int id) throws XmlRpcException;

	// Set Path Tool Speed
	// Range: 0-250
	void setPathToolSpeed(final int id, final double speed) throws XmlRpcException;

	// Set Path Speed Factor
	// Range: 0-100
	void setPathSpeedFactor(final int id, final double factor) throws XmlRpcException;

	// Set Path Direction
	void setPathDirection(final int id, String direction) throws XmlRpcException;

	// Set Path Relative
	void setPathRelative(final int id, boolean relative) throws XmlRpcException;

	// Get joint positions of Path node given and element (Mostly the same as path position, just q_actual instead of TCP list)
	List<Double> getPathJointPositionAt(final int id, final int indice) throws XmlRpcException;

	// Set albevanMove nominal speed
	void setAlbevanMoveToolSpeed(final int id, final double speed) throws XmlRpcException;

	// Set albevanMove offsetType
	void setAlbevanMoveOffsetType(final int id, final int offsetType, final List<Double> position, final List<Double> orientation) throws XmlRpcException;

	// Add existing waypoint to albevanMove
	void albevanMoveAddWaypoint(final int albevanMoveId, final int waypointId) throws XmlRpcException;

	// Robot Api
	// Get current TCP offset pose
	List<Double> getTcpOffsetPose() throws XmlRpcException;

	// Get current TCP pose from Universal Driver
	List<Double> getActualTcpPoseInFloorFrame() throws XmlRpcException;

	// Get Palletizer json from a given palletizer node
	String getPalletLayout(int id) throws XmlRpcException;

	// Get number of boxes after each layer from a given palletizer node
	List<Integer> getNbOfBoxesOnPalletAfterEachLayer(int id) throws XmlRpcException;

	String importPattern(final double palletLength, final double palletWidth, final double palletHeight, final double boxHeightOffset) throws XmlRpcException;

	boolean linearAxisScan() throws XmlRpcException;

	// At this moment, the actual position is received as a string. It must be parsed to double in order to be used. Probably a different encoding using bytes will be more efficient
	int linearAxisStart() throws XmlRpcException;
	double linearAxisGetActualPosition() throws XmlRpcException;

	boolean linearAxisHome(final double destination) throws XmlRpcException;

	boolean linearAxisDisable() throws XmlRpcException;

	boolean linearAxisDisconnect() throws XmlRpcException;

	boolean linearAxisStop() throws XmlRpcException;

	// Move LA and wait for the answer.
	int linearAxisMove(final double destination, final double maxSpeed, final double acceleration, final double acceleration2) throws XmlRpcException;

	// Get Movement state of the LA. To use at the end of each movement in order to confirm if there was a pause or stop
	int linearAxisGetState() throws XmlRpcException;

	// Jog LA
	boolean linearAxisJog(final int jogDirection, final double speed, final double acceleration, final double acceleration2) throws XmlRpcException;

	/**
	 * Set the linear axis to control mode
	 * If set to control mode, no move command will be taken into account
	 * The linear axis is meant to be controlled by external device, like joystick.
	 * Once the Linear axis change from control mode to non control mode it needs to be homed again
	 *
	 * After calling this method, homed() and isConnected() method will return false.
	 */
	boolean linearAxisSetControlMode() throws XmlRpcException;

	// Return true if Linear axis is homed
	boolean linearAxisHomed() throws XmlRpcException;

	// Return true if Linear axis is connected
	boolean linearAxisIsConnected()throws XmlRpcException;

	// Execute Linear axis brake test
	// Do not use it while robot is moving
	boolean linearAxisExecuteBrakeTest() throws XmlRpcException;

	// Enable or disable automatic brake test
	boolean linearAxisAutomaticBrakeTest(boolean activate) throws XmlRpcException;

	// Return true if critical error is found
	boolean isBrakeTestCriticalErrorFound() throws XmlRpcException;

	// Get PLC software version
	String linearAxisGetPlcSoftwareVersion() throws XmlRpcException;

	//To make IK requests when the robot is not actually moving.
	List<Double> getInverseKin(Map<String, Double> poseValues, List<Double> valueRef) throws XmlRpcException;

	/**
	 * @return joint positions to reach the desired position, most similar to the jointPositions passed in parameter,
	 * against wich solutions will be evaluated
	 */
	Vector6D getInverseKin(AlbevanPose position, Vector6D jointPositions) throws XmlRpcException;

	// Return true if the safety relay of the linear axis is Ok or false if at least one safety component is in fault state
	boolean linearAxisSafetyRelayOk() throws XmlRpcException;

	// Return true if the linear axis is ready - Use when linear axis is not used as control mode - Messagebox appears if a fault state is detected
	boolean isLinearAxisReady() throws XmlRpcException;

	/**
	 * The PLC type is returned as an int code. Check linearAxisIsPlcUpdateRequired before
	 * switching types.
	 */
	int getConnectedPlcType() throws XmlRpcException;

	//Palletizer Interface

	boolean isPalletPresent(int palletNumber) throws XmlRpcException;

	/**
	 * Pallets are addressed by the same palletNumber as isPalletPresent.
	 */
	boolean setPalletInProgress(int palletNumber) throws XmlRpcException;

	boolean setPalletNumberOfBoxes(int palletNumber, int nbOfBoxes) throws XmlRpcException;

	boolean setPalletCompleted(int palletNumber) throws XmlRpcException;

	boolean setIsDepalletizing(int palletNumber, boolean isDepalletizing) throws XmlRpcException;

	/*
	Get if the PLC is ready to be updated. The PLC can be updated if LA is not connected / not initialised
	It can be important when a specific version of the PLC is needed by the CB robot.
	Usual used before trying to switch the PLC type or to update the PLC
	*/
	boolean linearAxisIsPlcUpdateRequired() throws XmlRpcException;

	//Check if brake test is required and if brake test is enabled
	boolean linearAxisBrakeTestRequiredAndEnabled() throws XmlRpcException;

	//Update the PLC to the latest PLC supported by the CB robot
	Boolean linearAxisUpdatePlc() throws XmlRpcException;

	//Fake the presence/absence of a incoming or outgoing pallet. Used for faking palletizing process
	boolean demoFakePalletSwap(boolean palletIsOutgoing) throws XmlRpcException;

	/**
	 * Pallet state is kept per side, with palletIsOutgoing choosing which pallet. The state is an
	 * int code.
	 */
	void setPalletState(boolean palletIsOutgoing, int state) throws XmlRpcException;

	/**
	 * Reads the state written by setPalletState for the same side.
	 */
	int getPalletState(boolean palletIsOutgoing) throws XmlRpcException;

	// Add new trail in TrailManager
	int createNewTrail() throws XmlRpcException;

	// Start trail service recording
	boolean startRecordTrail(final int id) throws XmlRpcException;

	// Stop trail service recording
	int stopRecordTrail(final int id) throws XmlRpcException;

	// Abord trail service recording
	int abortRecordTrail(final int id) throws XmlRpcException;

	// Check if all Eye(s) in the trail are correctly plugged
	boolean isTrailAllConnected(final int id) throws XmlRpcException;

	// Fix trails connexion failure (if possible)
	boolean fixTrailConnectivity(final int id) throws XmlRpcException;

	/**
	 * Installation settings are sent as a JSON string.
	 */
	boolean configurePalletizerInstallation(final String json) throws XmlRpcException;

	boolean configureAxisLightsWhenStopped(final boolean isOn) throws XmlRpcException;

	/**
	 * Unlike the other create calls, this one returns a String instead of an int id.
	 */
	String createAndConfigurePalletizerNode(final String json) throws XmlRpcException;

	//Get the boxes list in the order they are placed in the palletizer path (by creation date)
	List<Integer> getBoxesDrawingOrder(int id) throws XmlRpcException;

	void setPalletHeight(int id, double height) throws XmlRpcException;

	/**
	 * Joint limits come from the CB and have been verified on the Universal driver.
	 * returns List<Double> with [ J1, J2, J3, J4, J5, J6] joint lower limit
	 * returns List<Double> with [ J1, J2, J3, J4, J5, J6] joint upper limit
	 */
	List<Double> getVerifiedUserDefinedJointLimits() throws XmlRpcException;

	/**
	 * Starts user custom code. stopUserCustomCode is its counterpart; neither takes arguments.
	 */
	void runUserCustomCode() throws XmlRpcException;
	void stopUserCustomCode() throws XmlRpcException;

	/**
	 * @return total Robot running Time in Hours
	 */
	double getRobotTotalRunningTimeInHours() throws XmlRpcException;

	/**

	 * @return Odometer reading for the Traverse Projects
	 */
	double getAxisOdometerReadingKm() throws XmlRpcException;
}
