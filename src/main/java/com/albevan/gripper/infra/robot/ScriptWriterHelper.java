/*
 * Holds one fixed, one-to-one map between socket ids 1 to 4 and slave ids, which can be read in
 * either direction.
 */
package com.albevan.gripper.infra.robot;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Map;

public class ScriptWriterHelper {
    private static final BiMap<Integer, Integer> SOCKET_TO_SLAVE_ID_MAP = new ImmutableBiMap.Builder<Integer,  Integer>()
            .put(1, 9)
            .put(2, 2)
            .put(3, 3)
            .put(4, 4)
            .build();

    public static Map<Integer, Integer>  getSocketIdToSlaveIdMap() {
        return SOCKET_TO_SLAVE_ID_MAP;
    }

    public static Map<Integer, Integer>  getSlaveIdToSocketIdMap() {
        // Inverse view: slave 9 returns socket 1, while 2, 3 and 4 map to themselves.
        return SOCKET_TO_SLAVE_ID_MAP.inverse();
    }
}
