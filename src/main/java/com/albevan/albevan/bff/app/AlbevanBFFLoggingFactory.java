/*
 * Configures Logback from a classpath XML file instead of from the Dropwizard configuration.
 * Dropwizard calls configure at startup, which resets the shared logger context and loads the file
 * into it, while stop and reset act on that same context.
 */
package com.albevan.albevan.bff.app;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.codahale.metrics.MetricRegistry;

import io.dropwizard.logging.LoggingFactory;
import io.dropwizard.logging.LoggingUtil;

import java.io.IOException;
import java.io.InputStream;

public class AlbevanBFFLoggingFactory implements LoggingFactory {
    private static final String LOG_CONFIGURATION_FILE = "/logback-config.xml";

    private final LoggerContext _loggerContext;

    public AlbevanBFFLoggingFactory() {
        _loggerContext = LoggingUtil.getLoggerContext();
    }

    @Override
    public void configure(MetricRegistry metricRegistry, String s) {
        try {
            setupLogging();
        } catch (IOException | JoranException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void stop() {
        _loggerContext.stop();
    }

    @Override
    public void reset() {
        _loggerContext.reset();
    }

    private void setupLogging() throws IOException, JoranException {
        try (final InputStream jsonConfigInputStream = AlbevanBffApplication.class.getResourceAsStream(LOG_CONFIGURATION_FILE)) {
            // The context is reset first so appenders set up earlier don't remain alongside the
            // ones from the file.
            _loggerContext.reset();
            JoranConfigurator configurator = new JoranConfigurator();
            configurator.setContext(_loggerContext);
            configurator.doConfigure(jsonConfigInputStream);
        }
    }
}
