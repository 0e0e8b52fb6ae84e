/*
 * Maps numeric fault codes 0 to 15 to constants, with UNKNOWN for anything else.
 */
package com.albevan.vacuum.model.status;

public enum Fault {
	NO_FAULT(0), 
	FAULT_1(1), 
	FAULT_2(2), 
	FAULT_3(3), 
	FAULT_4(4), 
	FAULT_5(5), 
	FAULT_6(6), 
	FAULT_7(7), 
	FAULT_8(8), 
	FAULT_9(9), 
	FAULT_10(10), 
	FAULT_11(11), 
	FAULT_12(12), 
	FAULT_13(13), 
	FAULT_14(14), 
	FAULT_15(15), 
	UNKNOWN(-1);

	private int _faultNumber;

	Fault(int faultNumber) {
		this._faultNumber = faultNumber;
	}

	/**
	 * Scans the constants linearly; an unmatched number such as 42 returns UNKNOWN, and so does
	 * -1, which is UNKNOWN's own number.
	 */
	public static Fault getFault(int faultNumber) {
		for (Fault fault : Fault.values()) {
			if (fault.getFaultNumber() == faultNumber) {
				return fault;
			}
		}

		return UNKNOWN;
	}

	public int getFaultNumber() {
		return _faultNumber;
	}
}
