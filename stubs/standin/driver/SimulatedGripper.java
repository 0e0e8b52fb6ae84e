// Stand-in for the gripper driver daemon and the grippers on the tool port: the registers and motion of one gripper.
package standin.driver;

/**
 * One simulated gripper, in device units (0..255). An adaptive gripper moves its fingers toward the position
 * request (0 open, 255 closed); a vacuum gripper (firmware "GU"/"GV") moves its pressure toward it (below 100
 * vacuum, 100 ambient, above 100 blow-off), with the speed register as its timeout in 100 ms units and the force
 * register as its minimum vacuum. Time advances when the driver calls {@link #advance(long)}.
 */
class SimulatedGripper {

    private static final int AMBIENT = 100;
    private static final long ACTIVATION_MS = 500;
    private static final long UPGRADE_MS = 5000;
    private static final double PRESSURE_UNITS_PER_SECOND = 100;
    /** Raised by a go-to sent to a gripper that isn't activated nor activating; the next activation clears it. */
    private static final int FAULT_NOT_ACTIVATED = 5;

    private final boolean _vacuum;
    private final String _serialNumber;
    private final int _modelNumber;
    private final String _upgradeFirmwareVersion;
    /** Adaptive: finger position where an object stops the closing (-1: none). Vacuum: >= 0 if an object is under the cup. */
    private final int _objectAt;
    private String _firmwareVersion;
    private double _position;
    private int _positionRequest;
    private int _speed;
    private int _force;
    private boolean _activate;
    private boolean _goTo;
    private int _status;
    private int _fault;
    private int _cycles;
    private int _pumpActivations;
    private double _pumpOnSeconds;
    private int _autoReleaseDirection;
    private boolean _autoRelease;
    private String _mode = "0";
    private int _maximumSupplyCurrent;
    private boolean _bootloader;
    private long _activationStartedAt;
    private long _gripStartedAt;
    private long _upgradeEndsAt;
    private long _now;

    SimulatedGripper(String firmwareVersion, String upgradeFirmwareVersion, String serialNumber, int modelNumber, int objectAt) {
        _firmwareVersion = firmwareVersion;
        _upgradeFirmwareVersion = upgradeFirmwareVersion;
        _serialNumber = serialNumber;
        _modelNumber = modelNumber;
        _objectAt = objectAt;
        _vacuum = firmwareVersion.startsWith("GU") || firmwareVersion.startsWith("GV");
        _position = _vacuum ? AMBIENT : 0;
        _positionRequest = (int) _position;
        _speed = _vacuum ? 30 : 255;
        _force = _vacuum ? 90 : 255;
        _now = System.currentTimeMillis();
    }

    /** Brings the state up to the time now: activation, upgrade, finger or pressure motion, pump time. */
    void advance(long now) {
        double seconds = (now - _now) / 1000.0;
        _now = now;
        if (_upgradeEndsAt != 0 && now >= _upgradeEndsAt) {
            _upgradeEndsAt = 0;
            _bootloader = false;
            _firmwareVersion = _upgradeFirmwareVersion;
        }
        if (_status == 1 && now - _activationStartedAt >= ACTIVATION_MS) {
            _status = 3;
            requestStarted();
        }
        if (_vacuum) {
            if (isGripping() && !isGripTimedOut()) {
                _pumpOnSeconds += seconds;
            }
            _position = approach(_position, pressureTarget(), PRESSURE_UNITS_PER_SECOND * seconds);
        } else if (isDriven()) {
            _position = approach(_position, fingerTarget(), (25 + _speed) * seconds);
        }
    }

    /** The reply to "GET mnemonic", or null for a register this gripper doesn't have. */
    String get(String mnemonic) {
        switch (mnemonic) {
            case "ACT": return flag(_activate);
            case "GTO": return flag(_goTo);
            case "STA": return String.valueOf(_status);
            case "POS": return String.valueOf(Math.round(_position));
            case "PRE": return String.valueOf(_positionRequest);
            case "SPE": return String.valueOf(_speed);
            case "FOR": return String.valueOf(_force);
            case "OBJ": return String.valueOf(objectStatus());
            case "FLT": return String.valueOf(_fault);
            case "FWV": return _firmwareVersion;
            case "SNU": return _serialNumber;
            case "MDL_NUM": return String.valueOf(_modelNumber);
            case "NCY": return String.valueOf(_cycles);
            case "MOD": return _mode;
            case "MSC": return String.valueOf(_maximumSupplyCurrent);
            case "VST": return _vacuum ? String.valueOf(vacuumStatus()) : null;
            case "PON": return _vacuum ? String.valueOf((int) _pumpOnSeconds) : null;
            case "NPA": return _vacuum ? String.valueOf(_pumpActivations) : null;
            case "ARD": return _vacuum ? null : String.valueOf(_autoReleaseDirection);
            case "ATR": return _vacuum ? null : flag(_autoRelease);
            default: return null;
        }
    }

