/*
 * Renders the vacuum node's URScript by running a Thymeleaf TEXT-mode template, loaded from the
 * classpath, with the DTO bound as "model", and then trims blank lines from the output. The
 * resolver, engine and context are created once per instance and reused by every call.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.inject.Inject;

import java.io.StringWriter;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

public class VacuumProgramScriptTemplate {
	private static final String SCRIPT_TEMPLATE = "com/albevan/vacuum/script/VacuumProgramNodeScript";
	private static final String SCRIPT_MODEL_VARIABLE_NAME = "model";
	private static final String TEMPLATE_MODE = "TEXT";
	private static final String ONE_CARRIAGE_RETURNS = "\n";
	private static final String TWO_CARRIAGE_RETURNS = "\n\n";
	private static final String THREE_CARRIAGE_RETURNS = "\n\n\n";
	private static final String BLANK_STRING = "";

	private final ClassLoaderTemplateResolver  _resolver = new ClassLoaderTemplateResolver();
	private final TemplateEngine _engine = new TemplateEngine();
	/**
	 * Shared across calls; each call overwrites the "model" variable before it processes the
	 * template.
	 */
	private final Context _context = new Context();
	
	@Inject
	VacuumProgramScriptTemplate() {
		_resolver.setTemplateMode(TEMPLATE_MODE);
		_engine.setTemplateResolver(_resolver);
	}

	public String replaceModelInTemplate(VacuumScriptDto vacuumScriptDto) {
		StringWriter stringWriter = new StringWriter();
		_context.setVariable(SCRIPT_MODEL_VARIABLE_NAME, vacuumScriptDto);
		_engine.process(SCRIPT_TEMPLATE, _context, stringWriter);
		return removeBlankLines(stringWriter.toString());
	}
	
	/**
	 * The first loop removes leading newlines; the second collapses runs of newlines to two.
	 * "\n\nA\n\n\n\nB" becomes "A\n\n\n\nB", then "A\n\n\nB" after one pass, then "A\n\nB", so the
	 * loop is needed because a single replace leaves a shorter run behind.
	 */
	private String removeBlankLines(String script) {
		while (script.startsWith(ONE_CARRIAGE_RETURNS)) {
			script = script.replaceFirst(ONE_CARRIAGE_RETURNS, BLANK_STRING);
		}
		while (script.contains(THREE_CARRIAGE_RETURNS)) {
			script = script.replace(THREE_CARRIAGE_RETURNS, TWO_CARRIAGE_RETURNS);
		}
		return script;
	}
}
