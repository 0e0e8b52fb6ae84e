/*
 * Immutable holder of three pump usage counters: cycles, seconds the pump ran and pump
 * activations. They are set once in the constructor and exposed through getters, stored as given
 * with no range checks.
 */
package com.albevan.vacuum.model.statistics;

public class VacuumStatistics {
	private final int _numberOfCycles;
	private final int _numberOfSecondsPumpIsOn;
	private final int _numberOfPumpActivations;

	public VacuumStatistics(int numberOfCycles, int numberOfSecondsPumpIsOn, int numberOfPumpActivations) {
		this._numberOfCycles = numberOfCycles;
		this._numberOfSecondsPumpIsOn = numberOfSecondsPumpIsOn;
		this._numberOfPumpActivations = numberOfPumpActivations;
	}

	public int getNumberOfCycles() {
		return _numberOfCycles;
	}

	public int getNumberOfSecondsPumpIsOn() {
		return _numberOfSecondsPumpIsOn;
	}

	public int getNumberOfPumpActivations() {
		return _numberOfPumpActivations;
	}
}
