/*
 * Renders the installation node URScript from a Thymeleaf text template, supplying the speed,
 * force and position command ranges and an embedded scaler script. Each range is converted by
 * scaleDeviceUnitRange and formatted as a two-number list string. The engine and resolver are set
 * up once in the constructor. generateScript then refills the shared Context and processes the
 * template on every call, and getLines splits the result on the platform line separator.
 */
package com.albevan.gripper.infra.robot.installation;

import com.google.common.base.Splitter;
import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.math.Scaler;

import java.io.StringWriter;
import java.util.Locale;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

public class GripperInstallationNodeScript {

        private static final String SCRIPT_TEMPLATE_PATH = "/com/albevan/urcap/gripper/impl/GripperInstallationNodeScript";
        private static final String TEMPLATE_MODE = "TEXT";
        private static final String LINE_SEPARATOR = System.getProperty("line.separator");

        private final TemplateEngine _engine;
        private final Context _context;
        private final ScalerScriptTemplate _scalerScriptTemplate;
        private final CommandRanges _commandRanges;

        @Inject
        GripperInstallationNodeScript(
                TemplateEngine engine,
                Context context,
                ScalerScriptTemplate scalerScriptTemplate,
                CommandRanges commandRanges) {

            _engine = engine;
            _context = context;
            _scalerScriptTemplate = scalerScriptTemplate;
            _commandRanges = commandRanges;
            setupTemplateEngine();
        }

        public String generateScript() {
            setTemplaterContextVariables();

            return processTemplate();
        }

        Iterable<String> getLines() {
            return Splitter.on(LINE_SEPARATOR).split(generateScript());
        }

        private void setupTemplateEngine() {
            // A fresh ClassLoaderTemplateResolver is created here rather than injected, and its
            // TEXT mode is the only setting applied to it.
            ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver();
            resolver.setTemplateMode(TEMPLATE_MODE);
            _engine.setTemplateResolver(resolver);
        }

        private void setTemplaterContextVariables() {
            _context.setVariable("speedRange", getSpeedRange());
            _context.setVariable("forceRange", getForceRange());
            _context.setVariable("positionRange", getPositionRange());
            // The scaler URScript is rendered by its own template object and inserted as a single
            // string variable.
            _context.setVariable("scalerScript", _scalerScriptTemplate.generateScript());
        }

        private String processTemplate() {
            StringWriter stringWriter = new StringWriter();
            _engine.process(SCRIPT_TEMPLATE_PATH, _context, stringWriter);

            return stringWriter.toString();
        }

    private String getSpeedRange() {
        Range scaledRange = scaleDeviceUnitRange(_commandRanges.getSpeedRange());
        // Locale.US keeps a dot as the decimal mark whatever the system locale; limits of 12.34
        // and 56.78 would become "[12.3, 56.8]".
        return String.format(Locale.US, "[%.1f, %.1f]", scaledRange.getLowerLimit(), scaledRange.getHigherLimit());
    }

    private String getForceRange() {
        Range scaledRange = scaleDeviceUnitRange(_commandRanges.getForceRange());
        return String.format(Locale.US, "[%.1f, %.1f]", scaledRange.getLowerLimit(), scaledRange.getHigherLimit());
    }

    private String getPositionRange() {
        Range scaledRange = scaleDeviceUnitRange(_commandRanges.getPositionRange());
        return String.format(Locale.US, "[%.1f, %.1f]", scaledRange.getLowerLimit(), scaledRange.getHigherLimit());
    }

    /**
     * Runs two passes for each end of DEVICE_UNITS_RANGE. First, Scaler maps that device-unit
     * limit against the given range. Then the result is mapped again, with PERCENT_RANGE and
     * DEVICE_UNITS_RANGE as the ranges. A new Range is built from the converted lower and higher
     * limits, in that order.
     */
    private Range scaleDeviceUnitRange(Range scaledRange) {
        Scaler scaler = new Scaler();

        double scaledMinimumValue = scaler.scale(Range.DEVICE_UNITS_RANGE.getLowerLimit(), Range.DEVICE_UNITS_RANGE, scaledRange);
        double scaledMaximumValue = scaler.scale(Range.DEVICE_UNITS_RANGE.getHigherLimit(), Range.DEVICE_UNITS_RANGE, scaledRange);

        scaledMinimumValue = scaler.scale(scaledMinimumValue, Range.PERCENT_RANGE, Range.DEVICE_UNITS_RANGE);
        scaledMaximumValue = scaler.scale(scaledMaximumValue, Range.PERCENT_RANGE, Range.DEVICE_UNITS_RANGE);

        return new Range(scaledMinimumValue, scaledMaximumValue);
    }
}