    /** Applies "SET mnemonic value": true when done, false when refused, null for a register this gripper doesn't have. */
    Boolean set(String mnemonic, String value) {
        switch (mnemonic) {
            case "ACT":
                _activate = parseFlag(value);
                if (!_activate) {
                    _status = 0;
                    _goTo = false;
                    _autoRelease = false;
                } else if (_status == 0 && !_autoRelease && !_bootloader) {
                    _status = 1;
                    _activationStartedAt = _now;
                    _fault = 0;
                }
                return true;
            case "GTO":
                boolean started = parseFlag(value) && !_goTo;
                _goTo = parseFlag(value);
                if (started && _status == 0) {
                    _fault = FAULT_NOT_ACTIVATED;
                } else if (started) {
                    requestStarted();
                }
                return true;
            case "POS":
                int request = clamp(Integer.parseInt(value));
                boolean changed = request != _positionRequest;
                _positionRequest = request;
                if (changed) {
                    requestStarted();
                }
                return true;
            case "SPE":
                _speed = clamp(Integer.parseInt(value));
                return true;
            case "FOR":
                _force = clamp(Integer.parseInt(value));
                return true;
            case "MOD":
                _mode = String.valueOf(Integer.parseInt(value));
                return true;
            case "MSC":
                _maximumSupplyCurrent = clamp(Integer.parseInt(value));
                return true;
            case "ARD":
                if (_vacuum) {
                    return null;
                }
                _autoReleaseDirection = parseFlag(value) ? 1 : 0;
                return true;
            case "ATR":
                if (_vacuum) {
                    return null;
                }
                if (parseFlag(value) && _activate && !_autoRelease) {
                    // Auto release: the fingers go to the end given by ARD, and a new activation is needed after.
                    _autoRelease = true;
                    _status = 0;
                    _goTo = false;
                    _positionRequest = _autoReleaseDirection == 1 ? 255 : 0;
                }
                return true;
            case "BLD":
                if (_upgradeEndsAt != 0) {
                    return false;
                }
                _bootloader = true;
                _activate = false;
                _goTo = false;
                _status = 0;
                return true;
            default:
                return null;
        }
    }

    /** Starts flashing the firmware; only a gripper waiting in its bootloader accepts it. */
    boolean startUpgrade() {
        if (!_bootloader || _upgradeEndsAt != 0) {
            return false;
        }
        _upgradeEndsAt = _now + UPGRADE_MS;
        return true;
    }

    boolean isUpgrading() {
        return _upgradeEndsAt != 0;
    }

    /** A gripper in its bootloader doesn't answer a scan. */
    boolean isInBootloader() {
        return _bootloader;
    }

    /** A new go-to (or a go-to held back until the activation completed) counts a cycle, a grip a pump activation. */
    private void requestStarted() {
        if (_goTo && _status == 3) {
            _cycles++;
            if (_vacuum && _positionRequest < AMBIENT) {
                _pumpActivations++;
                _gripStartedAt = _now;
            }
        }
    }

    private boolean isDriven() {
        return (_goTo && _status == 3) || _autoRelease;
    }

    private boolean isGripping() {
        return _goTo && _status == 3 && _positionRequest < AMBIENT;
    }

    /** Without an object the cup never seals, so the pump gives up after the timeout. */
    private boolean isGripTimedOut() {
        return _objectAt < 0 && _now - _gripStartedAt >= _speed * 100L;
    }

    private double fingerTarget() {
        boolean blocked = _objectAt >= 0 && _positionRequest > _objectAt && _position <= _objectAt;
        return blocked ? _objectAt : _positionRequest;
    }

    private double pressureTarget() {
        if (!(_goTo && _status == 3)) {
            return AMBIENT;
        }
        if (isGripping()) {
            return _objectAt >= 0 ? _positionRequest : AMBIENT;
        }
        return _positionRequest;
    }

    /** 0 moving, 1 object found opening (vacuum: minimum vacuum reached), 2 object found closing (vacuum: request reached), 3 at position without object. */
    private int objectStatus() {
        if (_vacuum) {
            if (isGripping()) {
                if (_objectAt < 0) {
                    return isGripTimedOut() ? 3 : 0;
                }
                return _position <= _positionRequest ? 2 : _position <= _force ? 1 : 0;
            }
            return _position == pressureTarget() ? 3 : 0;
        }
        double target = fingerTarget();
        if (isDriven() && _position != target) {
            return 0;
        }
        return _position == target && target != _positionRequest ? 2 : 3;
    }

    /** 0 holding, 1 gripping, 2 passive releasing, 3 active releasing (blow-off). */
    private int vacuumStatus() {
        if (isGripping() && !isGripTimedOut()) {
            return objectStatus() == 2 ? 0 : 1;
        }
        return _goTo && _status == 3 && _positionRequest > AMBIENT ? 3 : 2;
    }

    private static double approach(double from, double to, double step) {
        return from < to ? Math.min(to, from + step) : Math.max(to, from - step);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static boolean parseFlag(String value) {
        return Integer.parseInt(value) != 0;
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }
}
