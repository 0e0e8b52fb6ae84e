package com.albevan.robot.service.xmlrpc.impl;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Typed wrapper over the trajectory server's XML-RPC calls. Every call goes through
 * executeRequest, so an XmlRpcException is logged once and then rethrown unchanged.
 */
public class PalletizerXmlRpcClient {
	private static final Logger LOGGER = LoggerFactory.getLogger(PalletizerXmlRpcClient.class); 
    
    private final XmlRpcClient _client;

    public PalletizerXmlRpcClient(XmlRpcClient client) {
        this._client = client;
    }

    /**
     * Creates a new Palletizer node in the trajectory server
     * 
     * @return The ID of the created Palletizer node
     * @throws XmlRpcException
     */
    public int createNewPalletizerNode() throws XmlRpcException {
        // Casting the Object reply to int unboxes it as an Integer. A null or non-Integer reply
        // throws NullPointerException or ClassCastException, not XmlRpcException.
        return (int) executeRequest("createnewpalletizer", new Object[]{});
    }
    
    /**
     * Set the Palletizing node global settings
     * @param palletizingConfigurationJson The Palletizing configuration in JSON format
     * @return True on success, false otherwise
     * @throws XmlRpcException
     */
    public boolean configurePalletizerInstallation(String palletizingConfigurationJson) throws XmlRpcException {
        return (boolean) executeRequest("configurePalletizerInstallation", new Object[]{palletizingConfigurationJson});
    }
    
    /**
     * Creates a new palletizing node from a json layer description
     * 
     * @param palletLayerFromJsonJava String containing layer information 
     * @return information of the created pattern in JSON format
     * @throws XmlRpcException
     */
    public String createAndConfigurePalletizerNode(String palletLayerFromJsonJava) throws XmlRpcException {
        return (String) executeRequest("setupPalletizing", new Object[]{palletLayerFromJsonJava});
    }

    /**
     * Creates a new palletizer layer from a JSON layer description
     * 
     * @param pattern Layer pattern information JSON descripton
     * @return The ID of the created layer
     * @throws XmlRpcException
     */
    public int createNewPalletizerLayer(String pattern) throws XmlRpcException {
        return (int) executeRequest("createnewlayer", new Object[]{pattern});
    }

    /**
     * Sets the sequence in which the Palletizering is done, according to a list of layer IDs
     * 
     * @param layerSeqId List of layer IDs
     * @throws XmlRpcException
     */
    public int setLayerSequence(int rootNodeId, List<Integer> layerSeqId) throws XmlRpcException {
        // The list is sent as one array parameter after rootNodeId, not spread into separate
        // arguments.
        return (int) executeRequest("setlayersequence", new Object[]{rootNodeId, layerSeqId});
    }

    /**
     * Get the final boxes string for a given palletizer node
     * 
     * @param rootNodeId Palletizer node ID
     * @return Final Boxes description in JSON format
     * @throws XmlRpcException
     */
    public String getPalletLayout(int rootNodeId) throws XmlRpcException {
        return (String) executeRequest("getpalletlayout", new Object[]{rootNodeId});
    }

    /**
     * Gets the final boxes from each layer and puts them in a list
     * 
     * @param rootNodeId Palletizer node ID
     * @return List of number of boxes in each layer
     * @throws XmlRpcException
     */
    public List<Integer> getNbOfBoxesOnPalletAfterEachLayer(int rootNodeId) throws XmlRpcException {
        // The Apache client returns XML-RPC arrays as Object[], hence this cast.
        Object[] result = (Object[]) executeRequest("getfinalboxesineachlayer", new Object[]{rootNodeId});
        return getIntegerListFromObjectArray(result);
    }

    /**
     * Imports automatic pattern
     * @param palletLength The pallet's length
     * @param palletWidth The pallet's width
     * @param boxLength The box's length
     * @param boxWidth The box's width
     * 
     * @return The pattern returned by the server
     * @throws XmlRpcException
     */
    public String importPattern(double palletLength, double palletWidth, double boxLength,
            double boxWidth) throws XmlRpcException{
        // The four dimensions travel as one array parameter in this order: pallet length, pallet
        // width, box length, box width. For example, [1200.0, 800.0, 400.0, 300.0] rather than
        // four separate doubles.
        List<Object> listParam = Lists.newArrayList();
        listParam.add(Arrays.asList(new Double[]{palletLength, palletWidth, boxLength, boxWidth}));
        return (String) executeRequest("getautomaticlayer", listParam.toArray());
    }
    
