package com.albevan.urcap.api.domain.data;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.device.Device;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.AngularAcceleration;
import com.ur.urcap.api.domain.value.simple.AngularSpeed;
import com.ur.urcap.api.domain.value.simple.Current;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Time;
import com.ur.urcap.api.domain.value.simple.Torque;
import com.ur.urcap.api.domain.value.simple.Voltage;
import com.ur.urcap.api.domain.variable.Variable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;

/**
 * Delegates every DataModel call to the wrapped model and adds a way to store a long string split
 * across several string entries.
 */
public class DataModelEnhanced implements DataModel {

    private static final String FRAGMENT_NUMBER_SUFFIX = "_fragment_number";
    private static final String FRAGMENT_LENGTH_SUFFIX = "_fragment_length";
    private final DataModel _innerModel;

    public DataModelEnhanced(final DataModel innerModel) {
        _innerModel = innerModel;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public int get(String key, int defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public double get(String key, double defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public String get(String key, String defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public void set(String key, JointPositions value) {
        _innerModel.set(key, value);
    }

    @Override
    public JointPositions get(String key, JointPositions defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public void set(String key, Variable value) {
        _innerModel.set(key, value);
    }

    @Override
    public Variable get(String key, Variable defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Acceleration value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Acceleration get(String key, Acceleration defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Angle value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Angle get(String key, Angle defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, AngularAcceleration value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public AngularAcceleration get(String key, AngularAcceleration defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, AngularSpeed value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public AngularSpeed get(String key, AngularSpeed defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Current value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Current get(String key, Current defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Force value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Force get(String key, Force defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Length value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Length get(String key, Length defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public void set(String key, Pose value) {
        _innerModel.set(key, value);
    }

    @Override
    public Pose get(String key, Pose defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public void set(String key, Position value) {
        _innerModel.set(key, value);
    }

    @Override
    public Position get(String key, Position defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Pressure value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Pressure get(String key, Pressure defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public void set(String key, Rotation value) {
        _innerModel.set(key, value);
    }

    @Override
    public Rotation get(String key, Rotation defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Speed value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Speed get(String key, Speed defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Time value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Time get(String key, Time defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Torque value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Torque get(String key, Torque defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void set(String key, Voltage value) {
        _innerModel.set(key, value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public Voltage get(String key, Voltage defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public boolean[] get(String key, boolean[] defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public int[] get(String key, int[] defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public long[] get(String key, long[] defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public float[] get(String key, float[] defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public double[] get(String key, double[] defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public String[] get(String key, String[] defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public void set(String key, TCP value) {
        _innerModel.set(key, value);
    }

    @Override
    public TCP get(String key, TCP defaultValue) {
        return _innerModel.get(key, defaultValue);
    }

    @Override
    public Set<String> getKeys() {
        return _innerModel.getKeys();
    }

    @Override
    public void set(String key, boolean value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, int value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, long value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, float value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, double value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, String value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, boolean[] value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, int[] value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, long[] value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, float[] value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, double[] value) {
        _innerModel.set(key, value);
    }

    @Override
    public void set(String key, String[] value) {
        _innerModel.set(key, value);
    }

    @Override
    public boolean isSet(String key) {
        return _innerModel.isSet(key);
    }

    @Override
    public boolean remove(String key) {
        return _innerModel.remove(key);
    }

    @Override
    public void set(String key, Feature feature) {
        _innerModel.set(key, feature);
    }

    @Override
    public Feature get(String key, Feature feature) {
        return _innerModel.get(key, feature);
    }

    @Override
    public void set(String key, Device device) {
        _innerModel.set(key, device);
    }

    @Override
    public <T extends Device> T get(String key, T type, Class<T> clazz) {
        return _innerModel.get(key, type, clazz);
    }

    @Override
    public void set(String key, Mass mass) {
        _innerModel.set(key, mass);
    }

    @Override
    public Mass get(String key, Mass mass) {
        return _innerModel.get(key, mass);
    }

    @Override
    public void set(String key, Payload payload) {
        _innerModel.set(key, payload);
    }

    @Override
    public Payload get(String key, Payload payload) {
        return _innerModel.get(key, payload);
    }


    /**
     * Break the value string into substrings of length=fragmentLength, and persist all of them as indexed string
     * variables.
     * <ul>
     * <li>keyPrefix : the key prefix used as the base for each indexed fragment</li>
     * <li>_fragment_number : the number of fragments the value has been broken into</li>
     * <li>_fragment_length : the persisted length of each fragment. Same value as the method parameter. Used to transform back the fragmented string to a string similar to the original value</li>
     * <li>keyPrefix_1..N : the substrings</li>
     * </ul>
     * <p/>
     * Nothing is stored if the value is empty or fragmentLength is not positive.
     * <p/>
     * This method should be paired up with a call to {@link #getFragments(String, String)} at read time
     *
     * @param keyPrefix      the key prefix used as the base for each indexed fragment
     * @param fragmentLength the persisted length of each fragment
     */
    public void setFragments(String keyPrefix, String value, int fragmentLength) {
        // A null value throws NullPointerException here. An empty value returns before anything is
        // written, so entries from an earlier call under the same prefix are left as they were.
        if (value.isEmpty()) {
            return;
        }
        if (fragmentLength <= 0) {
            return;
        }
        int fragmentOffset = 0;
        int fragmentNumber = 1;
        // Fragments are measured in bytes in the platform default charset, so fragmentLength counts
        // bytes, not characters. Each fragment ends on a whole character.
        int fragmentEnd = fragmentEnd(value, fragmentOffset, fragmentLength);
        // The loop leaves the fragment that reaches the end of the value for the write after the
        // loop, so no fragment is ever empty. With 10 bytes and length 4, the loop writes _1
        // (bytes 0-3) and _2 (bytes 4-7), and _3 gets bytes 8-9. With exactly 8 bytes, the loop
        // writes only _1 and _2 gets bytes 4-7.
        while (fragmentEnd < value.length()) {
            String key = keyPrefix + "_" + String.valueOf(fragmentNumber);
            // Each fragment is stored as a substring made of whole characters.
            _innerModel.set(key, value.substring(fragmentOffset, fragmentEnd));
            fragmentOffset = fragmentEnd;
            fragmentEnd = fragmentEnd(value, fragmentOffset, fragmentLength);
            fragmentNumber++;
        }
        _innerModel.set(keyPrefix + "_" + String.valueOf(fragmentNumber), value.substring(fragmentOffset));
        // Higher-indexed fragment keys left by an earlier, longer value are not overwritten. Reads
        // stop at this count, so they are ignored.
        _innerModel.set(keyPrefix + FRAGMENT_NUMBER_SUFFIX, fragmentNumber);
        _innerModel.set(keyPrefix + FRAGMENT_LENGTH_SUFFIX, fragmentLength);
    }

    private static int fragmentEnd(String value, int start, int fragmentLength) {
        int end = value.offsetByCodePoints(start, 1);
        while (end < value.length()) {
            int next = value.offsetByCodePoints(end, 1);
            if (value.substring(start, next).getBytes().length > fragmentLength) {
                break;
            }
            end = next;
        }
        return end;
    }

    /**
     * Method to get back the values persisted at write time. The expected model variables are as follows:
     * <ul>
     * <li>keyPrefix : the key prefix used as the base for each indexed fragment</li>
     * <li>_fragment_number : the number of fragments the value has been broken into at write time</li>
     * <li>_fragment_length : the persisted length of each fragment</li>
     * <li>keyPrefix_1..N : the substrings</li>
     * </ul>
     * <p/>
     * If the _fragment_number model variable is not found, this method tries to get the string directly from the keyPrefix
     * model variable.
     * <p/>
     * This method should be paired up with a call to {@link #setFragments(String, String, int)} at write time
     *
     * @param keyPrefix    the key prefix used as the base for each indexed fragment
     * @param defaultValue the default value in case no entry could be read from the model
     * @return the same string value as the value passed at write time through {@link #setFragments(String, String, int)}
     */
    public String getFragments(String keyPrefix, String defaultValue) {
        // Only the count entry decides whether the value is fragmented; the length entry is not
        // checked here.
        if (_innerModel.isSet(keyPrefix + FRAGMENT_NUMBER_SUFFIX)) {
            int fragmentNumber = _innerModel.get(keyPrefix + FRAGMENT_NUMBER_SUFFIX, 0);
            int fragmentLength = _innerModel.get(keyPrefix + FRAGMENT_LENGTH_SUFFIX, 0);
            // This is an upper bound on the byte total, since each fragment was written with at
            // most fragmentLength bytes: 3 fragments of length 4 give a 12-byte buffer. A stored
            // count of 0 gives an empty result.
            int bufferSize = fragmentNumber * fragmentLength;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);

            // Reused to count the bytes actually read, which becomes the length of the result: 10
            // of the 12 bytes in the 10-byte example.
            bufferSize = 0;
            for (int i = 0; i < fragmentNumber; i++) {
                // A missing fragment reads as empty and adds no bytes.
                String fragment = _innerModel.get(keyPrefix + "_" + String.valueOf(i + 1), "");
                bufferSize += fragment.getBytes().length;
                buffer.put(fragment.getBytes(), 0, fragment.getBytes().length);
            }

            // Decoded with the platform default charset, the same encoding setFragments used to
            // cut the value.
            return new String(Arrays.copyOf(buffer.array(), bufferSize));
        } else if (_innerModel.isSet(keyPrefix)) {
            return get(keyPrefix, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Removes all the fragments stored under the given key prefix, together with the fragment number and fragment
     * length entries. Does nothing if no fragment number is stored for the prefix.
     *
     * @param keyPrefix the key prefix used to identify the fragment and to construct the fragment names
     */
    public void removeFragments(String keyPrefix) {
        if (_innerModel.isSet(keyPrefix + FRAGMENT_NUMBER_SUFFIX)) {
            int fragmentNumber = _innerModel.get(keyPrefix + FRAGMENT_NUMBER_SUFFIX, 0);
            // Only keys _1 up to the stored count are removed. Higher-indexed keys from an
            // earlier, longer value remain.
            for (int i = fragmentNumber; i > 0; i--) {
                String key = keyPrefix + "_" + String.valueOf(i);
                _innerModel.remove(key);
            }
            _innerModel.remove(keyPrefix + FRAGMENT_NUMBER_SUFFIX);
            _innerModel.remove(keyPrefix + FRAGMENT_LENGTH_SUFFIX);
        }
    }

}
