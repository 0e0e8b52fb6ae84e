/*
 * Registers the two vacuum URScript functions, grip and release, with no arguments. A
 * FunctionException reaches the caller, and a failure on grip skips release.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;

class VacuumScriptFunctions {
    void registerFunctions(FunctionModel functionModel) throws FunctionException {
        functionModel.addFunction("rq_vacuum_grip");
        functionModel.addFunction("rq_vacuum_release");
    }
}