    /**
     * Checks if there is already a palletizer set up in the trajectory server
     * 
     * @param nodeId- Tells the trajectory server the node that it will be addressing
     * @return true if there is a palletizer saved, false otherwise
     * @throws XmlRpcException
     */
    public boolean isPalletPresent(int nodeId) throws XmlRpcException {
        return (boolean) executeRequest("ispalletpresent", new Object[]{nodeId});
    }

    /**
     * Informs the trajectory server that this pallet is in progress
     * @return true if successful, false otherwise
     * @throws XmlRpcException 
     */
    public boolean setPalletInProgress(int nodeId) throws XmlRpcException {
        return (boolean) executeRequest("setpalletinprogress", new Object[]{nodeId});
    }


    /**
     * Inform the trajectory server the number of boxes on the pallet
     * @throws XmlRpcException 
     */
    public boolean setPalletNumberOfBoxes(int nodeId, int nbBoxes) throws XmlRpcException {
        return (boolean) executeRequest("setnumberofboxesonpallet", new Object[]{nodeId, nbBoxes});
    }

    /**
     * Informs the trajectory server that the pallet is completed
     * @return true if successful, false otherwise
     * @throws XmlRpcException 
     */
    public boolean setPalletCompleted(int nodeId) throws XmlRpcException {
        return (boolean) executeRequest("setpalletcompleted", new Object[]{nodeId});
    }

    public boolean setIsDepalletizing(int nodeId, boolean isDepalletizing) throws XmlRpcException {
        return (boolean) executeRequest("setisdepalletizing", new Object[]{nodeId, isDepalletizing});
    }
    
    /**
     * Function used to simulate what will happen on the trajectory server when a pallet is replaced.
     * @return true if successful, false if not.
     * @throws XmlRpcException
     */
    public boolean demoFakePalletSwap(boolean simulate) throws XmlRpcException {
        return (boolean)executeRequest("simulpalletremovedandplaced", new Object[]{simulate});
    }

    /**
     * Only XmlRpcException is logged here, with its stack trace, before being rethrown to the
     * caller. Runtime exceptions from the client pass through unlogged.
     */
    private Object executeRequest(String apiFunctionName, Object []parameters) throws XmlRpcException {
        try{
            return _client.execute(apiFunctionName, parameters);
        }
        catch(XmlRpcException xmlRpcException){
            LOGGER.error("Palletizer request failed", xmlRpcException);
            throw xmlRpcException;
        }
    }
    
    /**
     * isPickUp selects which pallet's state is written. The server gives newState its meaning.
     */
    public boolean setPalletState(boolean isPickUp, int newState) throws XmlRpcException {
        return (boolean) executeRequest("setPalletState", new Object[]{isPickUp, newState});
    }
    
    public int getPalletState(boolean isPickUp) throws XmlRpcException {
        return (int) executeRequest("getPalletState", new Object[]{isPickUp});
    }

    public List<Integer> getBoxesDrawingOrder(int rootNodeId) throws XmlRpcException {
        Object[] result = (Object[]) executeRequest("getBoxesDrawingOrder", new Object[]{rootNodeId});
        return getIntegerListFromObjectArray(result);
    }
    
    /**
     * Function used to set the pallet height
     * 
     */
    public void setPalletHeight(int nodeId, double palletHeight) throws XmlRpcException {
        // The server's reply is ignored.
        executeRequest("setPalletHeight", new Object[] {nodeId, palletHeight});
    }
    
    public List<Double> getVerifiedUserDefinedJointLimits() throws XmlRpcException {
        Object[] result = (Object[]) executeRequest("verifyUserDefinedJointLimits", new Object[]{});
        return getDoubleListFromObjectArray(result);
    }
    
    /**
     * Every element must be an Integer, or ClassCastException is thrown. A null element is kept as
     * null, and a null array throws NullPointerException.
     */
    private List<Integer> getIntegerListFromObjectArray(Object[] result){
        final List<Integer> integerList = new ArrayList<Integer>();
        for (final Object r : result) {
            integerList.add((Integer) r);
        }
        return integerList;
    }
    
    /**
     * Each element is converted through its string form, so Integer and Double replies both become
     * Double (3 becomes 3.0). A null element throws NullPointerException and a non-numeric string
     * throws NumberFormatException.
     */
    private List<Double> getDoubleListFromObjectArray(Object[] result) {
        return Arrays.stream(result).map(Object::toString).map(Double::valueOf).collect(Collectors.toList());
    }    
}
