/*
 * Contract for turning a script DTO into a task that returns nothing.
 */
package com.albevan.vacuum.powerPick.service;

import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;

import java.util.concurrent.Callable;

public interface PowerPickTestProgramFactory {
    Callable<Void> create(PowerPickScriptDto dto);
}
