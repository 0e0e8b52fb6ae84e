/*
 * A ScriptWriter that only collects script text in memory. Callers add text with appendLine and
 * appendRaw, then call generateScript to take everything buffered so far and empty the buffer for
 * the next script. Every other ScriptWriter operation throws NotImplementedException. Callers that
 * use the structured helpers (conditions, loops, variables, payload or TCP setters) fail at
 * runtime, not at compile time. The single builder is shared mutable state with no
 * synchronization, so each instance suits one writer at a time.
 */
package com.albevan.albevan.bff.app.ur;

import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.variable.Variable;

import org.apache.commons.lang3.NotImplementedException;

public class PsxScriptWriter implements ScriptWriter {

	/**
	 * Holds the text appended since the last generateScript call.
	 */
	private final StringBuilder _scriptBuilder;

	public PsxScriptWriter(){
		_scriptBuilder = new StringBuilder();
	}

	@Override
	public void appendLine(String line) {
		// Adds a single newline after each line. For example, appendLine("a") then appendLine("b")
		// buffers "a\nb\n".
		_scriptBuilder.append(line).append("\n");
	}

	@Override
	public void appendRaw(String rawScript) {
		// Adds the text with no separator, so appendRaw("a") then appendRaw("b") buffers "ab".
		_scriptBuilder.append(rawScript);
	}

	@Override
	public String generateScript() {
		// The buffer is copied out before it is cleared, so the returned string is not changed by
		// later appends.
		final String generatedScript = _scriptBuilder.toString();
		// Clearing makes each call return only what was added since the previous call. A second
		// call with nothing appended in between returns an empty string.
		_scriptBuilder.setLength(0);
		return generatedScript;
	}

	/**
	 * This and every method below throw, so only the three text methods above can be used.
	 */
	@Override
	public void writeChildren() {
		throw new NotImplementedException();
	}

	@Override
	public void globalVariable(String s, String s2) {
		throw new NotImplementedException();
	}

	@Override
	public void assign(String s, String s2) {
		throw new NotImplementedException();
	}

	@Override
	public void assign(Variable variable, String s) {
		throw new NotImplementedException();
	}

	@Override
	public void incrementVariable(Variable variable) {
		throw new NotImplementedException();
	}

	@Override
	public void sleep(double v) {
		throw new NotImplementedException();
	}

	@Override
	public void sync() {
		throw new NotImplementedException();
	}

	@Override
	public void defineFunction(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void returnMethod() {
		throw new NotImplementedException();
	}

	@Override
	public void end() {
		throw new NotImplementedException();
	}

	@Override
	public void set_payload(double v) {
		throw new NotImplementedException();
	}

	@Override
	public void set_payload(double v, double v2, double v3, double v4) {
		throw new NotImplementedException();
	}

	@Override
	public void set_tcp(double v, double v2, double v3, double v4, double v5, double v6) {
		throw new NotImplementedException();
	}

	@Override
	public void set_tcp(TCP tcp) {
		throw new NotImplementedException();
	}

	@Override
	public void ifCondition(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void ifNotCondition(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void elseIfCondition(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void elseCondition() {
		throw new NotImplementedException();
	}

	@Override
	public void whileTrue() {
		throw new NotImplementedException();
	}

	@Override
	public void whileCondition(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void whileNot(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void defineThread(String s) {
		throw new NotImplementedException();
	}

	@Override
	public void runThread(String s, String s2) {
		throw new NotImplementedException();
	}

	@Override
	public String getResolvedVariableName(Variable variable) {
		throw new NotImplementedException();
	}
}
