// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.script;

import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.variable.Variable;

public interface ScriptWriter {
    void appendLine(String line);
    void appendRaw(String script);
    String generateScript();
    void writeChildren();
    void globalVariable(String name, String expression);
    void assign(String name, String expression);
    void assign(Variable variable, String expression);
    void incrementVariable(Variable variable);
    void sleep(double seconds);
    void sync();
    void defineFunction(String name);
    void returnMethod();
    void end();
    void set_payload(double mass);
    void set_payload(double mass, double cogX, double cogY, double cogZ);
    void set_tcp(double x, double y, double z, double rx, double ry, double rz);
    void set_tcp(TCP tcp);
    void ifCondition(String condition);
    void ifNotCondition(String condition);
    void elseIfCondition(String condition);
    void elseCondition();
    void whileTrue();
    void whileCondition(String condition);
    void whileNot(String condition);
    void defineThread(String name);
    void runThread(String handle, String threadName);
    String getResolvedVariableName(Variable variable);
}
