/*
 * Immutable snapshot of one vacuum device's reported condition: fault, vacuum and object status,
 * measured and requested vacuum, current draw, and pump and valve flags. Instances come from the
 * full constructor, from the device-id constructor that fills in the shared defaults, or from the
 * nested Builder. The Builder starts from those same defaults or from an existing state via from,
 * and lets callers change single fields before build. equals and hashCode cover every field, so
 * two snapshots with the same readings compare equal.
 */
package com.albevan.vacuum.model.status;

public final class VacuumState {
	/**
	 * These defaults are shared by the short constructor and the Builder's field initializers, so
	 * both yield the same baseline state.
	 */
	private static final Fault DEFAULT_FAULT = Fault.NO_FAULT;
	private static final ObjectStatus DEFAULT_OBJECT_STATUS = ObjectStatus.UNKNOWN;
	private static final double DEFAULT_VACUUM_VALUE = 0;
	private static final double DEFAULT_REQUESTED_VACUUM = 0;
	private static final double DEFAULT_ACTUAL_CURRENT = 0;
	private static final boolean DEFAULT_PUMP_STATE = false;
	private static final boolean DEFAULT_VALVES_STATE = false;
	private static final VacuumStatus DEFAULT_VACUUM_STATUS = VacuumStatus.HOLDING;
	private final int _deviceId;
	private final Fault _fault;
	private final VacuumStatus _vacuumStatus;
	private final ObjectStatus _objectStatus;
	private final double _currentVacuum;
	private final double _requestedVacuum;
	private final double _actualCurrent;
	private final boolean _pumpEnabled;
	private final boolean _valvesClosed;

	/**
	 * Delegates to the full constructor with the shared defaults: no fault, UNKNOWN object status,
	 * zero readings, pump off, valves not closed and HOLDING.
	 */
	public VacuumState(int deviceId) {
		this(deviceId, DEFAULT_FAULT, DEFAULT_OBJECT_STATUS, DEFAULT_VACUUM_VALUE, DEFAULT_REQUESTED_VACUUM, DEFAULT_ACTUAL_CURRENT, DEFAULT_PUMP_STATE, DEFAULT_VALVES_STATE, DEFAULT_VACUUM_STATUS);
	}

	/**
	 * The three adjacent doubles (currentVacuum, requestedVacuum, actualCurrent) and the two
	 * booleans are positional, so swapped arguments still compile; vacuumStatus comes last, unlike
	 * the field order.
	 */
	public VacuumState(int deviceId, Fault fault, ObjectStatus objectStatus, double currentVacuum, double requestedVacuum, double actualCurrent, boolean pumpEnabled, boolean valvesClosed, VacuumStatus vacuumStatus) {
		this._deviceId = deviceId;
		this._fault = fault;
		this._objectStatus = objectStatus;
		this._currentVacuum = currentVacuum;
		this._requestedVacuum = requestedVacuum;
		this._actualCurrent = actualCurrent;
		this._pumpEnabled = pumpEnabled;
		this._valvesClosed = valvesClosed;
		this._vacuumStatus = vacuumStatus;
	}

	public int getDeviceId() {
		return _deviceId;
	}

	public Fault getFault() {
		return _fault;
	}

	public ObjectStatus getObjectStatus() {
		return _objectStatus;
	}

	public VacuumStatus getVacuumStatus() {
		return _vacuumStatus;
	}

	public double getCurrentVacuum() {
		return _currentVacuum;
	}

	public double getRequestedVacuum() {
		return _requestedVacuum;
	}

	public double getActualCurrent() {
		return _actualCurrent;
	}

	public boolean isPumpEnabled() {
		return _pumpEnabled;
	}

	public boolean areValvesClosed() {
		return _valvesClosed;
	}

