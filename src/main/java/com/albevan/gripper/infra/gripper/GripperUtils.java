package com.albevan.gripper.infra.gripper;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Utility class for converting gripper values between ranges and between slave ids and gripper ids.
 */
public final class GripperUtils {

    public enum Range {
        PERCENT(100);

        private final double _maxValue;

        private Range(double maxValue) {
            _maxValue = maxValue;
        }

        public double getMaxValue() {
            return _maxValue;
        }
    }

    /**
     * The byte range is 0-255.
     */
    private static final double BYTE_MAX_VALUE = 255;

    private GripperUtils() {
    }

    /**
     * Method normalizes the value to a 0-255 range
     *
     * @param value of custom range
     * @param range
     * @return normalized value
     */
    public static double normalizeCustomRangeValueToByteValue(double value, Range range) {
        // For example, 50 PERCENT gives 50 / 100 * 255 = 127.5. Nothing is clamped, so inputs
        // outside 0-100 map outside 0-255.
        return value / range.getMaxValue() * BYTE_MAX_VALUE;
    }

    /**
     * Method normalizes a value of 0-255 range into the custom range
     *
     * @param value of 0-255 range
     * @param range
     * @return normalized value
     */
    public static double normalizeByteValueToCustomRangeValue(double value, Range range) {
        // For example, 51 gives 51 * 100 / 255 = 20 PERCENT.
        return value * range.getMaxValue() / BYTE_MAX_VALUE;
    }

    // Slave id 9 corresponds to gripper id 1; other ids are the same
    public static Map<Integer, Gripper> convertSlaveIdsMapToGripperIds(Map<Integer, Gripper> grippers) {
        // The given map is changed in place and must be mutable. If both 9 and 1 are keys, nothing
        // is moved, so the entry under 9 stays under 9.
        if (grippers.containsKey(9) && grippers.containsKey(1)) {
            return grippers;
        } else if (grippers.containsKey(9)) {
            grippers.put(1, grippers.get(9));
            grippers.remove(9);
        }
        return grippers;
    }

    public static List<Integer> convertSlaveIdsListToGripperIds(List<Integer> slaveIds) {
        // This returns a lazy view: later changes to slaveIds show through, and the function runs
        // on each access.
        return Lists.transform(slaveIds, new SlaveIdToGripperId());
    }

    public static List<Integer> convertGripperIdsListToSlaveIds(List<Integer> gripperIds) {
        return Lists.transform(gripperIds, new GripperIdToSlaveId());
    }

    public static class SlaveIdToGripperId implements Function<Integer, Integer> {

        @Override
        public Integer apply(Integer input) {
            // The Integer is unboxed, so a null id throws NullPointerException.
            if (input == 9) {
                return 1;
            } else {
                return input;
            }
        }
    }

    public static class GripperIdToSlaveId implements Function<Integer, Integer> {

        @Override
        public Integer apply(Integer input) {
            // This is the inverse of SlaveIdToGripperId: gripper 1 maps to slave 9.
            if (input == 1) {
                return 9;
            } else {
                return input;
            }
        }
    }
}
