/*
 * Maps slave id 9 to gripper id 1 and returns every other id unchanged, so 2 stays 2.
 */
package com.albevan.grippers.utils;

public class GripperIdUtils {

    private static final int SLAVE_ID_9 = 9;

    private static final int GRIPPER_ID_1 = 1;

    // Slave id 9 is the first gripper
    public static int toGripperId(int slaveId){
        if(slaveId == SLAVE_ID_9){
            return GRIPPER_ID_1;
        }
        return slaveId;
    }

}