	@Override
	public boolean equals(Object otherObject) {
		if (otherObject == this) {
			return true;
		}

		if (otherObject == null) {
			return false;
		}

		if (otherObject.getClass() != this.getClass()) {
			return false;
		}

		VacuumState otherCommand = (VacuumState) otherObject;

		if (otherCommand._deviceId != this._deviceId) {
			return false;
		}

		if (otherCommand._fault != this._fault) {
			return false;
		}

		if (otherCommand._objectStatus != this._objectStatus) {
			return false;
		}

		if (otherCommand._vacuumStatus != this._vacuumStatus) {
			return false;
		}

		// Double.compare counts NaN as equal to NaN and distinguishes 0.0 from -0.0, consistent
		// with the Double.hashCode used below.
		if (Double.compare(otherCommand._currentVacuum, this._currentVacuum) != 0) {
			return false;
		}

		if (Double.compare(otherCommand._requestedVacuum, this._requestedVacuum) != 0) {
			return false;
		}

		if (Double.compare(otherCommand._actualCurrent, this._actualCurrent) != 0) {
			return false;
		}

		if (otherCommand._pumpEnabled != this._pumpEnabled) {
			return false;
		}

		if (otherCommand._valvesClosed != this._valvesClosed) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Each field's hash is scaled by a different multiplier and summed, and int overflow
		// simply wraps. A false pumpEnabled, for example, adds 7 * 1237 = 8659, since Boolean
		// hashes false as 1237, and a null enum adds 0.
		int hash = 2;
		hash += 3 * (_fault == null ? 0 : _fault.hashCode());
		hash += 5 * (_objectStatus == null ? 0 : _objectStatus.hashCode());
		hash += 7 * Boolean.valueOf(_pumpEnabled).hashCode();
		hash += 11 * Boolean.valueOf(_valvesClosed).hashCode();
		hash += 13 * Double.valueOf(_requestedVacuum).hashCode();
		hash += 17 * Double.valueOf(_actualCurrent).hashCode();
		hash += 19 * Double.valueOf(_currentVacuum).hashCode();
		hash += 23 * (_vacuumStatus == null ? 0 : _vacuumStatus.hashCode());
		hash += 25 * Integer.valueOf(_deviceId).hashCode();
		return hash;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Mutable builder whose defaults match the short constructor; deviceId starts at 0 unless set
	 * or copied. build can be called repeatedly, and each call produces a new, independent state
	 * from the current fields.
	 */
	public static class Builder {
		private int _deviceId;
		private Fault _fault = DEFAULT_FAULT;
		private ObjectStatus _objectStatus = DEFAULT_OBJECT_STATUS;
		private VacuumStatus _vacuumStatus = DEFAULT_VACUUM_STATUS;
		private double _currentVacuum = DEFAULT_VACUUM_VALUE;
		private double _requestedVacuum = DEFAULT_REQUESTED_VACUUM;
		private double _actualCurrent = DEFAULT_ACTUAL_CURRENT;
		private boolean _pumpEnabled = DEFAULT_PUMP_STATE;
		private boolean _valvesClosed = DEFAULT_VALVES_STATE;

		/**
		 * Overwrites every builder field from the given state, so setters called before from are
		 * lost. Call setters afterwards to derive a modified copy, e.g.
		 * builder().from(s).setPumpEnabled(true).build().
		 */
		public Builder from(VacuumState vacuumState) {
			this._deviceId = vacuumState._deviceId;
			this._fault = vacuumState._fault;
			this._objectStatus = vacuumState._objectStatus;
			this._currentVacuum = vacuumState._currentVacuum;
			this._requestedVacuum = vacuumState._requestedVacuum;
			this._actualCurrent = vacuumState._actualCurrent;
			this._pumpEnabled = vacuumState._pumpEnabled;
			this._valvesClosed = vacuumState._valvesClosed;
			this._vacuumStatus = vacuumState._vacuumStatus;
			return this;
		}

		public VacuumState build() {
			return new VacuumState(_deviceId, _fault, _objectStatus, _currentVacuum, _requestedVacuum, _actualCurrent, _pumpEnabled, _valvesClosed, _vacuumStatus);
		}

		/**
		 * Each setter stores its value without validation and returns this for chaining.
		 */
		public Builder setDeviceId(int deviceId) {
			_deviceId = deviceId;
			return this;
		}

		public Builder setFault(Fault fault) {
			_fault = fault;
			return this;
		}

		public Builder setObjectStatus(ObjectStatus objectStatus) {
			_objectStatus = objectStatus;
			return this;
		}

		public Builder setVacuumStatus(VacuumStatus vacuumStatus) {
			_vacuumStatus = vacuumStatus;
			return this;
		}

		public Builder setCurrentVacuum(double currentVacuum) {
			_currentVacuum = currentVacuum;
			return this;
		}

		public Builder setRequestedVacuum(double requestedVacuum) {
			_requestedVacuum = requestedVacuum;
			return this;
		}

		public Builder setActualCurrent(double actualCurrent) {
			_actualCurrent = actualCurrent;
			return this;
		}

		public Builder setPumpEnabled(boolean pumpEnabled) {
			_pumpEnabled = pumpEnabled;
			return this;
		}

		public Builder setValvesClosed(boolean valvesClosed) {
			_valvesClosed = valvesClosed;
			return this;
		}
	}
}
